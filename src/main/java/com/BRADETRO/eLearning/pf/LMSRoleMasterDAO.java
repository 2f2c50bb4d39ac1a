/*
 * Reads and writes rows of a role table through JDBC. Every SQL text is looked up by key in the
 * "sql" property bundle that the constructor loads once. Each method opens its own connection
 * through DBConnect, binds parameters by position, runs one statement and closes the statement and
 * connection in finally. Rows become LMSRoleMasterVO objects through its populate method, so every
 * select query must return role id, description, user level and active in that column order. SQL
 * errors, missing keys and any other failure are logged and rethrown as DataAccessException.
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

public class LMSRoleMasterDAO extends BasicDAO
{

	public org.apache.log4j.Logger log = Logger.getLogger(this.getClass()) ;
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Filled by either constructor and read by every method to fetch its SQL text by key; it stays
	 * null if loading fails.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	public LMSRoleMasterDAO() throws DataAccessException
	{
		try
		{
			// A load failure is only logged, so construction still succeeds; each query method
			// then fails at its first lookup, and the general catch rethrows that failure as
			// DataAccessException.
			sqlProperties = propertyManager.getProperties("sql");
		}
		catch (DataAccessException e)
		{
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
	}

	public LMSRoleMasterDAO(Connection conn) throws DataAccessException
	{
		// The given connection is stored here, but each method below opens and closes its own
		// connection in a local variable of the same name.
		con = conn;

		try
		{
			sqlProperties = propertyManager.getProperties("sql");
		}
		catch (DataAccessException e)
		{
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
	}
	public boolean insert(ValueObject vo) throws DataAccessException
	{
		log.info("IN insert LMSRoleMasterDAO METHOD");
		LMSRoleMasterVO rolemasterVO = (LMSRoleMasterVO ) vo ;
		
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;

		try
		{
			DBConnect dbcon = new DBConnect();
			// A new connection is opened for each call and closed in finally, so no connection is
			// held between calls.
			con = dbcon.getConnection();

			log.debug(new StringBuffer("insert Query :: ").append(
			sqlProperties.getString("lmsrolemaster.insert")).toString());
			// The lmsrolemaster.insert statement must take description, user level and active as
			// its three parameters, in the order bound below; the role id is not bound here.
			preparedSt = con.prepareStatement(sqlProperties.getString("lmsrolemaster.insert"));

			preparedSt.setString(1, rolemasterVO.getDescription());
			preparedSt.setString(2,rolemasterVO.getUserLevel());
			preparedSt.setBoolean(3, rolemasterVO.isActive());
			
			result = preparedSt.executeUpdate();
					

		}
		catch (SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				// The statement is closed before its connection; a failure while closing is only
				// logged, so the method still returns its result.
				if (preparedSt != null)
					preparedSt.close();

				if (con != null)
					con.close();
				log.debug("Connection closed!");
			}
			catch (SQLException sqe)
			{
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}

		// executeUpdate returns the affected row count, so a statement that changes no row yields
		// false instead of an exception.
		if (result > 0)
			return true;
		else
			return false;
	}
	
	public int findLMSRoleMasterRoleIDBasedOnDescription(String description) throws DataAccessException
	{
		log.info("IN insert LMSRoleMasterDAO METHOD");
		
		Connection con = null;
		PreparedStatement preparedSt = null;
		int roleID = 0;
		
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = sqlProperties.getString("lms.findLMSRoleMasterRoleID");
			
			log.debug(new StringBuffer("insert Query :: ").append(query).toString());
			preparedSt = con.prepareStatement(query);
			// The description is the only parameter and is matched as given, with no trimming or
			// case change.
			preparedSt.setString(1 ,  description);
			
			ResultSet rs = preparedSt.executeQuery() ; 
			// Only the first matching row is read; with no match roleID stays 0 and the caller
			// receives 0 as the id.
			if(rs.next())
			{
				roleID = rs.getInt(1);
			}
		}
		catch (SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				if (preparedSt != null)
					preparedSt.close();

				if (con != null)
					con.close();
				log.debug("Connection closed!");
			}
			catch (SQLException sqe)
			{
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
	
				return roleID;
	}
	
	
	public ValueObject getRoleVO(int roleId) throws DataAccessException
	{
		log.info("IN insert LMSRoleMasterDAO METHOD");
		
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSRoleMasterVO vo = null;
		
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = sqlProperties.getString("lms.findRoleVO");
			
			log.debug(new StringBuffer("insert Query :: ").append(query).toString());
			preparedSt = con.prepareStatement(query);
			// The role id is the single parameter of lms.findRoleVO.
			preparedSt.setInt(1 ,  roleId);
			
			ResultSet rs = preparedSt.executeQuery() ; 
			// If no role has this id, vo stays null and null is returned instead of an exception.
			if(rs.next())
			{
				vo = new LMSRoleMasterVO();
				// populate reads columns 1 to 4 by position, so lms.findRoleVO must select id,
				// description, user level and active in that order.
				vo.populate(rs);
			}
		}
		catch (SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				if (preparedSt != null)
					preparedSt.close();

				if (con != null)
					con.close();
				log.debug("Connection closed!");
			}
			catch (SQLException sqe)
			{
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
	
				return vo;
	}
	
	public boolean update(ValueObject vo)throws DataAccessException{
		
		log.info("IN UPDATE updateLMSRoleMaster METHOD");
		
		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSRoleMasterVO lmsVO = (LMSRoleMasterVO)vo;
		int result = 0;
	
		try
		{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();

			log.debug(new StringBuffer("UPDATE Query :: ").append(
			sqlProperties.getString("lmsrolemaster.update")).toString());
			// The update SQL is looked up twice, once for the log and once for the statement; a
			// missing key fails at the first lookup.
			preparedSt = con.prepareStatement(sqlProperties.getString("lmsrolemaster.update"));

			preparedSt.setString(1, lmsVO.getDescription());
			preparedSt.setString(2,lmsVO.getUserLevel());
			preparedSt.setBoolean(3,  lmsVO.isActive());
			// The role id is bound last, as parameter 4, after the same three values that insert
			// binds in the same order.
			preparedSt.setInt(4 ,  lmsVO.getRoleId());
			
			result = preparedSt.executeUpdate();
					

		}
		catch (SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				if (preparedSt != null)
					preparedSt.close();

				if (con != null)
					con.close();
				log.debug("Connection closed!");
			}
			catch (SQLException sqe)
			{
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// False means no row matched the role id, for example an id that was never inserted or was
		// already deleted.
		if (result > 0)
			return true;
		else
			return false;
	}
	
	public boolean delete(ValueObject vo) throws DataAccessException {

		log.info("Entered deleteLMSRoleMaster");

		Connection con = null;
		PreparedStatement preparedSt = null;
		LMSRoleMasterVO lmsVO = (LMSRoleMasterVO)vo;
		int result = 0;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();

			log.debug(new StringBuffer("delete Query ").append(sqlProperties
							.getString("lmsrolemaster.delete")).toString());
			preparedSt = con.prepareStatement(sqlProperties
					.getString("lmsrolemaster.delete"));
			// Only the role id of the passed object is used; its description, user level and
			// active flag play no part in the delete.
			preparedSt.setInt(1, lmsVO.getRoleId());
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
	
	/**
	 * Gets the details of all roles.
	 * @return vector of LMSRoleMasterVO
	 * @throws DataAccessException
	 */
	public Vector getRoleDetailsFromRoleMaster() throws DataAccessException{
		LMSRoleMasterVO rolevo = null;
		Connection con=null;
		PreparedStatement preparedSt=null;
		Vector roledetails = new Vector();
		try{
		DBConnect dbcon = new DBConnect();
		con = dbcon.getConnection();
		// This query takes no parameters and is expected to return every role.
		String query=sqlProperties.getString("lms.getroledetails");
		System.out.println("getRoleDetailsFromRoleMaster: "+query);
		preparedSt=con.prepareStatement(query);
		ResultSet rs = preparedSt.executeQuery();
		// Each row becomes a new VO appended in result order; with no rows an empty Vector is
		// returned, never null.
		while(rs.next()){
			rolevo = new LMSRoleMasterVO();
			rolevo.populate(rs);
			roledetails.addElement(rolevo);
		}
		}
		catch(SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage()); 
			throw new DataAccessException(sqlExp.getMessage()); 
		}
		catch(MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch(Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				if (preparedSt != null) preparedSt.close();
				if(con!=null) con.close();
				log.debug("Connection closed!");
			}
			catch(SQLException sqe)
			{ 
				log.fatal(sqe.getMessage());
				// A close failure is rethrown as DataAccessException, so the caller gets an
				// exception even though the rows were already read, and any exception raised
				// earlier in the try is replaced by this one.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return roledetails;
	}
	
	public Vector getRolesBasedOnCourseId(int courseId) throws DataAccessException{
		System.out.println("In getRolesBasedOnCourseId");
		LMSRoleMasterVO rolevo = null;
		Connection con=null;
		PreparedStatement preparedSt=null;
		Vector roledetails = new Vector();
		try{
		DBConnect dbcon = new DBConnect();
		con = dbcon.getConnection();
		String query=sqlProperties.getString("lms.roles.based.on.courseId");
		System.out.println("getRolesBasedOnCourseId: "+query);
		preparedSt=con.prepareStatement(query);
		// The course id is the only parameter; the returned rows must keep the same four-column
		// order that populate expects.
		preparedSt.setInt(1, courseId);
		ResultSet rs = preparedSt.executeQuery();
		while(rs.next()){
			rolevo = new LMSRoleMasterVO();
			rolevo.populate(rs);
			// With no roles for the course the Vector stays empty; the caller receives an empty
			// list, not null.
			roledetails.addElement(rolevo);
		}
		}
		catch(SQLException sqlExp)
		{
			log.fatal(sqlExp.getMessage()); 
			throw new DataAccessException(sqlExp.getMessage()); 
		}
		catch(MissingResourceException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch(Exception exp)
		{
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			try
			{
				if (preparedSt != null) preparedSt.close();
				if(con!=null) con.close();
				log.debug("Connection closed!");
			}
			catch(SQLException sqe)
			{ 
				log.fatal(sqe.getMessage());
				// As in getRoleDetailsFromRoleMaster, a close failure is rethrown and replaces
				// both the result and any earlier exception.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		System.out.println("Exiting getRolesBasedOnCourseId");
		return roledetails;
	}
	
}
