/*
 * Reads and writes per-user course and section rows over JDBC, taking every SQL text from the
 * "sql" property bundle that the constructors load into sqlProperties. Each operation casts the
 * incoming ValueObject to a course or section details object and opens its own connection. It
 * prepares the statement named by a property key, binds parameters either through the object's
 * prepare method or by explicit index, and closes statement and connection in a finally block.
 * SQL, missing-key and other exceptions thrown inside the try are logged and rethrown as
 * DataAccessException carrying only the message. Results come back as a success flag, the
 * populated input object or null, or a single int.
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
 * The update and find methods get connections from the inherited getConnection, while the insert
 * methods create a new DBConnect for each call.
 */
public class LMSUserCourseDAO extends BasicDAO {

	public Logger log=Logger.getLogger(getClass());
	public PropertyManager propertyManager= new PropertyManager();
	/**
	 * Stays null if loading the bundle fails. Each method then hits a NullPointerException on its
	 * first getString call, and the generic catch turns it into a DataAccessException.
	 */
	PropertyResourceBundle sqlProperties=null;
	public  Connection con =null;

	/**
	 * This method acts as constructor to the class.
	 * creates new instance of properties from resource manager
	 */
	public LMSUserCourseDAO() throws DataAccessException{
		// A failure to load the bundle is only logged, so construction still succeeds and the
		// instance is left without SQL text.
		try{	
			sqlProperties=propertyManager.getProperties("sql");
		}
		catch( DataAccessException e)
		{
			log.debug( e.getStackTrace( ));
			log.fatal( e.getMessage( ));   
		}	
	}
	
	
	public LMSUserCourseDAO(Connection conn) throws DataAccessException{
		// The passed connection is stored in the field but each method opens and closes
		// their own local connection, which shadows this field.
		this.con=conn;
		// Loads the bundle the same way as the no-argument constructor, with the same
		// log-and-continue handling of failures.
		try{	
			sqlProperties=propertyManager.getProperties("sql");
		}
		catch( DataAccessException e)
		{
			log.debug( e.getStackTrace( ));
			log.fatal( e.getMessage( ));   
		}	
	}
	

	/**
	 * This method inserts the user course details.
	 */
	public boolean insertLMSCourseDetails(ValueObject vo) throws DataAccessException{	
		System.out.println("Entered insertLMSCourseDetails");
		// The cast runs before the try, so any other ValueObject subtype raises a
		// ClassCastException that reaches the caller unwrapped.
		LMSCourseDetailsVO LMSCDVO=(LMSCourseDetailsVO) vo;	
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result=0;
		try{
			// A new DBConnect is created per call; neither the con field nor the inherited
			// getConnection is used here.
			DBConnect dbcon=new DBConnect();
			con=dbcon.getConnection();
			log.debug(new StringBuffer("insert Query :: ").
					append(sqlProperties.getString("lms.insertLMSUserCourseDetails")).toString( ));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.insertLMSUserCourseDetails"));
			// The details object's prepare method sets the bind order, which must match the
			// placeholder order of the lms.insertLMSUserCourseDetails SQL.
			LMSCDVO.prepare(preparedSt);
			result=preparedSt.executeUpdate();			
		}				
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));	
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			// Close failures here are only logged, so an insert that already wrote its row still
			// returns its result.
			try{
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );
				}
				log.debug("Connection closed!");
			} catch( SQLException sqe){
				log.debug( sqe.getStackTrace( ));
				log.fatal( sqe.getMessage( ));			
			}
		}
		// executeUpdate returns the affected row count, so 1 gives true and 0 gives false.
		if(result>0){
			return true;
		}
		return false;
	}
	
	
	/**
	 * This method updates the user course details.
	 */
	public boolean updateLMSCourseDetails(ValueObject vo) throws DataAccessException
	{
		// Cast happens outside the try, so a wrong subtype escapes as ClassCastException rather
		// than DataAccessException.
		LMSCourseDetailsVO LMSCDVO=(LMSCourseDetailsVO) vo;		
		Connection con=null;
		PreparedStatement preparedSt=null;
		boolean resultVal=false;
		try
		{
			// Unlike the insert methods, the connection comes from the inherited getConnection.
			con = getConnection();			
			log.debug(new StringBuffer("update Query ").
					append(sqlProperties.getString("lms.updateLMSUserSectionDetails")).toString( ));
			// The SQL text is read from the lms.updateLMSUserSectionDetails key, and the eighteen
			// parameters bound below must line up with its placeholders.
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.updateLMSUserSectionDetails") );
			// Course id is bound at position 1 and again at position 18. Binding is purely
			// positional, so adding or moving a column means renumbering every later index.
			preparedSt.setInt(1, LMSCDVO.getCourseId());
			preparedSt.setInt(2, LMSCDVO.getType());
			preparedSt.setString(3, LMSCDVO.getName());
			preparedSt.setInt(4, LMSCDVO.getLanguageID());
			preparedSt.setDouble(5, LMSCDVO.getEstimatedCourseLength());
			preparedSt.setDouble(6, LMSCDVO.getEstimatedCourseCompletingTime());
			preparedSt.setString(7, LMSCDVO.getContentOwner());
			preparedSt.setString(8, LMSCDVO.getCourseCreator());
			preparedSt.setInt(9, LMSCDVO.getTotalLoginDurationAfterSignup());
			preparedSt.setString(10, LMSCDVO.getActive());
			preparedSt.setTimestamp(11, LMSCDVO.getCreatedDate());
			preparedSt.setTimestamp(12, LMSCDVO.getLastUpdatedDate());
			preparedSt.setString(13, LMSCDVO.getPlaceholder1());
			preparedSt.setString(14, LMSCDVO.getPlaceholder2());
			preparedSt.setInt(15, LMSCDVO.getNoOfSections());
			preparedSt.setInt(16, LMSCDVO.getEffectiveLoginPeriod());
			preparedSt.setString(17, LMSCDVO.getCourseFolderPath());
			preparedSt.setInt(18, LMSCDVO.getCourseId());

				
			int result=preparedSt.executeUpdate();
				
			// Any nonzero row count, including several matched rows, reports success.
			if(result != 0)
				resultVal=true;
			else
				resultVal=false;

		}
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));	
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			// A close failure is rethrown here. If the try block had already thrown, this new
			// DataAccessException replaces that earlier one.
			try {
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal( sqe.getMessage( ));
				throw new DataAccessException( sqe.getMessage( ));
			}	
		}		
	    return resultVal;
	}
	
	/**
	 * This method inserts the user section details.
	 */
	public boolean insertLMSSectionDetails(ValueObject vo) throws DataAccessException{	
		System.out.println("Entered insertLMSSectionDetails");
		LMSSectionDetailsVO LMSSDVO=(LMSSectionDetailsVO) vo;	
		Connection con=null;
		PreparedStatement preparedSt=null;
		int result=0;
		try{
			DBConnect dbcon=new DBConnect();
			// Connection comes from a new DBConnect, as in insertLMSCourseDetails.
			con=dbcon.getConnection();
			log.debug(new StringBuffer("insert Query :: ").
					append(sqlProperties.getString("lms.insertLMSUserSectionDetails")).toString( ));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.insertLMSUserSectionDetails"));
			// The section object's prepare method decides the bind order for the
			// lms.insertLMSUserSectionDetails placeholders.
			LMSSDVO.prepare(preparedSt);
			result=preparedSt.executeUpdate();			
		}				
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));	
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			// Cleanup errors are logged but not rethrown, so the row-count result still decides
			// the return value.
			try{
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );
				}
				log.debug("Connection closed!");
			} catch( SQLException sqe){
				log.debug( sqe.getStackTrace( ));
				log.fatal( sqe.getMessage( ));			
			}
		}
		if(result>0){
			return true;
		}
		return false;
	}
	
	/**
	 * This method updates the user section details.
	 */
	public boolean updateLMSSectionDetails(ValueObject vo) throws DataAccessException
	{
		// The cast runs outside the try, so a non-section ValueObject raises an unwrapped
		// ClassCastException.
		LMSSectionDetailsVO LMSSDVO=(LMSSectionDetailsVO) vo;		
		Connection con=null;
		PreparedStatement preparedSt=null;
		boolean resultVal=false;
		try
		{
			con = getConnection();			
			log.debug(new StringBuffer("update Query ").
					append(sqlProperties.getString("lms.updateLMSSectionDetails")).toString( ));
			preparedSt = con.prepareStatement(sqlProperties.getString("lms.updateLMSSectionDetails") );
			// Five placeholders are bound: course id, section id and pages per section as values,
			// then course id and section id again at positions 4 and 5.
			preparedSt.setInt(1, LMSSDVO.getCourseId());
			preparedSt.setInt(2, LMSSDVO.getSectionID());
			preparedSt.setInt(3, LMSSDVO.getNo_of_pages_per_Section());

			preparedSt.setInt(4, LMSSDVO.getCourseId());
			preparedSt.setInt(5, LMSSDVO.getSectionID());
				
			int result=preparedSt.executeUpdate();
				
			if(result != 0)
				resultVal=true;
			else
				resultVal=false;

		}
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));	
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			// A close failure is rethrown and replaces any exception already leaving the try
			// block.
			try {
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal( sqe.getMessage( ));
				throw new DataAccessException( sqe.getMessage( ));
			}	
		}		
	    return resultVal;
	}
	
	/**
	 * This method finds the user section details using courseId and sectionId.
	 * Returns null when no row is found.
	 */
	public ValueObject findLMSSectionDetails(ValueObject vo) throws DataAccessException{
		LMSSectionDetailsVO LMSSDVO=(LMSSectionDetailsVO) vo;	
		Connection con=null;
		PreparedStatement preparedSt=null;
		try{
			con=getConnection();
			log.debug(new StringBuffer("finf Query: ").
					append(sqlProperties.getString("lms.findLMSUserSectionDetails")).toString( ));		
			
			
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.findLMSUserSectionDetails"));			
			// Course id fills the first placeholder and section id the second.
			preparedSt.setInt(1, LMSSDVO.getCourseId());
			preparedSt.setInt(2, LMSSDVO.getSectionID());
			
			ResultSet rs=preparedSt.executeQuery();
			// Only the first row is read and later matches are ignored. populate fills the
			// caller's object in place, so the same instance passed in is returned.
			if(rs.next())
				LMSSDVO.populate(rs);	
			else{
				// Reassigning the local to null makes the method return null, while the caller's
				// own reference keeps the unchanged object.
				LMSSDVO=null;			
			}
		}
		catch(SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));	
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			// Close failures surface as DataAccessException, as in the update methods.
			try {
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );
				}
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal( sqe.getMessage( ));
				throw new DataAccessException( sqe.getMessage( ));
			}	
		}
		return LMSSDVO;
	}
	
	/**
	 * This method finds the user course details for the given course.
	 * Returns null when no row is found.
	 */
	public ValueObject findLMSCourseDetails(ValueObject vo) throws DataAccessException {
		LMSCourseDetailsVO LMSCDVO=(LMSCourseDetailsVO) vo;	
		Connection con=null;
		PreparedStatement preparedSt=null;
		try{
			con=getConnection();
			log.debug(new StringBuffer("find query ").
							append(sqlProperties.getString("lms.findLMSUserCourseDetails")).toString( ));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.findLMSUserCourseDetails" ) );
			// Only the course id is bound, so the lookup is keyed by course alone.
			preparedSt.setInt(1, LMSCDVO.getCourseId());
			ResultSet rs=preparedSt.executeQuery();
			// On a match the passed-in object is filled and returned. With no row the method
			// returns null, and the caller's object stays as it was.
			if(rs.next())				
				LMSCDVO.populate(rs);				
			else
				LMSCDVO=null;
		}		
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			try{
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );				
				}
				log.debug("Connection closed!");
			}catch( SQLException sqe){
				log.fatal( sqe.getMessage( ));
				throw new DataAccessException( sqe.getMessage( ));
			}
		}		
		return LMSCDVO;
	}
	
	
	/**
	 * This method returns the effective login period for the given course,
	 * or 0 when no row is found.
	 */
	public int getEffectiveLoginPeriod(int courseID) throws DataAccessException {
		// Stays 0 when no row matches.
		int effectiveLoginPeriod=0;
		Connection con=null;
		PreparedStatement preparedSt=null;
		try{
			con=getConnection();
			log.debug(new StringBuffer("find query ").
							append(sqlProperties.getString("lms.getEffectiveLoginPeriod")).toString( ));
			preparedSt=con.prepareStatement(sqlProperties.getString("lms.getEffectiveLoginPeriod" ) );
			preparedSt.setInt(1, courseID);
			ResultSet rs=preparedSt.executeQuery();
			if(rs.next()){	
				// Reads the first column of the first row. A SQL NULL also reads as 0 through
				// getInt, so it looks the same as no row.
				effectiveLoginPeriod=rs.getInt(1);
			}
		}		
		catch( SQLException sqlExp){
			log.fatal( sqlExp.getMessage( ));
			throw new DataAccessException( sqlExp.getMessage( ));
		}
		catch( MissingResourceException e){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));
		}
		catch( Exception exp){
			log.fatal( exp.getMessage( ));
			throw new DataAccessException( exp.getMessage( ));
		}
		finally{
			try{
				if(preparedSt!=null)
					preparedSt.close( );
				if (con != null) {
					con.close( );				
				}
				log.debug("Connection closed!");
			}catch( SQLException sqe){
				log.fatal( sqe.getMessage( ));
				throw new DataAccessException( sqe.getMessage( ));
			}
		}		
		return effectiveLoginPeriod;
	}

}
