/*
 * Reads and writes course type rows using SQL text stored under lmscoursetype.* keys in the "sql"
 * property bundle, which both constructors load before any method can run. Each of the five data
 * methods opens its own connection through DBConnect, runs one prepared statement and closes the
 * statement and then the connection in finally. Write methods bind fields from an LMSCourseTypeVO
 * and report success as a row count above zero. Read methods rebuild VOs with
 * LMSCourseTypeVO.populate, so the select queries must return id, name, description and active in
 * that order. Failures reach callers as DataAccessException after a fatal log entry.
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

public class LMSCourseTypeDAO  extends BasicDAO{

	public Logger log = Logger.getLogger(this.getClass());	
	
	public PropertyManager propertyManager = new PropertyManager();	
	/**
	 * Holds the SQL texts. Every data method looks its query up here by key, so a missing key
	 * raises MissingResourceException, which each method wraps in DataAccessException.
	 */
	PropertyResourceBundle sqlProperties=null;	
	public Connection con =null;
	
	/**
	 * A failure to load the SQL bundle is logged and rethrown.
	 */
	public LMSCourseTypeDAO() throws DataAccessException {
				
		try {
			sqlProperties = propertyManager.getProperties("sql");
		}catch(DataAccessException e) {				
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}			
	}
		
	/**
	 * Stores the given connection in the public con field. It loads the SQL bundle the same way as
	 * the no-argument constructor and rethrows a load failure.
	 */
	public LMSCourseTypeDAO(Connection conn) throws DataAccessException {
		
		this.con =conn;
		try {
				sqlProperties = propertyManager.getProperties("sql");
			}catch(DataAccessException e) {				
				log.debug(e.getStackTrace());
				log.fatal(e.getMessage());
				throw e;
			}		
	}
	/**
	 * Inserts the course type into the database
	 * 
	 * @param vo
	 *            ValueObject containing the course type to be inserted.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */

	public boolean insert(ValueObject vo) throws DataAccessException{		

    	log.info("IN insert LmsCourseType DAO METHOD");
		// The cast runs before the try. Passing any other ValueObject therefore throws
		// ClassCastException straight to the caller instead of DataAccessException.
		LMSCourseTypeVO coursetypevo= (LMSCourseTypeVO) vo;		
		int result = 0;
		Connection con=null;
		PreparedStatement preparedSt = null;
       try {
           DBConnect dbcon = new DBConnect();
		   con = dbcon.getConnection();	
		   log.debug("insert Query :: "+sqlProperties.getString("lmscoursetype.insert"));
		   preparedSt = con.prepareStatement(sqlProperties.getString("lmscoursetype.insert"));
		   // Placeholders 1 to 3 of lmscoursetype.insert take name, description and active, in
		   // that order. No type id is bound here.
		   preparedSt.setString(1,coursetypevo.getName());
		   preparedSt.setString(2,coursetypevo.getDescription());
		   preparedSt.setBoolean(3,coursetypevo.isActive());
							
		   result = preparedSt.executeUpdate();
		}catch(SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch(MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {
			log.fatal (exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
		    // The statement is closed before the connection. A SQLException while closing is only
		    // logged, so it neither changes the returned value nor replaces an exception already
		    // thrown.
		    try {
			    if(preparedSt != null)
			    	preparedSt.close();
				if(con !=null)
					con.close();
				log.debug("Connection closed!");
		    }catch(SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// executeUpdate returns the number of affected rows. For example, 1 gives true and 0 gives
		// false, with no exception.
		if(result > 0)  return true;
		else return false;
	}


	/**
	 * Updates the course type record
	 * 
	 * @param vo
	 *            ValueObject containing the details of the course type to be updated.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */

	public boolean update(ValueObject vo) throws DataAccessException{
		
		log.info("IN updatelmscoursetype METHOD");
	    Connection con=null;
	    PreparedStatement preparedSt = null;
		LMSCourseTypeVO coursetypevo=(LMSCourseTypeVO) vo;
		int result = 0;
		
		try {			
			DBConnect dbcon=new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "+sqlProperties.getString("lmscoursetype.update"));
		    preparedSt = con.prepareStatement(sqlProperties.getString("lmscoursetype.update"));
		    // Parameters are bound as name, description and active, then typeId at position 4.
		    // lmscoursetype.update must therefore place its key condition last.
		    preparedSt.setString(1,coursetypevo.getName());
		    preparedSt.setString(2,coursetypevo.getDescription());		    
		    preparedSt.setBoolean(3,coursetypevo.isActive());
		    preparedSt.setInt(4,coursetypevo.getTypeId());
		  	
			result = preparedSt.executeUpdate();		       
		} catch (SQLException sqlExp ) {
			 log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }catch(MissingResourceException e) {
		 	log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		 }catch (Exception exp) {
		 	log.fatal(exp.getMessage());
		    throw new DataAccessException(exp.getMessage());
		} finally {
		    		try {
					if(preparedSt != null)
						preparedSt.close();
					if(con !=null)
						con.close();
					log.debug("Connection closed!");
				}catch(SQLException sqe) {
					log.debug(sqe.getStackTrace());
					log.fatal(sqe.getMessage());
				}
		}
		
		// A typeId that matches no row leaves result at 0, so the update returns false rather than
		// throwing.
		if(result > 0) return true;
		else return false;	
	}	
	
	/**
	 * Deletes the course type record
	 * 
	 * @param vo
	 *            ValueObject containing the course type to be deleted.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */		
	public boolean delete(ValueObject vo) throws DataAccessException {		
		
		log.info("Entered deleteLMSregion Master");			
		Connection con=null;
		PreparedStatement preparedSt = null;
		// As in insert, the cast runs outside the try, so a VO of the wrong type fails with
		// ClassCastException.
		LMSCourseTypeVO coursetypevo=(LMSCourseTypeVO) vo;
		int result = 0;			
		try {
   		    DBConnect dbcon=new DBConnect();
			con = dbcon.getConnection();						
			log.debug("delete Query "+sqlProperties.getString("lmscoursetype.delete"));				
			preparedSt = con.prepareStatement(sqlProperties.getString("lmscoursetype.delete"));		    
		    // Only the type id is read from the VO. Its name, description and active flag play no
		    // part in the delete.
		    preparedSt.setInt(1,coursetypevo.getTypeId());		    		    		    			
			result = preparedSt.executeUpdate();		      

		}catch(SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch(MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {
			log.fatal (exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
		    try {
					if(preparedSt != null)
						preparedSt.close();
					if(con !=null)
						con.close();
					log.debug("Connection closed!");
			}catch(SQLException sqe) {
					log.fatal(sqe.getMessage());
				}
		}
		// Deleting an id that has no row gives 0 and therefore false.
		if(result > 0)  return true;
		else return false;				
	}
	
	/**
	 * Find record for a particular Key
	 * 
	 * @param typeId
	 * @return the matching course type, or null if there is none.
	 * @throws DataAccessException
	 * 
	 */
		
	public ValueObject findByPrimaryKey(int typeId) throws DataAccessException{
		
		// Stays null unless a row is found. A null return means "not found", while errors come as
		// exceptions.
		LMSCourseTypeVO coursetypevo=null;
		Connection con=null;
		PreparedStatement preparedSt = null;
		
		try{

			DBConnect dbcon=new DBConnect();			
			con = dbcon.getConnection();
			log.debug("findByPrimaryKey Query "+sqlProperties.getString("lmscoursetype.findByPrimaryKey"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmscoursetype.findByPrimaryKey"));
			preparedSt.setInt(1,typeId);
			
			ResultSet rs = preparedSt.executeQuery();
			// Only the first row is read. Any further rows returned for the same key are ignored.
			if(rs.next()) {
				coursetypevo = new LMSCourseTypeVO();
				coursetypevo.populate(rs);
			}
		}catch (SQLException sqlExp) {
					log.fatal(sqlExp.getMessage());
					throw new DataAccessException(sqlExp.getMessage());
		 }catch(MissingResourceException e) {
					log.fatal(e.getMessage());
					throw new DataAccessException(e.getMessage());
		 }catch (Exception exp) {
					log.fatal (exp.getMessage());
					throw new DataAccessException(exp.getMessage());
		 } finally {
					// Unlike the write methods, a failure while closing here is rethrown as
					// DataAccessException instead of only being logged.
					try {
							if(preparedSt != null)
								preparedSt.close();
							if(con !=null)
								con.close();
							log.debug("Connection closed!");
					}catch(SQLException sqe) {
							log.fatal(sqe.getMessage());
							throw new DataAccessException(sqe.getMessage());
					}
		 }
		return coursetypevo;
	}
	
	/**
	 * Find all course type records
	 * @return Vector containing the details of all the course types in the database
	 * @throws DataAccessException
	 * 
	 */
		
	public Vector getAllCourseTypes()  throws DataAccessException{

		LMSCourseTypeVO coursetypevo= null;
		Connection con=null;
		PreparedStatement preparedSt = null;
		// Created before the query runs, so a table with no rows yields an empty Vector, not null.
		Vector coursetypes=new Vector();
		
		try{
		
			DBConnect dbcon=new DBConnect();			
			con = dbcon.getConnection();		
			log.debug("getallcoursetypes Query "+sqlProperties.getString("lmscoursetype.getallcoursetypes"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmscoursetype.getallcoursetypes"));
			ResultSet rs = preparedSt.executeQuery();
			
			while(rs.next()) {
					coursetypevo = new LMSCourseTypeVO();
					// populate reads columns by position, so each row becomes one VO, added in the
					// order the query returns the rows.
					coursetypevo.populate(rs);
					coursetypes.addElement(coursetypevo);
			}
		}catch (SQLException sqlExp) {
						log.fatal(sqlExp.getMessage());
						throw new DataAccessException(sqlExp.getMessage());
		}catch(MissingResourceException e) {
						log.fatal(e.getMessage());
						throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {
						log.fatal (exp.getMessage());
						throw new DataAccessException(exp.getMessage());
		}finally {
			try {
				 	if(preparedSt != null)
						preparedSt.close();
					if(con !=null)
						con.close();
				    log.debug("Connection closed!");
				}catch(SQLException sqe) {
				    	log.fatal(sqe.getMessage());
						throw new DataAccessException(sqe.getMessage());
				}
		}
		return coursetypes;
	}
	

	
}
