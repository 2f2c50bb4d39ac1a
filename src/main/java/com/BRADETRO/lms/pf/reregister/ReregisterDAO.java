/*
 * Runs the two look-ups that re-registration needs for a user and course: the highest recorded
 * attempt id, and whether the user's course is marked locked. Both constructors load the "sql"
 * property bundle. Each query method reads its SQL text from that bundle by key, binds the user id
 * as parameter 1 and the course id as parameter 2, and opens its own connection through DBConnect,
 * which it closes in finally. The connection given to the second constructor is only stored in
 * con, because the query methods use a local connection instead.
 */
package com.BRADETRO.lms.pf.reregister;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.BasicDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;

public class ReregisterDAO  extends BasicDAO{

	public Logger log = Logger.getLogger( getClass() );
	public PropertyManager propertyManager = new PropertyManager();
	PropertyResourceBundle sqlProperties = null;
	public Connection con=null;
	
	
	/**
	 * Loading the bundle here means a missing "sql" bundle fails at construction, before any query
	 * method can run.
	 */
	public ReregisterDAO() throws DataAccessException
	{
		
		try 
		{
			sqlProperties =propertyManager.getProperties("sql");
		} 
		catch (DataAccessException e) 
		{
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	
	}
	
	
	public ReregisterDAO(Connection conn) throws DataAccessException
	{
		this.con=conn;
		try 
		{
			sqlProperties =propertyManager.getProperties("sql");
		} 
		catch (DataAccessException e) 
		{
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	
	}
	
	/**
	 * Returns the first column of the first row, or 0 when there is no row. JDBC getInt also gives
	 * 0 for SQL NULL, so a user with no attempts yields 0, and the caller's increment makes the
	 * next id 1.
	 */
	public int	getMaxAttemptId(String userId,int courseId) throws DataAccessException
	
	{
		Connection con = null;

		PreparedStatement ps = null;
        int result=0;
		ResultSet rs = null;
		
		
		
		
		try
		{
			System.out.println("[ReregisterDAO][getMaxAttemptId]...Entered....");
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query=sqlProperties.getString("reregister.getMaxAttemptId");
			ps = con.prepareStatement(query);
				
			ps.setString(1, userId);
			ps.setInt(2, courseId);
		
			System.out.println("[ReregisterDAO][getMaxAttemptId].Query To execute."+query);
			rs=ps.executeQuery();
			
		    if (rs.next())
		    {
		        result=rs.getInt(1);
		    }
		    
		        
		   
			
	
		}
		catch (SQLException sqlExp)
		{
			log.debug(sqlExp.getStackTrace());
			log.fatal(sqlExp.getMessage());
			
			throw new DataAccessException(sqlExp.getMessage());
	    }
		catch(MissingResourceException e)
	    {
	    	// Thrown by getString when the key is absent from the bundle, and turned into
	    	// DataAccessException like the other failures.
	    	log.debug(e.getStackTrace());
	    	log.fatal(e.getMessage());
	    	
	    	throw new DataAccessException(e.getMessage());
	    }
		catch (Exception exp)
		{
			log.debug(exp.getStackTrace());
			log.fatal(exp.getMessage());
			
			throw new DataAccessException(exp.getMessage());
		}
		
		finally
		{
			// Closes the statement before the connection. A failure here is only logged, so the
			// query result is still returned.
			try
			{
				if ( ps != null )
				{
					ps.close();
				}
				if ( con != null )
				{
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch ( SQLException sqe )
			{
			  log.debug(sqe.getStackTrace());
			  log.fatal(sqe.getMessage());
			}
		}
		
		
		
		System.out.println("[ReregisterDAO][getMaxAttemptId]...Exiting..Max attempt id from DB "+result);
		return result;
	}
	
	
	/**
	 * Looks only at the first row and its third column. "Y" in any case gives true, any other
	 * value gives false, and no row at all leaves false. A NULL status makes equalsIgnoreCase
	 * throw, and the generic catch turns that into DataAccessException.
	 */
	public boolean isUserCourseLocked(String userid,int courseid) throws DataAccessException
	{
		Connection con=null;
		PreparedStatement ps=null;
		boolean result=false;

		try
		{
			System.out.println("[ReregisterDAO][isUserCourseLocked]...Entered....");
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query=sqlProperties.getString("reregister.isUserCourseLocked");
			ps = con.prepareStatement(query);
				
			ps.setString(1,userid);
			ps.setInt(2,courseid);
			System.out.println("[ReregisterDAO][isUserCourseLocked]...Query...."+query);
			ResultSet rs=ps.executeQuery();
			if(rs.next())
			{
				String status=rs.getString(3);
				if(status.equalsIgnoreCase("Y"))
				{
					result=true;	
				}
				else
				{
					result=false;
				}
					
			}
			
			
		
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
		catch (Exception exp)
		{
			  log.fatal(exp.getMessage());
			  throw new DataAccessException(exp.getMessage());
		}
		finally
		{
			// Unlike getMaxAttemptId, a failure while closing here is rethrown as
			// DataAccessException, so the caller gets an exception in place of the result.
			try
			{
				if ( ps != null )
				{
					ps.close();
				}
				if ( con != null )
				{
					con.close();
				}
				log.debug("Connection closed!");
			}
			catch ( SQLException sqe )
			{
			  log.fatal(sqe.getMessage());
			  throw new DataAccessException(sqe.getMessage());
			}
		}
		
		System.out.println("[ReregisterDAO][isUserCourseLocked] exiting Course :: "+courseid+" Locked for user :: "+userid+" :: "+result);
		return result;
	}
	
	
	

}
