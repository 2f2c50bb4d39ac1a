/*
 * Holds one score row for a user and course and maps it to and from JDBC by column position.
 * populate reads user id, course id, score, total hours, feedback and the inserted timestamp from
 * columns 1 to 6 of the current row. prepare binds the first five values in the same order and
 * always passes null as the sixth parameter, so a dateInserted set on the object is never written.
 * In both methods a SQLException is logged and rethrown as DataAccessException.
 */
package com.BRADETRO.lms.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class LMSScoreVO extends ValueObject {
    
	public Logger log = Logger.getLogger(getClass());
	private String userId;
	private int courseId;
	private int score;
	private int totalHrs;
	private int feedback;
	private Timestamp dateInserted ;
	public void populate(ResultSet rs) throws DataAccessException {

		try {
			// These positions must match the column order of the select query that produced rs.
			setUserId(rs.getString(1));
			setCourseId(rs.getInt(2));
			setScore(rs.getInt(3));
			setTotalHrs(rs.getInt(4));
			setFeedback(rs.getInt(5));
			setDateInserted(rs.getTimestamp(6));

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	/**
	 * -This method inserts the fetched to prepared statement. -The order should
	 * be maintained same as that of columns in the corresponding database
	 * tables.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {
			ps.setString(1, getUserId());
			ps.setInt(2, getCourseId());
			ps.setInt(3, getScore());
			ps.setInt(4, getTotalHrs());
			ps.setInt(5, getFeedback());
			// The timestamp is bound as null whatever dateInserted holds, just as
			// LMSScoreDAO.update and uploadScores bind it.
			ps.setTimestamp(6, null);

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	public String toString(){
		// Prints the six fields in populate order, one per line and without labels; an unset date
		// prints as "null".
		String VOAsString="";
		VOAsString +=getUserId()+"\n";
		VOAsString +=getCourseId()+"\n";
		VOAsString +=getScore()+"\n";
		VOAsString +=getTotalHrs()+"\n";
		VOAsString +=getFeedback()+"\n";
		VOAsString +=getDateInserted()+"\n";
		return VOAsString;
	}
	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public Timestamp getDateInserted() {
		return dateInserted;
	}
	public void setDateInserted(Timestamp dateInserted) {
		this.dateInserted = dateInserted;
	}
	public int getFeedback() {
		return feedback;
	}
	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getTotalHrs() {
		return totalHrs;
	}
	public void setTotalHrs(int totalHrs) {
		this.totalHrs = totalHrs;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
