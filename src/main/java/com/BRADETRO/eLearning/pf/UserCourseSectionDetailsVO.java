/*
 * Represents a user's progress in one section of a course: first and last access timestamps, total
 * access duration, a game result with its failed-attempt count, and a completion percentage.
 * populate fills the fields from positions 1 to 9 of the current ResultSet row. prepare binds them
 * to a PreparedStatement at the same positions, so the SQL on both sides must keep that column
 * order. The percentage accessors sit after toString, but they take part in both mappings at
 * position 9.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UserCourseSectionDetailsVO extends ValueObject {


	private int courseId;
	private String userId;
	private int sectionId;
	private java.sql.Timestamp firstAccessSectionDate;
	private java.sql.Timestamp lastAccessSectionDate;
	private int totalAccessSectionDuration;
	private String gameResult;
	private int gameNoofFailAttempt;
    private int percentageComplete;
	
    /**
     * Per-instance logger; populate announces its entry on standard output instead, and uses this
     * logger only when a SQLException is caught.
     */
    public Logger log = Logger.getLogger(this.getClass());

	public int getGameNoofFailAttempt() {
		return gameNoofFailAttempt;
	}

	public void setGameNoofFailAttempt(int gameNoofFailAttempt) {
		this.gameNoofFailAttempt = gameNoofFailAttempt;
	}

	public String getGameResult() {
		return gameResult;
	}

	public void setGameResult(String gameResult) {
		this.gameResult = gameResult;
	}

	public int getCourseId() {
		return this.courseId;
	}

	public java.sql.Timestamp getFirstAccessSectionDate() {
		return this.firstAccessSectionDate;
	}

	public java.sql.Timestamp getLastAccessSectionDate() {
		return this.lastAccessSectionDate;
	}

	public int getSectionId() {
		return this.sectionId;
	}

	public int getTotalAccessSectionDuration() {
		return this.totalAccessSectionDuration;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setFirstAccessSectionDate(Timestamp firstAccessSectionDate) {
		this.firstAccessSectionDate = firstAccessSectionDate;
	}

	public void setLastAccessSectionDate(Timestamp lastAccessSectionDate) {
		this.lastAccessSectionDate = lastAccessSectionDate;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setTotalAccessSectionDuration(int totalAccessSectionDuration) {
		this.totalAccessSectionDuration = totalAccessSectionDuration;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * populates data to UserCourseSectionDetailsVO
	 * 
	 * @param rs -
	 *            ResultSet as input parameter
	 * @throws DataAccessException
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		// The row cursor must already point at a row. getInt maps SQL NULL to 0, so a missing
		// duration, attempt count or percentage arrives as 0, while gameResult and both timestamps
		// stay null.
		System.out.println("Entered populate method");
            try {
                    setCourseId(rs.getInt(1));
					setUserId(rs.getString(2));
					setSectionId(rs.getInt(3));
                    setFirstAccessSectionDate(rs.getTimestamp(4));
                    setLastAccessSectionDate(rs.getTimestamp(5));
                    setTotalAccessSectionDuration(rs.getInt(6));
			    	setGameResult(rs.getString(7));
			    	setGameNoofFailAttempt(rs.getInt(8));
			    	setPercentageComplete(rs.getInt(9));

            } catch (SQLException e) {
            	log.fatal(e.getMessage());
            	// Only the message is passed on; the original exception is logged at fatal level
            	// and then dropped.
            	throw new DataAccessException(e.getMessage());
            }
    }

	/**
	 * prepares the PreparedStatement from the UserCourseSectionDetailsVO
	 * 
	 * @param ps -
	 *            PreparedStatement as an input parameter
	 * @throws DataAccessException
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
	    try {
	    	// Positions mirror populate one to one, including percentageComplete at 9, so adding a
	    	// column means changing both methods and the SQL together.
	    	ps.setInt(1, this.getCourseId());
	    	ps.setString(2, this.getUserId());
	    	ps.setInt(3, this.getSectionId());
            ps.setTimestamp(4, this.getFirstAccessSectionDate());
            ps.setTimestamp(5, this.getLastAccessSectionDate());
            ps.setInt(6, this.getTotalAccessSectionDuration());
	    	ps.setString(7, this.getGameResult());
	    	ps.setInt(8, this.getGameNoofFailAttempt());
	    	ps.setInt(9, this.getPercentageComplete());

	    } catch (SQLException e) {
	    	log.fatal(e.getMessage());
	    	throw new DataAccessException(e.getMessage());
	    }
	}

	/**
	 * prints the Contents of UserCourseSectionDetailsVO
	 * 
	 * @return String
	 */
	public String toString(){
		// Joins the labelled values on a single line with no line breaks, e.g. "  VO CourseId is
		// ::  3  VO UserID value is  ::  ..."; null fields print as null.
		String messRecVoStr = "";
		messRecVoStr += "  VO CourseId is ::  " + getCourseId(); 
		messRecVoStr += "  VO UserID value is  ::  " + getUserId(); 
		messRecVoStr += "  VO getSectionId  ::  " + getSectionId(); 
		messRecVoStr += "  VO getFirstAccessSectionDate()value is  ::  " + getFirstAccessSectionDate(); 
		messRecVoStr += "  VO getLastAccessSectionDate value is  ::  " + getLastAccessSectionDate(); 
		messRecVoStr += "  VO Game result  ::  " + getGameResult(); 
		messRecVoStr += "  VO Game Fail Attempts::  " + getGameNoofFailAttempt(); 
		messRecVoStr += "  VO Percentage COmplete::  " + getPercentageComplete();
		return messRecVoStr;	
	}

public int getPercentageComplete() {
	return percentageComplete;
}

public void setPercentageComplete(int percentageComplete) {
	this.percentageComplete = percentageComplete;
}

}
