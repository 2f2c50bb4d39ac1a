/*
 * Stores and reads pairs of a course and a related course. The SQL is looked up by key in the
 * "sql" property bundle, which is loaded when the object is constructed. For every call, each
 * method gets a new connection from DBConnect and binds ids directly or through
 * LMSCourseRelatedCourseVO.prepare. It runs a single statement and closes the statement and
 * connection in finally. Failures inside the try are logged and rethrown as a DataAccessException
 * built from the message. The insert, update and delete methods return true only when at least one
 * row was affected.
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
import java.util.Vector;

import org.apache.log4j.Logger;

public class LMSCourseRelatedCourseDAO extends BasicDAO {

	public Logger log = Logger.getLogger(this.getClass());
	public PropertyManager propertyManager = new PropertyManager();

	/**
	 * Every method depends on this bundle. If a key is absent, getString throws a
	 * MissingResourceException, which the method's own catch turns into a DataAccessException.
	 */
	PropertyResourceBundle sqlProperties = null;
	/**
	 * Only the Connection constructor assigns this field. The methods declare their own local con,
	 * which hides it, and take connections from DBConnect.
	 */
	public Connection con = null;
	public LMSCourseRelatedCourseDAO() throws DataAccessException {
		super();
		try {
			// If the bundle fails to load, the error is logged and rethrown.
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}
	public LMSCourseRelatedCourseDAO(Connection conn)
	throws DataAccessException {
	super();
	this.con = conn;
	try {
		sqlProperties = propertyManager.getProperties("sql");
	} catch (DataAccessException e) {
		log.debug(e.getStackTrace());
		log.fatal(e.getMessage());
		throw e;
	}
}
	
	/**
	 * Inserts a related course
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		log.info("IN insert courserelatedcourse DAO METHOD");
		// The cast happens before the try, so a value object of another type surfaces as an
		// unchecked ClassCastException and is not wrapped.
		LMSCourseRelatedCourseVO relatedcoursevo = (LMSCourseRelatedCourseVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		// It needs no initial value, because each catch rethrows, so result is always assigned by
		// the time the row-count check runs.
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: "
					+ sqlProperties.getString("lmscourserelatedcourse.insert"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscourserelatedcourse.insert"));
			// prepare fills placeholders 1 to 3 with the course id, the related course id and the
			// active flag, so the insert SQL's columns must follow that order.
			relatedcoursevo.prepare(preparedSt);
			result = preparedSt.executeUpdate();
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
			// The statement is closed, then the connection. An SQLException from either close is
			// logged and not rethrown, so the method still returns its result.
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// For example, one inserted row returns true, and zero rows returns false.
		if (result > 0) {
			return true;
		} else
			return false;
	}
	/**
	 * Updates a related course
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		log.info("IN updatelmscourserelatedcourse METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCourseRelatedCourseVO relatedcoursevo = (LMSCourseRelatedCourseVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "
					+ sqlProperties.getString("lmscourserelatedcourse.update"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscourserelatedcourse.update"));
			relatedcoursevo.prepare(preparedSt);
			// Positions 4 and 5 carry the course id and related course id for the WHERE clause,
			// after the three values set by prepare.
			preparedSt.setInt(4,relatedcoursevo.getCourseId());
			preparedSt.setInt(5,relatedcoursevo.getRelatedCourseId());
			// The ids bound at positions 1 and 2 by prepare are the same values as the key bound
			// at 4 and 5.
			result = preparedSt.executeUpdate();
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
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if (result > 0) {
			return true;
		} else
			return false;
	}
	
	public boolean delete(ValueObject vo) throws DataAccessException {
		// Removes only the pair taken from the value object; the active flag plays no part in the
		// delete.
		log.info("Entered deleteLMSLanguage Master");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCourseRelatedCourseVO relatedcoursevo = (LMSCourseRelatedCourseVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("delete Query "
					+ sqlProperties.getString("lmscourserelatedcourse.delete"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmscourserelatedcourse.delete"));
			// Keyed on the value object's course and related course pair.
			preparedSt.setInt(1, relatedcoursevo.getCourseId());
			preparedSt.setInt(2, relatedcoursevo.getRelatedCourseId());
			result = preparedSt.executeUpdate();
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
		if (result > 0) {
			return true;
		} else
			return false;
	}
	/**
	 * Deletes all the related courses associated with course Id
	 */
	public boolean deleteRelatedCourseBasedOnCourseId(int CourseId) throws DataAccessException {
		// Deletes every related pair for the given course id, bound as the single placeholder. If
		// the course has no related courses, zero rows are deleted and the method returns false
		// rather than failing.
		log.info("Entered deleteRelatedCourseBasedOnCourseId");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.relatedcourse.delete.basedOnCourseId");
			
			System.out.println("delete Query " + query);
			preparedSt = con.prepareStatement(query);
			
			preparedSt.setInt(1, CourseId);
			result = preparedSt.executeUpdate();
			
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
		if (result > 0) {
			return true;
		} else
			return false;
	
	}
	
	/**
	 * Get the ids of all the courses related to the course
	 */
	@SuppressWarnings("unchecked")
	public Vector getAllCoursesRelatedToCourse(int courseId )
			throws DataAccessException {
		Connection con = null;
		PreparedStatement preparedSt = null;
		// The Vector is built before any query runs, so when no rows match, the caller receives an
		// empty Vector rather than null.
		Vector relatedCoursesVector = new Vector();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			log.debug("getalllanguages Query "
					+ sqlProperties.getString("lmscourserelatedcourse.getallrelatedcourses"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscourserelatedcourse.getallrelatedcourses"));
			preparedSt.setInt(1, courseId);
			// This ResultSet is never closed on its own; closing the statement in finally closes
			// it, as JDBC requires.
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				// Only the first column is read, as the related course id. Each value is boxed
				// into the raw Vector in the order the query returns rows.
				int relatedCourseId = rs.getInt(1);
				relatedCoursesVector.add(relatedCourseId);
				
			}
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
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				// Here a failure to close is rethrown, so even a list that was fully read is lost
				// and the caller sees a DataAccessException.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return relatedCoursesVector;
	}
	
	
}
