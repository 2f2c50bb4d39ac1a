/*
 * Holds one course and recommended course pair plus an active flag, and copies them to and from
 * JDBC by column position. populate reads columns 1 to 3 of the current row, and prepare writes
 * placeholders 1 to 3 in the same order. The DAO relies on that order for insert, and for the
 * first three positions of update.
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

public class LMSCourseRecommendedCourseVO extends ValueObject {

	
	private int courseID;
	private int recommendedCourseId;
	private boolean active;
	public Logger log = Logger.getLogger(getClass());

	public int getCourseId() {
		return courseID;
	}

	public void setCourseId(int courseId) {
		this.courseID = courseId;
	}

	

	public int getRecommendedCourseId() {
		return recommendedCourseId;
	}

	public void setRecommendedCourseId(int recommendedCourseId) {
		this.recommendedCourseId = recommendedCourseId;
	}

	

	// populate Method
	public void populate(ResultSet rs) throws DataAccessException {
		// Reads the row the ResultSet is currently on, so the caller must already have called
		// next. Under JDBC getInt and getBoolean, an SQL NULL id comes back as 0 and a NULL flag
		// as false.
		try {
			setCourseId((rs.getInt(1)));
			setRecommendedCourseId((rs.getInt(2)));
			setActive(rs.getBoolean(3));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	// prepares for insert and update
	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {
			ps.setInt(1, getCourseId());
			ps.setInt(2, getRecommendedCourseId());
			ps.setBoolean(3, isActive());
			

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	// This method gives the complete vo in String format
	public String toString() {
		String messRecVoStr = "";

		messRecVoStr += (" getCourseID :: " + this.getCourseId());
		messRecVoStr += (" getRecommendedCourseId() :: " + this
				.getRecommendedCourseId());
		
		messRecVoStr += (" isActive() = " + this.isActive());
		return messRecVoStr;
	}
	/**
	 * Does nothing, so an instance that is reused keeps its earlier ids and flag.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
