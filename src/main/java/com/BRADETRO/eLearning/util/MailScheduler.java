/*
 * Sends course-expiry reminder emails as a standalone run. main opens a direct JDBC connection
 * through DBConnect's string-argument constructor and getNewConnection, which take the driver, URL
 * and credentials from the "sql" properties. The list method runs the query stored in those
 * properties, keeps the rows whose date difference is 14 or 0, and closes the connection. main
 * then builds a plain-text body for each kept user and passes it to MailSender.sendMail. Any
 * exception is printed and ends the run.
 */
package com.BRADETRO.eLearning.util;

import com.BRADETRO.eLearning.pf.EmailerBean;
import com.BRADETRO.eLearning.pf.UserCourseExpiryEmailerBean;
import com.BRADETRO.exceptions.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

public class MailScheduler {

	public static void main(String[] args) {
		System.out.println(" !--- [Mail Scheduler] :: called --> ");
				
		MailScheduler ms = new MailScheduler();
		
		try {
						
			// The string-argument constructor does no JNDI lookup, so this object has no
			// DataSource. Only getNewConnection works on it.
			DBConnect dbcon = new DBConnect("dummy");
			
			Connection con = dbcon.getNewConnection();
			
			// The called method closes con in its finally block before returning, so the
			// connection must not be used after this call.
			Vector tempVec = ms.getUserListToSendCourseExpiryEmail(con);
			
			if( tempVec.size() > 0 )
			{
				for(int i=0; i<tempVec.size(); i ++ )
				{
					UserCourseExpiryEmailerBean uceeb = new  UserCourseExpiryEmailerBean();
					
					uceeb = (UserCourseExpiryEmailerBean ) tempVec.elementAt(i) ;
					
					if( uceeb != null )
					{
												
						// Mail goes out only at two points: 14 days before expiry and on the
						// expiry day itself (difference 0).
						if( uceeb.getDateDifference() == 14  || uceeb.getDateDifference() == 0)
						{
							EmailerBean ebean =  new EmailerBean();
														
							ebean.setFromAddress("training@mailer.example");
							ebean.setToAddress(uceeb.getEmailAddress());
							
							
							String msgStr = new StringBuffer().append("Dear  ").append(uceeb.getFirstName()).append(" ").append(uceeb.getLastName()).append("\n").toString();
							
							msgStr = new StringBuffer(msgStr).append("\t\t\t\t ").append("Course You have registered  for  \n ").toString();
							msgStr = new StringBuffer(msgStr).append("\t\t\t\t ").append(uceeb.getCourseName()).append("\n").toString();
								
							// Only these two branches can apply, because the test above admits
							// just 14 and 0. Each one adds its own expiry sentence.
							if( uceeb.getDateDifference() == 14  )
							{
								msgStr = new StringBuffer(msgStr).append(" \t\t\t\t ").append( "will expire in 14 days \n").toString();
							}else if( uceeb.getDateDifference() == 0  )
							{
								msgStr = new StringBuffer(msgStr).append("\t\t\t\t ").append( "is expiring today \n").toString();
							}
							
							msgStr = new StringBuffer(msgStr).append("\n\t\t\t\t\t").append("Thanking you \n").append("\t\t\t\t\t ").append("Priority Club Training Team.").toString();
														
							ebean.setMessage(msgStr);
							
							ebean.setSubject("SUBJECT");
							
							System.out.println("!--- [Mail Scheduler] Before sending mail...Details ");
							System.out.println(new StringBuffer().append("!--- [Mail Scheduler] ::  ").append(ebean).toString());
							
							// A failure in sending jumps to the outer catch and stops the loop, so
							// the later users in the list get no mail in that run.
							MailSender.sendMail(ebean);
							// i+1 is the 1-based position of this user in the list.
							System.out.println(new StringBuffer().append("!--- [Mail Scheduler] Sent mail...").append(i+1).append(" at :: ").append(new Date()).append(" -->").toString());
						}
					}					
				}
			}else
			{
				System.out.println("!--- [Mail Scheduler] NO Course Expiry mails found for today to send");
			}					
		} catch (Exception e) {
			System.out.println("[MailScheduler] Error thrown :: ");
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Prepares the SQL stored under the key user.getUserListToSendCourseExpiryEmail and fills one
	 * bean per result row. Only beans whose date difference is 14 or 0 are kept. If no row
	 * matches, an empty vector is returned. Every failure is rethrown as a DataAccessException
	 * that carries the original message. The caller hands over ownership of con, because the
	 * finally block closes the statement and the connection on both success and failure.
	 */
	public Vector getUserListToSendCourseExpiryEmail( Connection con ) throws DataAccessException
	{	 
		 PropertyManager propertyManager = new PropertyManager();
	     PropertyResourceBundle sqlProperties = null;
	     PreparedStatement preparedSt = null;
	 	 Vector userlist = new Vector();
	     System.out.println(" !--- [Mail Scheduler][getUserListToSendCourseExpiryEmail] :: ");
	 	   
	     try
	     {
  			sqlProperties = propertyManager.getProperties("sql");	        
  			// getString throws MissingResourceException when the key is absent, and the second
  			// catch below turns that into a DataAccessException.
  			preparedSt = con.prepareStatement(sqlProperties.getString("user.getUserListToSendCourseExpiryEmail"));
	        
		  	ResultSet rs = preparedSt.executeQuery();
	        
		  	while (rs.next())
		  	{
		 	   UserCourseExpiryEmailerBean uceeb = new UserCourseExpiryEmailerBean();
		 	   
		 	   uceeb.populate(rs);
		       
		 	   if(  uceeb.getDateDifference() == 14  || uceeb.getDateDifference() == 0 )
		 	   {		 	   		            
		 		   userlist.add(uceeb);
		 	   	   System.out.println(new StringBuffer().append(" !--- [Mail Scheduler][getUserListToSendCourseExpiryEmail] :: adding recepient :: ").append(uceeb.toString()).toString());
		 	   }
		  	}
		}catch( SQLException sqlExp )
		{
			sqlExp.printStackTrace();
			throw new DataAccessException (sqlExp.getMessage());
		}catch( MissingResourceException e )
		{
			e.printStackTrace();
			throw new DataAccessException (e.getMessage());
		}
		catch( Exception exp )
		{
			exp.printStackTrace();
			throw new DataAccessException (exp.getMessage());
		}
		finally
		{
			try
			{
				if( preparedSt != null) preparedSt.close();
				// Closing the statement also closes its ResultSet under JDBC rules, which is why
				// rs is not closed on its own.
				if( con != null ) con.close();
			}
			catch( SQLException sqe )
			{
				sqe.printStackTrace();
				throw new DataAccessException (sqe.getMessage());			
			}
		}
		return userlist;
	}

}
