/*
 * Runs create, update, delete and lookup SQL for country rows. Each statement's text is read by
 * key from the "sql" property bundle that the constructors load into sqlProperties. Every data
 * method opens its own connection through DBConnect and prepares the statement. It then binds
 * values from an LMSCountryMasterVO, or fills new ones from result rows, and closes the statement
 * and connection in finally. SQL failures and missing keys are logged and rethrown as
 * DataAccessException, and the write methods report success as an affected-row count above zero.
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

public class LMSCountryMasterDAO extends BasicDAO {

	public Logger log = Logger.getLogger(this.getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Holds the SQL under the keys lmscountrymaster.insert, .update, .delete, .findByPrimarykey
	 * and .getallcountrydetails; a missing key makes getString throw MissingResourceException at
	 * call time, not at construction.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	/**
	 * If the bundle cannot be loaded, the failure is logged and rethrown, so no DAO is built with
	 * sqlProperties null.
	 */
	public LMSCountryMasterDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * Loads the bundle as the no-argument constructor does and also stores the passed connection
	 * in the field con; load failures are logged and rethrown the same way.
	 */
	public LMSCountryMasterDAO(Connection con) throws DataAccessException {
		this.con = con;
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	public boolean insert(ValueObject vo) throws DataAccessException {
		log.info("IN insert LMS LMSRegionMasterDAO METHOD");
		int result;
		// The cast runs before the try, so a ValueObject of another class escapes as
		// ClassCastException, while a null vo only fails inside the try and comes back as
		// DataAccessException.
		LMSCountryMasterVO countryvo = (LMSCountryMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: "
					+ sqlProperties.getString("lmscountrymaster.insert"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscountrymaster.insert"));
			// The VO binds parameter 1 to countryId and 2 to countryName, so the insert statement
			// must list its placeholders in that order.
			countryvo.prepare(preparedSt);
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
			// The statement is closed before the connection; a close failure is logged and
			// swallowed, so it does not replace the result or an exception already thrown.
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
		// executeUpdate returns the affected row count, so 1 gives true and 0, when nothing was
		// written, gives false.
		if (result > 0)
			return true;
		else
			return false;
	}

	public boolean update(ValueObject vo) throws DataAccessException {
		log.info("IN updatelmscountrymaster METHOD");
		int result;
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCountryMasterVO countryvo = (LMSCountryMasterVO) vo;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "
					+ sqlProperties.getString("lmscountrymaster.update"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscountrymaster.update"));
			// The id is bound at parameters 1 and 3 with the name at 2, so the update statement
			// needs three placeholders in that order; id 7 and name X bind as (7, X, 7).
			preparedSt.setInt(1, countryvo.getCountryId());
			preparedSt.setString(2, countryvo.getCountryName());
			preparedSt.setInt(3, countryvo.getCountryId());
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
		if (result > 0)
			return true;
		else
			return false;
	}

	public boolean delete(ValueObject vo) throws DataAccessException {

		log.info("Entered deleteLMSregion Master");
		int result;
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSCountryMasterVO countryvo = (LMSCountryMasterVO) vo;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("delete Query "
					+ sqlProperties.getString("lmscountrymaster.delete"));
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscountrymaster.delete"));
			// Only countryId is read from the VO; the name it carries plays no part in which row
			// is deleted.
			preparedSt.setInt(1, countryvo.getCountryId());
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
		if (result > 0)
			return true;
		else
			return false;
	}

	public ValueObject findByPrimarykey(int countryId) throws DataAccessException {
		log.info("IN LMS CountryMaster dao findByPrimarykey METHOD");

		ResultSet rs = null;

		LMSCountryMasterVO countryvo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties
					.getString("lmscountrymaster.findByPrimarykey");
			log.debug("findByPrimarykey Query :: " + query);
			preparedSt = con.prepareStatement(query);
			// The statement must select id then name as columns 1 and 2, because populate reads
			// them by position.
			preparedSt.setInt(1, countryId);
			rs = preparedSt.executeQuery();
			// Only the first row is used; with no match countryvo stays null and null is returned,
			// so callers must check for it.
			if (rs.next()) {
				countryvo = new LMSCountryMasterVO();
				countryvo.populate(rs);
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
		System.out.println("findByPrimarykey: countryvo == " + countryvo);
		return countryvo;
	}

	/**
	 * Returns a raw Vector of LMSCountryMasterVO in query order; an empty result gives an empty
	 * Vector, not null.
	 */
	public Vector getAllCountryDetails() throws DataAccessException {
		Connection con = null;

		PreparedStatement preparedSt = null;

		Vector countrydetails = new Vector();

		LMSCountryMasterVO countryvo = null;

		try {
			DBConnect dbcon = new DBConnect();

			con = dbcon.getConnection();

			log.debug("getAllCountryDetails Query "
					+ sqlProperties
							.getString("lmscountrymaster.getallcountrydetails"));

			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmscountrymaster.getallcountrydetails"));

			ResultSet rs = preparedSt.executeQuery();

			while (rs.next()) {

				// A fresh VO per row is needed because the Vector keeps references; reusing one
				// object would leave every element holding the last row.
				countryvo = new LMSCountryMasterVO();

				countryvo.populate(rs);

				countrydetails.addElement(countryvo);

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
				// Unlike the other methods, a close failure here is rethrown; thrown from finally,
				// it replaces any exception already leaving the try.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return countrydetails;
	}
}
