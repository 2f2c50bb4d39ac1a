/*
 * Reads and writes department rows and their role links. Each SQL text is looked up by key in the
 * "sql" property bundle that both constructors load. Every method opens its own connection through
 * DBConnect and closes it in a finally block. The single-statement methods wrap failures in
 * DataAccessException and turn the affected row count into a boolean. The two transactional
 * methods run the department statement and the role-link statements on one connection with
 * auto-commit off; on any failure they roll back and return false instead of throwing. Rows are
 * mapped into value objects through their populate methods.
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
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LMSDepartmentMasterDAO extends BasicDAO {
	public Logger log = Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Holds the SQL texts loaded by either constructor. Every data method reads its statement from
	 * here by key, so a key absent from the bundle surfaces as MissingResourceException at call
	 * time, not at construction.
	 */
	PropertyResourceBundle sqlProperties = null;
	/**
	 * Set only by the one-argument constructor. Each method here declares a local con of its own,
	 * which shadows this field, so the methods open and close their own connections regardless.
	 */
	public Connection con = null;

	/**
	 * If the "sql" properties cannot be loaded, the failure is logged and rethrown.
	 */
	public LMSDepartmentMasterDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}

	}

	/**
	 * Stores the given connection in the con field, then loads the SQL bundle the same way as the
	 * no-argument constructor. A load failure is logged and rethrown.
	 */
	public LMSDepartmentMasterDAO(Connection con) throws DataAccessException {
		this.con = con;
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * Adds one department, binding name, description and active as parameters 1 to 3. Returns true
	 * when executeUpdate reports at least one row. The generated id is not read back here;
	 * insertInTransaction reads it.
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		log.info("IN insert LMS DEPARTMENTMASTER DAO METHOD");
		LMSDepartmentMasterVO deptvo = (LMSDepartmentMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: "+ sqlProperties.getString("lms.department.insert"));
			preparedSt  = con.prepareStatement(sqlProperties.getString("lms.department.insert"));
			preparedSt.setString(1, deptvo.getName());
			preparedSt.setString(2, deptvo.getDescription());
			preparedSt.setBoolean(3, deptvo.isActive());
			result = preparedSt.executeUpdate();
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
			// Closes the statement before the connection. A close failure is only logged, so it
			// does not replace the computed result or an exception already on its way out.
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
	 * Inserts the department, reads its generated key and links that id to each positive entry of
	 * roleIds, all in one transaction. Entries of zero or below are skipped, so {3, 0, 7} creates
	 * two links. Any exception, including a null roleIds or a missing key row, causes a rollback
	 * and a false return rather than a throw.
	 */
	public boolean insertInTransaction(ValueObject vo, int roleIds[]) throws DataAccessException {
		System.out.println("Department: insertInTransaction");
		LMSDepartmentMasterVO deptvo = (LMSDepartmentMasterVO) vo;
		boolean insertionSuccess = false;
		int deptId = 0;
		Connection con = null;
		PreparedStatement insertDepartment = null;
		PreparedStatement insertRolesForDepartment = null;
		ResultSet keys = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// With auto-commit off, the department row and all its role links are committed or
			// rolled back together.
			con.setAutoCommit(false);
			String query1 = sqlProperties.getString("lms.department.insert");
			System.out.println("query1 == " + query1);
			// RETURN_GENERATED_KEYS lets the new department id be read back for the link rows.
			insertDepartment = con.prepareStatement(query1, Statement.RETURN_GENERATED_KEYS);
			insertDepartment.setString(1, deptvo.getName());
			insertDepartment.setString(2, deptvo.getDescription());
			insertDepartment.setBoolean(3, deptvo.isActive());
			insertDepartment.executeUpdate();

			keys = insertDepartment.getGeneratedKeys();
			// The boolean from next() is not checked. If the driver returns no key row, getInt
			// throws and the catch block rolls everything back.
			keys.next();
			deptId = keys.getInt(1);
			System.out.println("deptId: " + deptId);
			String query2 = sqlProperties.getString("lms.insert.roles.in.department");
			System.out.println("insert Query :: " + query2);
			// One prepared statement serves every link. Its two parameters are rebound for each
			// role before each executeUpdate.
			insertRolesForDepartment = con.prepareStatement(query2);
			for (int i = 0; i < roleIds.length; i++) {
				int roleId = roleIds[i];
				System.out.println("roleId == " + roleId);
				if (roleId > 0) {
					insertRolesForDepartment.setInt(1, deptId);
					insertRolesForDepartment.setInt(2, roleId);
					insertRolesForDepartment.executeUpdate();
				}

			}
			System.out.println("Commiting all Changes to Course");
			con.commit();

			// Success is decided from the generated id alone, after the commit: an id above 0
			// gives true, otherwise false.
			if (deptId > 0) {
				insertionSuccess = true;
			}
			// Auto-commit is restored only on this success path, before the finally block closes
			// the connection.
			con.setAutoCommit(true);
			return insertionSuccess;
		} catch (Exception e) {
			try {
				{
					System.out.println("Rolling Back all Changes to Course");
					insertionSuccess = false;
					if (con != null) con.rollback();
				}
			} catch (SQLException error) {
				error.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (insertDepartment != null)
					insertDepartment.close();
				if (insertRolesForDepartment != null)
					insertRolesForDepartment.close();
				if (con != null)
					con.close();
				if (keys != null)
					keys.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		return insertionSuccess;
	}

	/**
	 * Rewrites the department's fields and replaces its role links in one transaction. It updates
	 * the row, deletes every existing link for the id, then inserts a link for each positive entry
	 * of roleIds. An empty array therefore leaves the department with no roles. As in
	 * insertInTransaction, any exception rolls back and gives false instead of throwing.
	 */
	public boolean updateInTransaction(ValueObject vo, int roleIds[]) throws DataAccessException {
		System.out.println("Department: insertInTransaction");
		LMSDepartmentMasterVO deptvo = (LMSDepartmentMasterVO) vo;
		boolean updationSuccess = false;
		int deptId = deptvo.getDepartmentId();
		Connection con = null;
		PreparedStatement updateDepartment = null;
		PreparedStatement insertRolesForDepartment = null;
		PreparedStatement deleteRolesForDepartment = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			con.setAutoCommit(false);
			String query1 = sqlProperties.getString("lms.department.update");
			System.out.println("query1 == " + query1);
			updateDepartment = con.prepareStatement(query1);
			updateDepartment.setString(1, deptvo.getName());
			updateDepartment.setString(2, deptvo.getDescription());
			updateDepartment.setBoolean(3, deptvo.isActive());
			// Parameter 4 is the department id. Name, description and active fill parameters 1 to
			// 3 in the same order as in insert.
			updateDepartment.setInt(4, deptId);
			updateDepartment.executeUpdate();

			System.out.println("deptId: " + deptId);

			// Deleting all links before re-inserting makes the stored set match roleIds exactly.
			// For example, old links {2, 5} with roleIds {5, 9} end as {5, 9}.
			String query2 = sqlProperties.getString("lms.deleteAll.roles.in.department");
			System.out.println("delete Query :: " + query2);
			deleteRolesForDepartment = con.prepareStatement(query2);
			deleteRolesForDepartment.setInt(1, deptId);
			deleteRolesForDepartment.executeUpdate();

			String query3 = sqlProperties.getString("lms.insert.roles.in.department");
			System.out.println("insert Query :: " + query3);
			insertRolesForDepartment = con.prepareStatement(query3);
			for (int i = 0; i < roleIds.length; i++) {
				int roleId = roleIds[i];
				System.out.println("roleId == " + roleId);
				if (roleId > 0) {
					insertRolesForDepartment.setInt(1, deptId);
					insertRolesForDepartment.setInt(2, roleId);
					insertRolesForDepartment.executeUpdate();
				}

			}
			System.out.println("Commiting all Changes to Course");
			con.commit();

			// Success depends only on the id from the value object being above 0, not on the row
			// count of the update.
			if (deptId > 0) {
				updationSuccess = true;
			}
			con.setAutoCommit(true);
			return updationSuccess;
		} catch (Exception e) {
			try {
				{
					System.out.println("Rolling Back all Changes to Course");
					updationSuccess = false;
					if (con != null) con.rollback();
				}
			} catch (SQLException error) {
				error.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (updateDepartment != null)
					updateDepartment.close();
				if (insertRolesForDepartment != null)
					insertRolesForDepartment.close();
				if (deleteRolesForDepartment != null)
					deleteRolesForDepartment.close();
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
	 * Updates the name, description and active flag of the row whose id is bound as parameter 4,
	 * and issues no statement for role links. Returns true when at least one row changed; failures
	 * are logged and rethrown as DataAccessException.
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		log.info("IN UPDATE updateLMSDEPTMaster METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSDepartmentMasterVO deptVO = (LMSDepartmentMasterVO) vo;
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "+ sqlProperties.getString("lms.department.update"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.department.update"));
			preparedSt.setString(1, deptVO.getName());
			preparedSt.setString(2, deptVO.getDescription());
			preparedSt.setBoolean(3, deptVO.isActive());
			preparedSt.setInt(4, deptVO.getDepartmentId());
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
	 * Deletes by the value object's department id alone and ignores its other fields. Returns true
	 * only if a row was removed. No role-link statement is issued here.
	 */
	public boolean delete(ValueObject vo) throws DataAccessException {
		log.info("Entered deleteLMSDepartmentMaster");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSDepartmentMasterVO deptvo = (LMSDepartmentMasterVO) vo;
		int result = 0;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("delete Query " + sqlProperties.getString("lmsdeptmaster.delete"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmsdeptmaster.delete"));
			preparedSt.setInt(1, deptvo.getDepartmentId());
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
				// A close failure is only logged, so the row-count result still decides the return
				// value.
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
	 * The returned Vector holds LMSRoleMasterVO objects built from each row, not bare ids.
	 * An unknown department gives an empty Vector.
	 */
	public Vector getVectorOfAllRoles(int departmentId) throws DataAccessException {
		System.out.println("In getVectorOfAllRoles");
		Vector vectorOfRoles = new Vector();
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.fetch.roles.in.department");
			System.out.println("getVectorOfAllRoles Query :: "+query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setInt(1, departmentId);
			// This result set is not closed on its own; closing the statement in finally also
			// closes it.
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				LMSRoleMasterVO roleVO = new LMSRoleMasterVO();
				// Each row is mapped by LMSRoleMasterVO.populate, so the configured query must
				// return columns in the order that method reads them.
				roleVO.populate(rs);
				vectorOfRoles.add(roleVO);
			}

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
		System.out.println("Returning : " + vectorOfRoles);
		return vectorOfRoles;

	}

	/**
	 * Always returns a value object, even when no row matches. With no match it is a fresh
	 * LMSDepartmentMasterVO with id 0, null name and description, and active false, so callers
	 * must test the id, not null. Only the first row is read.
	 */
	public ValueObject findByPrimarykey(int departmentId) throws DataAccessException {
		log.info("IN LMS dept Master dao findByPrimarykey METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSDepartmentMasterVO deptvo = new LMSDepartmentMasterVO();
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lmsdeptmaster.findByPrimarykey");
			log.debug("findByPrimarykey Query :: "+query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setInt(1, departmentId);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next()) {
				deptvo.populate(rs);
			}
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

		return deptvo;

	}

	/**
	 * Loads every row the configured query returns into a Vector of LMSDepartmentMasterVO, in
	 * result order; an empty table yields an empty Vector. Unlike the other methods, a failure
	 * while closing is also rethrown as DataAccessException.
	 */
	public Vector getAllDeptDetails() throws DataAccessException {
		LMSDepartmentMasterVO deptvo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		Vector deptdetails = new Vector();
		try {
			DBConnect dbcon = new DBConnect();

			con = dbcon.getConnection();
			log.debug("getAllDeptDetails Query " +sqlProperties.getString("lmsdeptmaster.getalldeptdetails"));
			preparedSt  = con.prepareStatement(sqlProperties.getString("lmsdeptmaster.getalldeptdetails"));
			ResultSet rs = preparedSt.executeQuery();
			while (rs.next()) {
				deptvo = new LMSDepartmentMasterVO();
				deptvo.populate(rs);
				deptdetails.addElement(deptvo);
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
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return deptdetails;
	}
}
