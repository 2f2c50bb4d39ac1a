/*
 * Represents a user's record for one step within a section of a course: first and last access
 * timestamps and a total access count. populate copies positions 1 to 7 of the current ResultSet
 * row into the fields. prepare binds the same fields to parameters 1 to 7, so the SQL on each side
 * must use that column order.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UserCourseStepDetailsVO extends ValueObject {

	private int courseId;
	private String userId;
	private int sectionId;
	private int stepId;
	private java.sql.Timestamp firstAccessStepDate;
	private java.sql.Timestamp lastAccessStepDate;
	private int totalAccessStep;
	
	/**
	 * Per-instance logger named after the runtime class; used for the entry message and for SQL
	 * failures.
	 */
	public Logger log = Logger.getLogger(this.getClass());
	
	public int getCourseId() {
		return this.courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public java.sql.Timestamp getFirstAccessStepDate() {
		return this.firstAccessStepDate;
	}

	public void setFirstAccessStepDate(Timestamp firstAccessStepDate) {
		this.firstAccessStepDate = firstAccessStepDate;
	}

	public java.sql.Timestamp getLastAccessStepDate() {
		return this.lastAccessStepDate;
	}

	public void setLastAccessStepDate(Timestamp lastAccessStepDate) {
		this.lastAccessStepDate = lastAccessStepDate;
	}

	public int getSectionId() {
		return this.sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public int getStepId() {
		return this.stepId;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public int getTotalAccessStep() {
		return this.totalAccessStep;
	}

	public void setTotalAccessStep(int totalAccessStep) {
		this.totalAccessStep = totalAccessStep;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * populates data to UserCourseStepDetailsVO
	 * 
	 * @param rs -
	 *            ResultSet as input parameter
	 * @throws DataAccessException
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		log.info("Entered populate method");
	    try {
			// The ResultSet must already be on a row. A SQL NULL in section, step or total count
			// is read as 0, while the user id and timestamps keep null.
			setCourseId(rs.getInt(1));
			setUserId(rs.getString(2));
			setSectionId(rs.getInt(3));
			setStepId(rs.getInt(4));
			setFirstAccessStepDate(rs.getTimestamp(5));
			setLastAccessStepDate(rs.getTimestamp(6));
			setTotalAccessStep(rs.getInt(7));

	    } catch (SQLException e) {
	    	log.fatal(e.getMessage());
	    	// Failures reach the caller as DataAccessException carrying just the message text,
	    	// after a fatal log entry.
	    	throw new DataAccessException(e.getMessage());
	    }
	}

	/**
	 * prepares the PreparedStatement from the UserCourseStepDetailsVO
	 * 
	 * @param ps -
	 *            PreparedStatement as an input parameter
	 * @throws DataAccessException
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
	    try {
	    	// Same order as populate, so a loaded object can be written straight back; int fields
	    	// never set since construction go out as 0.
	    	ps.setInt(1, this.getCourseId());
	    	ps.setString(2, this.getUserId());
	    	ps.setInt(3, this.getSectionId());
	    	ps.setInt(4, this.getStepId());
            ps.setTimestamp(5, this.getFirstAccessStepDate());
            ps.setTimestamp(6, this.getLastAccessStepDate());
            ps.setInt(7, this.getTotalAccessStep());
	    	
	    } catch (SQLException e) {
	    	log.fatal(e.getMessage());
	    	throw new DataAccessException(e.getMessage());
	    }
	}
	
	/**
	 * prints the Contents of UserCourseStepDetailsVO
	 * 
	 * @return String
	 */
	public String toString(){
		// All labelled values end up on one line. For example, courseId 4 and stepId 2 give "  VO
		// CourseId is ::  4 ... VO getStepId() value is  :: 2 ..."; null timestamps print as null.
		String messRecVoStr = "";
		messRecVoStr += "  VO CourseId is ::  " + getCourseId(); 
		messRecVoStr += "  VO UserID value is  ::  " + getUserId(); 
		messRecVoStr += "  VO getSectionId  ::  " + getSectionId(); 
		messRecVoStr += "  VO getStepId() value is  :: " + getStepId() ;
		messRecVoStr += "  VO getFirstAccessStepDate()value is  ::  " + getFirstAccessStepDate(); 
		messRecVoStr += "  VO getLastAccessStepDate value is  ::  " + getLastAccessStepDate(); 
		messRecVoStr += "  VO getTotalAccessStep  ::  " + getTotalAccessStep(); 
		return messRecVoStr;	
	}

}
