/*
 * Holds one course-to-target-role link with an active flag and copies it to and from JDBC:
 * populate reads columns 1 to 3 and prepare binds parameters 1 to 3, both in the order course id,
 * target role id, active. Any SQL used with them must keep that column order, and the DAO's update
 * relies on prepare filling exactly those three parameters. SQLExceptions are logged and rethrown
 * as DataAccessException.
 */
package com.BRADETRO.lms.pf.course;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class LMSCourseTargetedAudienceVO extends ValueObject
{
	private int courseId;
	private int targetRoleId;
	private boolean active;
	public Logger log = Logger.getLogger(getClass());

	public int getCourseId() {
		return this.courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getTargetRoleId() {
		return this.targetRoleId;
	}

	public void setTargetRoleId(int targetRoleId) {
		this.targetRoleId = targetRoleId;
	}

	/**
	 * Reads the current row of rs by position, so the caller must already have moved the cursor
	 * onto a row.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		try
		{
			setCourseId(rs.getInt(1));
			setTargetRoleId(rs.getInt(2));
			setActive(rs.getBoolean(3));
		}
		catch (SQLException e) {
			this.log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public void prepare(PreparedStatement ps) throws DataAccessException {
		try
		{
			ps.setInt(1, getCourseId());
			ps.setInt(2, getTargetRoleId());
			ps.setBoolean(3, isActive());
		}
		catch (SQLException e) {
			this.log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	/**
	 * Builds a one-line text of all three fields, each preceded by a label.
	 */
	public String toString() {
		String messRecVoStr = "";
		messRecVoStr = new StringBuffer().append(messRecVoStr)
				.append(" getCourseID :: ").append(getCourseId()).toString();
		messRecVoStr = new StringBuffer().append(messRecVoStr)
				.append(" getRecommendedCourseId() :: ")
				.append(getTargetRoleId()).toString();

		messRecVoStr = new StringBuffer().append(messRecVoStr)
				.append(" isActive() :: ").append(isActive()).toString();
		return messRecVoStr;
	}
	/**
	 * Leaves every field unchanged.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}
	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
