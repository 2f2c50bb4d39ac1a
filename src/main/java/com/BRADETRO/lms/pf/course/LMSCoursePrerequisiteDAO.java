/*
 * Reads and changes course prerequisite rows. Each method fetches its SQL text by key from the
 * "sql" property bundle, opens a new connection through DBConnect, binds parameters, and runs one
 * statement. It then closes the statement and the connection in finally. The write methods return
 * true when executeUpdate reports at least one affected row. The lookups return either the first
 * column of the first row or that column from every row. SQLException, MissingResourceException
 * and any other Exception are logged at fatal level and rethrown as a DataAccessException.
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

/**
 * Each operation opens its own connection from DBConnect and closes it in finally; the con field
 * set by the second constructor is not used by any method.
 */
public class LMSCoursePrerequisiteDAO extends BasicDAO{

	public Logger log=Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Loaded once per instance by the constructor and shared by all methods. It stays null if
	 * loading failed, and each later call then fails inside its try block.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;
	/**
	 * A failure to load the bundle is only logged, so construction succeeds even without the SQL
	 * text.
	 */
	public LMSCoursePrerequisiteDAO() throws DataAccessException{
		try{
		sqlProperties=propertyManager.getProperties("sql");
		}catch(DataAccessException exp) {			
			log.debug(exp.getStackTrace());
			log.fatal(exp.getMessage());
		}
	}
	/**
	 * Stores conn in con, then loads the bundle exactly as the no-argument constructor does.
	 */
	public LMSCoursePrerequisiteDAO(Connection conn) throws DataAccessException {
		con = conn;
		try{
			sqlProperties=propertyManager.getProperties("sql");
			}catch(DataAccessException exp) {			
				log.debug(exp.getStackTrace());
				log.fatal(exp.getMessage());
			}
	}
	
	

	public boolean insert(ValueObject vo) throws DataAccessException
	
	{ 
		log.info("IN insert LMSCoursePrerequisiteDAO METHOD");
		// The cast happens before the try, so a ValueObject of another type escapes as a
		// ClassCastException rather than a DataAccessException.
		LMSCoursePrerequisiteVO lmsprereqVO=(LMSCoursePrerequisiteVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			// The key is looked up once for this log line and again for the statement. A missing
			// key throws here, after the connection is already open; finally still closes it.
			log.debug("insert Query :: "+sqlProperties.getString("lmscourseprerequisite.insert"));	
			preparedSt=con.prepareStatement(sqlProperties.getString("lmscourseprerequisite.insert"));
			// Binds course id, prerequisite course id, role id and active flag to parameters 1 to
			// 4, so the insert SQL needs those four placeholders in that order.
			lmsprereqVO.prepare(preparedSt);			
			result=preparedSt.executeUpdate();
			
		}catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			// The statement is closed before its connection. A close failure is only logged, so
			// the method still returns the outcome of the update.
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
			
		}
		// Every exception path rethrows, so result is assigned whenever this line runs. Zero
		// affected rows gives false, not an exception.
		if(result > 0){
			return true;
		} else{
			return false;
		}
	}

	public boolean update(ValueObject vo) throws DataAccessException 
	{
		log.info("IN update LMSCoursePrerequisiteDAO METHOD");
		Connection con=null;
		PreparedStatement preparedSt=null;
		LMSCoursePrerequisiteVO lmsprerequisiteVO=(LMSCoursePrerequisiteVO)vo;
		int result;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("UPDATE Query :: "+sqlProperties.getString("lmscourseprerequisite.update"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lmscourseprerequisite.update"));
			lmsprerequisiteVO.prepare(preparedSt);
			// course id bound after the four parameters set by prepare()
			preparedSt.setInt(5, lmsprerequisiteVO.getCourseId());	
			result=preparedSt.executeUpdate();	
		}
		catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} 
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
			
		}
		if(result > 0){
			return true;
		} else{
			return false;
		}
	}

	public boolean delete(ValueObject vo) throws DataAccessException {
		log.info("Entered delete LMSCoursePrerequisiteDAO Master");
		Connection con=null;
		PreparedStatement preparedSt=null;
		LMSCoursePrerequisiteVO lmsprerequisiteVO=(LMSCoursePrerequisiteVO)vo;
		int result;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();	
			log.debug("delete Query "+sqlProperties.getString("lmscourseprerequisite.delete"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lmscourseprerequisite.delete"));
			// Only the course id of the VO is bound; its other fields never reach the delete
			// statement.
			preparedSt.setInt(1, lmsprerequisiteVO.getCourseId());	
			result=preparedSt.executeUpdate();	
		}
		catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		if(result > 0){
			return true;
		} else{
			return false;
		}
	}
	/**
	 * Follows the same steps as delete but takes the course id directly and uses a different SQL
	 * key. It returns false when no row matched.
	 */
	public boolean deletePrerequisiteCoursesBasedOnCourseId(int courseId) throws DataAccessException {
		log.info("Entered delete LMSCoursePrerequisiteDAO Master");
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result = 0;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			String query = sqlProperties.getString("lms.prerequisite.delete.basedOnCourseId");
			log.debug("delete Query "+query);
			preparedSt=con.prepareStatement(query);
			preparedSt.setInt(1, courseId);	
			result=preparedSt.executeUpdate();	
		}
		catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		if(result > 0){
			return true;
		} else{
			return false;
		}
	}
	
	
	/**
	 * Returns the first column of the first row, or 0 when the query returns no rows. If several
	 * rows come back, only the first is used, and which one is first depends on the query.
	 */
	public int getPrereq(int courseId) throws DataAccessException {
		int prereqId = 0;
		Connection con=null;
		PreparedStatement preparedSt=null;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			String query =  sqlProperties.getString("lms.course.get.prereq");
			// The query text goes to standard output here, not to the logger.
			System.out.println(query);
			preparedSt=con.prepareStatement(query);
			preparedSt.setInt(1,courseId);
			// The ResultSet is not closed on its own; closing preparedSt in finally also closes
			// its current ResultSet under JDBC rules.
			ResultSet rs = preparedSt.executeQuery();
			if(rs.next()){
				prereqId = rs.getInt(1);
			}
		}catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				// Unlike the write methods, a close failure here is rethrown. That discards an
				// already-read result and replaces any exception raised in the try block.
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return prereqId;
	}
	
	/**
	 * Returns a raw Vector with one Integer per row, in the order the query returns them; it is
	 * empty when no rows match.
	 */
	public Vector getRoleIdsForPrereq(int courseId) throws DataAccessException {
		Vector vectorOfRoles = new Vector();
		Connection con=null;
		PreparedStatement preparedSt=null;
		try{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			String query =  sqlProperties.getString("lms.course.get.prereq.role");
			System.out.println(query);
			preparedSt=con.prepareStatement(query);
			preparedSt.setInt(1,courseId);
			ResultSet rs = preparedSt.executeQuery();
			while(rs.next()){
				int role = rs.getInt(1);
				vectorOfRoles.add(new Integer(role));
			}
		}catch(SQLException sqlExp){
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch(MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		catch (Exception exp){
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if(preparedSt != null){
					preparedSt.close();
				}
				if(con != null){
					con.close();
				}
				log.debug("Connection closed!");
			}catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				// A close failure is rethrown here too, so the roles already collected are lost.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return vectorOfRoles;
	}

}
