/*
 * Reads and writes a learner's progress records at three levels (course, section and step), using
 * SQL statements looked up by "user." keys in the "sql" property bundle that each constructor
 * loads. Each data method opens its own connection, binds values from a value object or its
 * arguments in a fixed positional order, runs one statement, and closes the statement and
 * connection in finally. SQL failures, missing keys and any other exception are logged and
 * rethrown as DataAccessException, which carries only the message. Inserts seed rows with starting
 * values, updates rewrite a row from a full VO, and single-row finders either fill the caller's VO
 * in place or return null. getCoursesForUser combines these lookups with other DAOs to build the
 * learner's course list with display labels, and isUserCourseExpired and expireCourse lock courses
 * once the allowed time has passed.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.lms.pf.course.LMSCourseTargetedAudienceDAO;
import com.BRADETRO.pf.BasicDAO;
import com.BRADETRO.pf.ValueObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Extends BasicDAO, whose inherited getConnection supplies the connection for every data method
 * except the three inserts, which build a DBConnect instead.
 */
public class UserModuleDAO extends BasicDAO {

	public Logger log = Logger.getLogger(getClass());

	/**
	 * Used only by the constructors, to load the statement bundle once per instance.
	 */
	public PropertyManager propertyManager = new PropertyManager();

	/**
	 * Holds the statements for every method. A key missing at call time surfaces from getString as
	 * MissingResourceException, which each method converts to DataAccessException, so a typo in a
	 * key fails at run time, not at load.
	 */
	PropertyResourceBundle sqlProperties = null;

	public Connection con = null;

	/**
	 * Both constructors log and rethrow a failure to load the "sql" bundle.
	 */
	public UserModuleDAO() throws DataAccessException {
		super();
		try {
			// Loaded once here and shared by every later call; no method reloads it, so a changed
			// bundle needs a new instance.
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * The connection passed here is stored, but each method declares its own local con and opens
	 * and closes a fresh connection, so no method of this class uses this field.
	 */
	public UserModuleDAO(Connection conn) throws DataAccessException {
		super();
		con = conn;
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * Creates the course-level progress row from only four values of the VO (course id, user id,
	 * last-accessed section and step); every other position gets a fixed starting value. Returns
	 * true when the insert reports at least one row.
	 */
	public boolean insertUserCourseDetails(ValueObject vo)
			throws DataAccessException {
		log.info("Entered insertUserCourseDetails");
		UserCourseDetailsVO usrCDVO = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;
		try {
			// Unlike the finders and updates, the inserts take their connection from a new
			// DBConnect rather than the inherited getConnection; it is still closed in finally.
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// The key is read twice, here and for prepareStatement; a missing key already fails at
			// this first read, before any statement exists, and the finally block then finds both
			// references null.
			log.debug(new StringBuffer("insert Query :: ").append(
					sqlProperties.getString("user.insertUserCourseDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.insertUserCourseDetails"));

			preparedSt.setInt(1, usrCDVO.getCourseId());
			preparedSt.setString(2, usrCDVO.getUserId());
			// Both timestamp positions are bound to SQL NULL at creation; the update statement
			// later binds the VO's start and end dates at its positions 3 and 4.
			preparedSt.setTimestamp(3, null);
			preparedSt.setTimestamp(4, null);
			preparedSt.setInt(5, usrCDVO.getLastAccessSectionId());
			preparedSt.setInt(6, usrCDVO.getLastAccessStepId());
			preparedSt.setInt(7, 0); //total course access duration
			preparedSt.setInt(8, 1);//no of times accessed
			preparedSt.setInt(9, 0); //course percentage
			// Position 10 starts the course at status "A", which getCoursesForUser shows as
			// "Available"; positions 11 to 13 line up with the update's two quiz scores and
			// feedback flag and start as 0, 0 and "N".
			preparedSt.setString(10, "A");
			preparedSt.setInt(11,0);
			preparedSt.setInt(12,0);
			preparedSt.setString(13,"N");
			result = preparedSt.executeUpdate();

		} catch (SQLException sqlExp) {
			// All three catches behave alike: only the message is passed on, so the original stack
			// trace does not travel inside the DataAccessException.
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			// In the three inserts a close failure is only logged, so a row already inserted still
			// yields true; the finders and updates rethrow such failures instead.
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}

		}
		// A statement that inserts nothing returns 0 without raising an error, and that case gives
		// false.
		if (result > 0)
			return true;
		else
			return false;
	}

	/**
	 * Creates the section-level progress row for one section of a course and returns true when at
	 * least one row was inserted. Progress here goes to standard output rather than to the logger.
	 */
	public boolean insertUserCourseSectionDetails(ValueObject vo)
			throws DataAccessException {
		System.out.println("[UserModuleDAO][insertUserCourseSectionDetails]..");
		UserCourseSectionDetailsVO usrCourseSectionDetailsVO = (UserCourseSectionDetailsVO) vo;
		System.out.println("[UserModuleDAO][insertUserCourseSectionDetails]..VO to insert...." + usrCourseSectionDetailsVO);
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			System.out.println("[UserModuleDAO][insertUserCourseSectionDetails]..insert Query :: "
							+ sqlProperties.getString("user.insertUserCourseSectionDetails"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.insertUserCourseSectionDetails"));

			preparedSt.setInt(1, usrCourseSectionDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseSectionDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseSectionDetailsVO.getSectionId());
			// Both timestamps start null and positions 6 to 9 start at 0, "N", 0 and 0;
			// updateUserCourseSectionDetails binds total section duration, game result, failed
			// game attempts and percentage complete at those positions.
			preparedSt.setTimestamp(4, null);
			preparedSt.setTimestamp(5, null);
			preparedSt.setInt(6, 0);
			preparedSt.setString(7,"N");
			preparedSt.setInt(8, 0);
			preparedSt.setInt(9, 0);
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}

		}
		if (result > 0)
			{
			System.out.println("[UserModuleDAO][insertUserCourseSectionDetails]..Inserted ");
			return true;
			}
		else
			{
			System.out.println("[UserModuleDAO][insertUserCourseSectionDetails]..Not Inserted ");
			return false;
			}
		
	}

	/**
	 * Creates the step-level progress row; the count at position 7 starts at 1, the position where
	 * updateUserCourseStepDetails binds the total-access count.
	 */
	public boolean insertUserCourseStepDetails(ValueObject vo)
			throws DataAccessException {
		System.out.println("[UserModuleDAO][insertUserCourseStepDetails].....");
		UserCourseStepDetailsVO usrCourseStepDetailsVO = (UserCourseStepDetailsVO) vo;
		// Left unassigned: every path reaching the final test either assigns it in the try block
		// or leaves through a throw, which satisfies Java's definite-assignment rule.
		int result;
		Connection con = null;
		PreparedStatement preparedSt = null;
		System.out.println("[UserModuleDAO]VO before inserting....." + usrCourseStepDetailsVO);
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("insert Query :: ").append(
					sqlProperties.getString("user.insertUserCourseStepDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.insertUserCourseStepDetails"));

			preparedSt.setInt(1, usrCourseStepDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseStepDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseStepDetailsVO.getSectionId());
			preparedSt.setInt(4, usrCourseStepDetailsVO.getStepId());
			preparedSt.setTimestamp(5, null);
			preparedSt.setTimestamp(6, null);
			preparedSt.setInt(7, 1);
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}

		}
		if (result > 0)
			return true;
		else
			return false;
	}

	/**
	 * Lists every course-level progress row for the user id of an AttendeeVO, one new
	 * UserCourseDetailsVO per row in the order the query returns them; no rows gives an empty
	 * Vector, never null.
	 */
	public Vector findUserCourses(ValueObject vo) throws DataAccessException {
		AttendeeVO usrVO = (AttendeeVO) vo;
		Connection con = null;
		UserCourseDetailsVO usrCourseDetailsVO = null;
		PreparedStatement preparedSt = null;
		Vector coursesVec = new Vector();

		try {
			// Finders and updates take their connection from the inherited getConnection and close
			// it in finally, so no connection outlives the call.
			con = this.getConnection();
			String query = sqlProperties.getString("user.findUserCourses");
			log.debug(new StringBuffer("find query: ").append(query).toString());
			preparedSt = con.prepareStatement(query);

			preparedSt.setString(1, usrVO.getUserId());
			// The ResultSet is not closed directly; under JDBC rules, closing the statement in
			// finally also closes its current result set.
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				usrCourseDetailsVO = new UserCourseDetailsVO();
				// A new VO per row is required because the Vector stores references; refilling one
				// object would leave every element showing the last row.
				usrCourseDetailsVO.populate(rs);
				coursesVec.addElement(usrCourseDetailsVO);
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				// From this method on, a close failure is rethrown; thrown from finally, it
				// replaces any DataAccessException already leaving the try block.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.debug(new StringBuffer("before returning VECTOR size =    ").append(
				coursesVec.size()).toString());
		return coursesVec;
	}

	/**
	 * Fills the VO passed in with the first row matching its user and course, and returns that
	 * same object; with no match it returns null and the caller's object is left as it was.
	 */
	public ValueObject findUserCourseDetails(ValueObject vo)
			throws DataAccessException {
		UserCourseDetailsVO usrVO = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCoursesDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCoursesDetails"));
			// Binds user id first and course id second, the order the statement's placeholders
			// must follow.
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			ResultSet rs = preparedSt.executeQuery();/**
													 * Execute the Prepare
													 * statement.
													 */
			if (rs.next()) {
				usrVO.populate(rs);
			} else {
				usrVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrVO;
	}

	/**
	 * Same contract and the same bindings as findUserCourseDetails; only the statement key
	 * differs, so which row comes back depends entirely on that configured statement.
	 */
	public ValueObject findUserCourseDetailsForAttempt(ValueObject vo)
	throws DataAccessException {
		UserCourseDetailsVO usrVO = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			
			con = this.getConnection();
			
			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCoursesDetailsForAttempt"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCoursesDetailsForAttempt"));
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			ResultSet rs = preparedSt.executeQuery();/**
			 * Execute the Prepare
			 * statement.
			 */
			if (rs.next()) {
				usrVO.populate(rs);
			} else {
				usrVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrVO;
	}

	/**
	 * Returns a new UserCourseBean filled from the first row for the user and course, or null when
	 * none matches. getCoursesForUser uses it for role-targeted courses that are not in the user's
	 * registered set.
	 */
	public UserCourseBean findUserCourseBeans(String userid, int courseid)
			throws DataAccessException {
		UserCourseBean usrCourseBean = new UserCourseBean();
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseBeans"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseBeans"));
			preparedSt.setString(1, userid);
			preparedSt.setInt(2, courseid);
			ResultSet rs = preparedSt.executeQuery();/**
													 * Execute the Prepare
													 * statement.
													 */
			if (rs.next()) {
				usrCourseBean.populate(rs);
			} else {
				usrCourseBean = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseBean;
	}
	
	//New Method with attemptId as additional parameter along with courseId
	public UserCourseBean findUserCourseBeansNew(String userid, int courseid, int attemptid)
			throws DataAccessException {
		// Binds user id, then attempt id, then course id, which is not the argument order; the
		// statement's placeholders must follow this order. getCoursesForUser passes the highest
		// attempt id that ELSUserCourseMasterDAO reports.
		UserCourseBean usrCourseBean = new UserCourseBean();
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseBeansNew"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseBeansNew"));
			preparedSt.setString(1, userid);
			preparedSt.setInt(2, attemptid);
			preparedSt.setInt(3, courseid);
			ResultSet rs = preparedSt.executeQuery();/**
													 * Execute the Prepare
													 * statement.
													 */
			if (rs.next()) {
				usrCourseBean.populate(rs);
			} else {
				usrCourseBean = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseBean;
	}

	/**
	 * Fills the given VO with its section row or returns null. It binds course, user and section,
	 * whereas isUserCourseSectionExist binds user, course and section, so each statement's text
	 * must match its own method's order.
	 */
	public ValueObject findUserCoursesSection(ValueObject vo)
			throws DataAccessException {
		UserCourseSectionDetailsVO usrCourseSectionDetailsVO = (UserCourseSectionDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseSectionDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseSectionDetails"));
			preparedSt.setInt(1, usrCourseSectionDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseSectionDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseSectionDetailsVO.getSectionId());
			ResultSet rs = preparedSt.executeQuery();/**
													 * Execute the Prepare
													 * statement.
													 */
			if (rs.next()) {
				usrCourseSectionDetailsVO.populate(rs);
			} else {
				usrCourseSectionDetailsVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseSectionDetailsVO;
	}

	/**
	 * Counterpart of findUserCoursesSection under the ForAttempt key, with the same three values
	 * in the same order and the same null-on-no-row result.
	 */
	public ValueObject findUserCoursesSectionForAttempt(ValueObject vo)
	throws DataAccessException {
		UserCourseSectionDetailsVO usrCourseSectionDetailsVO = (UserCourseSectionDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			
			con = this.getConnection();
			
			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseSectionDetailsForAttempt"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseSectionDetailsForAttempt"));
			preparedSt.setInt(1, usrCourseSectionDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseSectionDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseSectionDetailsVO.getSectionId());
			ResultSet rs = preparedSt.executeQuery();/**
			 * Execute the Prepare
			 * statement.
			 */
			if (rs.next()) {
				usrCourseSectionDetailsVO.populate(rs);
			} else {
				usrCourseSectionDetailsVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseSectionDetailsVO;
	}

	/**
	 * Fills the given VO with the step row selected by course, user, section and step, or returns
	 * null when no row matches.
	 */
	public ValueObject findUserCourseStepDetails(ValueObject vo)
			throws DataAccessException {
		UserCourseStepDetailsVO usrCourseStepDetailsVO = (UserCourseStepDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseStepDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseStepDetails"));
			preparedSt.setInt(1, usrCourseStepDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseStepDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseStepDetailsVO.getSectionId());
			preparedSt.setInt(4, usrCourseStepDetailsVO.getStepId());

			ResultSet rs = preparedSt.executeQuery();/**
													 * Execute the Prepare
													 * statement.
													 */
			if (rs.next()) {
				usrCourseStepDetailsVO.populate(rs);
				log.info("after populating attendeevo");
			} else {
				usrCourseStepDetailsVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseStepDetailsVO;
	}

	/**
	 * Counterpart of findUserCourseStepDetails under the ForAttempt key, with identical bindings
	 * and the same in-place fill.
	 */
	public ValueObject findUserCourseStepDetailsForAttempt(ValueObject vo)
	throws DataAccessException {
		UserCourseStepDetailsVO usrCourseStepDetailsVO = (UserCourseStepDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			
			con = this.getConnection();
			
			log.debug(new StringBuffer("find query: ").append(
					sqlProperties.getString("user.findUserCourseStepDetailsForAttempt"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.findUserCourseStepDetailsForAttempt"));
			preparedSt.setInt(1, usrCourseStepDetailsVO.getCourseId());
			preparedSt.setString(2, usrCourseStepDetailsVO.getUserId());
			preparedSt.setInt(3, usrCourseStepDetailsVO.getSectionId());
			preparedSt.setInt(4, usrCourseStepDetailsVO.getStepId());
			
			ResultSet rs = preparedSt.executeQuery();/**
			 * Execute the Prepare
			 * statement.
			 */
			if (rs.next()) {
				usrCourseStepDetailsVO.populate(rs);
				log.info("after populating attendeevo");
			} else {
				usrCourseStepDetailsVO = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return usrCourseStepDetailsVO;
	}

	/**
	 * Rewrites the course-level row with all thirteen values taken from the VO and reports whether
	 * any row changed. A caller changing one field must first load the full row, as expireCourse
	 * does, because every bound value comes from the VO, including null dates or a null status.
	 */
	public boolean updateUserCourseDetails(ValueObject vo)
			throws DataAccessException {
		System.out.println("[UserModule DAO][updateUserCourseDetails].....");
		UserCourseDetailsVO tempvo = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean resultVal = false;
		System.out
				.println("[UserModule DAO] tempvo used to update : "
						+ tempvo.toString());
		try {
			con = this.getConnection();
			String query = sqlProperties.getString("user.updateUserCourseDetails");
			preparedSt = con.prepareStatement(query);
			// Course and user id are bound twice: at positions 1 and 2 among the thirteen values,
			// and again at 14 and 15 after them. Both pairs must stay where the configured
			// statement expects them.
			preparedSt.setInt(1, tempvo.getCourseId());
			preparedSt.setString(2, tempvo.getUserId());
			preparedSt.setTimestamp(3, tempvo.getStartDate());
			preparedSt.setTimestamp(4, tempvo.getEndDate());
			preparedSt.setInt(5, tempvo.getLastAccessSectionId());
			preparedSt.setInt(6, tempvo.getLastAccessStepId());
			preparedSt.setInt(7, tempvo.getTotalModuleAccessDuration());
			preparedSt.setInt(8, tempvo.getNoOfTimesAccessed());
			preparedSt.setInt(9, tempvo.getPercentageComplete());
			preparedSt.setString(10, tempvo.getStatus());
			preparedSt.setInt(11, tempvo.getFinalQuizScore1());
			preparedSt.setInt(12, tempvo.getFinalQuizScore2());
			preparedSt.setString(13, tempvo.getFeedbackSubmitted());
			preparedSt.setInt(14, tempvo.getCourseId());
			preparedSt.setString(15, tempvo.getUserId());
			int result = preparedSt.executeUpdate();
			// A statement matching no row returns 0 and gives false, not an exception, so callers
			// can tell a missing row from a database failure.
			if (result != 0)
				{
				resultVal = true;
				}
			else
				resultVal = false;
			System.out.println("Possible Point of Error");

		} catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			e.printStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				sqe.printStackTrace();
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		System.out
				.println(new StringBuffer(
						"Exiting UserModuleDAO.updateUserCourseDetails(): resultVal == ")
						.append(resultVal).toString());
		return resultVal;
	}

	/**
	 * Rewrites one section row: nine values from the VO, then course, user and section again at
	 * positions 10 to 12. True when any row changed.
	 */
	public boolean updateUserCourseSectionDetails(ValueObject vo)
			throws DataAccessException {
		UserCourseSectionDetailsVO tempvo = (UserCourseSectionDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean resultVal = false;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("update Query : ").append(
					sqlProperties.getString("user.updateUserCourseSectionDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.updateUserCourseSectionDetails"));
			preparedSt.setInt(1, tempvo.getCourseId());
			preparedSt.setString(2, tempvo.getUserId());
			preparedSt.setInt(3, tempvo.getSectionId());
			preparedSt.setTimestamp(4, tempvo.getFirstAccessSectionDate());
			preparedSt.setTimestamp(5, tempvo.getLastAccessSectionDate());
			preparedSt.setInt(6, tempvo.getTotalAccessSectionDuration());
			preparedSt.setString(7, tempvo.getGameResult());
			preparedSt.setInt(8, tempvo.getGameNoofFailAttempt());
			preparedSt.setInt(9, tempvo.getPercentageComplete());
			preparedSt.setInt(10, tempvo.getCourseId());
			preparedSt.setString(11, tempvo.getUserId());
			preparedSt.setInt(12, tempvo.getSectionId());

			int result = preparedSt.executeUpdate();
			if (result != 0)
				resultVal = true;
			else
				resultVal = false;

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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return resultVal;
	}

	/**
	 * Returns every section row for the user and modid, one new VO per row; no rows gives an empty
	 * Vector.
	 */
	public Vector getUserCourseSectionDetails(String userid, int modid)
			throws DataAccessException {
		Connection con = null;
		PreparedStatement preparedSt = null;
		Vector resultvector = new Vector();
		try {
			con = this.getConnection();

			UserCourseSectionDetailsVO usrCourseSectionDetailsVO = null;
			log.debug(new StringBuffer("get query: ").append(
					sqlProperties.getString("user.getUserCourseSectionDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.getUserCourseSectionDetails"));
			preparedSt.setString(1, userid);
			preparedSt.setInt(2, modid);

			// Each row gets its own VO for the same reason as in findUserCourses: the Vector keeps
			// references, not copies.
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				usrCourseSectionDetailsVO = new UserCourseSectionDetailsVO();
				usrCourseSectionDetailsVO.populate(rs);

				log.info(new StringBuffer("is vo null :: ").append(
						usrCourseSectionDetailsVO).toString() != null ? "NOT NULL"
						: "YES null");

				resultvector.addElement(usrCourseSectionDetailsVO);
				log.info(new StringBuffer("RESULT VEC SIZE :: ").append(
						resultvector.size()).toString());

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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info(new StringBuffer("VECTOR SIZE :: ").append(
				resultvector.size()).toString());
		return resultvector;
	}

	/**
	 * Rewrites one step row: seven values from the VO, then course, user, section and step again
	 * at positions 8 to 11. True when any row changed.
	 */
	public boolean updateUserCourseStepDetails(ValueObject vo)
			throws DataAccessException {
		UserCourseStepDetailsVO tempvo = (UserCourseStepDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean resultVal = false;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("update Query : ").append(
					sqlProperties.getString("user.updateUserCourseStepDetails"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.updateUserCourseStepDetails"));
			preparedSt.setInt(1, tempvo.getCourseId());
			preparedSt.setString(2, tempvo.getUserId());
			preparedSt.setInt(3, tempvo.getSectionId());
			preparedSt.setInt(4, tempvo.getStepId());
			preparedSt.setTimestamp(5, tempvo.getFirstAccessStepDate());
			preparedSt.setTimestamp(6, tempvo.getLastAccessStepDate());
			preparedSt.setInt(7, tempvo.getTotalAccessStep());
			preparedSt.setInt(8, tempvo.getCourseId());
			preparedSt.setString(9, tempvo.getUserId());
			preparedSt.setInt(10, tempvo.getSectionId());
			preparedSt.setInt(11, tempvo.getStepId());

			int result = preparedSt.executeUpdate();
			if (result != 0)
				resultVal = true;
			else
				resultVal = false;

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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return resultVal;
	}

	/**
	 * True when the statement yields at least one row for the user and course. The row's content
	 * is never read, so one match and several matches give the same answer.
	 */
	public boolean isUserCourseExist(ValueObject vo)
			throws DataAccessException {
		boolean result;
		UserCourseDetailsVO usrVO = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		log.info("IN USER COURSES EXISTS");
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("CourseExist Query").append(
					sqlProperties.getString("user.isUserCourseExist"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseExist"));
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				result = true;
			} else
				result = false;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;

	}

	/**
	 * Attempt-keyed counterpart of isUserCourseExist, with the same user-then-course bindings and
	 * the same any-row test.
	 */
	public boolean isUserCourseExistForAttempt(ValueObject vo)
	throws DataAccessException {
		boolean result;
		UserCourseDetailsVO usrVO = (UserCourseDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		log.info("IN USER COURSES EXISTS");
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("CourseExist Query").append(
					sqlProperties.getString("user.isUserCourseExistForAttempt"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseExistForAttempt"));
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				result = true;
			} else
				result = false;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;
		
	}
	
	/**
	 * True when at least one section row matches; it binds user, course and section in that order.
	 */
	public boolean isUserCourseSectionExist(ValueObject vo)
			throws DataAccessException {
		boolean result;
		UserCourseSectionDetailsVO usrVO = (UserCourseSectionDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("Course Section exists").append(
					sqlProperties.getString("user.isUserCourseSectionExist"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseSectionExist"));
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			preparedSt.setInt(3, usrVO.getSectionId());
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				result = true;
			} else {
				result = false;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}

		}
		return result;

	}

	/**
	 * True when at least one step row matches; it binds user, course, section and step in that
	 * order.
	 */
	public boolean isUserCourseStepExist(ValueObject vo)
			throws DataAccessException {
		boolean result;
		UserCourseStepDetailsVO usrVO = (UserCourseStepDetailsVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		log.info("IN USER COURSES STEP EXISTS");
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("isUserCOurseStepExist: ").append(
					sqlProperties.getString("user.isUserCourseStepExist"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseStepExist"));
			preparedSt.setString(1, usrVO.getUserId());
			preparedSt.setInt(2, usrVO.getCourseId());
			preparedSt.setInt(3, usrVO.getSectionId());
			preparedSt.setInt(4, usrVO.getStepId());

			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				result = true;
			} else
				result = false;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {

				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;

	}

	/**
	 * Returns column 1 of the first row, or null when the course id matches nothing.
	 */
	public String getCourseName(int courseid) throws DataAccessException {
		String result;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("get query: ").append(
					sqlProperties.getString("user.getCourseName"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.getCourseName"));
			preparedSt.setInt(1, courseid);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				result = rs.getString(1);
			} else {
				result = null;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {

				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;

	}

	/**
	 * True only when column 1 of the first row equals "y" in either case; no row gives false. A
	 * null column value makes equalsIgnoreCase throw NullPointerException, which the generic catch
	 * turns into DataAccessException.
	 */
	public boolean isCourseActive(int courseid) throws DataAccessException {
		boolean result = false;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("query : ").append(
					sqlProperties.getString("user.isCourseActive"))
					.toString());

			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isCourseActive"));
			preparedSt.setInt(1, courseid);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				String status = rs.getString(1);
				if (status.equalsIgnoreCase("y")) {
					result = true;
				} else {
					result = false;
				}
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {

				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;

	}

	/**
	 * Collects column 1 of every row as an Integer and keeps only positive values. JDBC getInt
	 * returns 0 for SQL NULL, so null cells are dropped along with zeros. Duplicates stay, and no
	 * rows gives an empty Vector.
	 */
	public Vector getRole(int courseid, int precourseid)
			throws DataAccessException {
		Connection con = null;
		PreparedStatement preparedSt = null;
		int role = 0;
		Vector roles = new Vector();
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("getRole query: ").append(
					sqlProperties.getString("user.getRole")).toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.getRole"));
			preparedSt.setInt(1, courseid);
			preparedSt.setInt(2, precourseid);
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				role = rs.getInt(1);
				if (role > 0) {
					Integer roleid = new Integer(role);
					roles.addElement(roleid);
				}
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {

				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return roles;

	}

	/**
	 * True only when column 1 of the first row is "C" in either case; no row, or a first row with
	 * any other status, gives false. No attempt id is bound, so the statement alone decides which
	 * attempt's row comes first.
	 */
	public boolean isUserCourseCompleted(String userid, int courseid)
			throws DataAccessException {
		boolean result = false;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("CourseCOmpleted Query").append(
					sqlProperties.getString("user.isUserCourseCompleted"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseCompleted"));
			preparedSt.setString(1, userid);
			preparedSt.setInt(2, courseid);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				String status = rs.getString(1);

				if (status.equalsIgnoreCase("C")) {
					result = true;
				} else {
					result = false;
				}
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;

	}

	/**
	 * Same test with attempt id bound at position 3. getCoursesForUser uses it for each registered
	 * course's own attempt, but checks prerequisites with isUserCourseCompleted.
	 */
	public boolean isUserCourseCompletedForAttempt(String userid, int courseid, int attemptId)
	throws DataAccessException {
		boolean result = false;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			log.debug(new StringBuffer("CourseCOmpleted Query").append(
					sqlProperties.getString("user.isUserCourseCompletedForAttempt"))
					.toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCourseCompletedForAttempt"));
			preparedSt.setString(1, userid);
			preparedSt.setInt(2, courseid);
			preparedSt.setInt(3, attemptId);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				String status = rs.getString(1);
				
				if (status.equalsIgnoreCase("C")) {
					result = true;
				} else {
					result = false;
				}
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;
		
	}
	
	/**
	 * Returns the prerequisite course id for the course and role from column 1 of the first row,
	 * or 0 when there is none. Callers treat any value above 0 as a prerequisite, and an SQL NULL
	 * also reads as 0.
	 */
	public int isUserCoursePrerequisiteExist(int courseid, int roleid)
			throws DataAccessException {
		int preid;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			con = this.getConnection();
			preparedSt = con.prepareStatement(sqlProperties
					.getString("user.isUserCoursePrerequisiteExist"));
			preparedSt.setInt(1, courseid);
			preparedSt.setInt(2, roleid);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				preid = rs.getInt(1);
			} else {
				preid = 0;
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return preid;

	}

	/**
	 * Builds the user's course list in three passes. First, an ordered set of course ids from the
	 * user's registrations plus their unfinished prerequisites. Second, a bean with a display
	 * label for each of those ids. Third, beans marked "Not Registered" for active courses aimed
	 * at the user's role that the set lacks. Roles 3 and 5 skip every prerequisite rule, and
	 * registered courses come before the targeted extras.
	 */
	public Vector getCoursesForUser(AttendeeVO attendeevo)
			throws DataAccessException {
		
		System.out.println(" [USerModuleDAO][getCoursesForUser]....");

		Vector resultCourses = new Vector();
		Vector cset = new Vector();
		int i;
		// Boxed once and unboxed with intValue for every prerequisite lookup in the walk.
		Integer userrole = new Integer(attendeevo.getRole());
				
		Vector coursesUserRegFor = (new ELSUserCourseMasterDAO()
								.getCoursesRegsiteredFor1(attendeevo.getUserId()));
		
		// Collecting the ids of all the courses the user is registered for

		Vector cids = new Vector();
		ELSUserCourseMasterVO ucmVO = null;
		// cids holds every registered course id; the walk below only collects prerequisites that
		// appear in it.
		for (i = 0; i < coursesUserRegFor.size(); i++) {
			ucmVO = (ELSUserCourseMasterVO) coursesUserRegFor.elementAt(i);
			int courseid = ucmVO.getCourseId();
			cids.add(new Integer(courseid));
		}

		// Fetching courses based on prerequisites
		for (i = 0; i < coursesUserRegFor.size(); i++) {
			// cset is the ordered, duplicate-free list of ids the later passes read; its order
			// becomes the order of the returned beans.
			ucmVO = (ELSUserCourseMasterVO) coursesUserRegFor.elementAt(i);
			int courseid = ucmVO.getCourseId();
			int precourseid = 0;
			int tempcourseid;
			// now checking whether the course is completed
			int attemptId = ucmVO.getAttemptId();
			// Completed courses, and users with role 3 or 5, go straight to the add after the walk
			// without looking at prerequisites.
			if (!isUserCourseCompletedForAttempt(attendeevo.getUserId(), courseid, attemptId)
					&& attendeevo.getRole() != 3 && attendeevo.getRole() != 5) {
				tempcourseid = courseid;
				// The chain is walked only when the course has a prerequisite for the user's role.
				precourseid = isUserCoursePrerequisiteExist(tempcourseid, userrole.intValue());
				// Entered only while a positive prerequisite id is pending. Each pass either
				// climbs one link, stops on a completed prerequisite, or skips a prerequisite that
				// is inactive or not registered.
				while (precourseid > 0)
				{
					// Re-reads the prerequisite of tempcourseid. On the first pass, or after the
					// not-completed branch, this repeats the value just read. After the else
					// branch, tempcourseid is the skipped course, so this read steps one link
					// further up the chain.
					precourseid = isUserCoursePrerequisiteExist(tempcourseid,
							userrole.intValue());
					// Also called when the re-read gives 0; the test below then fails and the else
					// branch sets precourseid to 0, ending the loop.
					boolean isactive = isCourseActive(precourseid);
					System.out
								.println(new StringBuffer(
								" [USerModuleDAO][getCoursesForUser]....Pre requisite courseid :: ")
								.append(precourseid).toString());
					System.out
								.println(new StringBuffer(
								" [USerModuleDAO][getCoursesForUser]... Status  ")
								.append(isactive).toString());

					// active prerequisite the user is registered for
					if (precourseid > 0 && isactive && cids.contains(new Integer(precourseid))) {
						// Example with registrations listed as 10 then 7, where 10 needs 7, 7
						// needs nothing, and both are active and unfinished. For 10 the walk adds
						// 7, moves to 7, reads 0 and stops, then 10 is added: [7, 10]. For 7 no
						// walk runs and 7 is already present. Had 7 been completed, this branch's
						// else would add 10 and stop, and the pass for 7 would append it: [10, 7].
						if (!isUserCourseCompleted(attendeevo.getUserId(),
								precourseid)) {
							Integer temp = new Integer(precourseid);
							if (!cset.contains(temp)) {
								cset.addElement(temp);
								System.out
											.println(new StringBuffer(
											" [USerModuleDAO][getCoursesForUser]..adding prerequisite")
											.append(temp).toString());
							}

							// Climbs one link: the unfinished prerequisite becomes the course
							// whose own prerequisite is read next.
							tempcourseid = precourseid;
							precourseid = isUserCoursePrerequisiteExist(
									precourseid, userrole.intValue());

							System.out
											.println(new StringBuffer(
											" [USerModuleDAO][getCoursesForUser]....course not completed :: ")
											.append(tempcourseid)
											.toString());
							System.out
											.println(new StringBuffer(
											" [USerModuleDAO][getCoursesForUser]....pre course id   :: ")
											.append(precourseid)
											.toString());
						} else// prerequisite completed

						{
							// A completed prerequisite ends the walk by adding the registered
							// course itself; the unconditional add after the loop then finds it
							// already present.
							Integer temp = new Integer(courseid);
							if (!cset.contains(temp)) {
								cset.addElement(temp);
							}

							precourseid = 0;
							System.out.println(new StringBuffer(
											" [USerModuleDAO][getCoursesForUser]....adding Course ")
											.append(courseid).toString());
						}
					}

					else// continue with the prerequisite of the prerequisite
					{
						// An inactive or unregistered prerequisite is passed over: the next pass
						// looks up its own prerequisite.
						tempcourseid = precourseid;
					}

				}
			}

			// Now adding the course itself
			Integer temp = new Integer(courseid);
			// Every registered course enters the set after any prerequisites collected for it;
			// contains keeps the earlier position of an id already added.
			if (!cset.contains(temp)) {
				cset.addElement(temp);

			}
			System.out.println(new StringBuffer(
					" [USerModuleDAO][getCoursesForUser]....adding course ::  ")
					.append(temp).toString());

		}
		// Getting the courses previously registered Ends

		// Extracting Details
		UserCourseBean ucb = null;
		// Second pass: turns each collected id into a bean with a display label.
		for (int j = 0; j < cset.size(); j++) {
			Integer cid = (Integer) cset.elementAt(j);
			int courseid = cid.intValue();
			int usrrole = attendeevo.getRole();
			// Each id is read at the highest attempt id ELSUserCourseMasterDAO gives for this user
			// and course, including prerequisites the walk added.
			int maxAttemptIdTemp= ((new ELSUserCourseMasterDAO()).getMaxAttemptId(attendeevo.getUserId(),courseid));
			
			ucb = findUserCourseBeansNew(attendeevo.getUserId(), courseid, maxAttemptIdTemp);
			String status = null;
			// Ids with no bean row, or a bean course id of 0 or less, are dropped from the result.
			if (ucb != null && ucb.getCourseId() > 0) {
				status = ucb.getStatus();
				int precourseid = isUserCoursePrerequisiteExist(ucb
						.getCourseId(), attendeevo.getRole());

				// Outside roles 3 and 5, any unfinished prerequisite replaces the stored status
				// with "R", whether or not that prerequisite is active or registered. Example:
				// stored "A" with unfinished prerequisite 7 becomes "R" and is shown as
				// "Registered".
				if (usrrole != 3 && usrrole != 5) {
					// means the course has prereq
					if (precourseid > 0) {
						if (!isUserCourseCompleted(attendeevo.getUserId(), precourseid)) {
							status = "R";
							System.out
									.println(" [USerModuleDAO][getCoursesForUser]...if prerwquisite not completed...setting the role as registered ....");
						}
					}

				}
				// To override the previous status and make the module course 1
				// as available
				if (ucb.getCourseId() == 1 && status.equalsIgnoreCase("R")) {
					// Course id 1 is never shown as Registered: an "R", whether stored or forced
					// above, becomes "Available" here.
					status = "Available";
				}
				// Maps the stored codes to labels: "A" to Available, "L" (the lock set by
				// expireCourse) to Not Available, "C" to Completed, "R" to Registered, and any
				// other code to Available. getNextAvailModId matches these labels.
				if (status.equalsIgnoreCase("A")) {
					status = "Available";
				} else if (status.equalsIgnoreCase("L")) {
					status = "Not Available";
				} else if (status.equalsIgnoreCase("C")) {
					status = "Completed";
				} else if (status.equalsIgnoreCase("R")) {
					status = "Registered";
				} else {
					status = "Available";
				}

				ucb.setStatus(status);
				log.info(ucb.toString());
				resultCourses.addElement(ucb);
			}
		}

		// Fetching the remaining courses
		Vector userroleregcourses = new Vector();
		// Third pass. The call returns Integer course ids for the role; a null or empty result
		// skips the pass.
		userroleregcourses = new LMSCourseTargetedAudienceDAO()
				.getAllCoursesToRole(attendeevo.getRole());
		if (userroleregcourses != null && userroleregcourses.size() > 0) {
			for (int p = 0; p < userroleregcourses.size(); p++) {
				Integer courseid = (Integer) userroleregcourses.elementAt(p);

				// Integer equality lets contains match ids from cset, so courses already listed
				// are not repeated.
				if (!cset.contains(courseid))
				{
					
					// Unlike the registered pass, which keeps inactive registered courses,
					// inactive targeted courses are left out entirely.
					if(isCourseActive(courseid.intValue()))// checks whether the course is active
					{
						System.out
									.println(new StringBuffer(
										" [USerModuleDAO][getCoursesForUser]....If doesnt exist in user registered list and is active then get the details ::")
									.append(courseid).toString());
	
						// No attempt id is passed here, unlike the second pass's
						// findUserCourseBeansNew.
						ucb = findUserCourseBeans(attendeevo.getUserId(), courseid
								.intValue());
						if (ucb != null) {
							if (ucb.getCourseId() > 0) {
								// Replaces whatever status the row held, so these entries never
								// match the labels getNextAvailModId looks for.
								ucb.setStatus("Not Registered");
								System.out.println(new StringBuffer(
										" [USerModuleDAO][getCoursesForUser]....")
										.append(ucb).toString());
								resultCourses.addElement(ucb);
							}
						}

					}
			  }
			}// for
		}// if
		// Fetching the remaining courses end here
		return resultCourses;
	}

	/**
	 * Measures expiry from the user's account creation date, not from any course date. A course
	 * counts as expired when the time since creation exceeds the course's effective login period,
	 * which the arithmetic treats as hours. A DataAccessException from either lookup is logged and
	 * gives false.
	 */
	public boolean isUserCourseExpired(String userID, int courseID) {
		log.debug(new StringBuffer("Entered isUserCourseExpired for userID == ")
				.append(userID).append(" courseID == ").append(courseID)
				.toString());
		boolean courseHasExpired = false;

		try {

			int effectiveLoginPeriod = new LMSUserCourseDAO()
					.getEffectiveLoginPeriod(courseID);

			log.debug(new StringBuffer("effectiveLoginPeriod == ").append(
					effectiveLoginPeriod).toString());
			AttendeeVO atvo = new AttendeeVO();
			atvo.setUserId(userID);
			// findUserDetails gets a VO carrying only the user id, and the returned VO supplies
			// the creation date.
			atvo = (AttendeeVO) new UserDAO().findUserDetails(atvo);

			Timestamp creationDate = atvo.getCreatedDate();
			log.debug(new StringBuffer(" Created Date ::  ").append(
					creationDate).toString());
			long creationDateAsLong = creationDate.getTime();
			long currentTimeAsLong = (new Date()).getTime();
			// Example: a period of 48 gives 48 × 3,600,000 = 172,800,000 ms. The long literals
			// promote the product to long before multiplying, so large periods do not overflow
			// int.
			long effectiveLoginPeriodAsLong = effectiveLoginPeriod * 60l * 60l
					* 1000l;
			long lapsedTime = currentTimeAsLong - creationDateAsLong;

			// Logs the lapsed time since creation in minutes.
			log
					.debug(new StringBuffer(
							"Time Difference betweeen Lapsed Time since Creation and Allowed Time in Minutes is ")
							.append(lapsedTime / (1000l * 60l)).toString());
			log
					.debug(new StringBuffer(
							"lapsedTime > effectiveLoginPeriodAsLong :  == ")
							.append(
									lapsedTime > effectiveLoginPeriodAsLong)
							.toString());
			// Strictly greater: a lapsed time exactly equal to the period is not yet expired.
			if (lapsedTime > effectiveLoginPeriodAsLong)
				courseHasExpired = true;

			log.debug(new StringBuffer(
					"Exiting isUserCOurseExpired: Return Value == ").append(
					courseHasExpired).toString());
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
		return courseHasExpired;
	}

	/**
	 * Locks the user's course row by setting status "L" unless it is already "C".
	 * findUserCourseDetails fills the temporary VO in place, so the update writes back the full
	 * row just read; with no row, nothing is written. Failures are logged, not thrown.
	 */
	public void expireCourse(String userID, int courseID) {
		log.debug(new StringBuffer("Entered expireCourse for CourseID == ")
				.append(courseID).append(" userID == ").append(userID)
				.toString());
		try {
			UserCourseDetailsVO tempuserCoursevo = new UserCourseDetailsVO();
			tempuserCoursevo.setUserId(userID);
			tempuserCoursevo.setCourseId(courseID);
			UserCourseDetailsVO userCoursevo = (UserCourseDetailsVO) findUserCourseDetails(tempuserCoursevo);
			if (userCoursevo != null) {
				log.debug(new StringBuffer("Updating ").append(
						userCoursevo.getUserId()).toString());
				
				// Putting the constant first also handles a null status, which is then locked
				// rather than throwing.
				if(!"C".equalsIgnoreCase(userCoursevo.getStatus()))
				
				{
					log.info("Course has been locked");
					userCoursevo.setStatus("L");
				}
				else
				{
					log.info("Course has already been completed. Hence should not be Locked");
				}
				// Runs for completed courses too, writing the unchanged row back.
				updateUserCourseDetails(userCoursevo);
				log.debug(new StringBuffer("Done Updating ").append(
						userCoursevo.getUserId()).toString());
			}

		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
		log.info("exiting expireCourse.");
	}

	/**
	 * Returns the course id of the first bean after position index whose label is "Available" or
	 * "Registered", as set by getCoursesForUser, or 0 when none follows or index is not below the
	 * size. Example: labels [Completed, Not Available, Registered] with index 0 checks positions 1
	 * and 2 and returns the id at 2. Every element must be a UserCourseBean, or the cast throws.
	 */
	public int getNextAvailModId(Vector allModules, int index) {
		String status;
		int modId = 0;
		if (index < allModules.size()) {
			System.out.println(new StringBuffer("Index of Course :: ").append(
					index).append(" is < Courses Size :: ").append(
					allModules.size()).toString());
			// Starts after index, so the bean at index itself is never returned; an index of -1
			// scans from the first element.
			for (int i = index + 1; i < allModules.size(); i++) {
				status = ((UserCourseBean) allModules.elementAt(i))
						.getStatus();
				if (status != null
						&& (status.equalsIgnoreCase("Available") || status
								.equalsIgnoreCase("Registered"))) {
					modId = ((UserCourseBean) allModules.elementAt(i))
							.getCourseId();
					System.out.println(new StringBuffer(
							"NextAvilable Course ID :: ").append(modId)
							.toString());

					break;
				}

			}
		}
		return modId;

	}

	/**
	 * Runs a statement with no bound parameters and returns one UserCourseExpiryEmailerBean per
	 * row, or an empty Vector when none match.
	 */
	public Vector getUserListToSendCourseExpiryEmail()
			throws DataAccessException {
		Connection con = null;
		UserCourseExpiryEmailerBean uceeb = null;
		PreparedStatement preparedSt = null;
		Vector userlist = new Vector();
		try {

			con = this.getConnection();

			log.debug(new StringBuffer("query : ").append(
					sqlProperties
							.getString("user.getUserListToSendCourseExpiryEmail"))
					.toString());

			preparedSt = con
					.prepareStatement(sqlProperties
							.getString("user.getUserListToSendCourseExpiryEmail"));

			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				// A new bean per row, since the Vector keeps references.
				uceeb = new UserCourseExpiryEmailerBean();
				uceeb.populate(rs);
				userlist.add(uceeb);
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
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {

				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return userlist;

	}

	/**
	 * Stores the reason for locking the course.
	 * @param userid,courseid, attemptid, reason
	 * @return boolean
	 * @throws DataAccessException
	 */
	public boolean updateReasonInUserCourseDetails(String userid,  int courseid, int attemptid, String reason) throws DataAccessException{
		// Binds the reason first, then user, course and attempt id, so the placeholder order
		// differs from the argument order. Unlike updateUserCourseDetails, this update binds an
		// attempt id. True when any row changed.
		Connection con = null;
		PreparedStatement preparedSt = null;				
		boolean resultVal = false;
		try {
			con = this.getConnection();
			String query = sqlProperties.getString("user.updateReasonInUserCourseDetails");
			log.debug(new StringBuffer("update Query : ").append(query).toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, reason);
			preparedSt.setString(2, userid);
			preparedSt.setInt(3, courseid);
			preparedSt.setInt(4, attemptid);
			// Zero matched rows gives false without an exception, the same convention as the other
			// updates.
			int result = preparedSt.executeUpdate();
			if (result != 0)
				{
				resultVal = true;
				}
			else
				resultVal = false;
			
		} catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			e.printStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				sqe.printStackTrace();
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		System.out.println(new StringBuffer("Exiting UserModuleDAO.updateUserCourseDetails(): resultVal == ").append(resultVal).toString());
		return resultVal;		
	}
}
