/*
 * Stores and queries the links between courses and the roles they target, using SQL text looked up
 * by key in the "sql" property bundle loaded by the constructors. Every data method opens its own
 * connection through DBConnect, prepares one statement, binds parameters (through the value
 * object's prepare for insert and update), runs it, and closes the statement and then the
 * connection in a finally block. SQL errors, missing SQL keys and any other exception are logged
 * and rethrown as DataAccessException carrying only the message. Write methods and the targeting
 * check return true only when the count they get is above zero; the two list methods return
 * Vectors of Integer ids read from the first result column.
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

public class LMSCourseTargetedAudienceDAO extends BasicDAO {
	 public Logger log = Logger.getLogger(getClass());
	 public PropertyManager propertyManager = new PropertyManager();
	 /**
	  * Maps keys such as lmscoursetargetedaudience.insert to SQL text; stays null if loading the
	  * bundle fails.
	  */
	 PropertyResourceBundle sqlProperties = null;
	 public Connection con = null;

	 /**
	  * If loading the "sql" bundle fails, the error is only logged, so construction still
	  * succeeds; each later call then fails at its first getString and is turned into a
	  * DataAccessException by the generic catch.
	  */
	 public LMSCourseTargetedAudienceDAO() throws DataAccessException {
		  try {
				this.sqlProperties = this.propertyManager.getProperties("sql");
			} catch (DataAccessException e1) {
				this.log.debug(e1.getStackTrace());
				this.log.fatal(e1.getMessage());
			}
	}
	 /**
	  * Keeps the given connection in the con field and otherwise loads the SQL bundle exactly as
	  * the no-argument constructor does.
	  */
	 public LMSCourseTargetedAudienceDAO(Connection conn) throws DataAccessException{
		 con=conn;
		 try {
			 this.sqlProperties = this.propertyManager.getProperties("sql");
		 } catch (DataAccessException e1) {
			 this.log.debug(e1.getStackTrace());
			 this.log.fatal(e1.getMessage());
		 }
	 }
	 /**
	  * Inserts one row whose first three parameters are bound by the value object's prepare, in
	  * the order course id, target role id, active flag; for example, one inserted row gives
	  * result 1 and returns true.
	  */
	 public boolean insert(ValueObject vo) throws DataAccessException {
		 this.log.info("IN insert coursetargetedaudience DAO METHOD");

		 int result = 0;
		 LMSCourseTargetedAudienceVO targetaudvo = (LMSCourseTargetedAudienceVO)vo;
		 // This local connection hides the con field, so each call works on a freshly opened
		 // connection that is closed before returning.
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 this.log.debug(new StringBuffer().append("insert Query :: ")
					 .append(this.sqlProperties.getString("lmscoursetargetedaudience.insert")).toString());
			 // getString throws MissingResourceException when the key is absent, which the
			 // dedicated catch below rethrows as DataAccessException.
			 preparedSt = con.prepareStatement(this.sqlProperties.getString("lmscoursetargetedaudience.insert"));
			 targetaudvo.prepare(preparedSt);
			 result = preparedSt.executeUpdate();
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 // The statement is closed before its connection; a failure while closing is only
			 // logged, so a write that already ran still returns its result.
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.debug(sqe.getStackTrace());
				 this.log.fatal(sqe.getMessage());
			 }
		 }
		 if (result > 0) {
			 return true;
		 }
		 return false;
	 }

	 /**
	  * Binds the same three fields as insert, then adds the course id as a fourth parameter.
	  */
	 public boolean update(ValueObject vo) throws DataAccessException {
		 this.log.info("IN updatelmscoursetargetedaudience METHOD");
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 int result = 0;
		 LMSCourseTargetedAudienceVO targetaudvo = (LMSCourseTargetedAudienceVO)vo;
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 this.log.debug(new StringBuffer().append("UPDATE Query :: ")
					 .append(this.sqlProperties.getString("lmscoursetargetedaudience.update"))
					 .toString());
			 preparedSt = con.prepareStatement(this.sqlProperties
					 .getString("lmscoursetargetedaudience.update"));
			 targetaudvo.prepare(preparedSt);
			 // The update SQL must have a fourth placeholder, which receives the course id again
			 // after prepare has filled placeholders 1 to 3; a query with only three placeholders
			 // would make this setInt fail.
			 preparedSt.setInt(4, targetaudvo.getCourseId());
			 result = preparedSt.executeUpdate();
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.debug(sqe.getStackTrace());
				 this.log.fatal(sqe.getMessage());
			 }
		 }
		 // Zero matched rows returns false rather than throwing, so callers must check the result
		 // to tell an update from a no-op.
		 if (result > 0) {
			 return true;
		 }
		 return false;
	 }

	 /**
	  * Only the course id from the value object is bound, so the role id and active flag it
	  * carries play no part in choosing rows.
	  */
	 public boolean delete(ValueObject vo) throws DataAccessException
	 {
		 this.log.info("Entered delete target audience Master");
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 LMSCourseTargetedAudienceVO targetaudvo = (LMSCourseTargetedAudienceVO)vo;
		 int result = 0;
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 this.log.debug(new StringBuffer().append("delete Query ").append(this.sqlProperties
					 .getString("lmscoursetargetedaudience.delete")).toString());
			 preparedSt = con.prepareStatement(this.sqlProperties
					 .getString("lmscoursetargetedaudience.delete"));
			 preparedSt.setInt(1, targetaudvo.getCourseId());
			 result = preparedSt.executeUpdate();
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.fatal(sqe.getMessage());
			 }
		 }
		 if (result > 0) {
			 return true;
		 }
		 return false;
	 }

	 /**
	  * Uses its own SQL key and binds the plain course id; returns false when no rows matched, for
	  * example when the course has no target roles.
	  */
	 public boolean deleteAudienceBasedOnCourseId(int courseId)throws DataAccessException {
		 this.log.info("Entered deleteAudienceBasedOnCourseId");
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 int result = 0;
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 String query = this.sqlProperties.getString("lms.targetedaudience.delete.basedOnCourseId");
			 this.log.debug(new StringBuffer().append("delete Query ").append(query).toString());
			 preparedSt = con.prepareStatement(query);
			 preparedSt.setInt(1, courseId);
			 result = preparedSt.executeUpdate();
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.fatal(sqe.getMessage());
			 }
		 }
		 if (result > 0) {
			 return true;
		 }
		 return false;
	 }
	 /**
	  * Returns the role ids targeted by the course, one Integer per result row in the order the
	  * query yields them; an empty Vector means the course has no rows.
	  */
	 public Vector getAllTargetedAudienceRolesRelatedToCourse(int courseId)throws DataAccessException {
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 Vector roleids = new Vector();
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 String query = this.sqlProperties
					 .getString("lmscoursetargetedaudience.getalltargetrolestocourse");
			 // Writes the query text to standard output instead of the logger used by the other
			 // methods.
			 System.out.println(
					 new StringBuffer().append("getalllanguages Query ").append(query).toString());
			 preparedSt = con.prepareStatement(query);
			 preparedSt.setInt(1, courseId);
			 ResultSet rs = preparedSt.executeQuery();
			 while (rs.next()) {
				 // Takes the first column of each row; a SQL NULL there is read by getInt as 0.
				 int roleid = rs.getInt(1);
				 roleids.add(Integer.valueOf(roleid));
			 }
		 } catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 } catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 } catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 // Unlike the write methods, a failure while closing is rethrown here, so the
			 // collected ids are discarded and the caller gets a DataAccessException.
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.fatal(sqe.getMessage());
				 throw new DataAccessException(sqe.getMessage());
			 }
		 }
		 // Reached only when the query and the closing both succeeded.
		 System.out.println(new StringBuffer().append("Roles size() :: ").append(roleids.size()).toString());
		 return roleids;
	 }
	 /**
	  * Mirror of the previous lookup: binds a role id and collects the course ids in the first
	  * column of each row.
	  */
	 public Vector getAllCoursesToRole(int roleId) throws DataAccessException {
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 Vector courseids = new Vector();
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 this.log.debug(new StringBuffer().append("getAllCoursesToRole Query ")
					 .append(this.sqlProperties.getString("lmscoursetargetedaudience.getAllCoursesToRole"))
					 .toString());
			 preparedSt = con.prepareStatement(this.sqlProperties
					 .getString("lmscoursetargetedaudience.getAllCoursesToRole"));
			 preparedSt.setInt(1, roleId);
			 ResultSet rs = preparedSt.executeQuery();
			 while (rs.next())
				 courseids.add(Integer.valueOf(rs.getInt(1)));
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.fatal(sqe.getMessage());
				 throw new DataAccessException(sqe.getMessage());
			 }
		 }
		 return courseids;
	 }
	 /**
	  * Reads a single number and treats any value above zero as targeted; the query is expected to
	  * return a count or similar number in its first column.
	  */
	 public boolean isUserTargetedToCourse(int userroleid, int courseid) throws DataAccessException {
		 this.log.info("Entered isUserTargetedToCourse method ");
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 int result = 0;
		 try {
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 this.log.debug(new StringBuffer().append("delete Query ")
					 .append(this.sqlProperties.getString("lmscoursetargetedaudience.isusertargetedtocourse"))
					 .toString());
			 preparedSt = con.prepareStatement(this.sqlProperties
					 .getString("lmscoursetargetedaudience.isusertargetedtocourse"));
			 // Parameter order is course id first, then role id, the reverse of this method's
			 // argument order.
			 preparedSt.setInt(1, courseid);
			 preparedSt.setInt(2, userroleid);
			 ResultSet rs = preparedSt.executeQuery();
			 // Only the first row is read; with no row the result stays 0 and the method returns
			 // false.
			 if (rs.next())
				 result = rs.getInt(1);
		 }
		 catch (SQLException sqlExp) {
			 this.log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 this.log.fatal(e.getMessage());
			 throw new DataAccessException(e.getMessage());
		 }
		 catch (Exception exp) {
			 this.log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 } finally {
			 try {
				 if (preparedSt != null)
					 preparedSt.close();
				 if (con != null) {
					 con.close();
				 }
				 this.log.debug("Connection closed!");
			 } catch (SQLException sqe) {
				 this.log.fatal(sqe.getMessage());
			 }
		 }
		 if (result > 0) {
			 return true;
		 }
		 return false;
	 }
}
