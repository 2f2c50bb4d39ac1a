/*
 * Reads and writes language rows using SQL text stored under lmslanguagemaster.* keys in the "sql"
 * property bundle. Each of the five data methods opens its own connection through DBConnect, runs
 * one prepared statement and closes the statement and then the connection in finally. Binding of
 * write parameters is handed to LMSLanguageMasterVO.prepare, and reads rebuild VOs with its
 * populate method. Writes return true when at least one row changed, and failures reach callers as
 * DataAccessException after a fatal log entry.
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

public class LMSLanguageMasterDAO  extends BasicDAO{

	public Logger log = Logger.getLogger(this.getClass());	
	
	public PropertyManager propertyManager = new PropertyManager();	
	PropertyResourceBundle sqlProperties=null;	
	public Connection con =null;
	
	/**
	 * Unlike LMSCourseTypeDAO, a bundle load failure here is only logged, so sqlProperties stays
	 * null. Each later data method then fails at its first getString call, and its generic
	 * Exception catch reports that as DataAccessException.
	 */
	public LMSLanguageMasterDAO() throws DataAccessException {
				
		try {
			sqlProperties = propertyManager.getProperties("sql");
		}catch(DataAccessException e) {				
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}			
	}
		
	/**
	 * Stores the passed connection in con. It loads the bundle with the same log-only handling as
	 * the no-argument constructor.
	 */
	public LMSLanguageMasterDAO(Connection conn) throws DataAccessException {
		
		this.con =conn;
		try {
				sqlProperties = propertyManager.getProperties("sql");
			}catch(DataAccessException e) {				
				log.debug(e.getStackTrace());
				log.fatal(e.getMessage());
			}		
	}
	/**
	 * Inserts the language into the database
	 * 
	 * @param vo
	 *            ValueObject containing the language to be inserted.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */

	public boolean insert(ValueObject vo) throws DataAccessException{		

		log.info("IN insert lmslanguagemaster DAO METHOD");
		// The cast runs before the try, so a VO of another type throws ClassCastException rather
		// than DataAccessException.
		LMSLanguageMasterVO languagemastervo= (LMSLanguageMasterVO) vo;		
		int result = 0;
		Connection con=null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();	
			log.debug("insert Query :: "+sqlProperties.getString("lmslanguagemaster.insert"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmslanguagemaster.insert"));

			// The VO binds every insert parameter itself. The placeholders in
			// lmslanguagemaster.insert must therefore follow the order prepare uses.
			languagemastervo.prepare(preparedSt);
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
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// A row count above zero gives true. A count of 0 gives false without an exception.
		if(result > 0)  return true;
		else return false;
	}


	/**
	 * Updates the language record
	 * 
	 * @param vo
	 *            ValueObject containing the details of the language to be updated.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */

	public boolean update(ValueObject vo) throws DataAccessException{

		log.info("IN updatelmslanguagemaster METHOD");
		Connection con=null;
		PreparedStatement preparedSt = null;
		LMSLanguageMasterVO languagemastervo=(LMSLanguageMasterVO) vo;
		int result = 0;

		try {			
			DBConnect dbcon=new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: "+sqlProperties.getString("lmslanguagemaster.update"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmslanguagemaster.update"));
			// prepare binds the VO's fields first, then the language id goes to parameter 5.
			// lmslanguagemaster.update must therefore put its key placeholder at position 5.
			languagemastervo.prepare(preparedSt);
			preparedSt.setInt(5,languagemastervo.getLanguageId());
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

		// An id that matches no row gives a count of 0 and thus false.
		if(result > 0) return true;
		else return false;	
	}	

	/**
	 * Deletes the language record
	 * 
	 * @param vo
	 *            ValueObject containing the language to be deleted.
	 * @return boolean, whether success or not.
	 * @throws DataAccessException
	 * 
	 */		
	public boolean delete(ValueObject vo) throws DataAccessException {		

		log.info("Entered deleteLMSLanguage Master");			
		Connection con=null;
		PreparedStatement preparedSt = null;
		LMSLanguageMasterVO languagemastervo=(LMSLanguageMasterVO) vo;
		int result = 0;			
		try {
			DBConnect dbcon=new DBConnect();
			con = dbcon.getConnection();						
			log.debug("delete Query "+sqlProperties.getString("lmslanguagemaster.delete"));				
			preparedSt = con.prepareStatement(sqlProperties.getString("lmslanguagemaster.delete"));		    
			// Only the language id is read from the VO for the delete.
			preparedSt.setInt(1,languagemastervo.getLanguageId());		    		    		    			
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
			// As in the other write methods, a SQLException while closing is logged and not
			// rethrown.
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
		if(result > 0)  return true;
		else return false;				
	}
	
	/**
	 * Find record for a particular Key
	 * 
	 * @param languageId
	 * @return the matching language, or null if there is none.
	 * @throws DataAccessException
	 * 
	 */
		
	public ValueObject findByPrimaryKey(int languageId) throws DataAccessException{
		
		// Stays null unless the query returns a row, which is how callers see "not found".
		LMSLanguageMasterVO langvo=null;
		Connection con=null;
		PreparedStatement preparedSt = null;
		
		try{

			DBConnect dbcon=new DBConnect();			
			con = dbcon.getConnection();
			log.debug("findByPrimaryKey Query "+sqlProperties.getString("lmslanguagemaster.findByPrimaryKey"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmslanguagemaster.findByPrimaryKey"));
			preparedSt.setInt(1,languageId);
			
			ResultSet rs = preparedSt.executeQuery();
			// Only the first row is turned into a VO. Any extra rows are ignored.
			if(rs.next()) {
				langvo = new LMSLanguageMasterVO();
				langvo.populate(rs);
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
					// Here a close failure is rethrown as DataAccessException, unlike in the write
					// methods.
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
		return langvo;
	}
	
	/**
	 * Find all language records
	 * @return Vector containing the details of all the languages in the database
	 * @throws DataAccessException
	 * 
	 */
		
	public Vector getAllLanguages()  throws DataAccessException{

		LMSLanguageMasterVO languagemastervo= null;
		Connection con=null;
		PreparedStatement preparedSt = null;
		// Created up front, so an empty table gives an empty Vector rather than null.
		Vector languages=new Vector();
		
		try{
		
			DBConnect dbcon=new DBConnect();			
			con = dbcon.getConnection();		
			log.debug("getalllanguages Query "+sqlProperties.getString("lmslanguagemaster.getalllanguages"));
			preparedSt = con.prepareStatement(sqlProperties.getString("lmslanguagemaster.getalllanguages"));
			ResultSet rs = preparedSt.executeQuery();
			
			while(rs.next()) {
				languagemastervo = new LMSLanguageMasterVO();
				// Each row is copied into a fresh VO by populate and added in the order the query
				// returns the rows.
				languagemastervo.populate(rs);
				languages.addElement(languagemastervo);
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
		return languages;
	}
}
