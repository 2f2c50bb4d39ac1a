/*
 * Stores and reads pairs of a course and a recommended course. The SQL text for each statement is
 * looked up by key in the "sql" property bundle, which the constructors load once. Each data
 * method opens its own connection through DBConnect, binds ids either itself or through
 * LMSCourseRecommendedCourseVO.prepare, and runs one statement. The statement and connection are
 * then closed in finally. SQL failures, missing keys and any other exception inside the try are
 * logged and rethrown as a DataAccessException that carries only the message. The write methods
 * report success as a row count above zero, so a statement that matches no row returns false
 * rather than throwing.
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

public class LMSCourseRecommendedCourseDAO extends BasicDAO {

	public Logger log = Logger.getLogger(this.getClass());
	public PropertyManager propertyManager = new PropertyManager();

	/**
	 * Both constructors fill this bundle, and every method reads its statement text from it. A
	 * missing key shows up as a MissingResourceException inside the method and is wrapped there.
	 */
	PropertyResourceBundle sqlProperties = null;
	/**
	 * Only the Connection constructor sets this field. Each method below declares a local con that
	 * hides it and gets its connection from DBConnect instead.
	 */
	public Connection con = null;
	public LMSCourseRecommendedCourseDAO() throws DataAccessException {
		super();
		try {
			// If the "sql" bundle fails to load, the error is logged and rethrown.
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}
	/**
	 * Keeps the given connection in the field, then loads the bundle exactly as the no-argument
	 * constructor does.
	 */
	public LMSCourseRecommendedCourseDAO(Connection conn)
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
	 * Inserts a recommended course
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		log.info("IN insert lmscourserecommendedcourse DAO METHOD");
		// The cast sits outside the try, so any other ValueObject type escapes as a
		// ClassCastException rather than a DataAccessException.
		LMSCourseRecommendedCourseVO recommendedcoursevo = (LMSCourseRecommendedCourseVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		// It is left unassigned, and this still compiles because every catch rethrows: the check
		// after finally is reached only after executeUpdate has run.
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: "
					+ sqlProperties.getString("lmscourserecommendedcourse.insert"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscourserecommendedcourse.insert"));
			// prepare binds the course id, the recommended course id and the active flag to
			// placeholders 1 to 3, so the insert SQL must list its columns in that order.
			recommendedcoursevo.prepare(preparedSt);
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
			// The statement is closed before the connection. A close failure is only logged, so a
			// row that was already written still gives a normal return.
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
		// executeUpdate returns the affected row count: 1 gives true and 0 gives false.
		if (result > 0) {
			return true;
		} else
			return false;
	}
	/**
	 * Updates a recommended course
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		log.info("IN updatelmscourserecommendedcourse METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCourseRecommendedCourseVO recommendedcoursevo = (LMSCourseRecommendedCourseVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "
					+ sqlProperties.getString("lmscourserecommendedcourse.update"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscourserecommendedcourse.update"));
			recommendedcoursevo.prepare(preparedSt);
			// Placeholders 4 and 5 are the WHERE key. The update SQL must use positions 1 to 3 for
			// the values set by prepare, 4 for the course id and 5 for the recommended course id.
			preparedSt.setInt(4,recommendedcoursevo.getCourseId());
			preparedSt.setInt(5,recommendedcoursevo.getRecommendedCourseId());
			// Both pairs come from the same getters, so the ids bound at 1 and 2 equal the key
			// bound at 4 and 5.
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
		// Returns true when the pair was updated.
		if (result > 0) {
			return true;
		} else
			return false;
	}
	/**
	 * Deletes all the recommended courses associated with course Id
	 */
	public boolean deleteAllRecommendedCoursesOfCourseId(int CourseId) throws DataAccessException {
		// Removes every recommended pair whose course id matches, with the id as the statement's
		// only placeholder. A course with no recommendations deletes zero rows and returns false,
		// not an error.
		log.info("Entered deleteAllRecommendedCoursesofCourseId");
		Connection con = null;
		PreparedStatement preparedSt = null;
		// Starts at zero so the check after finally still compiles.
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.recommendedcourse.delete.basedOnCourseId");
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
	
	public boolean delete(ValueObject vo) throws DataAccessException {
		// Deletes the one pair named by the value object; the object's active flag is not bound.
		log.info("Entered deleteLMSLanguage Master");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCourseRecommendedCourseVO recommendedcoursevo = (LMSCourseRecommendedCourseVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lmscourserecommendedcourse.delete");
			System.out.println("delete Query " + query);
			preparedSt = con.prepareStatement(query);
			
			// The delete key is the course and recommended course pair.
			preparedSt.setInt(1, recommendedcoursevo.getCourseId());
			preparedSt.setInt(2, recommendedcoursevo.getRecommendedCourseId());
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
	 * Get the ids of all the courses recommended to the course
	 */
	@SuppressWarnings("unchecked")
	public Vector getAllCoursesRecommendedToCourse(int courseId)
			throws DataAccessException {
		Connection con = null;
		PreparedStatement preparedSt = null;
		// The Vector is created before the try, so a query with no rows returns an empty Vector,
		// never null.
		Vector recommendedCoursesVector = new Vector();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties
					.getString("lmscourserecommendedcourse.getallrecommendedcourses");
			System.out.println("getalllanguages Query " + query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setInt(1, courseId);
			// The ResultSet is not closed directly; under JDBC it is closed when the statement is
			// closed in finally.
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				// Only column 1 is read, as the recommended course id. Each int is boxed to an
				// Integer in the raw Vector, in the row order the SQL returns.
				int recommendedCourseId = rs.getInt(1);
				recommendedCoursesVector.add(recommendedCourseId);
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
				// Unlike the write methods, a close failure here is rethrown, so a list that was
				// already read is dropped and the caller gets a DataAccessException.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return recommendedCoursesVector;
	}
	
	
}
