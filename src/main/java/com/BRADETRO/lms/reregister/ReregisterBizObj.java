/*
 * Re-registers a user on a course by writing a new attempt and clearing the current one inside one
 * JDBC transaction. reregister first asks ReregisterDAO whether the user's course is locked, and
 * only then takes the highest attempt id plus one. It fills the placeholders of SQL templates from
 * the "sql" bundle and runs seven inserts, seven deletes and one update on a fresh connection
 * before committing. A failure rolls the transaction back and is rethrown as DataAccessException,
 * and main runs the same flow from the command line.
 */
package com.BRADETRO.lms.reregister;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;

public class ReregisterBizObj 
{
	Logger log = Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	PropertyResourceBundle sqlProperties = null;
	/**
	 * Instance field that reregister sets to true after a commit, and to false on the unlocked
	 * path and in each catch. It is returned at the end of the call.
	 */
	boolean result=false;
	
	
	
	/**
	 * The argument is not used.
	 */
	public ReregisterBizObj(String temp)
	{
	 System.out.println("[ReregisterBizObj] [reregister]. Creating a dummy Obj....");
	}
	
	
	
	
	
	public boolean reregister(String userid,int courseid) throws DataAccessException,SQLException
	{
		
		
		ReregisterDAO rrdao=new ReregisterDAO("temp");
		DBConnect dbcon = null;
		Connection con = null;
		
		Statement insStmt=null;
		Statement delStmt=null;
		Statement updStmt=null;
		
		 
		try
		{
			
			
			dbcon = new DBConnect("dummy");
				
			con = dbcon.getNewConnection();
			
			sqlProperties =propertyManager.getProperties("sql");
			
			// A null user id or a course id of 0 or less skips the whole block, so result keeps
			// whatever value it had on entry.
			if(userid!=null
					&& courseid>0)
			{
				
				// The lock check and the attempt look-up use the DAO's own connections, outside
				// the transaction opened below.
				if(rrdao.isUserCourseLocked(userid,courseid))
				{
				
				// For example, a stored highest attempt of 3 gives 4 for the new rows, and no
				// earlier attempt gives 0 and so 1.
				int maxAttemptId=new ReregisterDAO("temp").getMaxAttemptId(userid, courseid);
				maxAttemptId++;	
				
				// Run all statements below in a single transaction
				con.setAutoCommit(false);
				
				//Creating Statements for Insert, Delete and Update...
				 insStmt=con.createStatement();
				 delStmt=con.createStatement();
				 updStmt=con.createStatement();
				 
				 // User id as a quoted SQL literal, with embedded quotes escaped
				 String quotedUserid="'"+userid.replace("'","''")+"'";
				 
				 //Insert Table DML starts here...
				 String insQuery=sqlProperties.getString("reregister.ins1");
				 // String.replace swaps every literal occurrence, so a template may use a
				 // placeholder more than once. In the insert templates {0} is the new attempt id,
				 // {1} the quoted user id and {2} the course id. For example, user O'Neil is
				 // written as 'O''Neil'.
				 insQuery=insQuery.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery=insQuery.replace("{1}",quotedUserid);
					 insQuery=insQuery.replace("{2}",String.valueOf(courseid));
				 
				 
				 String insQuery2=sqlProperties.getString("reregister.ins2");
				 insQuery2=insQuery2.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery2=insQuery2.replace("{1}",quotedUserid);
					 insQuery2=insQuery2.replace("{2}",String.valueOf(courseid));
					 
					 
				 String insQuery3=sqlProperties.getString("reregister.ins3");
				 insQuery3=insQuery3.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery3=insQuery3.replace("{1}",quotedUserid);
					 insQuery3=insQuery3.replace("{2}",String.valueOf(courseid));
					 
					 
				 String insQuery4=sqlProperties.getString("reregister.ins4");
				 insQuery4=insQuery4.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery4=insQuery4.replace("{1}",quotedUserid);
					 insQuery4=insQuery4.replace("{2}",String.valueOf(courseid));
					 
					 
				 String insQuery5=sqlProperties.getString("reregister.ins5");
				 insQuery5=insQuery5.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery5=insQuery5.replace("{1}",quotedUserid);
					 insQuery5=insQuery5.replace("{2}",String.valueOf(courseid));
					 
					 
				 String insQuery6=sqlProperties.getString("reregister.ins6");
				 insQuery6=insQuery6.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery6=insQuery6.replace("{1}",quotedUserid);
					 insQuery6=insQuery6.replace("{2}",String.valueOf(courseid));
					 
			
					 
				 String insQuery7=sqlProperties.getString("reregister.ins7");
				 insQuery7=insQuery7.replace("{0}",String.valueOf(maxAttemptId));
					 insQuery7=insQuery7.replace("{1}",quotedUserid);
					 insQuery7=insQuery7.replace("{2}",String.valueOf(courseid));
					 
					 
				 insStmt.addBatch(insQuery);
				 insStmt.addBatch(insQuery2);
				 insStmt.addBatch(insQuery3);
				 insStmt.addBatch(insQuery4);
				 insStmt.addBatch(insQuery5);
				 insStmt.addBatch(insQuery6);
				 insStmt.addBatch(insQuery7);
				 
				 
				 //Delete table DML Begins here...
				 String delQuery=sqlProperties.getString("reregister.del1");
				 // In the delete templates the numbering shifts: {0} is the quoted user id and {1}
				 // the course id, and there is no attempt id.
				 delQuery=delQuery.replace("{0}",quotedUserid);
				 delQuery=delQuery.replace("{1}",String.valueOf(courseid));
					 
					 
				 String delQuery2=sqlProperties.getString("reregister.del2");
				 delQuery2=delQuery2.replace("{0}",quotedUserid);
				 delQuery2=delQuery2.replace("{1}",String.valueOf(courseid));
					 
					 
				 String delQuery3=sqlProperties.getString("reregister.del3");
				 delQuery3=delQuery3.replace("{0}",quotedUserid);
				 delQuery3=delQuery3.replace("{1}",String.valueOf(courseid));
				  
				 String delQuery4=sqlProperties.getString("reregister.del4");
				 delQuery4=delQuery4.replace("{0}",quotedUserid);
				 delQuery4=delQuery4.replace("{1}",String.valueOf(courseid));
				 
				 String delQuery5=sqlProperties.getString("reregister.del5");
				 delQuery5=delQuery5.replace("{0}",quotedUserid);
				 delQuery5=delQuery5.replace("{1}",String.valueOf(courseid));
				 
				 String delQuery6=sqlProperties.getString("reregister.del6");
				 delQuery6=delQuery6.replace("{0}",quotedUserid);
				 delQuery6=delQuery6.replace("{1}",String.valueOf(courseid));
				 
				 String delQuery7=sqlProperties.getString("reregister.del7");
				 delQuery7=delQuery7.replace("{0}",quotedUserid);
				 delQuery7=delQuery7.replace("{1}",String.valueOf(courseid));
					 
				 delStmt.addBatch(delQuery);
				 delStmt.addBatch(delQuery2);
				 delStmt.addBatch(delQuery3);
				 delStmt.addBatch(delQuery4);
				 delStmt.addBatch(delQuery5);
				 delStmt.addBatch(delQuery6);
				 delStmt.addBatch(delQuery7);
				
				//Update Table DML Begins Here.
				 String updateQuery=sqlProperties.getString("reregister.updateQuery");
				 // Uses the same placeholder layout as the deletes.
				 updateQuery=updateQuery.replace("{0}",quotedUserid);
				 updateQuery=updateQuery.replace("{1}",String.valueOf(courseid));
				 
				
				 
				 System.out.println("[ReregisterBizObj] [reregister].beore Executing the batch.. ");
				 
				 // Inserts run first, then deletes, then the update. All three share this
				 // connection with auto-commit off, so none of their changes is committed until
				 // the commit below.
				 int [] insCount=insStmt.executeBatch();
				 
				for(int i=0;i<insCount.length;i++)
				{
					System.out.println("Insert Statement ["+i+"] :"+insCount[i]);
				}
				
				int [] delCount=delStmt.executeBatch();
				
				for(int i=0;i<delCount.length;i++)
				{
					System.out.println(" Delete Statement ["+i+"] :"+delCount[i]);
				}
				
				 int updateCount=updStmt.executeUpdate(updateQuery);
				
					System.out.println(" Update Count :"+updateCount);
				
				
					// Auto-commit is switched back on only after a successful commit.
					con.commit();
					con.setAutoCommit(true);
					
					result=true;
				}
				else
				{
					System.out.println("[ReregisterBizObj] [reregister].User :: "+userid+"  or Course "+courseid+" Inactive or doesnt exists..or course not locked");
					result=false;
					
				}
	
							
		}
		
		}
		catch(BatchUpdateException buE)
		{
			// Marks failure and rolls back every statement already run on this connection before
			// rethrowing. con is still null if opening the connection failed, which is why it is
			// checked first.
			result=false;
			buE.printStackTrace();
			log.fatal(buE.getMessage());
			if (con != null) con.setAutoCommit(false);
			if (con != null) con.rollback();
			throw new DataAccessException(buE.getMessage());
			
		}
		catch(SQLException e)
		{
			result=false;
			e.printStackTrace();
			log.fatal(e.getMessage());
			if (con != null) con.setAutoCommit(false);
			if (con != null) con.rollback();
			throw new DataAccessException(e.getMessage());
			
		}
		catch(Exception e)
		{
			result=false;
			e.printStackTrace();
			log.fatal(e.getMessage());
			if (con != null) con.setAutoCommit(false);
			if (con != null) con.rollback();
			throw new DataAccessException(e.getMessage());
			
		}
		
		finally
		{
			// Errors while closing are only printed, so they never replace the returned result or
			// an exception already being thrown.
			try
			{
				if(insStmt !=null)
					insStmt.close();
				
				if(delStmt !=null)
					delStmt.close();
			
				if(updStmt !=null)
					updStmt.close();
				
				if(con !=null)
					con.close();
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}
		 
	

	
	
	/**
	 * Expects the user id as the first argument and the course id as the second. A missing
	 * argument or a non-numeric course id ends in a printed stack trace.
	 */
	public static void main(String[] args) 
	{
		try
		{
		ReregisterBizObj regobj=new ReregisterBizObj("temp");
		String userid=args[0];
		String cid=args[1];
		int courseid=Integer.parseInt(cid);
		System.out.println("[ReregisterBizObj][mainmethod].params as args ... USERID :: "+userid+" CourseID :: "+courseid);
		boolean registered=false;
		
		registered=regobj.reregister(userid,courseid);
		if(registered)
		{
			System.out.println("[ReregisterBizObj][mainmethod].USERID :: "+userid+"  -- Successfully Re-registered to CourseID :: "+courseid);
			
		}
		else
		{
			System.out.println("[ReregisterBizObj][mainmethod].Reregistration Not successful for USERID :: "+userid+" CourseID :: "+courseid);
		}
		
		
		
		}
	catch(Exception e1)
	{
		e1.printStackTrace();
	}
	}
	
}
