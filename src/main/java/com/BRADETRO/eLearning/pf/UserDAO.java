/*
 * Provides JDBC data access for attendee records: credential checks, single-row insert, update,
 * delete and lookup, counts, filtered attendee lists, and course registration and reregistration.
 * Most query methods follow one pattern: open a local connection, fetch the statement text by key
 * from the "sql" property bundle loaded in the constructor, bind parameters, run it, and close the
 * statement and connection in a finally block. Failures are logged and rethrown as
 * DataAccessException, except in registerAttendeesForCourse and the String[] overload of
 * reregister, which return false instead. List methods extend a configured query by appending "
 * and ..." clauses, with string values passed through escapeSqlLiteral. The two multi-statement
 * writes turn off autocommit so that all their rows are committed or rolled back together.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.lms.reregister.ReregisterDAO;
import com.BRADETRO.pf.BasicDAO;
import com.BRADETRO.pf.ValueObject;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Inherits from BasicDAO. validateUser takes its connection from the inherited getConnection,
 * while the other query methods create a DBConnect.
 */
public class UserDAO extends BasicDAO {

	/**
	 * One logger per runtime class, created per instance. It is not available to the static
	 * getCurrentTimeOnDatabaseServer, which prints to standard output instead.
	 */
	public Logger						log					= Logger.getLogger(getClass());
	public PropertyManager	propertyManager	= new PropertyManager();
	/**
	 * Holds the SQL text for every key looked up below. A missing key makes getString throw
	 * MissingResourceException, which each method turns into a DataAccessException.
	 */
	PropertyResourceBundle	sqlProperties		= null;

	/**
	 * Set only by the Connection constructor. Each query method below declares its own local con,
	 * which shadows this field.
	 */
	public Connection				con							= null;

	/**
	 * Loads the "sql" bundle before any query can run. Because the exception is rethrown, a caller
	 * never receives an instance whose bundle lookup failed.
	 */
	public UserDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			// Rethrows the original exception after logging, so the caller sees the
			// PropertyManager failure unchanged.
			throw e;
		}
	}
	
	/**
	 * Same bundle loading as the no-argument constructor, and it also keeps the given connection
	 * in the field. The statements are in the same order, so the field is assigned even when the
	 * bundle lookup then throws.
	 */
	public UserDAO(Connection conn) throws DataAccessException {
		this.con = conn;
		try {
			sqlProperties = propertyManager.getProperties("sql");
		}
		catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * Delegates the credential check to validateUser, which fills the passed object in place.
	 * Because of this, the caller's object may already be populated even when this method returns
	 * null.
	 */
	public ValueObject validateLMSUser(ValueObject vo) throws DataAccessException {
		AttendeeVO lmsVO = (AttendeeVO) validateUser(vo);
		// Accepts only a matched user whose LMS active flag is "Y" in any letter case. A null
		// flag, for example, yields null rather than an exception.
		if (lmsVO != null && lmsVO.getLmsActive() != null && lmsVO.getLmsActive().equalsIgnoreCase("Y"))
			return lmsVO;

		return null;
	}

	/*
	 * This method validates a user by user id, password and holidex code
	 */
	public ValueObject validateUser(ValueObject vo) throws DataAccessException {
		System.out.println("Entered validateUser");
		log.info("Entered validateUser");

		Connection con = null;
		PreparedStatement preparedSt = null;
		// The caller must pass an AttendeeVO. Any other ValueObject fails this cast, and the
		// generic catch below turns that failure into a DataAccessException.
		AttendeeVO attendeeVO = (AttendeeVO) vo;

		try {
			con = getConnection();
			String query = sqlProperties.getString("attendee.validateuser");
			log.debug(new StringBuffer(
					"validateUser Query").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			// The placeholder order is user id, password, holidex code. The configured
			// "attendee.validateuser" statement must list its three parameters in that order.
			preparedSt.setString(1, attendeeVO.getUserId());
			preparedSt.setString(2, attendeeVO.getPassword());
			preparedSt.setString(3, attendeeVO.getHolidexCode());
			ResultSet rs = preparedSt.executeQuery();
			// Only the first matching row is used. The same object that was passed in is populated
			// and returned, and null signals that no row matched.
			if (rs.next())
				attendeeVO.populate(rs);
			else
				attendeeVO = null;

		}
		catch (SQLException sqlExp) {
			// Only the message is carried into DataAccessException, so callers do not get the SQL
			// state or the cause.
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			// The statement is closed before the connection. Closing the statement also closes the
			// result set it produced, so the ResultSet needs no separate close. Close failures
			// here are only logged.
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		System.out.println("Exiting validateUser");
		log.info("Exiting validateUser");
		return attendeeVO;
	}

	/*
	 * This method inserts a user in to the database.
	 */
	public boolean insertUserDetails(ValueObject vo) throws DataAccessException {
		log.info("Entered insertUserDetails");
		// Builds the row to insert from the passed AttendeeVO. The values are bound by the
		// object's own prepare method rather than by this method.
		AttendeeVO attendeeVO = (AttendeeVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer(
					"insert Query :: ").append(
					sqlProperties.getString("attendee.insertAttendeeDetails")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("attendee.insertAttendeeDetails"));
			// AttendeeVO.prepare decides which value goes to each placeholder, so it must stay in
			// step with the "attendee.insertAttendeeDetails" statement.
			attendeeVO.prepare(preparedSt);
			result = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.info("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}

		// result is always assigned at this point, because every catch block above throws. A count
		// of 0 is reported as false rather than as an error.
		if (result > 0) {
			log.debug("Return Values: true");
			log.info("Exiting insertUserDetails");
			return true;
		}
		else {
			log.debug("Return Values: false");
			log.info("Exiting insertUserDetails");
			return false;
		}
	}

	public boolean updateUserDetails(ValueObject vo) throws DataAccessException {
		System.out.println("Entered updateUserDetails");
		// Writes every editable column of the attendee from the passed object. The return value is
		// true when at least one row changed.
		AttendeeVO attendeeVO = (AttendeeVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("attendee.updateAttendeeDetails");
			System.out.println(new StringBuffer(
					"updateUserDetails Query :: ").append(
					query).toString());
			System.out.println(new StringBuffer(
					"attendeeVO to update: ").append(attendeeVO).toString());
			preparedSt = con.prepareStatement(query);
			// The 24 bindings must match the placeholder order of
			// "attendee.updateAttendeeDetails". Role, region, sub-region, country, system, brand
			// and LMS role go in as ints, the two dates as timestamps, and the rest as strings.
			preparedSt.setString(1,attendeeVO.getUserId());
			preparedSt.setString(2,attendeeVO.getPassword());
			preparedSt.setString(3,attendeeVO.getEmployeeId());
			preparedSt.setString(4,attendeeVO.getSalutation());
			preparedSt.setString(5,attendeeVO.getFirstName());
			preparedSt.setString(6,attendeeVO.getLastName());
			preparedSt.setString(7,attendeeVO.getEmailAddress());
			preparedSt.setString(8,attendeeVO.getDesignation());
			preparedSt.setString(9,attendeeVO.getDepartment());
			preparedSt.setString(10,attendeeVO.getHolidexCode());
			preparedSt.setInt(11,attendeeVO.getRole());
			preparedSt.setString(12,attendeeVO.getActive());
			preparedSt.setTimestamp(13,attendeeVO.getCreatedDate());
			preparedSt.setTimestamp(14,attendeeVO.getLastUpdatedDate());
			preparedSt.setInt(15,attendeeVO.getSubRegionId());
			preparedSt.setInt(16,attendeeVO.getRegionId());
			preparedSt.setInt(17,attendeeVO.getCountryId());
			preparedSt.setString(18,attendeeVO.getPiMember());
			preparedSt.setInt(19,attendeeVO.getSystem());
			preparedSt.setInt(20,attendeeVO.getBrand());
			preparedSt.setInt(21,attendeeVO.getLmsRole());
			preparedSt.setString(22,attendeeVO.getLmsActive());
			preparedSt.setString(23,attendeeVO.getLmsAccessLevel());
			// The user id is bound a second time as the last parameter, after the 23 column
			// values. Adding a column therefore shifts this index.
			preparedSt.setString(24,attendeeVO.getUserId());
				
			System.out.println("Sending for Update");
			result = preparedSt.executeUpdate();
			System.out.println("After Update");
		}
		catch (SQLException sqlExp) {
			log.debug(sqlExp.getStackTrace());
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.debug(exp.getStackTrace());
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}

		// Zero affected rows, for example when no stored user id equals the one given, returns
		// false.
		if (result > 0) {
			log.debug("Return Values: true");
			log.info("Exiting updateUserDetails");
			return true;
		}
		else {
			log.debug("Return Values: false");
			log.info("Exiting updateUserDetails");
			return false;
		}
	}

	/**
	 * Runs the configured "attendee.changepassword" statement. The method returns true only if at
	 * least one row was updated, so a combination the statement does not match returns false
	 * without an exception.
	 */
	public boolean changePassword(String uid, String oldpassword, String newpassword, String holidexid) throws DataAccessException {
		log.info("Entered changePassword");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer(
					"change password :: ").append(
					sqlProperties.getString("attendee.changepassword")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("attendee.changepassword"));
			// The new password is bound first and the filter values after it, in the order user
			// id, old password, holidex code. This order must mirror the placeholders in the
			// property file.
			preparedSt.setString(1, newpassword);
			preparedSt.setString(2, uid);
			preparedSt.setString(3, oldpassword);
			preparedSt.setString(4,holidexid);
			result = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}

		if (result > 0) {
			log.debug("Return Value: true");
			log.info("Exiting changePassword");

			return true;
		}
		else {
			log.debug("Return Value: false");
			log.info("Exiting changePassword");
			return false;
		}
	}

	/**
	 * Runs "attendee.deleteAttendeeDetails" for one user id and reports whether any row was
	 * affected.
	 */
	public boolean deleteUserDetails(String userId) throws DataAccessException {
		log.info("Entered deleteUserDetails");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("attendee.deleteAttendeeDetails");
			log.info(new StringBuffer(
					"delete User : ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			// setTimestamp with null sends SQL NULL as the first parameter. The statement text
			// must therefore have a timestamp placeholder ahead of the user id.
			preparedSt.setTimestamp(1,null);
			preparedSt.setString(2, userId);
			result = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// False means no row matched the user id. Database errors are thrown instead of being
		// reported as false.
		if (result > 0) {
			log.debug("Return Value: true");
			log.info("Exiting deleteUserDetails");
			return true;
		}
		else {
			log.debug("Return Value: false");
			log.info("Exiting deleteUserDetails");
			return false;
		}
	}

	/**
	* Deletes all Attendees belonging to a Holidex Code
	* @param holidexCode
	* @return
	* @throws DataAccessException
	*/
	public boolean deleteBasedOnHolidex(String holidexCode)throws DataAccessException{
		// Applies the configured statement to every attendee of one holidex code in a single call.
		// The affected-row count is reduced to a boolean.
		System.out.println(new StringBuffer(
				"Entered deleteBasedOnHolidex:").append(
				holidexCode).toString());
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean deletionSuccess = false;
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("attendee.deleteBasedOnHolidex");
			System.out.println(new StringBuffer(
					"deleteBasedOnHolidex : ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, holidexCode);
			
			// With 3 matching attendees the count is 3 and the result is true. With none the
			// result stays false, so an empty hotel is not distinguished from an unknown code.
			int result = preparedSt.executeUpdate();
			if (result > 0) {
				deletionSuccess = true;
			}
			
			System.out.println(new StringBuffer(
					"deleteBasedOnHolidex:").append(
					"deletionsucess: ").append(
					deletionSuccess).toString());
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		System.out.println(new StringBuffer(
				"Exiting deleteBasedOnHolidex:").append(
				deletionSuccess).toString());
		return deletionSuccess;
	}

	/*
	 * This method retrieves the details of a user by its user id
	 */
	public ValueObject findUserDetails(ValueObject vo) throws DataAccessException {
		log.info("Entered findUserDetails");
		// Looks up by user id only. The other fields of the passed object are ignored for the
		// lookup and are overwritten when a row is found.
		AttendeeVO attendeevo = (AttendeeVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer(
					"findUserDetails:: ").append(
					sqlProperties.getString("attendee.finduserdetails")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("attendee.finduserdetails"));
			preparedSt.setString(1, attendeevo.getUserId());
			ResultSet rs = preparedSt.executeQuery();

			// The first row populates the caller's own object. When there is no row the method
			// returns null, but the caller's reference still holds its original data.
			if (rs.next()) {
				attendeevo.populate(rs);
			}
			else {
				attendeevo = null;
			}
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				// Unlike the methods above, a failure while closing here is rethrown as
				// DataAccessException. A successful read can still end in an exception.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info("Exiting findUserDetails");
		return attendeevo;
	}

	/*
	 * This method retrievs the count of records with identical Firstname and Last Name
	 */
	public int getCountofRowsWithIdenticalFirstNameAndLastName(String firstName, String lastName) throws DataAccessException {
		// Counts attendees whose first and last names both equal the given values exactly, for
		// example for spotting a duplicate before creating a user.
		log.info("Entered getCountofRowsWithIdenticalFirstNameAndLastName");
		int resultCount = 0;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// The SQL is inline here rather than read from the property bundle, so changing the
			// table name means editing this line.
			String query = "SELECT COUNT(*) AS rowcount FROM lms_attendee_details WHERE firstname=? AND lastname=?";
			log.debug(new StringBuffer(
					"getCountofRowsWithIdenticalFirstNameAndLastName:: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, firstName);
			preparedSt.setString(2, lastName);
			ResultSet rs = preparedSt.executeQuery();

			// COUNT(*) always returns one row. The default of 0 is kept only if the driver returns
			// no row at all.
			if (rs.next()) {
				resultCount = rs.getInt(1);
			}
			System.out.println(new StringBuffer(
					"resultCount == ").append(
					resultCount).toString());
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info("Exiting getCountofRowsWithIdenticalFirstNameAndLastName");
		return resultCount;
	}

	/**
	 * Gets the count of attendees for a hotel (Holidex code)
	 * @param holidexCode
	 * @return
	 * @throws DataAccessException
	 */
	public int getCountOfAttendeesInHotel(String holidexCode)throws DataAccessException{
		// Counts attendees for one holidex code using the "count.of.attendees.in.holidex"
		// statement. It reads the count from the first column of the first row and returns 0 when
		// there is none.
		System.out.println("Entered getCountOfAttendeesInHotel");
		int resultCount = 0;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("count.of.attendees.in.holidex");
			System.out.println(new StringBuffer(
					"getCountOfAttendeesInHotel:: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, holidexCode);
			ResultSet rs = preparedSt.executeQuery();

			if (rs.next()) {
				resultCount = rs.getInt(1);
			}
			System.out.println(new StringBuffer(
					"resultCount == ").append(
					resultCount).toString());
	}
	catch (SQLException sqlExp) {
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e) {
		log.fatal(e.getMessage());
		throw new DataAccessException(e.getMessage());
	}
	catch (Exception exp) {
		log.fatal(exp.getMessage());
		throw new DataAccessException(exp.getMessage());
	}
	finally {
		try {
			if (preparedSt != null) {
				preparedSt.close();
			}
			if (con != null) {
				con.close();
			}
			log.debug("Connection closed!");
		}
		catch (SQLException sqe) {
			log.fatal(sqe.getMessage());
			throw new DataAccessException(sqe.getMessage());
		}
	}
	System.out.println(new StringBuffer(
			"Exiting getCountOfAttendeesInHotel: result == ").append(
			resultCount).toString());
	return resultCount;
	
	}

	/**
	 * Finds the details of Attendees of role Hotel PCC for the given Hotel ID (Holidex Code)
	 * @param holidexCode
	 * @return
	 * @throws DataAccessException
	 */
	public ValueObject getAttendeeDetailsOfHotelPCC(String holidexCode)throws DataAccessException{

		// Starts with a fresh AttendeeVO that is either filled from the first matching row or
		// replaced by null.
		AttendeeVO vo = new AttendeeVO();
		int roleIDOfPCC = 0;				
		log.info("Entered getAttendeeDetailsOfHotelPCC");
		Connection con = null;
		PreparedStatement preparedSt = null;
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String roleDescription = "Hotel PCC";
			// Resolves the numeric role id from its description text through LMSRoleMasterDAO. The
			// result must be looked up again on each call because it is not cached.
			roleIDOfPCC = new LMSRoleMasterDAO().findLMSRoleMasterRoleIDBasedOnDescription(roleDescription);
			
			// A zero role id is only logged. The query still runs with 0, and whether that matches
			// anything depends on the data.
			if(roleIDOfPCC == 0){
				log.fatal("roleIDOfPCC is ZERO. The Table doesnot describe a String with value=\"Hotel PCC\" for its Description Column");
			}
			
			String query = sqlProperties.getString("attendee.getAttendeeDetailsOfHotelPCC");
			log.debug(new StringBuffer(
					"getAttendeeDetailsOfHotelPCC:: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1,holidexCode);
			// The holidex code is bound first and the role id second, matching
			// "attendee.getAttendeeDetailsOfHotelPCC". If several attendees qualify, only the
			// first row returned is used.
			preparedSt.setInt(2,roleIDOfPCC);
			ResultSet rs = preparedSt.executeQuery();

			if (rs.next()) {
				vo.populate(rs);
			}
			else {
				vo = null;
			}
	}
	catch (SQLException sqlExp) {
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e) {
		log.fatal(e.getMessage());
		throw new DataAccessException(e.getMessage());
	}
	catch (Exception exp) {
		log.fatal(exp.getMessage());
		throw new DataAccessException(exp.getMessage());
	}
	finally {
		try {
			if (preparedSt != null) {
				preparedSt.close();
			}
			if (con != null) {
				con.close();
			}
			log.debug("Connection closed!");
		}
		catch (SQLException sqe) {
			log.fatal(sqe.getMessage());
			throw new DataAccessException(sqe.getMessage());
		}
	}
	log.info("Exiting getAttendeeDetailsOfHotelPCC");
	return vo;
	
	}

	/*
	 * To retrieve details of a particular user
	 */
	public ValueObject getUserDetails(String userid) throws DataAccessException {
		// Same lookup shape as findUserDetails, but it builds its own AttendeeVO from a plain user
		// id. It returns null when no row matches.
		AttendeeVO attendeevo = new AttendeeVO();
		Connection con = null;
		PreparedStatement preparedSt = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("attendee.getUserDetails");

			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, userid);
			ResultSet rs = preparedSt.executeQuery();

			if (rs.next()) {
				attendeevo.populate(rs);
			}
			else {
				attendeevo = null;
			}
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}

		return attendeevo;
	}

	/*
	 * This method checks whether an attendee exists with the passed userId
	 */
	public boolean attendeeExists(String userid) throws DataAccessException {
		// Delegates with no session, which selects the unrestricted "attendee.exists" branch of
		// the two-argument overload.
		return attendeeExists(userid, null);
	}

	/*
	 * This method checks whether an attendee exists with the passed userId.
	 * If a Session object is passed, then search is restricted within the Access level of the principal in session
	 */
	public boolean attendeeExists(String userid,HttpSession session) throws DataAccessException {
		// The result is true when the chosen query returns at least one row. The caller's scope
		// decides which query and which extra parameter are used.
		boolean attendeeExists = false;
		Connection con = null;
		PreparedStatement preparedSt = null;
		
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = "";
			String accessLevel = "";
			
			if(session != null){
				// Reads the caller's scope from the session attribute
				// "principalLMSAccessLevelInSession". A session without this attribute leaves
				// accessLevel null.
				accessLevel = (String)session.getAttribute("principalLMSAccessLevelInSession");
			}
			
			// No session, or level "F", searches all attendees. Each other level adds exactly one
			// scoping value as the second parameter.
			if(session == null || accessLevel.equalsIgnoreCase("F"))
			{
				// Unrestricted search
				query = sqlProperties.getString("attendee.exists");
				System.out.println(new StringBuffer(
						"Query: ").append(
						query).toString());
				preparedSt = con.prepareStatement(query);
				preparedSt.setString(1, userid);
			}else{
				
				// Only "P1", "P2" and "P3" are matched, each case-insensitively. Each branch reads
				// a different session attribute and uses its own property key.
				if(accessLevel.equalsIgnoreCase("P1")){	// Region level
				
					// The region id must be stored in the session as an Integer. It is unboxed by
					// setInt, so the attribute must be present.
					Integer regionId  = (Integer)session.getAttribute("principalRegionIdInSession");
					
					query = sqlProperties.getString("attendee.exists.in.region");
					System.out.println(new StringBuffer(
							"Query: ").append(
							query).toString());
					preparedSt = con.prepareStatement(query);
					preparedSt.setString(1, userid);
					preparedSt.setInt(2, regionId);
				}
				else if(accessLevel.equalsIgnoreCase("P2")){	// Subregion level
					
					// The same rule applies to the sub-region id, which is read from
					// "principalSubregionIdInSession".
					Integer subRegionId  = (Integer)session.getAttribute("principalSubregionIdInSession");	
					
					query = sqlProperties.getString("attendee.exists.in.subregion");
					System.out.println(new StringBuffer(
							"Query: ").append(
							query).toString());
					preparedSt = con.prepareStatement(query);
					preparedSt.setString(1, userid);
					preparedSt.setInt(2, subRegionId);
					
				}else if(accessLevel.equalsIgnoreCase("P3")){	// Hotel level
					
					// At hotel level the scope is a string holidex code, so it is bound with
					// setString rather than setInt.
					String holidexCode  = (String)session.getAttribute("principalHolidexCodeInSession");	
					
					query = sqlProperties.getString("attendee.exists.in.Hotel");
					System.out.println(new StringBuffer(
							"Query: ").append(
							query).toString());
					preparedSt = con.prepareStatement(query);
					preparedSt.setString(1, userid);
					preparedSt.setString(2, holidexCode);
					
				}
			}
			
			// All branches leave their statement here. Only whether a first row exists matters,
			// and the row's contents are not read.
			ResultSet rs = preparedSt.executeQuery();

			if (rs.next()) {
				attendeeExists = true;
			}
			else {
				attendeeExists = false;
			}
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}

		return attendeeExists;
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * The search is generalised. i.e., not restricted among Ctry/Region/Subregion/Hotel
	 * @param courseId
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourse(int courseId)throws DataAccessException{
		// An empty appendage and null criteria run the configured eligibility query for the course
		// without any extra filter.
		return getVectorOfAttendeesEligibleForCourse(courseId,null,"");
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * The search is restricted by regionId
	 * @param courseId
	 * @param regionId
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourseUnderRegion(int courseId,int regionId)throws DataAccessException{
		// The region id is inlined as a quoted literal. For example, regionId 5 appends " and
		// regionId = '5'" to the base query.
		String subquery = new StringBuffer(" and regionId = '").append(regionId).append("'").toString();
		return getVectorOfAttendeesEligibleForCourse(courseId,null,subquery);
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * The search is restricted by subRegionId
	 * @param courseId
	 * @param subRegionId
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourseUnderSubRegion(int courseId,int subRegionId)throws DataAccessException{
		// Builds the same kind of clause as the region variant, for example " and subRegionId =
		// '12'" for sub-region 12.
		String subquery = new StringBuffer(" and subRegionId = '").append(subRegionId).append("'").toString();
		return getVectorOfAttendeesEligibleForCourse(courseId,null,subquery);
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * The search is restricted by holidexCode
	 * @param courseId
	 * @param holidexCode
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourseUnderHolidex(int courseId,String holidexCode)throws DataAccessException{
		// The holidex code is escaped before it is wrapped in quotes. A code such as AB'C becomes
		// 'AB''C' inside the clause.
		String subquery = new StringBuffer(" and holidex_code = '").append(escapeSqlLiteral(holidexCode)).append("'").toString();
		return getVectorOfAttendeesEligibleForCourse(courseId,null,subquery);
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * The search is restricted by the searchCriteria
	 * @param courseId
	 * @param searchCriteria	Criteria used to search attendee details that are eligible for a course.
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourse(int courseId,Hashtable searchCriteria)throws DataAccessException{
		// Criteria-only variant. A null or empty Hashtable leaves the base query unchanged in the
		// three-argument method.
		return getVectorOfAttendeesEligibleForCourse(courseId,searchCriteria,"");
	}

	/**
	 * This method returns the attendees eligible for a course.
	 * 
	 * @param courseId
	 * @param searchCriteria	Criteria used to search attendee details that are eligible for a course.
	 * @param appendageToQuery Additional Query Parameters
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorOfAttendeesEligibleForCourse(int courseId,Hashtable searchCriteria,String appendageToQuery)throws DataAccessException {
		System.out.println("Entered getVectorOfAttendeesEligibleForCourse");
			System.out.println(new StringBuffer(
					"getVectorOfAttendeesEligibleForCourse: ").append(
					"Parameter 1: courseId: ").append(
					courseId).toString());
			// Collects one AttendeeVO per row, in the order the query returns them. No rows yields
			// an empty Vector, not null.
			Vector attendeeVector = new Vector();
			AttendeeVO attendeevo = new AttendeeVO();
			Connection con = null;
			PreparedStatement preparedSt = null;
			
			try {
				DBConnect dbcon = new DBConnect();
				con = dbcon.getConnection();
				// The configured "lms.attendees.eligible.for.course" query must end in a WHERE
				// condition, because both extensions below append clauses that start with "and".
				String query = sqlProperties.getString("lms.attendees.eligible.for.course");
				
				// Criteria are added before the appendage. For courseId 7, criteria {USERID=jo}
				// and appendage " and regionId = '5'", the statement ends with "and  USERID like
				// '%jo%'  and regionId = '5' ".
				if(searchCriteria != null && (!searchCriteria.isEmpty() )){
					query = generateQueryFromHashtable(searchCriteria,query);
				}
				
				if(appendageToQuery != null && appendageToQuery.length() > 0){
					query = new StringBuffer(String.valueOf(query)).append(" ").append(appendageToQuery).append(" ").toString();
				}
				
				System.out.println(new StringBuffer(
						"query: ").append(
						query).toString());
				preparedSt = con.prepareStatement(query);
				// The course id is bound to placeholders 1 and 2. The added clauses inline their
				// values, so they add no placeholders, and the base query must contain exactly
				// two.
				preparedSt.setInt(1, courseId);
				preparedSt.setInt(2, courseId);
				ResultSet rs = preparedSt.executeQuery();
	
				// Loop through all the records found
				while (rs.next()) {
					// A new object is created for every row so that the Vector does not hold the
					// same instance many times.
					attendeevo = new AttendeeVO();
					attendeevo.populate(rs);
	
					if (attendeevo != null) {
						attendeeVector.add(attendeevo);
					}
				}
				
				
			}
			catch (SQLException sqlExp) {
				sqlExp.printStackTrace();
				log.fatal(sqlExp.getMessage());
				throw new DataAccessException(sqlExp.getMessage());
			}
			catch (MissingResourceException e) {
				e.printStackTrace();
				log.fatal(e.getMessage());
				throw new DataAccessException(e.getMessage());
			}
			catch (Exception exp) {
				exp.printStackTrace();
				log.fatal(exp.getMessage());
				throw new DataAccessException(exp.getMessage());
			}
			finally {
				try {
					if (preparedSt != null) {
						preparedSt.close();
					}
					if (con != null) {
						con.close();
					}
					log.debug("Connection closed!");
				}
				catch (SQLException sqe) {
					log.fatal(sqe.getMessage());
					throw new DataAccessException(sqe.getMessage());
				}
			}
			
			System.out.println(new StringBuffer(
					"Size of Vector being returned == ").append(
					attendeeVector.size()).toString());
			System.out.println("Exiting getVectorOfAttendeesEligibleForCourse");
			return attendeeVector;
	}

	/**
	 * Inner method used for generating a Query from hashtable
	 * @param searchCriteria Hashtable
	 * @param initialQuery	String
	 * @return
	 */
	public String generateQueryFromHashtable(Hashtable searchCriteria,String initialQuery){
		System.out.println("Entered generateQueryFromHashtable");
		
		// Trace for criteria {department=HR, USERID=""}: the query starts as base + " and ". The
		// empty USERID value is skipped, department adds " department= 'HR' and ", and the final
		// cut at the last "and" leaves base + " and  department= 'HR' ".
		String query = new StringBuffer(String.valueOf(initialQuery)).append(" and ").toString();
		
		// Clauses follow the Hashtable's enumeration order, which is not defined. Because they are
		// all joined with "and", the order does not change which rows match.
		Enumeration e = searchCriteria.keys();
		String key = "";
		String value = "";
		while(e.hasMoreElements()){
			key = e.nextElement().toString();
			value = searchCriteria.get(key).toString();
			// Empty values add no clause. With an empty table or all-empty values, the trailing
			// cut removes the " and " added at the start, leaving base + " ".
			if(value != null && (value.length() > 0 )){					

				// The USERID key, matched in any case, gets a substring LIKE match. For example,
				// "jo" matches any user id containing jo.
				if(key.equalsIgnoreCase("USERID")){
					
					query = new StringBuffer(query).append(" ").append(key).append(" like '%").append(escapeSqlLiteral(value)).append("%' and ").toString();
				}else{
				
				// Every other key is used verbatim as a column name with exact equality. Only the
				// value is escaped, so keys must be column names.
				query = new StringBuffer(query).append(" ").append(key).append("= '").append(escapeSqlLiteral(value)).append("' and ").toString();
				}
			}
		}
		
		// Removing the trailing "and" from the query
		query = query.substring(0,query.lastIndexOf("and"));
		
		System.out.println(new StringBuffer(
				"Return Value in generateQueryFromHashtable:").append(
				query).toString());
		
		return query;
	}

	/*
	 * To retrieve the details of users based on the search criteria(Hashtable)
	 */
	public Vector getVectorofAttendeeSearch(Hashtable searchCriteria) throws DataAccessException {
		// Searches all attendees, including those not LMS-active, using the criteria.
		return getVectorofAttendeeSearch(searchCriteria,false);
	}

	/**
	 * Same search but started from the "attendee.get.all.non.lms.users" query.
	 */
	public Vector getVectorofNonLMSActiveAttendees(Hashtable searchCriteria) throws DataAccessException{
		return getVectorofAttendeeSearch(searchCriteria,true);
	}

	public Vector getVectorofAttendeeSearch(Hashtable searchCriteria,boolean nonLMSUsersOnly) throws DataAccessException {
		System.out.println("Entered getVectorofSearchResults");
		Vector attendeeVector = new Vector();
		AttendeeVO attendeevo = new AttendeeVO();
		Connection con = null;
		PreparedStatement preparedSt = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String initialQuery = null;
			
			// The flag only picks the starting query. The criteria are applied the same way in
			// both cases.
			if(nonLMSUsersOnly){
				initialQuery = sqlProperties.getString("attendee.get.all.non.lms.users");
			}else{
				initialQuery = sqlProperties.getString("attendee.getAllUsers");
			}
			
			 // generateQueryFromHashtable is always called here, so searchCriteria must not be
			 // null. An empty table returns the unfiltered base query.
			 String query = generateQueryFromHashtable(searchCriteria,initialQuery);
			
			
			// The generated statement has its values inlined and binds no parameters, so the base
			// query must contain no placeholders.
			preparedSt = con.prepareStatement(query);

			ResultSet rs = preparedSt.executeQuery();

			// Loop through all the records found
			while (rs.next()) {
				attendeevo = new AttendeeVO();
				attendeevo.populate(rs);

				if (attendeevo != null) {
					attendeeVector.add(attendeevo);
				}
			}
			
			
		}
		catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		System.out.println(new StringBuffer(
				"Size of Vector beaing passed == ").append(
				attendeeVector.size()).toString());
		System.out.println("Exiting getVectorofSearchResults");
		return attendeeVector;
	}

	/*
	 * To retrieve the details of all the active users in the system.
	 */
	public Vector getVectorofAllActiveAttendees() throws DataAccessException {
		// The unfiltered base query. The rows are still filtered for the active flag by the
		// overload that takes a query.
		String query = sqlProperties.getString("attendee.getAllUsers");
		return getVectorofAllActiveAttendees(query);
	}

	/**
	 * @param regionId
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorofAllActiveAttendeesUnderRegion(int regionId) throws DataAccessException{
		String query = sqlProperties.getString("attendee.getAllUsers");
		// Appends a numeric filter. For example, regionId 3 gives base + " and regionid=3". This
		// requires the base query to end in a WHERE condition.
		query = new StringBuffer(String.valueOf(query)).append(" and regionid=").append(regionId).toString();
		return getVectorofAllActiveAttendees(query);
	}

	/**
	 * @param subRegionId
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorofAllActiveAttendeesUnderSubRegion(int subRegionId) throws DataAccessException{
		String query = sqlProperties.getString("attendee.getAllUsers");
		// Same pattern as the region variant: sub-region 8 gives base + " and subregionid=8".
		query = new StringBuffer(String.valueOf(query)).append(" and subregionid=").append(subRegionId).toString();
		return getVectorofAllActiveAttendees(query);
	}

	/**
	 * @param holidexCode
	 * @return
	 * @throws DataAccessException
	 */
	public Vector getVectorofAllActiveAttendeesUnderHolidex(String holidexCode) throws DataAccessException{
		String query = sqlProperties.getString("attendee.getAllUsers");
		// The escaped code is quoted. A null holidex code reaches StringBuffer.append as null and
		// becomes the text 'null'.
		query = new StringBuffer(String.valueOf(query)).append(" and holidex_code='").append(escapeSqlLiteral(holidexCode)).append("'").toString();
		return getVectorofAllActiveAttendees(query);
	}

	/**
	 * Gets vector of all active attendees who are eligible for LMS logging upgrade,
	 * i.e. active attendees whose LMS Active flag is not Y.
	 * 
	 * @return Vector contains VO's of Attendees.
	 * @throws DataAccessException
	 */
	public Vector getVectorofAllActiveAttendeesEligibleForLMSLoggingUpgrade() throws DataAccessException{
		String query = sqlProperties.getString("attendee.getAllUsers");
		// Under SQL comparison rules a row whose lmsactive is NULL does not satisfy != 'Y', so
		// only rows with a non-null flag other than Y are returned.
		query = new StringBuffer(String.valueOf(query)).append(" and lmsactive!= 'Y'").toString();
		return getVectorofAllActiveAttendees(query);
	}

	/*
	 * To retrieve the details of all the active users returned by the given query.
	 */
	public Vector getVectorofAllActiveAttendees(String query) throws DataAccessException {
		// Runs any caller-supplied query with no parameters and keeps only the rows whose active
		// flag is "Y" in any case. The Vector may therefore be shorter than the result set.
		log.info("Entered getVectorofAllActiveAttendees");
		Vector attendeeVector = new Vector();
		AttendeeVO attendeevo = new AttendeeVO();
		Connection con = null;
		PreparedStatement preparedSt = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			System.out.println(new StringBuffer(
					"getUserDetails: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);

			ResultSet rs = preparedSt.executeQuery();

			// Loop through all the records found
			while (rs.next()) {
				attendeevo = new AttendeeVO();
				attendeevo.populate(rs);

				// This Java-side check applies even when the query already filters on the flag.
				// For example, a row with active "N" or a null flag is dropped here.
				if (attendeevo != null && attendeevo.getActive() != null	&& attendeevo.getActive().equalsIgnoreCase("Y")) {
					attendeeVector.add(attendeevo);
				}
			}
		}
		catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.debug(new StringBuffer(
				"Size of Vector beaing passed == ").append(
				attendeeVector.size()).toString());
		log.info("Exiting getVectorofAllActiveAttendees");
		return attendeeVector;
	}

	/**
	 * Static, so it uses no instance state such as the property bundle or the logger. It reports
	 * through standard output instead.
	 */
	public static Timestamp getCurrentTimeOnDatabaseServer() throws DataAccessException {

		Timestamp currentTime = null;
		Connection con = null;
		PreparedStatement preparedSt = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// now() is evaluated by the database, so the time reflects the server's clock and time
			// zone rather than the application host's.
			String query = "select now()";
			System.out.println(new StringBuffer(
					"getCurrentTimeOnDatabaseServer: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);

			ResultSet rs = preparedSt.executeQuery();

			// Returns null only if the query produces no row.
			if (rs.next()) {
				currentTime = rs.getTimestamp(1);
			}
			
		}
		catch (SQLException sqlExp) {
			System.out.println(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			System.out.println(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			System.out.println(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				System.out.println("Connection closed!");
			}
			catch (SQLException sqe) {
				System.out.println(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		System.out.println("Exiting getUserDetails");
		return currentTime;
	}

	/*
	 * Retreives all the lms active attendees from the system.
	 */
	public Vector getAllLMSActiveAttendees() throws DataAccessException {
		log.info("Entered getAllLMSActiveAttendees");
		Vector lmsActiveAttendees = new Vector();
		AttendeeVO attendeevo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// Reads every row of "attendee.lms.getAllUsers". Unlike getVectorofAllActiveAttendees,
			// it applies no Java-side filter, so the configured query alone decides the
			// membership.
			String query = sqlProperties.getString("attendee.lms.getAllUsers");
			log.info(new StringBuffer(
					"getAllLMSActiveAttendees: ").append(
					query).toString());
			preparedSt = con.prepareStatement(query);

			ResultSet rs = preparedSt.executeQuery();
			// Loop through all the records found
			while (rs.next()) {
				attendeevo = new AttendeeVO();

				attendeevo.populate(rs);
				// Each row gets its own AttendeeVO, added unconditionally in result-set order.
				lmsActiveAttendees.add(attendeevo);
			}
			
		}
		catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp) {
			exp.printStackTrace();
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info("-- Exiting getAllLMSActiveAttendees --");
		return lmsActiveAttendees;
	}

	/**
	 * This method registers any number of attendees for a particular course (in ELS module)
	 * @param userIds	String[] of user ids who have been registered for the course.
	 * @param courseId	int
	 * @return true on success
	 * @throws DataAccessException
	 */
	public boolean registerAttendeesForCourse(String[] userIds,int courseId) throws DataAccessException
	{
		log.info("Entered insertUserDetails");
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean insertionSuccess = false;
		
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			// To do Query Execution as a Batch Process(Transaction)
			con.setAutoCommit(false);
			
			// One prepared statement is reused for all users and executed once per user id, inside
			// a single transaction opened just above.
			String query = sqlProperties.getString("els.register.user.for.course");
			preparedSt = con.prepareStatement(query);
			System.out.println(new StringBuffer(
					"Query: ").append(
					query).toString());
			// An empty userIds array runs no inserts and still commits, returning true. A null
			// array throws, and that failure is caught as a false result.
			for(int i=0;i<userIds.length;i++){
				// Perform single registration in each loop
				preparedSt.setString(1,userIds[i]);
				preparedSt.setInt(2,courseId);
				
				// Each row is sent immediately but only becomes permanent at the commit. A failure
				// on the third of five ids rolls back the first two as well.
				preparedSt.executeUpdate();
			}
			
			// Execution doesnt throw any exception so completing this batch process 
			insertionSuccess = true;
			// Commit happens before autocommit is restored, so the whole set of registrations
			// becomes visible at once.
			con.commit();
			con.setAutoCommit(true);
		}
		catch(Exception e)
		{			
			try{
			// in case of any error, rollback the whole operation
			insertionSuccess = false;
			// Every failure, including a missing property key, lands here. The whole batch is
			// rolled back and the method returns false instead of throwing.
			if (con != null) con.rollback();
			}catch (SQLException error){
				error.printStackTrace();
			}
			e.printStackTrace();
		}	
		finally 
		{
			try 
			{
				if (preparedSt != null) 
				{
					preparedSt.close();
				}
				if (con != null)
				{
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch (SQLException sqe) 
			{
				log.fatal(sqe.getMessage());
			}
		}
		
		// The result is true only when every user id was registered and the commit succeeded.
		return insertionSuccess;
	}

	/**
	* @param userId
	* @param courseIds
	* @return
	* @throws DataAccessException
	*/
	public boolean reregister(String userId,String[] courseIds)throws DataAccessException{
		// Converts the course ids to int and delegates
		int len = courseIds.length;
		// All course ids are parsed before any database work. For example, {"12","x"} fails on "x"
		// and returns false without touching the database.
		int[] courseIdsAsInts = new int[len];
		try{
			for(int i=0;i<len;i++){
				courseIdsAsInts[i] = Integer.parseInt(courseIds[i]);
			}
			// Any failure from the int overload, including its DataAccessException, is also caught
			// below and reduced to false.
			return reregister(userId,courseIdsAsInts);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * @param userid
	 * @param courseIds
	 * @return
	 * @throws DataAccessException
	 * @throws SQLException
	 */
	public boolean reregister(String userid, int[] courseIds)
			throws DataAccessException, SQLException {

		// Processes each course in turn inside one transaction. A course the user is not locked
		// out of aborts and rolls back the whole call.
		System.out.println("[ReregisterBizObj] [reregister]. Entered ....");

		// This ReregisterDAO answers the lock check. The max attempt id comes from a second
		// instance created inside the loop.
		ReregisterDAO rrdao = new ReregisterDAO("temp");
		DBConnect dbcon = null;
		Connection con = null;
		Statement insStmt = null;
		Statement delStmt = null;
		Statement updStmt = null;
		boolean result = false;

		try {
			dbcon = new DBConnect();
			con = dbcon.getConnection();

			// To do Query Execution as a Batch Process(Transaction)
			con.setAutoCommit(false);
			

			// An empty array commits nothing and returns true.
			for(int index=0;index < courseIds.length;index++)
			{
				int courseid = courseIds[index];
				
				// A null user id or a course id of 0 or less skips that entry silently. It is
				// neither processed nor treated as an error.
				if (userid != null && courseid > 0) {
					// Check for failure and process the request if requested course is failed by user
					if (rrdao.isUserCourseLocked(userid, courseid)) {

						// The new attempt number is one above the highest recorded. If 2 is
						// returned, 3 is substituted into the insert queries.
						int maxAttemptId = new ReregisterDAO("temp").getMaxAttemptId(userid, courseid);
						
						// increment the attempt id by 1
						maxAttemptId++;

						// Statements from the previous course are closed and new ones created, so
						// each course's batch starts empty and holds only its own queries.
						if (insStmt != null) insStmt.close();
						if (delStmt != null) delStmt.close();
						if (updStmt != null) updStmt.close();
						insStmt = con.createStatement();
						delStmt = con.createStatement();
						updStmt = con.createStatement();

						// Read the Insertion Queries From the Property File
						String insQuery1;
						String insQuery2;
						String insQuery3;
						String insQuery4;
						String insQuery5;
						String insQuery6;
						String insQuery7;
						
						String delQuery1;
						String delQuery2;
						String delQuery3;
						String delQuery4;
						String delQuery5;
						String delQuery6;
						String delQuery7;
						

						// Each insert template takes {0} as the new attempt id, {1} as the quoted,
						// escaped user id and {2} as the course id. For attempt 3, user jo and
						// course 7, these become 3, 'jo' and 7.
						insQuery1 = sqlProperties.getString("reregister.ins1");
						System.out.println(new StringBuffer(
								"insQuery1 == ").append(
								insQuery1).toString());
						// Replace the values with what it is supposed to hold
						insQuery1 = insQuery1.replace("{0}",String.valueOf(maxAttemptId));
						insQuery1 = insQuery1.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery1 = insQuery1.replace("{2}",String.valueOf(courseid));
						
						insQuery2 = sqlProperties.getString("reregister.ins2");
						System.out.println(new StringBuffer(
								"insQuery2 == ").append(
								insQuery2).toString());
						insQuery2 = insQuery2.replace("{0}",String.valueOf(maxAttemptId));
						insQuery2 = insQuery2.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery2 = insQuery2.replace("{2}",String.valueOf(courseid));
						
						insQuery3 = sqlProperties.getString("reregister.ins3");
						System.out.println(new StringBuffer(
								"insQuery3 == ").append(
								insQuery3).toString());
						insQuery3 = insQuery3.replace("{0}",String.valueOf(maxAttemptId));
						insQuery3 = insQuery3.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery3 = insQuery3.replace("{2}",String.valueOf(courseid));
						
						insQuery4 = sqlProperties.getString("reregister.ins4");
						System.out.println(new StringBuffer(
								"insQuery4 == ").append(
								insQuery4).toString());
						insQuery4 = insQuery4.replace("{0}",String.valueOf(maxAttemptId));
						insQuery4 = insQuery4.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery4 = insQuery4.replace("{2}",String.valueOf(courseid));
						
						insQuery5 = sqlProperties.getString("reregister.ins5");
						System.out.println(new StringBuffer(
								"insQuery5 == ").append(
								insQuery5).toString());
						insQuery5 = insQuery5.replace("{0}",String.valueOf(maxAttemptId));
						insQuery5 = insQuery5.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery5 = insQuery5.replace("{2}",String.valueOf(courseid));
						
						insQuery6 = sqlProperties.getString("reregister.ins6");
						System.out.println(new StringBuffer(
								"insQuery6 == ").append(
								insQuery6).toString());
						insQuery6 = insQuery6.replace("{0}",String.valueOf(maxAttemptId));
						insQuery6 = insQuery6.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery6 = insQuery6.replace("{2}",String.valueOf(courseid));
						
						insQuery7 = sqlProperties.getString("reregister.ins7");
						System.out.println(new StringBuffer(
								"insQuery7 == ").append(
								insQuery7).toString());
						insQuery7 = insQuery7.replace("{0}",String.valueOf(maxAttemptId));
						insQuery7 = insQuery7.replace("{1}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						insQuery7 = insQuery7.replace("{2}",String.valueOf(courseid));
						
						// The seven inserts run as one batch, in the order added.
						insStmt.addBatch(insQuery1);
						insStmt.addBatch(insQuery2);
						insStmt.addBatch(insQuery3);
						insStmt.addBatch(insQuery4);
						insStmt.addBatch(insQuery5);
						insStmt.addBatch(insQuery6);
						insStmt.addBatch(insQuery7);
						
						// Read the Deletion queries from the Property File
						delQuery1 = sqlProperties.getString("reregister.del1");
						// Replace the values the Parameters should hold with what they are supposed to hold
						delQuery1 = delQuery1.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						// The delete templates use a different numbering: {0} is the quoted user
						// id and {1} the course id. Using the insert numbering here would put the
						// values in the wrong places.
						delQuery1 = delQuery1.replace("{1}",String.valueOf(courseid));
						
						delQuery2 = sqlProperties.getString("reregister.del2");
						delQuery2 = delQuery2.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery2 = delQuery2.replace("{1}",String.valueOf(courseid));
						
						delQuery3 = sqlProperties.getString("reregister.del3");
						delQuery3 = delQuery3.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery3 = delQuery3.replace("{1}",String.valueOf(courseid));
						
						delQuery4 = sqlProperties.getString("reregister.del4");
						delQuery4 = delQuery4.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery4 = delQuery4.replace("{1}",String.valueOf(courseid));
						
						delQuery5 = sqlProperties.getString("reregister.del5");
						delQuery5 = delQuery5.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery5 = delQuery5.replace("{1}",String.valueOf(courseid));
						
						delQuery6 = sqlProperties.getString("reregister.del6");
						delQuery6 = delQuery6.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery6 = delQuery6.replace("{1}",String.valueOf(courseid));
						
						delQuery7 = sqlProperties.getString("reregister.del7");
						delQuery7 = delQuery7.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						delQuery7 = delQuery7.replace("{1}",String.valueOf(courseid));
						
						
						delStmt.addBatch(delQuery1);
						delStmt.addBatch(delQuery2);
						delStmt.addBatch(delQuery3);
						delStmt.addBatch(delQuery4);
						delStmt.addBatch(delQuery5);
						delStmt.addBatch(delQuery6);
						delStmt.addBatch(delQuery7);

						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....1.. ").append(
								delQuery1).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....2.. ").append(
								delQuery2).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....3..").append(
								delQuery3).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....4..").append(
								delQuery4).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....5.. ").append(
								delQuery5).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....6.. ").append(
								delQuery6).toString());
						System.out.println(new StringBuffer(
								"[ReregisterBizObj] [reregister].del Queries ....7.. ").append(
								delQuery7).toString());

						// Read the Update Query from the Property file
						String updateQuery = sqlProperties.getString("reregister.updateQuery");
						// The single update uses the same placeholder numbering as the delete
						// templates.
						updateQuery = updateQuery.replace("{0}",new StringBuffer("'").append(escapeSqlLiteral(userid)).append("'").toString());
						updateQuery = updateQuery.replace("{1}",String.valueOf(courseid));

						System.out.println("[ReregisterBizObj] [reregister].beore Executing the batch.. ");

						// execute the batch insert query
						int[] insCount = insStmt.executeBatch();
						// The inserts run before the deletes, and the update runs last. Any insert
						// that reads rows the deletes remove therefore still finds them.
						for (int i = 0; i < insCount.length; i++) {
							System.out.println(new StringBuffer(
					"Insert Statement [").append(
					i).append(
					"] :").append(
					insCount[i]).toString());
						}

						// execute the batch delete query
						int[] delCount = delStmt.executeBatch();
						// The per-statement counts are only printed. A count of 0 does not stop
						// processing, and only a thrown exception triggers the rollback.
						for (int i = 0; i < delCount.length; i++) {
							System.out.println(new StringBuffer(
									" Delete Statement [").append(
									i).append(
									"] :").append(
									delCount[i]).toString());
						}

						// execute the update query
						int updateCount = updStmt.executeUpdate(updateQuery);
						System.out.println(new StringBuffer(
								" Update Count :").append(
								updateCount).toString());
					}
					// If the user has not failed this course already send it as an error and roll changes back.
					else {
						System.out.println(new StringBuffer(
								"User has not failed this Course:[").append(
								courseid).append(
								"].Error will now Roll-back").toString());
						// A course that is not locked raises a generic exception, which the last
						// catch turns into a rollback of every course processed so far in this
						// call.
						throw new Exception();
					}
				}
			}
			// Reached only after every course was processed, so the commit covers all of their
			// inserts, deletes and updates together.
			con.commit(); // Commit the changes
			con.setAutoCommit(true);

			result = true; // Set the flag to true and return result
		} catch (BatchUpdateException buE){
			result = false;
			buE.printStackTrace();
			log.fatal(buE.getMessage());
			con.rollback();
			throw new DataAccessException(buE.getMessage());
		}catch (SQLException e) {
			result = false;
			e.printStackTrace();
			log.fatal(e.getMessage());
			con.rollback();
			throw new DataAccessException(e.getMessage());
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
			log.fatal(e.getMessage());
			// Every failure path rolls back and then rethrows as DataAccessException. The result =
			// false assignments are therefore never returned.
			if (con != null) con.rollback();
			throw new DataAccessException(e.getMessage());
		} finally {
			// The three statements and the connection are closed whether or not the work
			// succeeded. Errors while closing are only printed.
			try {
				if (insStmt != null)
					insStmt.close();
				if (delStmt != null)
					delStmt.close();
				if (updStmt != null)
					updStmt.close();
				if (con != null)
					con.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		return result;
	}

	// Escapes a value for use inside a quoted SQL string literal; null stays null
	private static String escapeSqlLiteral(String value) {
		// A null value is returned unchanged, so callers that wrap it in quotes produce the text
		// 'null'.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first and then single quotes. For example, the value a\'b
		// becomes a\\''b, which keeps the whole value inside the quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
