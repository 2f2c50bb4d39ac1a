package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * EndModuleQuizUserScoreVO is a bean class use to represents the score got by the user.
 */
public class EndModuleQuizUserScoreVO extends ValueObject
{
	
	private String userId;
	private int courseId;
	private int quizId;
	private int score;
	private int attemptId;
	
    /**
    * log is Logger Object
    */
	public Logger log = Logger.getLogger(getClass());
	
	

	public int getAttemptId()
	{
		return attemptId;
	}

	public void setAttemptId(int attemptId)
	{
		this.attemptId = attemptId;
	}


	public int getCourseId()
	{
		return courseId;
	}
	
	
	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}
	
	
	public int getQuizId()
	{
		return quizId;
	}

	public void setQuizId(int quizId)
	{
		this.quizId = quizId;
	}


	public int getScore()
	{
		return score;
	}


	public void setScore(int score)
	{
		this.score = score;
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
		System.out.println("Entered populate()");
		try{
			// Expected column order is user, course, quiz, score, attempt; reordering the query's
			// columns silently swaps values, since all but the first are ints.
			setUserId(rs.getString(1));
			setCourseId(rs.getInt(2));
			setQuizId(rs.getInt(3));
			// A NULL score reads as 0, indistinguishable from a real zero score.
			setScore(rs.getInt(4));
			// A NULL attempt id likewise becomes 0.
			setAttemptId(rs.getInt(5));
			
		}
		catch(SQLException e){
			// The SQLException is reduced to its message before being wrapped.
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
			// Bind order mirrors populate: user, course, quiz, score, attempt.
			ps.setString(1,getUserId());
			ps.setInt(2,getCourseId());
			ps.setInt(3,getQuizId());
			ps.setInt(4,getScore());
			ps.setInt(5,getAttemptId());
			

		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += "  VO getUserId is :: " + " " + this.getUserId();
		messRecVoStr += "  VO CourseId is :: " + " " + this.getCourseId();
		messRecVoStr += "  VO getQuizId value is  :: " + " " + this.getQuizId();
		messRecVoStr += "  VO getScore() value is  ::" + " " + this.getScore();
		messRecVoStr += "  VO getAttempt id value is  ::" + " " + this.getAttemptId();
		return messRecVoStr;
	}



}
