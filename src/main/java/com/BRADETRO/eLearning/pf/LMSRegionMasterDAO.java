/*
 * Stores region records and their country links in the database. Each method opens its own
 * connection from DBConnect and looks up its SQL text by key in the "sql" property bundle that the
 * constructor loads. It then binds values from an LMSRegionMasterVO or an id, runs the statement,
 * and closes the statement and connection in a finally block. Insert, update and delete report
 * success as an affected row count above zero, and wrap SQL, missing-key and other errors in
 * DataAccessException. The two transactional methods write the region and its country links on one
 * connection with autocommit off, and report failure by returning false instead of throwing.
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
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LMSRegionMasterDAO extends BasicDAO {

	 public Logger log = Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * Holds the SQL statements by key and is set by either constructor. Every query method reads
	 * its statement from here, so a key missing from the bundle surfaces as
	 * MissingResourceException and is wrapped in DataAccessException.
	 */
	PropertyResourceBundle sqlProperties = null;
	/**
	 * Set only by the Connection constructor. Each method below declares its own local con that
	 * shadows this field and gets its connection from DBConnect instead.
	 */
	public Connection con = null;
	/**
	 * The constructor of the LMSRegionMasterDAO class
	 */
	public LMSRegionMasterDAO() throws DataAccessException {
		try {
			// A failure to load the "sql" bundle is logged and rethrown.
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			 log.debug(e.getStackTrace());
			 log.fatal(e.getMessage());
			 throw e;
		}
	}
	
	/**
	 * Another constructor of the LMSRegionMasterDAO class
	 */
	public LMSRegionMasterDAO(Connection conn) throws DataAccessException{
		// The given connection is kept in the field, and the SQL bundle is then loaded exactly as
		// in the no-argument constructor.
		this.con = conn;
		try {
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			 log.debug(e.getStackTrace());
			 log.fatal(e.getMessage());
			 throw e;
		}
	}

	/**
	 * Binds description, active flag and name at parameters 1 to 3, so the lms.region.insert
	 * statement must list its placeholders in that order. Returns true when at least one row was
	 * inserted.
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		 log.info("IN insert LMS LMSRegionMasterDAO METHOD");
		LMSRegionMasterVO regionvo = (LMSRegionMasterVO) vo;
		int result;
		Connection con = null;
		PreparedStatement preparedSt = null;
		
		try{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			 String query = sqlProperties.getString("lms.region.insert");
			 log.debug("insert Query :: " + query);
			
			preparedSt = con.prepareStatement(query);
			
			preparedSt.setString(1,regionvo.getDescription());
			preparedSt.setBoolean(2,regionvo.isActive());
			preparedSt.setString(3, regionvo.getName());
			
			// result is assigned only here, and every catch branch throws, so the row-count check
			// after the finally block always sees a value.
			result = preparedSt.executeUpdate();
			
		}catch (SQLException sqlExp) {
			 log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			 log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			 log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			
			// The statement is closed before its connection. A close failure is only logged, so it
			// neither replaces the method's result nor hides an exception already thrown.
			try{
				if (preparedSt != null) 
					preparedSt.close();
				if (con != null) 
					con.close();
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		}
		// Any positive count counts as success, normally 1 for a single-row insert.
		if(result > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Inserts a region and links it to each nonzero id in countryIds, all in one transaction. The
	 * new region id comes from the generated keys of the first insert. For example, countryIds {4,
	 * 0, 9} writes links (id, 4) and (id, 9) and skips the 0 entry, while a null array writes the
	 * region alone. Any exception rolls back both steps, and the method returns false rather than
	 * throwing.
	 */
	public boolean insertInTransaction(ValueObject vo, int countryIds[]) throws DataAccessException {
		System.out.println("insertInTransaction");
		boolean insertionSuccess = false;
		int regionId = 0;
		LMSRegionMasterVO regionvo = (LMSRegionMasterVO) vo;
		Connection con = null;
		PreparedStatement insertRegion = null;
		PreparedStatement insertCountryForRegion = null;
		ResultSet keys = null;
		
		try{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// Autocommit is turned off so that the region row and its links commit or roll back
			// together at the commit below.
			con.setAutoCommit(false);
			
			 String query1 = sqlProperties.getString("lms.region.insert");
			System.out.println("insert Query :: " + query1);
			insertRegion = con.prepareStatement(query1,Statement.RETURN_GENERATED_KEYS);
			insertRegion.setString(1,regionvo.getDescription());
			insertRegion.setBoolean(2,regionvo.isActive());
			insertRegion.setString(3, regionvo.getName());
			insertRegion.executeUpdate();
			
			keys = insertRegion.getGeneratedKeys();
			// Moves to the first generated key row, whose first column is taken as the new region
			// id written into every link row.
			keys.next();
			regionId = keys.getInt(1);
			
			if(countryIds != null){
				String query2 = sqlProperties.getString("lms.insert.country.to.region");
				System.out.println("insert Query :: " + query2);
				insertCountryForRegion = con.prepareStatement(query2);
				
				for(int i=0; i<countryIds.length; i++){
					
					int countryId = countryIds[i];
					if(countryId != 0){
						insertCountryForRegion.setInt(1,regionId);
						insertCountryForRegion.setInt(2,countryId);
						insertCountryForRegion.executeUpdate();
					}
				}
				
			}
			System.out.println("Commiting all Changes to Course");
			con.commit();
			insertionSuccess = true;
			
			con.setAutoCommit(true);
		}catch(Exception e){
			 // A rollback failure is only printed. The original exception is then printed and the
			 // method falls through to return false.
			 try {
		            System.out.println("Rolling Back all Changes to Course");
		            insertionSuccess = false;
		            if (con != null) con.rollback();
		         } catch(SQLException error) {
		           error.printStackTrace();
		         }
			
			e.printStackTrace();
		}finally{
			
			try{
				if (insertRegion != null) 
					insertRegion.close();
				if (insertCountryForRegion != null) 
					insertCountryForRegion.close();
				if (con != null) 
					con.close();
				if(keys != null){
					keys.close();
				}
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		}
		
		return insertionSuccess;
	}
	
/**
 * Replaces a region's fields and its whole country list in one transaction. It updates the row
 * chosen by the VO's regionId, deletes every existing link for that region, then inserts a link
 * for each nonzero id. A null or empty countryIds therefore leaves the region with no countries.
 * Any error rolls back all three steps, and the method returns false.
 */
public boolean updateInTransaction(ValueObject vo, int countryIds[]) throws DataAccessException {
		System.out.println("updateInTransaction");
		boolean updationSuccess = false;
		LMSRegionMasterVO regionvo = (LMSRegionMasterVO) vo;
		int regionId = regionvo.getRegionId();
		Connection con = null;
		PreparedStatement updateRegion = null;
		PreparedStatement insertCountryForRegion = null;
		PreparedStatement deleteCountryForRegion = null;
		
		try{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			con.setAutoCommit(false);
			
			 String query1 = sqlProperties.getString("lms.region.update");
			System.out.println("insert Query :: " + query1);
			updateRegion = con.prepareStatement(query1);
			updateRegion.setString(1,regionvo.getDescription());
			updateRegion.setBoolean(2,regionvo.isActive());
			updateRegion.setString(3, regionvo.getName());
			updateRegion.setInt(4,regionvo.getRegionId());
			updateRegion.executeUpdate();
			
			// The delete runs before the inserts, so the new list replaces the old one instead of
			// being added to it.
			String query2 = sqlProperties.getString("lms.delete.countries.in.region");
			System.out.println("insert Query :: " + query2);
			deleteCountryForRegion = con.prepareStatement(query2);
			
			deleteCountryForRegion.setInt(1,regionId);	
			deleteCountryForRegion.executeUpdate();
			
			
			if(countryIds != null){
				String query3 = sqlProperties.getString("lms.insert.country.to.region");
				System.out.println("insert Query :: " + query3);
				insertCountryForRegion = con.prepareStatement(query3);
				
				for(int i=0; i<countryIds.length; i++){
					
					int countryId = countryIds[i];
					if(countryId != 0){
						insertCountryForRegion.setInt(1,regionId);
						insertCountryForRegion.setInt(2,countryId);
						insertCountryForRegion.executeUpdate();
					}
				}
				
			}
			System.out.println("Commiting all Changes to Course");
			con.commit();
			updationSuccess = true;
			
			con.setAutoCommit(true);
		}catch(Exception e){
			 try {
		            System.out.println("Rolling Back all Changes to Course");
		            updationSuccess = false;
		            if (con != null) con.rollback();
		         } catch(SQLException error) {
		           error.printStackTrace();
		         }
			
			e.printStackTrace();
		}finally{
			
			try{
				if (updateRegion != null) 
					updateRegion.close();
				if (insertCountryForRegion != null) 
					insertCountryForRegion.close();
				if(deleteCountryForRegion != null){
					deleteCountryForRegion.close();
				}
				if (con != null) 
					con.close();
				
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		}
		
		return updationSuccess;
	}

	/**
	 * It update the region into the Database
	 * 
	 * @param vo
	 *            ValueObject
	 * @exception DataAccessException
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		 log.info("IN updatelmsregionmaster METHOD");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		LMSRegionMasterVO regionvo = (LMSRegionMasterVO) vo;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = sqlProperties.getString("lms.region.update");
			log.debug("UPDATE Query :: " + query);
			preparedSt = con.prepareStatement(query);
			
			// Parameters 1 to 3 match insert, and parameter 4 is the regionId that selects the
			// row. A regionId matching no row gives a count of 0 and returns false instead of
			// throwing.
			preparedSt.setString(1, regionvo.getDescription());
			preparedSt.setBoolean(2, regionvo.isActive());
			preparedSt.setString(3, regionvo.getName());
			preparedSt.setInt(4, regionvo.getRegionId());
			
			result = preparedSt.executeUpdate();
		}
		catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		finally{
			try{
				if (preparedSt != null) 
					preparedSt.close();
				if (con != null) 
					con.close();
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		}
		if(result > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * It delete the region from the Database
	 * 
	 * @param vo
	 *            ValueObject
	 * @exception DataAccessException
	 */
	public boolean delete(ValueObject vo) throws DataAccessException {
		log.info("Entered deleteLMSregion Master");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		LMSRegionMasterVO regionvo = (LMSRegionMasterVO) vo;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = sqlProperties.getString("lmsregionmaster.delete");
			log.debug("delete Query " + query);
			
			preparedSt = con.prepareStatement(query);
			
			// Only regionId is read from the VO. An id that matches no row gives a count of 0 and
			// so returns false.
			preparedSt.setInt(1, regionvo.getRegionId());

			result = preparedSt.executeUpdate();
			
		}catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} 
		finally{
			try{
				if (preparedSt != null) 
					preparedSt.close();
	
				if (con != null) 
					con.close();
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				log.fatal(sqe.getMessage());
			}
		}
		if(result > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Returns null when no row has this id. Otherwise it returns a VO filled by populate from the
	 * first row, which depends on populate's column order: id, description, active, name.
	 */
	public ValueObject findByPrimarykey(int regionId) throws DataAccessException {
		 log.info("IN LMS Region Master dao findByPrimarykey METHOD");
		 Connection con = null;
		 PreparedStatement preparedSt = null;
		 LMSRegionMasterVO regionvo=null;
		 try{
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
			 
			 String query = sqlProperties.getString("lmsregionmaster.findByPrimarykey");
			 log.debug("findByPrimarykey Query :: " + query);
			 preparedSt = con.prepareStatement(query);
			 preparedSt.setInt(1, regionId);
			 ResultSet rs = preparedSt.executeQuery();
			 if(rs.next()){
				 regionvo=new LMSRegionMasterVO();
				 regionvo.populate(rs);
				 }
		 }
		 catch(SQLException sqlExp){
			 
			 log.fatal(sqlExp.getMessage());
			 throw new DataAccessException(sqlExp.getMessage());
		 }
		 catch (MissingResourceException e) {
			 log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} 
		 catch(Exception exp){
			 
			 log.fatal(exp.getMessage());
			 throw new DataAccessException(exp.getMessage());
		 }
		 finally{
			 
			 try
			 {
				 if (preparedSt != null) 
					 preparedSt.close();
				 if (con != null) 
					 con.close();
				 log.debug("Connection closed!");
			} catch (SQLException sqe) {
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		 }
		 return regionvo;	
	}
	
	/**
	 * Returns one LMSRegionMasterVO per row in the order the query yields them, or an empty Vector
	 * when there are none. Unlike the other methods, a failure while closing is thrown here as
	 * DataAccessException.
	 */
	public Vector getAllRegionDetails() throws DataAccessException {
		
		LMSRegionMasterVO regionvo = null;
		Connection con = null;
		PreparedStatement preparedSt = null;
		 Vector regiondetails = new Vector(); 
		 try{
			 DBConnect dbcon = new DBConnect();
			 con = dbcon.getConnection();
				
			String query="";
			ResultSet rs=null;
			query = sqlProperties.getString("lmsregionmaster.getallregiondetails");
			 log.debug("getAllRegionDetails Query " + query);
			 preparedSt = con.prepareStatement(query);
			 rs = preparedSt.executeQuery();
			 while(rs.next()){
				 regionvo = new LMSRegionMasterVO();
				 regionvo.populate(rs);
				 regiondetails.addElement(regionvo);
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
		 
		 return regiondetails;
	}
	
	/**
	 * Collects the first column of each row, autoboxed to Integer, into the Vector. An empty
	 * Vector means no country is linked to this region.
	 */
	public Vector getCountriesInRegion(int regionId) throws DataAccessException {
		System.out.println("IN getCountriesInRegion()");
		Vector vectorOfCountryIds = new Vector();
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			
			String query = sqlProperties.getString("lms.find.countries.in.region");
			System.out.println("lms.find.countries.in.region :: " + query);
			preparedSt = con.prepareStatement(query);
			preparedSt.setInt(1, regionId);
			ResultSet rs = preparedSt.executeQuery();
			int countryId = 0;
			while(rs.next()){
				countryId = rs.getInt(1);
				vectorOfCountryIds.add(countryId);
			}
			
		}catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally{
			try{
				if (preparedSt != null) 
					preparedSt.close();
	
				if (con != null) 
					con.close();
				 log.debug("Connection closed!");
			}catch(SQLException sqe){
				 log.debug(sqe.getStackTrace());
				 log.fatal(sqe.getMessage());
			}
		}
		
		return vectorOfCountryIds;
	}
}
