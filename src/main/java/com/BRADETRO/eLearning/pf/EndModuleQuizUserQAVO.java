package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleQuizUserQAVO is a bean class which represents the Answer
 *  given by the user to particular question.
 */
public class EndModuleQuizUserQAVO extends ValueObject
{
	
	private String userId;
	private int courseId;
	private int quizId;
	private int questionId;
	private String answer;
	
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
	
	public int getQuestionId()
	{
		return questionId;
	}

	public void setQuestionId(int questionId)
	{
		this.questionId = questionId;
	}
	
	public int getQuizId()
	{
		return quizId;
	}

	
	public void setQuizId(int quizId)
	{
		this.quizId = quizId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setAnswer(String answer)
	{
		this.answer = answer;
	}

	public String getAnswer()
	{
		return answer;
	}
	
	/**
	 * Sets the values to its member variables of this class.using result set objects.
	 * @param rs resultSet containing data to set.
	 * @exception DataAccessException Throws the exception if unable to populate bean object.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		System.out.println("Entered POPULATE METHOD");	
		try{
			// Column 1 is read as a string user id, unlike the integer ids after it; the select
			// list must keep this order: user, course, quiz, question, answer.
			setUserId(rs.getString(1));
			// An SQL NULL id comes back as 0 from getInt.
			setCourseId(rs.getInt(2));
			setQuizId(rs.getInt(3));
			setQuestionId(rs.getInt(4));
			setAnswer(rs.getString(5));
			
		}
		catch(SQLException e){
			// Only the message survives into DataAccessException; the original exception is not
			// attached.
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
			// Placeholder order must match populate's column order so a row read here can be
			// written back with the same column list.
			ps.setString(1,getUserId());
			ps.setInt(2,getCourseId());
			ps.setInt(3,getQuizId());
			ps.setInt(4,getQuestionId());
			// A null answer is handed to the driver as is.
			ps.setString(5,getAnswer());
			

		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Null user id or answer appears as "null" in the output.
	 */
	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += "  VO getUserId is :: " + " " + this.getUserId();
		messRecVoStr += "  VO CourseId is :: " + " " + this.getCourseId();
		messRecVoStr += "  VO getQuizId value is  :: " + " " + this.getQuizId();
		messRecVoStr += "  VO getQuestionID() value is  ::" + " " + this.getQuestionId();
		messRecVoStr += "  VO getAnswer id value is  ::" + " " + this.getAnswer();
		return messRecVoStr;
	}
}
