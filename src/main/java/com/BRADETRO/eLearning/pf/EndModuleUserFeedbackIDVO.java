package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleUserFeedbackIDVO is a Bean class holding the feedback id of a user for a course.
 */
public class EndModuleUserFeedbackIDVO extends ValueObject
{
	
	private String userId;
	
	private int courseId; 
	private int feedbackId;
	
	/**
     * log is Logger Object
     */
	public Logger log = Logger.getLogger(getClass());

	public int getCourseId()
	{
		return courseId;
	}
	
	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}

	public int getFeedbackId()
	{
		return feedbackId;
	}

	public void setFeedbackId(int feedbackId)
	{
		this.feedbackId = feedbackId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	/**
	 * Sets the values to its member variables of this class.using result set objects.
	 * @param rs resultSet containing data to set.
	 * @exception DataAccessException Throws the exception if unable to populate bean object.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		log.info("Entered populate");
		try{
			// Columns must come back as user id, course id, feedback id, in that order.
			setUserId(rs.getString(1));
			setCourseId(rs.getInt(2));
			// getInt maps SQL NULL to 0, so a user with no feedback row value reads as feedback id
			// 0.
			setFeedbackId(rs.getInt(3));
		}
		catch(SQLException e){
			// Only the message is carried into DataAccessException.
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Sets the member variables of this class as parameters of the prepared statement.
	 * @param ps preparedStatement whose parameters are set.
	 * @exception DataAccessException Throws the exception if unable to prepare.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException
	{
		try{
			// Placeholder order matches populate's column order.
			ps.setString(1,getUserId());
			ps.setInt(2,getCourseId());
			ps.setInt(3,getFeedbackId());
		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	
	/**
	 * A null user id prints as "null".
	 */
	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += " UserId :: " + " " + this.getUserId();
		messRecVoStr += " CourseId :: " + " " + this.getCourseId();
		messRecVoStr += " FeedBack :: " + " " + this.getFeedbackId();
		return messRecVoStr;
	}
}
