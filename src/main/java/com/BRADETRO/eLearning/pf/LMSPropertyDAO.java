/*
 * Performs insert, update, delete, single-row lookup and full listing for two record kinds, brand
 * and system type, with SQL text read from the "sql" property bundle under lms.* keys. A
 * constructor loads that bundle into sqlProperties once, and every method later reads its
 * statement from it. Each method opens its own connection from a new DBConnect, binds values from
 * the passed value object, runs one statement and closes the statement and connection in finally.
 * Failures in the body, whether SQL errors, missing bundle keys or any other exception, are logged
 * at fatal level and rethrown as DataAccessException built from the message text. Write methods
 * report whether at least one row was affected, while lookups fill or build value objects.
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

public class LMSPropertyDAO extends BasicDAO {
	/**
	 * Named after the runtime class from getClass(), so a subclass would log under its own name.
	 */
	public Logger log = Logger.getLogger(this.getClass());
	public PropertyManager propertyManager=new PropertyManager();
	/**
	 * Filled by either constructor and only read afterwards; each getString call throws
	 * MissingResourceException when its key is absent, and every method turns that into
	 * DataAccessException.
	 */
	PropertyResourceBundle sqlProperties=null;
	/**
	 * Set only by the one-argument constructor; no method reads it, because each method declares a
	 * local con that shadows this field.
	 */
	public Connection con = null;
	/**
	 * If loading the "sql" bundle fails, the error is logged and rethrown.
	 */
	public LMSPropertyDAO () throws DataAccessException
	{
		// The bundle is loaded once per instance and reused by every method, so DAO calls make no
		// further call to PropertyManager.
		try
		{
			sqlProperties = propertyManager.getProperties("sql");
			
		}catch(DataAccessException e)
		{
			// The stack trace goes to the debug log and the message to fatal, and the same
			// exception object is rethrown rather than a wrapper.
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
			
		}
	}
	/**
	 * The given connection is stored in the con field. Each method opens its own connection
	 * instead of using it.
	 */
	public LMSPropertyDAO (Connection con) throws DataAccessException
	{
		this.con = con;
		try
		{
			sqlProperties = propertyManager.getProperties("sql");
			
		}catch(DataAccessException e)
		{
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
			
		}
	}
	
	/**
	 * Inserts one brand row by binding name, description and the active flag to positions 1 to 3
	 * of lms.insertLMSPropertyBrand, so the statement's placeholders must appear in that order.
	 */
	public boolean insertLMSPropertyBrand(ValueObject vo)throws DataAccessException{

		log.info("Entered insertLMSPropertyBrand");
		// The cast runs before the try, as in every method here that takes a value object, so a
		// value object of another type surfaces as an unwrapped ClassCastException rather than
		// DataAccessException.
		LMSPropertyBrandVO  propertybrandVO=(LMSPropertyBrandVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		// Java's definite-assignment rule accepts reading result after the finally block only
		// because every catch ends by throwing; making any catch complete normally would stop this
		// method from compiling.
		int result;
		try {
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			// getString is called twice, once for the log and once for the statement; a missing
			// key throws on the first call, before any statement exists.
			log.debug("insert Query :: "+sqlProperties.getString("lms.insertLMSPropertyBrand"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.insertLMSPropertyBrand"));
			preparedSt.setString(1, propertybrandVO.getName());
			preparedSt.setString(2, propertybrandVO.getDescription());
			preparedSt.setBoolean(3,propertybrandVO.isActive());

			
			result=preparedSt.executeUpdate();
			
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {

			// The statement is closed before its connection; a SQLException here is logged and
			// dropped, so a close failure never changes the return value or replaces an exception
			// leaving the try.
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
		
		// executeUpdate returns the affected row count: one inserted row gives 1 and true, while a
		// statement that touches no rows gives 0 and false.
		if (result>0)
			return true;
		else
			return false;
		
		
	
	}
	
	/**
	 * Same flow as insertLMSPropertyBrand, but for system types: name, description and active go
	 * to positions 1 to 3 of lms.insertLMSPropertySystemType.
	 */
	public boolean insertLMSPropertySystemType(ValueObject vo)throws DataAccessException{

		log.info("Entered insertLMSPropertyBrand");
		LMSPropertySystemTypeVO  propertySystemTypeVO=(LMSPropertySystemTypeVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		try {
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("insert Query :: "+sqlProperties.getString("lms.insertLMSPropertySystemType"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.insertLMSPropertySystemType"));
			preparedSt.setString(1, propertySystemTypeVO.getName());
			preparedSt.setString(2, propertySystemTypeVO.getDescription());
			preparedSt.setBoolean(3,propertySystemTypeVO.isActive());

			
			result=preparedSt.executeUpdate();
			
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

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
		
		if (result>0)
			return true;
		else
			return false;
		
		
	
	}
	
	
	
	/**
	 * Updates a brand by binding name, description and active to positions 1 to 3 and the id to
	 * position 4 of lms.updateLMSPropertyBrand, so the id placeholder must be the fourth in the
	 * statement.
	 */
	public boolean updateLMSPropertyBrand(ValueObject vo)throws DataAccessException{
		
		log.info("Entered updateLMSPropertyBrand");
		LMSPropertyBrandVO  lmsVO=(LMSPropertyBrandVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		
		
		try 
		{
		
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("UPDATE Query :: "+sqlProperties.getString("lms.updateLMSPropertyBrand"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.updateLMSPropertyBrand"));
			
			preparedSt.setString(1, lmsVO.getName());
			preparedSt.setString(2, lmsVO.getDescription());
			preparedSt.setBoolean(3,lmsVO.isActive());
			preparedSt.setInt(4,lmsVO.getId());
			
			result=preparedSt.executeUpdate();
			
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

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
		// An id that matches no row gives result 0 and false with no exception, so callers must
		// check the return value to detect a missing record.
		if (result>0)
			return true;
		else
			return false;
		
		
	}
	
	/**
	 * Mirror of updateLMSPropertyBrand against lms.updateLMSPropertySystemType, with the same
	 * four-parameter order and the id last.
	 */
	public boolean updateLMSPropertySystemType(ValueObject vo)throws DataAccessException{
		
		log.info("Entered updateLMSPropertySystemType");
		LMSPropertySystemTypeVO  lmsVO=(LMSPropertySystemTypeVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		
		
		try 
		{
		
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("UPDATE Query :: "+sqlProperties.getString("lms.updateLMSPropertySystemType"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.updateLMSPropertySystemType"));
			
			preparedSt.setString(1, lmsVO.getName());
			preparedSt.setString(2, lmsVO.getDescription());
			preparedSt.setBoolean(3,lmsVO.isActive());
			preparedSt.setInt(4,lmsVO.getId());
			
			result=preparedSt.executeUpdate();
			
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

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
		if (result>0)
			return true;
		else
			return false;
		
		
	}
	
	/**
	 * Deletes a brand by id alone; the name, description and active values on the value object are
	 * not read.
	 */
	public boolean deleteLMSPropertyBrand(ValueObject vo)throws DataAccessException{
		
		log.info("Entered deleteLMSRPropertyBrand");
		LMSPropertyBrandVO  lmsVO=(LMSPropertyBrandVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		try
		{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("delete Query "+sqlProperties.getString("lms.deleteLMSPropertyBrand"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.deleteLMSPropertyBrand"));
			
			preparedSt.setInt(1, lmsVO.getId());
			
			result=preparedSt.executeUpdate();
		}catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}finally {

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
		// Deleting an id that is already gone returns false, so repeating a delete does not raise
		// an error.
		if (result>0)
			return true;
		else
			return false;
		
		
	}
	
	/**
	 * Same as deleteLMSPropertyBrand, against lms.deleteLMSPropertySystemType with the id as the
	 * only parameter.
	 */
	public boolean deleteLMSPropertySystemType(ValueObject vo)throws DataAccessException{
		
		log.info("Entered LMSPropertySystemType");
		LMSPropertySystemTypeVO  lmsVO=(LMSPropertySystemTypeVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result;
		try
		{
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug("delete Query "+sqlProperties.getString("lms.deleteLMSPropertySystemType"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.deleteLMSPropertySystemType"));
			
			preparedSt.setInt(1, lmsVO.getId());
			
			result=preparedSt.executeUpdate();
		}catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}finally {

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
		if (result>0)
			return true;
		else
			return false;
		
		
	}
	
	/**
	 * Looks up a brand by id and fills the caller's own value object from the first matching row,
	 * returning that same object; when no row matches it returns null and leaves the passed object
	 * as it was.
	 */
	public ValueObject findLMSPropertyBrand(ValueObject vo)throws DataAccessException
	{
		
		log.info("Entered findLMSPropertyBrand");
		LMSPropertyBrandVO  lmsVO=(LMSPropertyBrandVO)vo;
		Connection con=null;
		PreparedStatement preparedSt=null;
		try {
			
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			
			log.debug("findUserDetails:: "+sqlProperties.getString("lms.findLMSPropertyBrand"));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.findLMSPropertyBrand"));
			preparedSt.setInt(1, lmsVO.getId());
			
			
			// The result set is not closed directly; under JDBC it is closed along with preparedSt
			// in finally.
			ResultSet rs=preparedSt.executeQuery();

			// Only the first row is read; if the query matched several rows, the rest are ignored.
			if (rs.next()) {
				lmsVO.populate(rs);
			} else {
				lmsVO=null;
				
			}
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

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
				// Unlike the write methods, a close failure here is rethrown; because it is thrown
				// from finally, it replaces any DataAccessException already leaving the try and
				// also discards an object that was found.
				throw new DataAccessException(sqe.getMessage());

			}
		}
		log.info("Exiting findUserDetails");
		return lmsVO;
		
	}
	
	/**
	 * Lists every brand row returned by lms.getAllBrandDetails, which is run without parameters.
	 */
	public Vector getAllBrandDetails()throws DataAccessException
	{
		log.info("Entered getAllBrandDetails");
		
		// Created before the query, so an empty result yields an empty Vector rather than null.
		Vector brandVector= new Vector();
		LMSPropertyBrandVO lmsVO = null;
		Connection con=null;
		PreparedStatement preparedSt=null;
		try {

			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			String query=sqlProperties.getString("lms.getAllBrandDetails");
			
			log.debug("getAllBrandDetails:: "+query);

			preparedSt=con.prepareStatement(query);
			ResultSet rs=preparedSt.executeQuery();

			while(rs.next())
			{
				
				// A fresh value object per row is needed because reusing one instance would leave
				// every Vector element pointing at the last row's data.
				lmsVO = new LMSPropertyBrandVO();
				lmsVO.populate(rs);
				brandVector.add(lmsVO);
			
			}
			
		

		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}finally {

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
				// As in findLMSPropertyBrand, a close failure thrown here replaces the filled
				// Vector or any earlier exception.
				throw new DataAccessException(sqe.getMessage());

			}
		}
		log.info("Exiting getAllBrandDetails");
		return brandVector;
	}
	
/**
 * Same listing flow as getAllBrandDetails, building one LMSPropertySystemTypeVO per row of
 * lms.getAllSystemDetails.
 */
public Vector getAllSystemDetails()throws DataAccessException
{
	log.info("Entered getAllSystemDetails");
		
		Vector systemVector= new Vector();
		LMSPropertySystemTypeVO lmsVO = null;
		Connection con=null;
		PreparedStatement preparedSt=null;
		try {

			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			String query=sqlProperties.getString("lms.getAllSystemDetails");
			
			log.debug("getAllSystemDetails:: "+query);

			preparedSt=con.prepareStatement(query);
			ResultSet rs=preparedSt.executeQuery();

			while(rs.next())
			{
				
				lmsVO = new LMSPropertySystemTypeVO();
				lmsVO.populate(rs);
				systemVector.add(lmsVO);
			
			}
			
		

		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}catch (MissingResourceException e){
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}catch (Exception exp) {

			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}finally {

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
		log.info("Exiting getAllSystemDetails");
		return systemVector;
	}



	/**
	 * Counterpart of findLMSPropertyBrand for system types: fills the passed object from the first
	 * row matching its id, or returns null when no row matches.
	 */
	public ValueObject findLMSPropertySystemType(ValueObject vo)throws DataAccessException
	{		
	log.info("Entered findLMSPropertySystemType");
	LMSPropertySystemTypeVO  lmsVO=(LMSPropertySystemTypeVO)vo;
	Connection con=null;
	PreparedStatement preparedSt=null;
	try {
		
		DBConnect dbcon=new DBConnect();
		con=dbcon.getConnection();
		
		log.debug("findUserDetails:: "+sqlProperties.getString("lms.findLMSPropertySystemType"));
		preparedSt=con.prepareStatement(sqlProperties.getString("lms.findLMSPropertySystemType"));
		preparedSt.setInt(1, lmsVO.getId());
		
		
		ResultSet rs=preparedSt.executeQuery();

		if (rs.next()) {
			lmsVO.populate(rs);
		} else {
			lmsVO=null;
			
		}
	} catch (SQLException sqlExp) {
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}catch (MissingResourceException e){
		log.fatal(e.getMessage());
		throw new DataAccessException(e.getMessage());
	}catch (Exception exp) {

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
			// A close failure thrown from this finally block replaces any earlier exception, as in
			// the other lookup methods.
			throw new DataAccessException(sqe.getMessage());

		}
	}
	log.info("Exiting findUserDetails");
	return lmsVO;
}	


	

}
