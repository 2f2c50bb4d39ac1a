package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * ELSUserCourseMasterVO holds one registration of a user for a course: the user id, the course
 * id and the attempt id.
 */
public class ELSUserCourseMasterVO extends ValueObject
{
	private String userId;

	private int courseId;

	private int attemptId;

	/**
	 * log is Logger Object
	 */
	public Logger log = Logger.getLogger(getClass());

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public int getCourseId()
	{
		return courseId;
	}

	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}

	public int getAttemptId()
	{
		return attemptId;
	}

	public void setAttemptId(int attemptId)
	{
		this.attemptId = attemptId;
	}

	/**
	 * Columns must come back as user id, course id, attempt id, in that order.
	 */
	public void populate(ResultSet rs) throws DataAccessException
	{
		try{
			// Reads the row the cursor is already on and never calls next(), so the caller must
			// position the cursor first. EndModuleQuizVO.populate moves it itself.
			setUserId(rs.getString(1));
			setCourseId(rs.getInt(2));
			setAttemptId(rs.getInt(3));
		}
		catch(SQLException e){
			// Only the message is carried over, so the original stack trace is not in the rethrown
			// exception.
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Placeholder order matches populate's column order.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException
	{
		try{
			// The statement must take exactly these three parameters in this order: user id,
			// course id, attempt id.
			ps.setString(1,getUserId());
			ps.setInt(2,getCourseId());
			ps.setInt(3,getAttemptId());
		}
		catch(SQLException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString()
	{
		String messRecVoStr="";
		messRecVoStr += " UserId :: " + " " + this.getUserId();
		messRecVoStr += " CourseId :: " + " " + this.getCourseId();
		messRecVoStr += " AttemptId :: " + " " + this.getAttemptId();
		return messRecVoStr;
	}
}
