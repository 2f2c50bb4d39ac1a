package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleUserFeedbackVO is a bean class.
 */
public class EndModuleUserFeedbackVO extends ValueObject
{
	
	private String userId;
	
	private int courseId; 
	
	private int feedbackId;
	
	private String answer;
	
	private int fbQuestionId; 
	
    // Class's logger instance.
    public Logger log = Logger.getLogger(getClass());
	
	/**
	* Return the value of answer
	*/
	public java.lang.String getAnswer()
	{
		return this.answer;
	}
	
	/**
	* Sets the value of answer
	* @param answer the answer value you wish to set
	*/
	public void setAnswer(final java.lang.String answer)
	{
		this.answer = answer;
	}
	
	/**
	* Return the value of courseId
	*/
	public int getCourseId()
	{
		return this.courseId;
	}
	
	
	/**
	* Sets the value of courseId
	* @param courseId the courseId value you wish to set
	*/
	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}
	
	/**
	* Return the value of fbQuestionId
	*/
	public int getFbQuestionId()
	{
		return this.fbQuestionId;
	}
	
	/**
	* Sets the value of fbQuestionId
	* @param fbQuestionId the fbQuestionId value you wish to set
	*/
	public void setFbQuestionId(int fbQuestionId)
	{
		this.fbQuestionId = fbQuestionId;
	}
	
	
	/**
	* Return the value of feedbackId
	*/
	public int getFeedbackId()
	{
		return this.feedbackId;
	}
	
	/**
	* Sets the value of feedbackId
	* @param feedbackId the feedbackId value you wish to set
	*/
	public void setFeedbackId(int feedbackId)
	{
		this.feedbackId = feedbackId;
	}
	
	
	/**
	* Return the value of userId
	*/
	public java.lang.String getUserId()
	{
		return this.userId;
	}
	
	/**
	* Sets the value of userId
	* @param userId the userId value you wish to set
	*/
	public void setUserId(final java.lang.String userId)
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
			// Expected columns are user id, course id, feedback id, question id, answer; the ints
			// share a type, so a reordered query would swap ids without failing.
			setUserId(rs.getString(1));
			setCourseId(rs.getInt(2));
			setFeedbackId(rs.getInt(3));
			// A NULL question id is read as 0.
			setFbQuestionId(rs.getInt(4));
			// The answer keeps SQL NULL as null.
			setAnswer(rs.getString(5));
		}
		catch(SQLException e){
			// The SQLException is wrapped by message only, dropping its cause and SQL state.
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
			// Bind order mirrors populate so one column list serves both directions.
			ps.setString(1,getUserId());
			ps.setInt(2,getCourseId());
			ps.setInt(3,getFeedbackId());
			ps.setInt(4,getFbQuestionId());
			// A null answer goes to setString unchanged.
			ps.setString(5,getAnswer());
		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	
    
	/**
	 * Null user id or answer shows as "null"; each value follows its label after two spaces.
	 */
	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += " UserId :: " + " " + this.getUserId();
		messRecVoStr += " CourseId :: " + " " + this.getCourseId();
		messRecVoStr += " FeedBack :: " + " " + this.getFeedbackId();
		messRecVoStr += " Feedback Question id  ::"+ " "+ this.getFbQuestionId();
		messRecVoStr += " Answer :: " + " " + this.getAnswer();
		return messRecVoStr;
	}
}
