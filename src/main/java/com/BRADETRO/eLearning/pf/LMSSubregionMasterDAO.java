/*
 * Stores and reads subregion records through SQL text looked up by key in the "sql" property
 * bundle, which both constructors load into sqlProperties before any method can run. Each method
 * gets its own connection from a new DBConnect and closes it in finally, so calls share no
 * connection state. The plain insert, update and delete run one statement and wrap failures in
 * DataAccessException. The InTransaction variants turn off auto-commit, also set region and
 * subregion on properties and attendees, and on failure roll back and return false instead of
 * throwing. Reads turn each result row into an LMSSubregionMasterVO through populate.
 */
package com.BRADETRO.eLearning.pf;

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

public class LMSSubregionMasterDAO extends BasicDAO {
	public Logger log = Logger.getLogger(this.getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Holds the SQL text for every query this class runs; methods read keys such as
	 * lms.subregion.insert from it, so a missing key raises MissingResourceException when that
	 * method runs, not when the DAO is built.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	/**
	 * A failure to load the "sql" bundle is logged here and rethrown, so no DAO is built without
	 * its queries.
	 */
	public LMSSubregionMasterDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * The stored connection is not used by any method. Each method opens and closes its own
	 * connection through DBConnect.
	 */
	public LMSSubregionMasterDAO(Connection conn) throws DataAccessException {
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
	 * Inserts the subregion and, in the same transaction, writes the new subregion id and the VO's
	 * region id onto each listed property and onto that property's attendees. The cast just below
	 * sits outside the try, so a vo that is not an LMSSubregionMasterVO throws ClassCastException
	 * to the caller instead of returning false.
	 */
	public boolean insertInTransaction(ValueObject vo, String[] holidexCodes) throws DataAccessException {
		System.out.println("IN insertInTransaction");
		LMSSubregionMasterVO subRegionVO = (LMSSubregionMasterVO) vo;
		boolean insertionSuccess = false;
		int regionId = subRegionVO.getRegionId();
		int subRegionId = 0;
		
		Connection con = null;
		PreparedStatement insertSubRegion = null;
		PreparedStatement updateHolidex = null;
		PreparedStatement updateAttendeesInHolidex = null;
		ResultSet keys = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: " + sqlProperties.getString("lms.subregion.insert"));
			// Auto-commit is off from here on, so the insert and every holidex update commit
			// together or roll back together.
			con.setAutoCommit(false);
			 
			String query1 = sqlProperties.getString("lms.subregion.insert");
			System.out.println("insert Query :: " + query1);
			// RETURN_GENERATED_KEYS lets the new row's key be read back, and the holidex updates
			// below need it as the subregion id. Placeholders are bound as name, description,
			// region id, active flag, the same order that insert() uses for this key.
			insertSubRegion = con.prepareStatement(query1, PreparedStatement.RETURN_GENERATED_KEYS);
			insertSubRegion.setString(1, subRegionVO.getName());
			insertSubRegion.setString(2, subRegionVO.getDescription());
			insertSubRegion.setInt(3, subRegionVO.getRegionId());
			insertSubRegion.setBoolean(4, subRegionVO.isActive());
			insertSubRegion.executeUpdate();
			keys = insertSubRegion.getGeneratedKeys();
			keys.next();
			// Only the first column of the first generated-key row is read; that value becomes
			// subRegionId for every update in the loop.
			subRegionId = keys.getInt(1);
			
			System.out.println("subRegionId: "+ subRegionId);
			System.out.println("regionId: "+ regionId);
			
			// A null array skips every property and attendee update, so only the subregion row is
			// committed.
			if(holidexCodes != null) {
				String query2 = sqlProperties.getString("lms.property.update.region.and.subregion");
				System.out.println("insert Query :: " + query2);
				// Both update statements are prepared once before the loop and rebound for each
				// code, rather than prepared again for each code.
				updateHolidex = con.prepareStatement(query2);
				
				String query3 = sqlProperties.getString("attendee.update.region.and.subregion.basedOnHolidex");
				System.out.println("insert Query :: " + query3);
				updateAttendeesInHolidex = con.prepareStatement(query3);
				
				System.out.println("holidexCodes.length == "+holidexCodes.length);
				
				for (int i = 0; i < holidexCodes.length; i++) {
					String holidexCode = holidexCodes[i];
					System.out.println("Holidex Code == "+holidexCode);
					// Null and empty codes are skipped. For example {"A1", "", null, "B2"} runs
					// the two updates only for A1 and B2, four statement executions in all.
					if(holidexCode == null || holidexCode.length() == 0) {
						continue;
					}
					
					/* Sets Region and Subregion on the property */
					updateHolidex.setInt(1, regionId);
					updateHolidex.setInt(2, subRegionId);
					updateHolidex.setString(3, holidexCode);
					int holidexesUpdated = updateHolidex.executeUpdate();
					System.out.println("holidexesUpdated: "+holidexesUpdated);
					
					
					/* Sets Region and Subregion on the attendees of the property */
					updateAttendeesInHolidex.setInt(1, regionId);
					updateAttendeesInHolidex.setInt(2, subRegionId);
					updateAttendeesInHolidex.setString(3, holidexCode);
					int attendeesUpdated = updateAttendeesInHolidex.executeUpdate();
					System.out.println("attendeesUpdated: "+attendeesUpdated);
				}
			}
	
			System.out.println("Commiting all Changes to Course");
			con.commit();
			// True is reported only when the key read back is positive. The commit above has
			// already run by this point, whatever the key.
			if(subRegionId > 0) {
				insertionSuccess = true;
			}
			// Auto-commit is restored only on this success path; the finally block closes the
			// connection either way.
			con.setAutoCommit(true);
		} catch (Exception e) {
			try {
				System.out.println("Rolling Back all Changes to Course");
				insertionSuccess = false;
				if (con != null) con.rollback();
			} catch (SQLException error) {
				error.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (insertSubRegion != null)
					insertSubRegion.close();
				if(updateHolidex != null)
					updateHolidex.close();
				if(updateAttendeesInHolidex != null)
					updateAttendeesInHolidex.close();
				if (con != null)
					con.close();
				if (keys != null)
					keys.close();
					// Only the close above is under the if, so this debug line runs whether or not
					// a key result set was opened.
					log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		return insertionSuccess;
	}

	/**
	 * Runs the insert statement alone on an auto-commit connection and reports whether the driver
	 * counted at least one written row. It neither reads back the generated key nor touches
	 * properties or attendees, so the new id is not available from this call.
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		log.info("IN insert LMSSubRegionMasterDAO METHOD");
		LMSSubregionMasterVO subregionvo = (LMSSubregionMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: " + sqlProperties.getString("lms.subregion.insert"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.subregion.insert"));
			preparedSt.setString(1, subregionvo.getName());
			preparedSt.setString(2, subregionvo.getDescription());
			preparedSt.setInt(3, subregionvo.getRegionId());
			preparedSt.setBoolean(4, subregionvo.isActive());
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
		// result is always assigned when control gets here, because every catch branch above
		// throws.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rewrites name, description, region id and active flag of the row whose subregion id is bound
	 * fifth. It returns false when the update count is zero, for example when getSubRegionId() is
	 * 0 and no row carries that id.
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		log.info("IN updatelms.subregion METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSSubregionMasterVO subregionvo = (LMSSubregionMasterVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.subregion.update");
			System.out.println("UPDATE Query :: "+query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, subregionvo.getName());
			preparedSt.setString(2, subregionvo.getDescription());
			preparedSt.setInt(3, subregionvo.getRegionId());
			preparedSt.setBoolean(4, subregionvo.isActive());
			preparedSt.setInt(5, subregionvo.getSubRegionId());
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
		} else {
			return false;
		}
	}
	
	/**
	 * Updates the subregion row, runs the statement under lms.subregion.remove.all.hotels for this
	 * subregion id, then gives each listed holidex code, and that code's attendees, this region
	 * and subregion. All steps share one transaction, and any failure rolls them all back and
	 * yields false.
	 */
	public boolean updateInTransaction(ValueObject vo, String[] holidexCodes) throws DataAccessException {
		System.out.println("IN updateInTransaction");
		LMSSubregionMasterVO subRegionVO = (LMSSubregionMasterVO) vo;
		boolean updationSuccess = false;
		
		int regionId = subRegionVO.getRegionId();
		int subRegionId = subRegionVO.getSubRegionId();
		System.out.println("subRegionId: "+ subRegionId);
		System.out.println("regionId: "+ regionId);

		// A zero in either id returns false before any connection is opened, so nothing is written
		// or needs closing on this path.
		if (subRegionId == 0 || regionId == 0) {
			System.out.println("Cannot Proceed. Fatal Error. RegionID OR SubRegionId == 0.");
			return false;
		}

		Connection con = null;
		PreparedStatement updateSubRegion = null;
		PreparedStatement removeHolidexFromSubRegion = null;
		PreparedStatement updateHolidex = null;
		PreparedStatement updateAttendeesInHolidex = null;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			con.setAutoCommit(false);

			// UPDATE Subregion
			String query1 = sqlProperties.getString("lms.subregion.update");
			System.out.println("update Query :: " + query1);
			updateSubRegion = con.prepareStatement(query1);
			updateSubRegion.setString(1, subRegionVO.getName());
			updateSubRegion.setString(2, subRegionVO.getDescription());
			updateSubRegion.setInt(3, regionId);
			updateSubRegion.setBoolean(4, subRegionVO.isActive());
			updateSubRegion.setInt(5, subRegionId);
			int result = updateSubRegion.executeUpdate();
			
			// A zero count means no subregion row has this id. Throwing sends control to the
			// rollback, so the removal and reassignment steps never run against a missing
			// subregion.
			if(result <= 0) {
				throw new Exception();
			}
			
			// Removes all Holidex attached to that SubRegion
			String query2 = sqlProperties.getString("lms.subregion.remove.all.hotels");
			System.out.println("Search Holidex in subRegion Query :: " + query2);
			removeHolidexFromSubRegion = con.prepareStatement(query2);
			removeHolidexFromSubRegion.setInt(1, subRegionId);
			// The removal runs before the reassignment loop, so the codes passed in end up
			// assigned to this subregion. With a null array only the removal takes effect.
			int res = removeHolidexFromSubRegion.executeUpdate();
			System.out.println("Holidexes Removed " +res);

			// Adds holidex to SubLevel and Regional Level
			if (holidexCodes != null) {
				// While Holidex addition it Updates Region and SubRegion of the property
				String query3 = sqlProperties.getString("lms.property.update.region.and.subregion");
				System.out.println("Update Holidex Query :: " + query3);
				updateHolidex = con.prepareStatement(query3);

				// While Holidex addition it Updates Region and SubRegion of the attendees
				String query4 = sqlProperties.getString("attendee.update.region.and.subregion.basedOnHolidex");
				System.out.println("insert Query :: " + query4);
				updateAttendeesInHolidex = con.prepareStatement(query4);

				System.out.println("holidexCodes.length == " + holidexCodes.length);

				// Same skip rule as insertInTransaction: null and empty codes run no update, and
				// each other code runs the property update and then the attendee update.
				for (int i = 0; i < holidexCodes.length; i++) {
					String holidexCode = holidexCodes[i];
					System.out.println("Holidex Code == " + holidexCode);
					if (holidexCode == null || holidexCode.length() == 0) {
						continue;
					}

					/* Sets Region and Subregion on the property */
					updateHolidex.setInt(1, regionId);
					updateHolidex.setInt(2, subRegionId);
					updateHolidex.setString(3, holidexCode);
					int holidexesUpdated = updateHolidex.executeUpdate();
					System.out.println("holidexesUpdated: " + holidexesUpdated);

					/* Sets Region and Subregion on the attendees of the property */
					updateAttendeesInHolidex.setInt(1, regionId);
					updateAttendeesInHolidex.setInt(2, subRegionId);
					updateAttendeesInHolidex.setString(3, holidexCode);
					int attendeesUpdated = updateAttendeesInHolidex.executeUpdate();
					System.out.println("attendeesUpdated: " + attendeesUpdated);
				}
			}

			System.out.println("Commiting all Changes to Course");
			con.commit();
			// There is no key check here as in insertInTransaction; reaching the commit without an
			// exception counts as success.
			updationSuccess = true;
			con.setAutoCommit(true);
		} catch (Exception e) {
			try {
				System.out.println("Rolling Back all Changes to Course");
				updationSuccess = false;
				if (con != null) con.rollback();
			} catch (SQLException error) {
				error.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (updateSubRegion != null)
					updateSubRegion.close();
				if (updateHolidex != null)
					updateHolidex.close();
				if (updateAttendeesInHolidex != null)
					updateAttendeesInHolidex.close();
				if (removeHolidexFromSubRegion != null)
					removeHolidexFromSubRegion.close();
				if (con != null)
					con.close();
					log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		return updationSuccess;
	}

	/**
	 * Deletes only the row matched by getSubRegionId(). Unlike deleteInTransaction, it leaves
	 * alone any property or attendee rows that still carry the subregion id.
	 */
	public boolean delete(ValueObject vo) throws DataAccessException {
		log.info("Entered deleteLMSSubregion Master");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSSubregionMasterVO subregionvo = (LMSSubregionMasterVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("delete Query " + sqlProperties.getString("lms.subregion.delete"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.subregion.delete"));
			preparedSt.setInt(1, subregionvo.getSubRegionId());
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
		} else {
			return false;
		}
	}
	
	/**
	 * Deletes the subregion and, in one transaction, runs the clearing statement once for each
	 * holidex code and once for each attendee id that the two lookup queries return for this id.
	 * It returns false, and never throws from inside its try, on a zero id, a missing row or any
	 * failure.
	 */
	public boolean deleteInTransaction(int subRegionId) throws DataAccessException {
		System.out.println("Entered deleteInTransaction: subregionId == " + subRegionId);

		boolean deletionSuccess = false;
		Connection con = null;
		PreparedStatement deleteSubRegion = null;
		PreparedStatement searchHolidexesInSubRegion = null;
		PreparedStatement setSubRegionToZero = null;
		PreparedStatement searchAttendeesInSubRegion = null;
		PreparedStatement setSubRegionToZeroForAttendee = null;

		// The zero guard runs before a connection is requested, so this early return leaves
		// nothing open.
		if (subRegionId == 0) {
			System.out.println("subRegionID is 0. Cannot proceed");
			return false;
		}
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			con.setAutoCommit(false);
			
			// Removing the SubRegion itself
			String deleteSubRegionQuery = sqlProperties.getString("lms.subregion.delete");
			System.out.println("deleteSubRegionQuery: "+deleteSubRegionQuery);
			deleteSubRegion = con.prepareStatement(deleteSubRegionQuery);
			deleteSubRegion.setInt(1, subRegionId);
			int result = deleteSubRegion.executeUpdate();
			System.out.println("result: "+result);

			// A zero delete count means no subregion has this id. The thrown Exception leads to
			// the rollback, and the method returns false before any lookup runs.
			if (result <= 0) {
				throw new Exception();
			}

			// Removing SubRegion from the properties
			String searchHolidexInSubRegionQuery = sqlProperties.getString("lms.subregion.get.holidex.codes");
			System.out.println("searchHolidexInSubRegion: "+searchHolidexInSubRegionQuery);
			searchHolidexesInSubRegion = con.prepareStatement(searchHolidexInSubRegionQuery);
			searchHolidexesInSubRegion.setInt(1, subRegionId);

			String setSubRegionToZeroQuery = sqlProperties.getString("lms.property.remove.subregion.dependency");
			System.out.println("setSubRegionToZeroQuery: "+setSubRegionToZeroQuery);
			
			// The holidex lookup runs on the same connection after the delete, inside the same
			// open transaction. Each code it returns triggers one clearing update; for example,
			// three codes found means three updates before the attendee step starts.
			ResultSet rs = searchHolidexesInSubRegion.executeQuery();
			while (rs.next()) {
				String holidex = rs.getString(1);
				System.out.println("Holidex: "+holidex);

				// A new statement is prepared for every row, after the previous row's is closed; the
				// last is closed in finally. The result sets rs and rs2 are never closed.
				if (setSubRegionToZero != null) setSubRegionToZero.close();
				setSubRegionToZero = con.prepareStatement(setSubRegionToZeroQuery);
				setSubRegionToZero.setString(1, holidex);
				setSubRegionToZero.executeUpdate();
			}
			
			// Removing SubRegion from the attendees
			String attendeesInSubregionQuery = sqlProperties.getString("lms.subregion.get.attendees");
			System.out.println("attendeesInSubregionQuery: "+attendeesInSubregionQuery);
			
			searchAttendeesInSubRegion = con.prepareStatement(attendeesInSubregionQuery);
			searchAttendeesInSubRegion.setInt(1, subRegionId);

			String setSubRegionOfAttendeeToZeroQuery = sqlProperties.getString("attendee.remove.subregion.dependency");
			System.out.println("setSubRegionOfAttendeeToZeroQuery: "+setSubRegionOfAttendeeToZeroQuery);
			
			// Attendee ids are read as strings and bound with setString, one clearing update per
			// returned id, following the same pattern as the holidex loop above.
			ResultSet rs2 = searchAttendeesInSubRegion.executeQuery();
			while (rs2.next()) {
				String userId = rs2.getString(1);
				System.out.println("userId: "+userId);

				if (setSubRegionToZeroForAttendee != null) setSubRegionToZeroForAttendee.close();
				setSubRegionToZeroForAttendee = con.prepareStatement(setSubRegionOfAttendeeToZeroQuery);
				setSubRegionToZeroForAttendee.setString(1, userId);
				setSubRegionToZeroForAttendee.executeUpdate();
			}

			System.out.println("Commiting all Changes to Course");
			con.commit();
			con.setAutoCommit(true);
			// The success flag is set only after the commit and the auto-commit reset have both
			// returned without an exception.
			deletionSuccess = true;
		} catch (Exception e) {

			try {
				System.out.println("Rolling Back all Changes to Course");
				deletionSuccess = false;
				if (con != null) con.rollback();
			} catch (SQLException error) {
				error.printStackTrace();
			}
			e.printStackTrace();

		} finally {
			try {
				if (deleteSubRegion != null)
					deleteSubRegion.close();
				if (setSubRegionToZero != null)
					setSubRegionToZero.close();
				if (searchHolidexesInSubRegion != null)
					searchHolidexesInSubRegion.close();
				if (searchAttendeesInSubRegion != null)
					searchAttendeesInSubRegion.close();
				if (setSubRegionToZeroForAttendee != null)
					setSubRegionToZeroForAttendee.close();
				if (con != null)
					con.close();
				System.out.println("Connection closed!");
			} catch (SQLException sqe) {
				// A failure while closing is not logged here. These two calls read the trace and
				// message and discard them, and deletionSuccess keeps the value it already had.
				sqe.getStackTrace();
				sqe.getMessage();
			}
		}
		System.out.println("deletionSuccess: "+deletionSuccess);
		return deletionSuccess;

	}

	/**
	 * Builds the VO from the first row returned for this id and ignores any further rows. It
	 * returns null when the query finds no row, so callers must check for null before use.
	 */
	public ValueObject findByPrimarykey(int subregionId) throws DataAccessException {
		log.info("IN LMS SubRegion Master dao findByPrimarykey METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSSubregionMasterVO subregionvo = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.subregion.findByPrimarykey");
			log.debug("findByPrimarykey Query :: " + query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setInt(1, subregionId);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				subregionvo = new LMSSubregionMasterVO();
				subregionvo.populate(rs);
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
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		return subregionvo;
	}

	/**
	 * Returns one populated VO per row, in the order the query returns them, and an empty Vector
	 * rather than null when there are none.
	 */
	public Vector getAllSubRegionDetails() throws DataAccessException {
		LMSSubregionMasterVO subregionvo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		Vector subregiondetails = new Vector();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("getAllSubregionDetails Query " + sqlProperties.getString("lms.subregion.getallsubregiondetails"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.subregion.getallsubregiondetails"));
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				subregionvo = new LMSSubregionMasterVO();
				subregionvo.populate(rs);
				subregiondetails.addElement(subregionvo);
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
				// Unlike most methods here, a close failure is rethrown. An exception thrown in
				// finally replaces the one already leaving a catch block and discards the Vector
				// built so far.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return subregiondetails;
	}

	/**
	 * Maps rows the same way as getAllSubRegionDetails, but the query under
	 * lms.subregion.getallsubregionsforregion takes the region id as its only parameter.
	 */
	public Vector getAllSubRegionsForRegion(int regionId) throws DataAccessException {
		LMSSubregionMasterVO subregionvo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		Vector subregiondetails = new Vector();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("getAllSubregionDetails Query " + sqlProperties.getString("lms.subregion.getallsubregionsforregion"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.subregion.getallsubregionsforregion"));
			preparedSt.setInt(1, regionId);
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				subregionvo = new LMSSubregionMasterVO();
				subregionvo.populate(rs);
				subregiondetails.addElement(subregionvo);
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
				// As in getAllSubRegionDetails, a close failure becomes a DataAccessException that
				// replaces any earlier exception and discards the result.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return subregiondetails;
	}
}
