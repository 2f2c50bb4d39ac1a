/*
 * Stores and reads end-of-module feedback through JDBC for three kinds of records. The first is
 * feedback keyed by course, feedback and question id with five answers. The second is per-user
 * feedback answers, and the third is per-user feedback ID records that can also be checked for
 * existence. The constructor loads the "sql" property bundle once, and each method looks up its
 * query text by a "module." key, opens its own connection from DBConnect, binds values from the
 * value object it is given, runs the statement and closes the statement and connection in finally.
 * Write methods report success as an affected-row count above zero, the find methods fill in and
 * return the caller's own value object, and the exists check returns whether any row matched.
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
 * <code>EndModuleFeedbackDAO</code> is a Data Access for class All endmodule Tables
 * under create,delete, find for records in endmodule
 */
public class EndModuleFeedbackDAO extends BasicDAO
{
	/**
	 * Created per instance from the runtime class, so a subclass would log under its own class
	 * name.
	 */
	public Logger log = Logger.getLogger(this.getClass());
	/**
	 * A separate PropertyManager for each instance; the constructor is the only place here that
	 * uses it, to load the query bundle.
	 */
	public PropertyManager  propertyManager         = new PropertyManager();
	/**
	 * Set once by the constructor and only read afterwards. A key missing from the bundle makes
	 * getString throw MissingResourceException, and each method wraps that in DataAccessException.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;
	
	
    /**
     * Loads the "sql" property bundle that holds every query used here. If loading fails, the
     * error is logged and rethrown.
     */
    public EndModuleFeedbackDAO() throws DataAccessException 
	{
		try
		{
			// The bundle named "sql" supplies every query text below, under keys that begin with
			// "module.".
			sqlProperties = propertyManager.getProperties("sql");
		}
		catch (DataAccessException sqlEx)
		{
			log.debug(sqlEx.getStackTrace());
			log.fatal(sqlEx.getMessage());
			// Rethrown unchanged, so construction fails as a whole and no instance exists without
			// a loaded bundle.
			throw sqlEx;
		}
	}
	
	/**
	 * <code>insertEndModuleFeedback()</code> method used to insert EndModule Feedback details.
	 *
	 * @param ValueObject vo to insert into EndModule Table.
	 * @return boolean.
	 * @throws DataAccessException.
	 */
public boolean insertEndModuleFeedback  (ValueObject vo) throws DataAccessException
{
	// Receives the affected-row count from executeUpdate; it decides the boolean returned at the
	// end.
	int                   result          = 0;
	Connection            con             = null;
	PreparedStatement     preparedSt      = null;
	// The cast runs before the try block, so a value object of another type reaches the caller as
	// ClassCastException, not as DataAccessException.
	EndModuleFeedbackVO feedbackVO  = (EndModuleFeedbackVO)vo;
	// Here the value object binds its own fields through prepare, so the placeholder order in the
	// stored insert query must match the order prepare sets them.
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		// Each call gets its own connection and closes it in finally; the method keeps no
		// connection or statement between calls.
		con             = dbcon.getConnection();

		// The query key is first read by this log line, so a missing key fails here after the
		// connection is already open; finally still closes it.
		log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString(
		"module.insertEndModuleFeedback")).toString());
          
		// preparestatement creation
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.insertEndModuleFeedback"));


		// property into preparestatement
		
		feedbackVO.prepare(preparedSt);

		// Execute the query
		result = preparedSt.executeUpdate();
	}
	catch (SQLException sqlExp)
	{
		// SQL errors, a missing query key and any other failure in the try block are each logged
		// and rethrown as DataAccessException carrying the original message text.
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		// A close failure here is logged and swallowed, so once executeUpdate has run the method
		// still returns its result.
		try
		{
			// The null checks cover a failure before the statement or connection existed, for
			// example when DBConnect throws and con is still null.
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");		
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	// For example, an insert that adds one row gives 1 and so true; a statement that affects 0
	// rows gives false without any exception.
	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}	
}
	
	/**
	 * <code>updateEndModuleFeedback()</code> method used to update EndModule Feedback details.
	 * 
	 * @param ValueObject vo to update into EndModule Feedback Table.
	 * @return boolean.
	 * @throws DataAccessException.
	 */
public boolean updateEndModuleFeedback(ValueObject vo) throws DataAccessException
{
	int                    result               = 0;
	Connection             con                  = null;
	PreparedStatement      preparedSt           = null;
	// Same precondition as the insert: the object must be an EndModuleFeedbackVO, checked by the
	// cast before the try block.
	EndModuleFeedbackVO feedbackVO       = (EndModuleFeedbackVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
      
		log.debug(new StringBuffer("UPDATE Query :: ").append(
		sqlProperties.getString("module.updateEndModuleFeedback")).toString());
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.updateEndModuleFeedback"));
      
		// Positions 1 to 8 carry the values to write: course, feedback and question ids, then
		// answers one to five in order.
		preparedSt.setInt(1,feedbackVO.getCourseId());
		preparedSt.setInt(2,feedbackVO.getFeedbackId());
		preparedSt.setInt(3,feedbackVO.getFbQuestionId());
		preparedSt.setString(4,feedbackVO.getAnswer1());
		preparedSt.setString(5,feedbackVO.getAnswer2());
		preparedSt.setString(6,feedbackVO.getAnswer3());
		preparedSt.setString(7,feedbackVO.getAnswer4());
		preparedSt.setString(8,feedbackVO.getAnswer5());
		
		
		// The three ids are bound a second time at 9 to 11, so the stored update query must take
		// eleven placeholders with the identifying ids last. Reordering either the query or these
		// calls alone shifts every binding.
		preparedSt.setInt(9,feedbackVO.getCourseId());
		preparedSt.setInt(10,feedbackVO.getFeedbackId());
		preparedSt.setInt(11,feedbackVO.getFbQuestionId());
		
		
        // Execute the query
		result = preparedSt.executeUpdate();	
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");	
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	// An update that matches no row returns 0 and so false. Errors throw instead, so false means
	// only that nothing matched.
	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}
	
	
	
	/**
	 * <code>deleteEndModuleFeedback()</code> method used to delete EndModule Feedback details.
	 * 
	 * @param ValueObject vo to delete from EndModule Feedback Table.
	 * @return boolean.
	 * @throws DataAccessException.
	 */
public boolean deleteEndModuleFeedback(ValueObject vo) throws DataAccessException
{
	int                    result          = 0;
	Connection             con             = null;
	PreparedStatement      preparedSt      = null;
	EndModuleFeedbackVO feedbackVO  = (EndModuleFeedbackVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
      
		log.debug(new StringBuffer("DELETE Query :: ").append(
		sqlProperties.getString("module.deleteEndModuleFeedback")).toString());

		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.deleteEndModuleFeedback"));
		// Only the three ids are bound, so the stored delete query must take exactly three
		// placeholders in this order: course, feedback, question.
		preparedSt.setInt(1,feedbackVO.getCourseId());
		preparedSt.setInt(2,feedbackVO.getFeedbackId());
		preparedSt.setInt(3,feedbackVO.getFbQuestionId());
        // Execute the query
		result = preparedSt.executeUpdate();			
			
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");	
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	// Any count above zero gives true, so deleting two matching rows reports the same as deleting
	// one.
	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}
	/**
	 * <code>findEndModuleFeedback()</code> method used to find EndModule Feedback details.
	 * 
	 * @param vo EndModuleFeedbackVO holding the keys, populated with the result.
	 * @return ValueObject.
	 * @throws DataAccessException.
	 */
public ValueObject findEndModuleFeedback(ValueObject vo) throws DataAccessException
{
	 
	Connection            con            = null;
	PreparedStatement     preparedSt     = null;
	// The instance passed in is filled and returned, so the caller's object changes in place and
	// no new object is created.
	EndModuleFeedbackVO feedbackVO = (EndModuleFeedbackVO)vo;

	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
		
		log.debug(new StringBuffer("Find query :: ").append(
		sqlProperties.getString("module.findEndModuleFeedback")).toString());
      
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.findEndModuleFeedback"));
		  
		// The keys must already be set on the object; they are bound in the order course,
		// feedback, question.
		preparedSt.setInt(1,feedbackVO.getCourseId());
		preparedSt.setInt(2,feedbackVO.getFeedbackId());
		preparedSt.setInt(3,feedbackVO.getFbQuestionId());
	     
		// Execute the query
		ResultSet rs = preparedSt.executeQuery();
		
		
		// populate() reads the first row. When no row matches, whatever the VO holds is still
		// returned.
		if (rs.next())
			feedbackVO.populate(rs);
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		// Unlike the write methods, a close failure here is rethrown. Because it leaves the
		// finally block, it replaces any exception already thrown from the try block.
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");
			
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
			throw new DataAccessException(sqe.getMessage());
		}
	}
	// Reached only when closing succeeded, so the caller never gets a filled object together with
	// a close error.
	return feedbackVO;
}
	
	/**
	 * <code>insertEndModuleUserFeedback()</code> method used to insert EndModule UserFeedback details.
	 *
	 * @param ValueObject vo to insert into EndModule Table.
	 * @return boolean.
	 * @throws DataAccessException.
	 */
public boolean insertEndModuleUserFeedback  (ValueObject vo) throws DataAccessException
{
	int                   result          = 0;
	Connection            con             = null;
	PreparedStatement     preparedSt      = null;
	// Same flow as insertEndModuleFeedback, but this EndModuleUserFeedbackVO binds the parameters
	// for the insertEndModuleUserFeedback query through its own prepare.
	EndModuleUserFeedbackVO endmoduleVO  = (EndModuleUserFeedbackVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();

		log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString(
		"module.insertEndModuleUserFeedback")).toString());
          
		// preparestatement creation
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.insertEndModuleUserFeedback"));


		// property into preparestatement
		
		endmoduleVO.prepare(preparedSt);

		// Execute the query
		result = preparedSt.executeUpdate();
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");		
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}

/**
 * <code>updateEndModuleUserFeedback()</code> method used to update EndModule UserFeedback details.
 * 
 * @param ValueObject vo to update into EndModule UserFeedback Table.
 * @return boolean.
 * @throws DataAccessException.
 */
public boolean updateEndModuleUserFeedback(ValueObject vo) throws DataAccessException
{
	int                    result               = 0;
	Connection             con                  = null;
	PreparedStatement      preparedSt           = null;
	// The object must be an EndModuleUserFeedbackVO, which adds a string user id and carries a
	// single answer.
	EndModuleUserFeedbackVO feedbackVO       = (EndModuleUserFeedbackVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
      
		log.debug(new StringBuffer("UPDATE Query :: ").append(
		sqlProperties.getString("module.updateEndModuleUserFeedback")).toString());
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.updateEndModuleUserFeedback"));
      
		// Positions 1 to 5 carry user id, the three ids and the answer. The four identifying
		// values repeat at 6 to 9, so the stored query needs nine placeholders in this order.
		preparedSt.setString(1,feedbackVO.getUserId());
		preparedSt.setInt(2,feedbackVO.getCourseId());
		preparedSt.setInt(3,feedbackVO.getFeedbackId());
		preparedSt.setInt(4,feedbackVO.getFbQuestionId());
		preparedSt.setString(5,feedbackVO.getAnswer());

		preparedSt.setString(6,feedbackVO.getUserId());
		preparedSt.setInt(7,feedbackVO.getCourseId());
		preparedSt.setInt(8,feedbackVO.getFeedbackId());
		preparedSt.setInt(9,feedbackVO.getFbQuestionId());
		
		
        // Execute the query
		result = preparedSt.executeUpdate();	
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");	
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	// As with the other writes, zero affected rows returns false rather than throwing.
	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}



/**
 * <code>deleteEndModuleUserFeedback()</code> method used to delete EndModule UserFeedback details.
 * 
 * @param ValueObject vo to delete from EndModule UserFeedback Table.
 * @return boolean.
 * @throws DataAccessException.
 */
public boolean deleteEndModuleUserFeedback(ValueObject vo) throws DataAccessException
{
	int                    result          = 0;
	Connection             con             = null;
	PreparedStatement      preparedSt      = null;
	EndModuleUserFeedbackVO feedbackVO  = (EndModuleUserFeedbackVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
      
		log.debug(new StringBuffer("DELETE Query :: ").append(
		sqlProperties.getString("module.deleteEndModuleUserFeedback")).toString());

		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.deleteEndModuleUserFeedback"));
		// Unlike the course-level delete, the answer is bound as a fifth parameter after the user
		// id and the three ids, so the stored query must take five placeholders.
		preparedSt.setString(1,feedbackVO.getUserId());		
		preparedSt.setInt(2,feedbackVO.getCourseId());
		preparedSt.setInt(3,feedbackVO.getFeedbackId());
		preparedSt.setInt(4,feedbackVO.getFbQuestionId());
		preparedSt.setString(5,feedbackVO.getAnswer());
        // Execute the query
		result = preparedSt.executeUpdate();			
			
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");	
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}

/**
 * <code>findEndModuleUserFeedback()</code> method used to find EndModule UserFeedback details.
 * 
 * @param vo EndModuleUserFeedbackVO holding the keys, populated with the result.
 * @return ValueObject.
 * @throws DataAccessException.
 */
public ValueObject findEndModuleUserFeedback(ValueObject vo) throws DataAccessException
{
	 
	Connection            con		   = null;
	PreparedStatement     preparedSt   = null;
	// As in findEndModuleFeedback, the object passed in both holds the lookup values and receives
	// the result.
	EndModuleUserFeedbackVO feedbackVO   = (EndModuleUserFeedbackVO)vo;
	
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();
		
		log.debug(new StringBuffer("Find :: ").append(
		sqlProperties.getString("module.findEndModuleUserFeedback")).toString());
      
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.findEndModuleUserFeedback"));
		
		// Five values are bound, including the object's current answer as the fifth, so whatever
		// answer the caller set is sent with the keys.
		preparedSt.setString(1,feedbackVO.getUserId());		
		preparedSt.setInt(2,feedbackVO.getCourseId());
		preparedSt.setInt(3,feedbackVO.getFeedbackId());
		preparedSt.setInt(4,feedbackVO.getFbQuestionId());
		preparedSt.setString(5,feedbackVO.getAnswer());
	     
		// Execute the query
		ResultSet rs = preparedSt.executeQuery();
		
		// Only the first row is read into the object; any further matching rows are ignored.
		if (rs.next())
			feedbackVO.populate(rs);
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		// As in findEndModuleFeedback, a close failure is rethrown and overrides an earlier exception
		// from the try block.
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");
			
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
			throw new DataAccessException(sqe.getMessage());
		}
	}
	return feedbackVO;
}
	
/**
	 * <code>insertEndModuleUserFeedbackID()</code> method used to insert EndModule UserFeedbackID details.
	 *
	 * @param ValueObject vo to insert into EndModule Table.
	 * @return boolean.
	 * @throws DataAccessException.
	 */
public boolean insertEndModuleUserFeedbackID  (ValueObject vo) throws DataAccessException
{
	int                   result          = 0;
	Connection            con             = null;
	PreparedStatement     preparedSt      = null;
	// The third insert variant: EndModuleUserFeedbackIDVO supplies the bindings through its own
	// prepare for the insertEndModuleUserFeedbackID query.
	EndModuleUserFeedbackIDVO endmoduleVO  = (EndModuleUserFeedbackIDVO)vo;
	try
	{
		// Connect to database
		DBConnect dbcon = new DBConnect();
		con             = dbcon.getConnection();

		log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString(
		"module.insertEndModuleUserFeedbackID")).toString());
          
		// preparestatement creation
		preparedSt = con.prepareStatement(sqlProperties.getString(
		"module.insertEndModuleUserFeedbackID"));


		// property into preparestatement
		
		endmoduleVO.prepare(preparedSt);

		// Execute the query
		result = preparedSt.executeUpdate();
	}
	catch (SQLException sqlExp)
	{
		log.debug(sqlExp.getStackTrace());
		log.fatal(sqlExp.getMessage());
		throw new DataAccessException(sqlExp.getMessage());
	}
	catch (MissingResourceException e)
	{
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
		try
		{
			if (preparedSt != null)
			{
				preparedSt.close();
			}

			if (con != null)
			{
				con.close();
			}
			
			log.debug("Connection closed!");		
		}
		catch (SQLException sqe)
		{
			log.debug(sqe.getStackTrace());
			log.fatal(sqe.getMessage());
		}
	}

	if (result > 0)
	{
		return true;
	}
	else
	{
		return false;
	}
}
	
	
	/**
	 * <code>existsEndModuleUserFeedbackID()</code> method used to check whether user exists.
	 * 
	 * @param vo EndModuleUserFeedbackIDVO holding the keys.
	 * @return boolean
	 * @throws DataAccessException
	 */
	public boolean existsEndModuleUserFeedbackID(ValueObject vo) throws DataAccessException 
	{
		// Starts false; it becomes true only if the query returns at least one row.
		boolean               result         = false;
		Connection            con            = null;
		PreparedStatement     preparedSt     = null;
		EndModuleUserFeedbackIDVO feedbackVO = (EndModuleUserFeedbackIDVO)vo;

		try
		{
			// Connect to database
			DBConnect dbcon = new DBConnect();
			con             = dbcon.getConnection();
		
			log.debug(new StringBuffer(" exists query :: ").append(
			sqlProperties.getString("module.existsEndModuleUserFeedbackID")).toString());
      
			preparedSt = con.prepareStatement(sqlProperties.getString(
			"module.existsEndModuleUserFeedbackID"));
		  
			// Only user, course and feedback ids are bound, with no question id, so the stored
			// query must take three placeholders in this order.
			preparedSt.setString(1,feedbackVO.getUserId());		
			preparedSt.setInt(2,feedbackVO.getCourseId());
			preparedSt.setInt(3,feedbackVO.getFeedbackId());

	     
			// Execute the query
			ResultSet rs = preparedSt.executeQuery();
			
			// The row's contents are never read, so two matching rows give the same true as one.
			// An empty result gives false.
			if (rs.next())
			{
				result = true;
			}
			else 
			{
				result = false;
			}
			
		}
		catch (SQLException sqlExp)
		{
			log.debug(sqlExp.getStackTrace());
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		}
		catch (MissingResourceException e)
		{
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
			// A close failure is rethrown here too, so a true result already found is lost when
			// closing the statement or connection fails.
			try
			{
				if (preparedSt != null)
				{
					preparedSt.close();
				}

				if (con != null)
				{
					con.close();
				}

				log.debug("Connection closed!");

			}
			catch (SQLException sqe)
			{
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		return result;
	}
}
