/*
 * Stores and reads management records (a name, a description, an active flag and an integer id)
 * using SQL text looked up by key in the "sql" property bundle, which each constructor loads once
 * and every data method then reads. Each data method follows the same path: it gets a fresh
 * connection from DBConnect, prepares the query, binds values from an LMSManagementVO or an id,
 * runs it, and closes the statement and connection in a finally block. Any SQLException, missing
 * query key or other failure inside the try is logged at fatal level and rethrown as a
 * DataAccessException that carries only the message. Write methods report success as a boolean
 * from the affected row count, and reads build LMSManagementVO objects through its populate
 * method, so the select queries must return columns in the order populate expects.
 */
package com.BRADETRO.lms.pf;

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

/**
 * DAO for management records. Each method opens its own connection from DBConnect and closes it
 * before returning, so the con field is not used by any method.
 */
public class LMSManagementDAO extends BasicDAO  {

	public Logger log = Logger.getLogger(getClass());

	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Set once by either constructor and read by every data method to look up its query by key.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	/**
	 * If the "sql" properties cannot be loaded, the error is logged and rethrown.
	 */
	public LMSManagementDAO() throws DataAccessException {
		try {
			
			// Load SQL Queries
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Keeps the given connection in the con field and otherwise loads the queries exactly as the
	 * no-argument constructor does.
	 */
	public LMSManagementDAO(Connection con) throws DataAccessException {
		this.con = con;
		try {
			
			// Load SQL Queries
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * Binds name, description and active in positions 1 to 3 and never binds the id, so the
	 * "lms.insertMgmt" query takes three parameters. The cast comes before the try, so a
	 * ValueObject of another type throws ClassCastException rather than DataAccessException. An
	 * update count of 1 gives true and 0 gives false.
	 */
	public boolean insertLMSManagement(ValueObject vo) throws DataAccessException{
		log.info("IN insertLMSManagement METHOD");
		LMSManagementVO mgmtvo = (LMSManagementVO) vo;
		Connection con = null ; 
		PreparedStatement preparedSt = null;
		int result;
		try{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			//fetching save(insert) query
			String query = sqlProperties.getString("lms.insertMgmt");
			log.debug(new StringBuffer("insert Query :: ").append(query).toString());
			preparedSt = con.prepareStatement(query);	
			preparedSt.setString(1, mgmtvo.getName());
			preparedSt.setString(2, mgmtvo.getDescription());
			preparedSt.setBoolean(3, mgmtvo.isActive());
			result  = preparedSt.executeUpdate();
		}catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			// The statement is closed before the connection, and a failure while closing is only
			// logged, so it neither changes the result nor replaces an exception already thrown
			// from the try.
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
		// result is always assigned here, because every catch branch above throws.
		if (result > 0)
			return true;
		return false;
	}

	/**
	 * Binds name, description and active in positions 1 to 3, the same order as the insert, and
	 * the id of the record to update in position 4.
	 */
	public boolean updateLMSManagement(ValueObject vo) throws DataAccessException {

		log.info("IN updateLMSManagement METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null ;
		LMSManagementVO mgmtVO= (LMSManagementVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.updateMgmt");
			log.debug(new StringBuffer("UPDATE Query :: ").append(query).toString());
			preparedSt = con.prepareStatement(query);
			
			preparedSt.setString(1,mgmtVO.getName());
			preparedSt.setString(2,mgmtVO.getDescription());
			preparedSt.setBoolean(3,mgmtVO.isActive());
			preparedSt.setInt(4,mgmtVO.getId());
			// The row count reflects matches on the id in position 4, so an id with no stored
			// record gives 0 and the method returns false.
			result  = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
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
		return false;
	}

	/**
	 * Only the id of the given LMSManagementVO is used; its other fields are ignored. Returns true
	 * when at least one row was removed and false when no row had that id.
	 */
	public boolean delete(ValueObject vo) throws DataAccessException {
		
		log.info("Entered delete management");
		Connection con = null;
		PreparedStatement preparedSt = null ;
		LMSManagementVO mgmtVO= (LMSManagementVO) vo;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.deleteMgmt");
			log.debug(new StringBuffer("delete Query ").append(query).toString());
			preparedSt = con.prepareStatement(query);			
			preparedSt.setInt(1,mgmtVO.getId());
			result  = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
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
			}
		}
		if (result > 0)
			return true;
		return false;
	}
	/**
	 * Returns the record populated from the first row the query yields, or null when there is no
	 * row; any further matching rows are ignored.
	 */
	public ValueObject findByPrimarykey(int id) throws DataAccessException {
		log.info("IN LMS Mgmt  findByPrimarykey METHOD");
		Connection con = null;
		PreparedStatement preparedSt=null;
		LMSManagementVO mgmtVO = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.mgmt.findByPrimaryKey");
			log.debug(new StringBuffer("findByPrimarykey Query :: ").append(query).toString());
			preparedSt = con.prepareStatement(query);			
			preparedSt.setInt(1,id);
			// rs is not closed on its own; JDBC closes it when preparedSt is closed in the finally
			// block.
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()){
				mgmtVO= new LMSManagementVO();
				mgmtVO.populate(rs);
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
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		return mgmtVO;
	}

	/**
	 * Returns every row of "lms.getAllManagementDetails" as LMSManagementVO objects, in the order
	 * the query yields them. An empty result gives an empty Vector, not null.
	 */
	public Vector getAllManagementDetails() throws DataAccessException{
		LMSManagementVO managementVO = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		Vector mgmtVector = new Vector();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.getAllManagementDetails");
			log.debug(new StringBuffer("getAllManagementDetails Query ").append(query).toString());
			preparedSt = con.prepareStatement(query);
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				// A new object is needed for each row because each is kept in the Vector; reusing
				// one would leave every element holding the last row.
				managementVO = new LMSManagementVO();
				managementVO.populate(rs);
				mgmtVector.addElement(managementVO);
			}
		}  catch (SQLException sqlExp) {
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
		return mgmtVector;
	}
}
