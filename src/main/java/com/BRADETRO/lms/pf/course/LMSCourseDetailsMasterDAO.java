/*
 * Looks up one course details row by course id and copies it into an LMSCourseDetailsMasterVO. The
 * constructor loads the SQL bundle once. findLMSCourseDetails then gets a connection from
 * DBConnect and runs the statement under the key lms.findLMSUserCourseDetails, with the course id
 * as its only parameter. It closes the statement and the connection in finally. Any SQL,
 * missing-key or other exception inside the lookup leaves as DataAccessException.
 */
package com.BRADETRO.lms.pf.course;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.BasicDAO;
import com.BRADETRO.pf.ValueObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;

/**
 * Data access for the course details master, with SQL text read from the "sql" property bundle
 * by key. It reads the same course details row as LMSUserCourseDAO.findLMSCourseDetails.
 */
public class LMSCourseDetailsMasterDAO extends BasicDAO {

	public Logger log = Logger.getLogger(this.getClass());

	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * This stays null if loading fails, because the constructor logs that failure instead of
	 * rethrowing it; the lookup's general catch then reports the later failure as
	 * DataAccessException.
	 */
	PropertyResourceBundle sqlProperties = null;

	public LMSCourseDetailsMasterDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
	}

	/**
	 * Fills the passed LMSCourseDetailsMasterVO from the row of its course id; on no match it
	 * returns null instead.
	 */
	public ValueObject findLMSCourseDetails(ValueObject vo) throws DataAccessException {
		log.info("IN findLMSCourseDetails LMSCourseDetailsMasterDAO METHOD");
		// The cast happens before the try, so a ValueObject of another type throws
		// ClassCastException unwrapped.
		LMSCourseDetailsMasterVO coursevo = (LMSCourseDetailsMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("find Query :: " + sqlProperties.getString("lms.findLMSUserCourseDetails"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.findLMSUserCourseDetails"));
			preparedSt.setInt(1, coursevo.getCourseId());
			ResultSet rs = preparedSt.executeQuery();
			// next() is called here, so populate receives a ResultSet that already sits on the
			// first row. With no row the result becomes null; with more than one row, only the
			// first is used.
			if (rs.next())
				coursevo.populate(rs);
			else
				coursevo = null;
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			// A failure on close is only logged, so it never replaces the returned value or an
			// exception already thrown. The ResultSet is not closed by hand; closing its statement
			// closes it under JDBC.
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		return coursevo;
	}
}
