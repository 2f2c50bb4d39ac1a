/*
 * Carries one course and related course pair and an active flag between the database and the DAO.
 * populate reads columns 1 to 3 of the current row, and prepare binds placeholders 1 to 3 in that
 * same order. The insert SQL, and the first three positions of the update SQL, depend on this
 * order.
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

public class LMSCourseRelatedCourseVO extends ValueObject {

	
	private int courseId;
	private int relatedCourseId;
	private boolean active;

	public Logger log = Logger.getLogger(getClass());

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getRelatedCourseId() {
		return relatedCourseId;
	}

	public void setRelatedCourseId(int relatedCourseId) {
		this.relatedCourseId = relatedCourseId;
	}

	

	// populate Method
	public void populate(ResultSet rs) throws DataAccessException {
		// Uses whichever row the ResultSet is positioned on, so next must have been called first.
		// Under JDBC, NULL ids read as 0 and a NULL flag reads as false.
		try {
			setCourseId((rs.getInt(1)));
			setRelatedCourseId((rs.getInt(2)));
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
			ps.setInt(2, getRelatedCourseId());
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
				.getRelatedCourseId());
		
		messRecVoStr += (" isActive() :: " + this.isActive());
		return messRecVoStr;
	}
	/**
	 * Empty, so clearing is left to the caller; a reused object keeps its previous ids and flag.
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
