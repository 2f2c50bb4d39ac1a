/*
 * Stores and reads the page count and active flag of each course section through SQL kept in the
 * "sql" properties bundle, which the constructors load before any method can run. Each public
 * method opens its own connection with DBConnect, looks up its statement text by key, binds its
 * parameters, runs one statement, and closes the statement and connection in finally. SQL errors,
 * missing keys and any other exception are logged and rethrown as DataAccessException. Write
 * methods return true when at least one row changed. Read methods return the first column of the
 * first row, or 0 when there is no row.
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

import org.apache.log4j.Logger;

/**
 * This is the DAO class for lms section details
 *
 */
public class LMSSectionDetailsDAO extends BasicDAO {

	/**
	 * Logger class
	 */
	public Logger log=Logger.getLogger(getClass());
	
	/**
	 * object for PropertyManager.
	 */
	public PropertyManager propertyManager = new  PropertyManager();
	
	/**
	 * object for sql Properties.
	 */
	PropertyResourceBundle sqlProperties=null;
	
	
	  public Connection con = null;
	/**
	 * The constructor initializes the object of PropertyResourceBundle
	 * by invoking the method "getProperties(xx)" of PropertyManager with parameter
	 * as a String.
	 * Where "xx" is the name of properties file without the file extension.
	 * For example if the properties file is "sample.properties" then
	 * method should be invoked with argument "sample".
	 * @throws DataAccessException thrown by getProperties(String).
	 */
	public LMSSectionDetailsDAO() 
								  throws DataAccessException 
	{ 	
 		// A failed properties load is logged and rethrown, so the object is not built with
 		// sqlProperties null.
 		try
 		{ 
			// Every key read later, such as lmssectiondetails.insert, must be in this bundle; a
			// missing key fails only when a method asks for it.
			this.sqlProperties = propertyManager.getProperties("sql");
 		}
 		catch(DataAccessException e)
		{
	       // The stack trace array is logged at debug and the message at fatal, then the same
	       // exception propagates so no DAO is created.
	       log.debug(e.getStackTrace()); 
           log.fatal(e.getMessage());
           throw e;
		}
	}
	 /**
	  * Keeps the given connection in the field, then loads the same bundle and fails the same way
	  * as the no-argument constructor.
	  */
	 public LMSSectionDetailsDAO(Connection conn) throws DataAccessException
		 {
		 this.con=conn;
		 try
		 { 
				this.sqlProperties = propertyManager.getProperties("sql");
		 }
		 catch(DataAccessException e)
			{
		       log.debug(e.getStackTrace()); 
	           log.fatal(e.getMessage());
	           throw e;
			}
		
		 }
	
	
	
	
	
	/* (non-Javadoc)
	 * @see com.BRADETRO.pf.BasicDAO#insert(com.BRADETRO.pf.ValueObject)
	 */
	public boolean insert( ValueObject vo) throws DataAccessException {
		
		log.info("IN insert LMSSectionDetailsDAO METHOD");
		
		// The cast sits before the try, so a vo of another type raises ClassCastException
		// unwrapped instead of DataAccessException.
		LMSSectionDetailsVO lmssectiondetVO = (LMSSectionDetailsVO) vo;
		Connection  con		    =		null;
		PreparedStatement preparedSt=		null;
		
		
		int result;	
		
		try
		{

			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();
			// getString throws MissingResourceException for an absent key, which the catch below
			// wraps; the key is read once for the log and again for the statement.
			log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString("lmssectiondetails.insert")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.insert"));
			// The value object binds course id, section id, page count and active flag as
			// parameters 1 to 4, so the insert SQL must list its placeholders in that order.
			lmssectiondetVO.prepare(preparedSt);
			// executeUpdate returns the affected row count, which decides the boolean result
			// below.
			result=preparedSt.executeUpdate();	
		}
		catch (SQLException sqlExp)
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
	        // Close failures are only logged here, so a successful update still returns its
	        // result.
	        try
	        {
	        	if(preparedSt!=null)
	        		preparedSt.close();
	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	        	log.debug(sqe.getStackTrace());
	            log.fatal(sqe.getMessage());	            
	        }
	    }
		 
		// result is always assigned when control reaches here, because every catch rethrows; 1
		// inserted row gives true, 0 gives false.
		if(result>0)
		 return true;
		 else
		return false;
	

	}
	
	
	
	
	/**
	 * Sets the page count and active flag of the row matched by course id and section id,
	 * returning true when a row changed.
	 */
	public boolean updateStepsPerSection(ValueObject vo) throws DataAccessException {
		
		log.info("IN UPDATE LMSSectionDetailsDAO METHOD");
		Connection  con		    =		null;
		PreparedStatement preparedSt=		null;		
		LMSSectionDetailsVO lmssectiondetVO = (LMSSectionDetailsVO) vo;
		
		int result;
		try
		{

			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();
			log.debug(new StringBuffer("UPDATE Query :: ").append(sqlProperties.getString("lmssectiondetails.updateStepsPerSection")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.updateStepsPerSection"));
			// Binding order is pages, active, course id, section id, and it must match the
			// placeholders of the updateStepsPerSection statement.
			preparedSt.setInt(1,lmssectiondetVO.getNo_of_pages_per_Section());
			preparedSt.setBoolean(2,lmssectiondetVO.isActive());
			preparedSt.setInt(3,lmssectiondetVO.getCourseId());	
			preparedSt.setInt(4,lmssectiondetVO.getSectionID());	
			
			result=preparedSt.executeUpdate();	
		}
		catch (SQLException sqlExp)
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
	        	if(preparedSt!=null)
	        		preparedSt.close();
	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	        	log.debug(sqe.getStackTrace());
	            log.fatal(sqe.getMessage());	            
	        }
	    }
		 
		if(result>0)
			return true;
		 else
			return false;

	}
	
	
	

	/* (non-Javadoc)
	 * @see com.BRADETRO.pf.BasicDAO#delete(com.BRADETRO.pf.ValueObject)
	 */
	public boolean delete( ValueObject vo) throws DataAccessException {
		
		log.info("Entered delete LMSSectionDetailsDAO ");

		Connection  con			=		null;
		PreparedStatement preparedSt=		null;
		LMSSectionDetailsVO lmssectiondetVO = (LMSSectionDetailsVO) vo;
		int result; 
		
		try
		{

			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();

			log.debug(new StringBuffer("delete Query ").append(sqlProperties.getString("lmssectiondetails.delete")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.delete"));
			// Only the course id is bound, so the statement has one placeholder and no section
			// filter is applied here.
			preparedSt.setInt(1,lmssectiondetVO.getCourseId());			
			result=preparedSt.executeUpdate();
		}
		

	    catch (SQLException sqlExp)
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
	        	if(preparedSt!=null)
	        		preparedSt.close();	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	            // Unlike insert and update, a close failure here logs only the message, without
	            // the stack trace.
	            log.fatal(sqe.getMessage());	            
	        }
	    }
	    if(result>0)
			 return true;
			 else
			return false;

	}	
	
	
	
	/**
	 * Deletes the details of one section of a course.
	 */
	public boolean deleteSectionDetails( ValueObject vo) throws DataAccessException {
		
		log.info("Entered delete LMSSectionDetailsDAO ");

		Connection  con			=		null;
		PreparedStatement preparedSt=		null;
		LMSSectionDetailsVO lmssectiondetVO = (LMSSectionDetailsVO) vo;
		int result; 
		
		try
		{

			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();

			log.debug(new StringBuffer("delete Query ").append(sqlProperties.getString("lmssectiondetails.deleteSectionDet")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.deleteSectionDet"));
			// Course id goes to parameter 1 and section id to parameter 2 of the deleteSectionDet
			// statement.
			preparedSt.setInt(1,lmssectiondetVO.getCourseId());			
			preparedSt.setInt(2,lmssectiondetVO.getSectionID());			
			result=preparedSt.executeUpdate();
		}
		

	    catch (SQLException sqlExp)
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
	        	if(preparedSt!=null)
	        		preparedSt.close();	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	            log.fatal(sqe.getMessage());	            
	        }
	    }
	    if(result>0)
			 return true;
			 else
			return false;

	}	
	
	
	
	
	
	/**
	 * @param moduleId
	 * @return total number of steps in the module
	 * @throws DataAccessException
	 */
	public  int getTotalStepsinModule(int moduleId)throws DataAccessException
	{
		Connection  	con		    =	 null;
		PreparedStatement preparedSt=		null;
		int totalsteps=0;
		try
		{
			
			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();

			log.debug(new StringBuffer("getTotalStepsinModule Query ").append(sqlProperties.getString("lmssectiondetails.totalstepsinmodule")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.totalstepsinmodule"));
			preparedSt.setInt(1,moduleId);
			ResultSet rs;
			rs=preparedSt.executeQuery();
			// Only the first row is read; with no row the method returns 0, and getInt also gives
			// 0 for SQL NULL.
			if(rs.next())
			totalsteps=  rs.getInt(1);	
			
		}
		catch (SQLException sqlExp)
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
	        // A close failure here is rethrown, and since a throw in finally replaces the pending
	        // return or exception, the caller gets that DataAccessException instead of the count.
	        try
	        {
	        	if(preparedSt!=null)
	        		preparedSt.close();
	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	            log.fatal(sqe.getMessage());
	            throw new DataAccessException(sqe.getMessage());
	        }
	    }
		return totalsteps;
	}
	
	
	
	
	
	
	
	
	
	/**
	 * @param moduleId
	 * @param sectionId
	 * @return total number of steps in the module up to the section
	 * @throws DataAccessException
	 */
	public  int getTotalStepsUptoSection(int moduleId, int sectionId)throws DataAccessException
	{
		Connection  	con		    =	 null;
		PreparedStatement preparedSt=		null;
		int totalsteps=0;
		try
		{
			
			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();

			log.debug(new StringBuffer("getTotalStepsUptoSection Query ").append(sqlProperties.getString("lmssectiondetails.totalstepsuptosection")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.totalstepsuptosection"));
			// Module id is parameter 1 and section id parameter 2; swapping them would silently
			// query the wrong range.
			preparedSt.setInt(1,moduleId);
			preparedSt.setInt(2,sectionId);
			ResultSet rs;
			rs=preparedSt.executeQuery();
			if(rs.next())
			totalsteps=  rs.getInt(1);	
			
		}
		catch (SQLException sqlExp)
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
	        	if(preparedSt!=null)
	        		preparedSt.close();
	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	            log.fatal(sqe.getMessage());
	            throw new DataAccessException(sqe.getMessage());
	        }
	    }
		return totalsteps;
	}

	

	/**
	 * @param moduleId
	 * @param sectionId
	 * @return number of pages in the section
	 * @throws DataAccessException
	 */
	public  int getNoOfPagesPerSection(int moduleId, int sectionId)throws DataAccessException
	{
		Connection  	con		    =	 null;
		PreparedStatement preparedSt=		null;
		// Stays 0 when no row matches the module and section.
		int noOfPages=0;
		try
		{
			
			DBConnect dbcon =new DBConnect();		 
	        con=dbcon.getConnection();
			log.debug(new StringBuffer("getNoOfPagesPerSection Query ").append(sqlProperties.getString("lmssectiondetails.noofpagespersection")).toString());
			preparedSt=con.prepareStatement(sqlProperties.getString("lmssectiondetails.noofpagespersection"));
			// Same parameter order as getTotalStepsUptoSection: module id first, section id
			// second.
			preparedSt.setInt(1,moduleId);
			preparedSt.setInt(2,sectionId);
			ResultSet rs;
			rs=preparedSt.executeQuery();
			if(rs.next())
			noOfPages=  rs.getInt(1);	
			
		}
		catch (SQLException sqlExp)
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
	        	if(preparedSt!=null)
	        		preparedSt.close();
	        	
				if(con!=null)
	        		con.close();	
				log.debug("Connection closed!");
	        }
	        catch(SQLException sqe)
	        {	
	            log.fatal(sqe.getMessage());
	            throw new DataAccessException(sqe.getMessage());
	        }
	    }
		return noOfPages;
	}

	

}
