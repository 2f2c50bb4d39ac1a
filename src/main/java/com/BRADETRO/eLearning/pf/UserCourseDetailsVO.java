/*
 * Holds one user's progress record for a course and moves it between JDBC and the object: dates,
 * last section and step reached, access counts, completion, status, two quiz scores and a feedback
 * value. populate copies the current ResultSet row into the fields by column positions 1 to 13.
 * prepare binds the same fields to a PreparedStatement at those same positions. Both methods
 * depend on the SQL listing its columns in that one order. Several accessors and populate also
 * write trace lines to standard output, besides the log4j logger.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UserCourseDetailsVO extends ValueObject{
	
	private int courseId;
	private String userId;
        private Timestamp startDate;
        private Timestamp endDate;
	private int lastAccessSectionId;
	private int lastAccessStepId;
	private int totalModuleAccessDuration;
	private int noOfTimesAccessed;
	private int percentageComplete;
	private String status;
	private int finalQuizScore1;
	private int finalQuizScore2;
	private String feedbackSubmitted;

	/**
	 * Created per instance from getClass(), so a subclass logs under its own class name.
	 */
	public Logger log = Logger.getLogger(this.getClass());

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // Prints on every call, including the call made from populate.
        System.out.println("setStatus = " + status);
    }

    public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

    
	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}

	public void setFeedbackSubmitted(String feedbackSubmitted) {
		this.feedbackSubmitted = feedbackSubmitted;
	}

	public void setFinalQuizScore1(int finalQuizScore1) {
		this.finalQuizScore1 = finalQuizScore1;
                System.out.println("setFinalQuizScore1 = " + finalQuizScore1);
	}

	public void setFinalQuizScore2(int finalQuizScore2) {
		this.finalQuizScore2 = finalQuizScore2;
	}

	public void setLastAccessSectionId(int lastAccessSectionId) {
		this.lastAccessSectionId = lastAccessSectionId;
	}

	public void setLastAccessStepId(int lastAccessStepId) {
		this.lastAccessStepId = lastAccessStepId;
	}

	public void setNoOfTimesAccessed(int noOfTimesAccessed) {
		this.noOfTimesAccessed = noOfTimesAccessed;
	}

	public void setPercentageComplete(int percentageComplete) {
		this.percentageComplete = percentageComplete;
	}

	public void setStartDate(Timestamp startDate) {
		this.startDate = startDate;
	}

	public void setTotalModuleAccessDuration(int totalModuleAccessDuration) {
		this.totalModuleAccessDuration = totalModuleAccessDuration;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getCourseId() {
		return this.courseId;
	}

	public String getFeedbackSubmitted() {
		return this.feedbackSubmitted;
	}

	public int getFinalQuizScore1() {
                // toString calls this getter, so every toString, and therefore every successful
                // populate, also prints this line.
                System.out.println("getFinalQuizScore1 = " + this.finalQuizScore1);
		return this.finalQuizScore1;
	}

	public int getFinalQuizScore2() {
		return this.finalQuizScore2;
	}

	public int getLastAccessSectionId() {
		return this.lastAccessSectionId;
	}

	public int getLastAccessStepId() {
		return this.lastAccessStepId;
	}

	public int getNoOfTimesAccessed() {
		return this.noOfTimesAccessed;
	}

	public int getPercentageComplete() {
		return this.percentageComplete;
	}

	public int getTotalModuleAccessDuration() {
		return this.totalModuleAccessDuration;
	}

	public String getUserId() {
		return this.userId;
	}

    public Timestamp getEndDate() {
        return this.endDate;
    }

    public Timestamp getStartDate() {
        return this.startDate;
    }

	/**
	 * populates data to UserCourseDetailsVO
	 * 
	 * @param rs - ResultSet as input parameter
	 * @throws DataAccessException
	 */
	public void populate(ResultSet rs) throws DataAccessException {
            // The ResultSet must already be positioned on a row, for example after rs.next()
            // returned true; otherwise the first getInt throws SQLException, which is rethrown as
            // DataAccessException.
            log.info("Entered populate User Courses DetailsVO");
	    System.out.println("*****Entered UserCourseDetailsVO:populate method ");
	    try {
		// getInt reads a SQL NULL as 0, so once loaded, a null course id, score or count looks the
		// same as a real zero; string and timestamp columns keep null.
		setCourseId(rs.getInt(1));
		setUserId(rs.getString(2));
                this.setStartDate(rs.getTimestamp(3));
                this.setEndDate(rs.getTimestamp(4));
		setLastAccessSectionId(rs.getInt(5));
		setLastAccessStepId(rs.getInt(6));
		setTotalModuleAccessDuration(rs.getInt(7));
		setNoOfTimesAccessed(rs.getInt(8));
		setPercentageComplete(rs.getInt(9));
		setStatus(rs.getString(10));
		setFinalQuizScore1(rs.getInt(11));
		setFinalQuizScore2(rs.getInt(12));
		setFeedbackSubmitted(rs.getString(13));
                // Reached only when all thirteen columns were read without error; a failure jumps
                // to the catch and skips this line and the exit message.
                System.out.println("UserCourseDetailsVO: "+this.toString());

	    } catch (SQLException e) {
		e.printStackTrace();
		log.fatal(e.getMessage());
		// Only the message text is carried into DataAccessException; the full stack trace survives
		// only in the printStackTrace output above.
		throw new DataAccessException(e.getMessage());
	    }
        System.out.println("*****Exiting UserCourseDetailsVO:populate method ");
    }

	/**
	 * prepares the PreparedStatement from the UserCourseDetailsVO
	 * 
	 * @param ps -
	 *            PreparedStatement as an input parameter
	 * @throws DataAccessException
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
	    try {
		// These indexes must match the placeholder order of the caller's SQL and mirror populate,
		// so a row that is read and written back lands in the same columns. Ints are bound as
		// plain values, so a field that was never set is written as 0, not NULL.
		ps.setInt(1, this.getCourseId());
	    	ps.setString(2, this.getUserId());
                ps.setTimestamp(3, this.getStartDate());
                ps.setTimestamp(4, this.getEndDate());
		ps.setInt(5, this.getLastAccessSectionId());
		ps.setInt(6, this.getLastAccessStepId());
		ps.setInt(7, this.getTotalModuleAccessDuration());
		ps.setInt(8, this.getNoOfTimesAccessed());
		ps.setInt(9, this.getPercentageComplete());
		ps.setString(10, this.getStatus());
		ps.setInt(11, this.getFinalQuizScore1());
		ps.setInt(12, this.getFinalQuizScore2());
		ps.setString(13, this.getFeedbackSubmitted());

	    } catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
	    }
	}

	/**
	 * Puts each field on its own labelled line. For example, courseId 7 yields " \n getCourseId is
	 * ::  7" first. Null strings and timestamps appear as the text null.
	 */
	public String toString(){
		String messRecVoStr = "";
		messRecVoStr += " \n getCourseId is ::  " + getCourseId(); 
		messRecVoStr += " \n getUserId is  ::  " + getUserId() ;
                messRecVoStr += " \n startdate  ::  " + getStartDate() ;
                messRecVoStr += " \n getEndDate() value is  :: " + getEndDate() ;
		messRecVoStr += " \n getLastAccessSectionId value is  ::  " + getLastAccessSectionId(); 
		messRecVoStr += " \n getLastAccessStepId  ::  " + getLastAccessStepId() ;
		messRecVoStr += " \n getTotalModuleAccessDuration value is  ::  " + getTotalModuleAccessDuration(); 
		messRecVoStr += " \n getNoOfTimesAccessed value is  ::  " + getNoOfTimesAccessed(); 
		messRecVoStr += " \n getpercentage completed value is  ::  " + getPercentageComplete(); 
                messRecVoStr += " \n statusvalue is  ::  " + getStatus(); 			
                messRecVoStr += " \n getFinalQuizScore1 value is  ::  " + getFinalQuizScore1(); 
		messRecVoStr += " \n getFinalQuizScore2 value is  ::  " + getFinalQuizScore2(); 
		messRecVoStr += " \n getFeedbackSubmitted value is  :: " + getFeedbackSubmitted() ;
		return messRecVoStr;
	}
}
