/*
 * Carries one row that joins a course, a user and that user's contact details with a creation
 * timestamp and an integer date difference. The row is read from and written to JDBC by column
 * positions 1 to 8. populate and prepare use the same order, so the query feeding one and the
 * statement fed by the other must list their columns identically.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UserCourseExpiryEmailerBean extends ValueObject{
	
	private int courseId;
	private String courseName;
	private Timestamp createdDate;
	private String userId;
	private String firstName;
    private String lastName;
	private String emailAddress;
	private int dateDifference;
	
	/**
	 * Per-instance logger named after the runtime class.
	 */
	public Logger log = Logger.getLogger(this.getClass());


	public int getCourseId() {
		return courseId;
	}


	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}


	public String getCourseName() {
		return courseName;
	}


	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}


	public Timestamp getCreatedDate() {
		return createdDate;
	}


	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}


	public int getDateDifference() {
		return dateDifference;
	}


	public void setDateDifference(int dateDifference) {
		this.dateDifference = dateDifference;
	}


	public String getEmailAddress() {
		return emailAddress;
	}


	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}


	public String getFirstName() {
		return firstName;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getLastName() {
		return lastName;
	}


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	/**
	 * populates data to UserCourseExpiryEmailerBean
	 * 
	 * @param rs -
	 *            ResultSet as input parameter
	 * @throws DataAccessException
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		// Expects the ResultSet to be on a row already. getInt returns 0 for SQL NULL, so a null
		// date difference or course id reads as 0, while the string and timestamp columns keep
		// null.
		log.info("Entered populate");
            try {
					setCourseId(rs.getInt(1));
					setCourseName(rs.getString(2));
					setCreatedDate(rs.getTimestamp(3));
					setUserId(rs.getString(4));
					setFirstName(rs.getString(5));
					setLastName(rs.getString(6));
					setEmailAddress(rs.getString(7));
					setDateDifference(rs.getInt(8));

            } catch (SQLException e) {
				log.fatal(e.getMessage());
				// The SQLException is logged at fatal level and rethrown with only its message, so
				// callers see a DataAccessException without the original stack trace.
				throw new DataAccessException(e.getMessage());
            }
    }

	/**
	 * prepares the Prepared Statement from the UserCourseExpiryEmailerBean
	 * 
	 * @param ps -
	 *            PreparedStatement as an input parameter
	 * @throws DataAccessException
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
	    try {
			// Bound at the same positions populate reads; both int fields are bound as plain
			// values, so an unset one goes out as 0.
			ps.setInt(1, this.getCourseId());
			ps.setString(2, this.getCourseName());
			ps.setTimestamp(3, this.getCreatedDate());
			ps.setString(4, this.getUserId());
			ps.setString(5, this.getFirstName());
			ps.setString(6, this.getLastName());
			ps.setString(7, this.getEmailAddress());
			ps.setInt(8, this.getDateDifference());


	    } catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
	    }
	}

	/**
	 * prints Contents of the UserCourseExpiryEmailerBean
	 * 
	 * @return String
	 */
	public String toString(){
		// Each field is prefixed with a newline and a label, so the result starts with a line
		// break, e.g. "\nCourseId     :: 12"; null fields show as null.
		String messRecVoStr = "";
		 messRecVoStr += "\nCourseId     :: " + getCourseId();
		 messRecVoStr += "\nCourseName   :: " + getCourseName();
		 messRecVoStr += "\ngetCreatedDate     :: " + getCreatedDate();
		 messRecVoStr += "\ngetUserId   :: " + getUserId();
		 messRecVoStr += "\n getFirstName       :: " + getFirstName();
		 messRecVoStr += "\n getLastName    :: " + getLastName();
		 messRecVoStr += "\n getEmailAddress    :: " + getEmailAddress();
		messRecVoStr += "\n getDateDifference    :: " + getDateDifference();

		return messRecVoStr;	
	}
}
