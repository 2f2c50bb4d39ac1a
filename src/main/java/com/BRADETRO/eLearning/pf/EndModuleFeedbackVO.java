package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleFeedbackVO represent bean class containing data of  
 * end module feedback.
*/
public class EndModuleFeedbackVO extends ValueObject
{
	
	/**
	 * Fields are read and written by column position in populate and prepare, so this declaration
	 * order carries no weight; the positional order lives in those two methods.
	 */
	private int courseId; 
	
	private int feedbackId;
	
	private int fbQuestionId; 
	
	private String answer1;
	
	private String answer2;
	
	private String answer3; 
	
	private String answer4; 
	
	private String answer5; 

    public Logger log = Logger.getLogger(getClass());
    
    
    /**
	* Return the value of answer1
	*/
	public java.lang.String getAnswer1()
	{
		return this.answer1;
	}
	
	/**
	* Sets the value of answer1
	* @param answer1 the answer1 value you wish to set
	*/
	public void setAnswer1(final java.lang.String answer1)
	{
		this.answer1 = answer1;
	}
	
	/**
	* Return the value of answer2
	*/
	public java.lang.String getAnswer2()
	{
		return this.answer2;
	}
	
	/**
	* Sets the value of answer2
	* @param answer2 the answer2 value you wish to set
	*/
	public void setAnswer2(final java.lang.String answer2)
	{
		this.answer2 = answer2;
	}
	
	/**
	* Return the value of answer3
	*/
	public java.lang.String getAnswer3()
	{
		return this.answer3;
	}
	
	/**
	* Sets the value of answer3
	* @param answer3 the answer3 value you wish to set
	*/
	public void setAnswer3(final java.lang.String answer3)
	{
		this.answer3 = answer3;
	}

	/**
	* Return the value of answer4
	*/
	public java.lang.String getAnswer4()
	{
		return this.answer4;
	}
	
	/**
	* Sets the value of answer4
	* @param answer4 the answer4 value you wish to set
	*/
	public void setAnswer4(final java.lang.String answer4)
	{
		this.answer4 = answer4;
	}

	
	/**
	* Return the value of answer5
	*/
	public java.lang.String getAnswer5()
	{
		return this.answer5;
	}
	
	/**
	* Sets the value of answer5
	* @param answer5 the answer5 value you wish to set
	*/
	public void setAnswer5(final java.lang.String answer5)
	{
		this.answer5 = answer5;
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
	 * Sets the values to its member variables of this class.using result set objects.
	 * @param rs resultSet containing data to set.
	 * @exception DataAccessException Throws the exception if unable to populate bean object.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		System.out.println("Entered populate() method");
		try{
			// Columns are read by index, so the query's select list must return course id,
			// feedback id, question id, then the five answers in exactly this order.
			setCourseId(rs.getInt(1));
			// ResultSet.getInt returns 0 for SQL NULL, so a missing id arrives here as 0, not as
			// an error.
			setFeedbackId(rs.getInt(2));
			setFbQuestionId(rs.getInt(3));
			// getString keeps SQL NULL as null, so answers may be null after populate.
			setAnswer1(rs.getString(4));
			setAnswer2(rs.getString(5));
			setAnswer3(rs.getString(6));
			setAnswer4(rs.getString(7));
			setAnswer5(rs.getString(8));
		}
		catch(SQLException e){
			// Any SQLException is rethrown as DataAccessException carrying only the message, so
			// callers never see the SQL state or original cause.
			log.debug(e.getStackTrace());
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
			// Parameter indexes must match the placeholders of the statement in this same order;
			// the layout mirrors populate so one column list serves both reads and writes.
			ps.setInt(1,getCourseId());
			ps.setInt(2,getFeedbackId());
			ps.setInt(3,getFbQuestionId());
			// A null answer is passed to setString unchanged; whether that binds as SQL NULL
			// depends on the driver.
			ps.setString(4,getAnswer1());
			ps.setString(5,getAnswer2());
			ps.setString(6,getAnswer3());
			ps.setString(7,getAnswer4());
			ps.setString(8,getAnswer5());
		}
		catch(SQLException e){
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}


	/**
	 * Null answers print as the text "null", and each label is followed by two spaces because of
	 * the extra " " piece.
	 */
	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += " CourseId :: " + " " + this.getCourseId();
		messRecVoStr += " FeedBack :: " + " " + this.getFeedbackId();
		messRecVoStr += " Feedback Question id  ::"+ " "+ this.getFbQuestionId();
		messRecVoStr += " Answer1 :: " + " " + this.getAnswer1();
		messRecVoStr += " Answer2 :: " + " " + this.getAnswer2();
		messRecVoStr += " Answer3 :: " + " " + this.getAnswer3();
		messRecVoStr += " Answer4 :: " + " " + this.getAnswer4();
		messRecVoStr += " Answer5 :: " + " " + this.getAnswer5();
		return messRecVoStr;
	}
}
