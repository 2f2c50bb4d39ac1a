/*
 * Looks up SQL text from the "sql" property bundle by key, opens a fresh DBConnect connection per
 * call, binds the user id and course id as the first and second parameters, and reads a single row
 * to answer about a user's course attempts and lock state. Every failure, including a missing
 * query key, is logged and rethrown as DataAccessException. Callers must build it with the String
 * constructor, since only that one loads the bundle.
 */
package com.BRADETRO.lms.reregister;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;

/**
 * Each method opens and closes its own connection, so the shared con field is never used by
 * any of them.
 */
public class ReregisterDAO {
     public Logger log = Logger.getLogger(getClass());
     public PropertyManager propertyManager = new PropertyManager();
     /**
      * Set only by the String constructor; with the no-arg constructor it stays null, so each
      * query method fails on the lookup and its catch-all turns that into a DataAccessException.
      */
     PropertyResourceBundle sqlProperties = null; 
     public Connection con = null;

     /**
      * Loads nothing; see sqlProperties.
      */
     public ReregisterDAO() throws DataAccessException {
     }

     /**
      * The argument is not read; passing any string selects the constructor that loads the query
      * bundle.
      */
     public ReregisterDAO(String temp) throws DataAccessException {
         try {
             // If loading the "sql" bundle fails, the error is logged and rethrown.
             sqlProperties = propertyManager.getProperties("sql");
         } catch (DataAccessException e) {
             log.debug(e.getStackTrace());
             log.fatal(e.getMessage());
             throw e;
         }
     }
     
     /**
      * Returns the integer in the first column of the first row for this user and course, or 0
      * when the query returns no rows.
      */
     public int getMaxAttemptId(String userId, int courseId) throws DataAccessException {
         Connection con = null;
         PreparedStatement preparedSt = null;
         int result = 0;
         ResultSet rs       = null;
         try {
             DBConnect dbcon = new DBConnect("dummy");
             con = dbcon.getNewConnection();
             String query = sqlProperties.getString("reregister.getMaxAttemptId");
             preparedSt = con.prepareStatement(query);
             preparedSt.setString(1, userId);
             preparedSt.setInt(2, courseId);
             rs = preparedSt.executeQuery();
             // Only the first row is read; any further rows are ignored.
             if(rs.next()){
                 result = rs.getInt(1);
             }
         } catch (SQLException sqlExp) {
             log.debug(sqlExp.getStackTrace());
             log.fatal(sqlExp.getMessage());
             throw new DataAccessException(sqlExp.getMessage());
         } catch (MissingResourceException e) {
             log.debug(e.getStackTrace());
             log.fatal(e.getMessage());
             throw new DataAccessException(e.getMessage());
         } catch (Exception exp) {
             log.debug(exp.getStackTrace());
             log.fatal(exp.getMessage());
             throw new DataAccessException(exp.getMessage());
         } finally {
             // A close failure is only logged here, so the method still returns its result.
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
         System.out.println("[ReregisterDAO][getMaxAttemptId]...Exiting..Max attempt id from DB "+result);
         return result;
    
     }

     /**
      * check whether the course is locked or not
      * @param userid
      * @param courseid
      * @return true if locked
      * @throws DataAccessException
      */
     public boolean isUserCourseLocked(String userid, int courseid) throws DataAccessException {
         Connection con = null;
         PreparedStatement preparedSt = null;
         // Stays false when the query returns no row.
         boolean result = false;
         try {
             DBConnect dbcon = new DBConnect("dummy");
             con = dbcon.getNewConnection();
             String query = sqlProperties.getString("reregister.isUserCourseLocked");
             preparedSt = con.prepareStatement(query);
             preparedSt.setString(1, userid);
             preparedSt.setInt(2, courseid);
             ResultSet rs = preparedSt.executeQuery();
             String uActive = "";
             String cActive = "";
             String uState  = "";
             String status  = "";
             // Columns 1 to 3 are read as user active, course active and user state. A null uState
             // throws at the lock check, and a null uActive, or a null cActive once uActive is
             // "Y", throws in the final test; the NullPointerException reaches the catch-all and
             // becomes a DataAccessException.
             if (rs.next()) {
                  uActive = rs.getString(1);
                  cActive = rs.getString(2);
                  uState = rs.getString(3);
                  System.out.println("[ReregisterDAO][isUserCourseLocked].USerActive    :: "+uActive);
                  System.out.println("[ReregisterDAO][isUserCourseLocked].Course Active :: "+cActive);
                 // status only feeds the log line below and does not affect the result.
                 if(uState.equals("Y")){
                     status = "Locked";
                 }else{
                     status = "NotLocked";
                 }
                  System.out.println("[ReregisterDAO][isUserCourseLocked].Course State  :: "+status);
                 
                  // Locked means all three flags are exactly "Y", case-sensitive; for example
                  // ("Y", "Y", "N") gives false, as does ("N", "Y", "Y").
                  if(uActive.equals("Y") && cActive.equals("Y") && uState.equals("Y"))
                      result = true;
                  else
                      result = false;
                 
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
             // Unlike getMaxAttemptId, a close failure here is rethrown, and a DataAccessException
             // thrown from this finally block replaces any exception already leaving the try
             // block.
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
         System.out.println("[ReregisterDAO][isUserCourseLocked] exiting Course :: "+courseid+" Locked for user :: "+userid +" :: "+result );

         return result;
     }
 }
