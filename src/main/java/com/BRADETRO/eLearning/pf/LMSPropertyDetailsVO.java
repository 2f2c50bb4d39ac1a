/*
 * Holds one property record as seventeen fields and moves it between JDBC and memory: populate
 * copies columns 1 to 17 of the current ResultSet row into the fields, and prepare binds the same
 * fields to parameters 1 to 17 of a PreparedStatement in the identical order. Both methods depend
 * on the caller's SQL listing columns and placeholders in exactly that order, so a reordered query
 * silently puts values into the wrong fields. SQL failures are logged at fatal level and rethrown
 * as DataAccessException. toString flattens every field into one line for logging.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class LMSPropertyDetailsVO extends ValueObject {
	/**
	 * The logger is keyed to the runtime class, so a subclass instance logs under the subclass
	 * name; one is created per instance.
	 */
	public Logger log = Logger.getLogger(this.getClass());
	
	private String holidexCode;
	private String hotelName;
	/**
	 * The int fields default to 0, so a record that was never populated binds 0 through prepare
	 * rather than SQL NULL.
	 */
	private int  countryId;
	private int   regionId;
	private int    subRegionId;
	private int  brand;
	private int managementType;
	private int  systemType;
	private int  totalRooms;
	private int size;
	private int   totalStaff;
	private int  estimatedStaff;
	private String  active;
	/**
	 * Timestamps stay null until set, and prepare hands whatever value is held straight to
	 * setTimestamp.
	 */
	private Timestamp createdDate;   
	private Timestamp          lastUpdatedDate;  
	private String    placeHolder1;  
	private String  placeHolder2; 
	
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}

	public int getBrand() {
		return brand;
	}
	public void setBrand(int brand) {
		this.brand = brand;
	}
	public int getCountryId() {
		return countryId;
	}
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	public Timestamp getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}
	public int getEstimatedStaff() {
		return estimatedStaff;
	}
	public void setEstimatedStaff(int estimatedStaff) {
		this.estimatedStaff = estimatedStaff;
	}
	public String getHolidexCode() {
		return holidexCode;
	}
	public void setHolidexCode(String holidexCode) {
		this.holidexCode = holidexCode;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public Timestamp getLastUpdatedDate() {
		return lastUpdatedDate;
	}
	public void setLastUpdatedDate(Timestamp lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}
	public int getManagementType() {
		return managementType;
	}
	public void setManagementType(int managementType) {
		this.managementType = managementType;
	}
	public String getPlaceHolder1() {
		return placeHolder1;
	}
	public void setPlaceHolder1(String placeHolder1) {
		this.placeHolder1 = placeHolder1;
	}
	public String getPlaceHolder2() {
		return placeHolder2;
	}
	public void setPlaceHolder2(String placeHolder2) {
		this.placeHolder2 = placeHolder2;
	}
	public int getRegionId() {
		return regionId;
	}
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getSubRegionId() {
		return subRegionId;
	}
	public void setSubRegionId(int subRegionId) {
		this.subRegionId = subRegionId;
	}
	public int getSystemType() {
		return systemType;
	}
	public void setSystemType(int systemType) {
		this.systemType = systemType;
	}
	public int getTotalRooms() {
		return totalRooms;
	}
	public void setTotalRooms(int totalRooms) {
		this.totalRooms = totalRooms;
	}
	public int getTotalStaff() {
		return totalStaff;
	}
	public void setTotalStaff(int totalStaff) {
		this.totalStaff = totalStaff;
	}

	
	
	/**
	 * Reads only the ResultSet's current row, so the caller must already have positioned the
	 * cursor, for example with rs.next(). Columns are read by position: column 14 must be the
	 * created timestamp and column 15 the last-updated one. A SQL NULL in an int column arrives as
	 * 0 through getInt, so a null region and region 0 look the same after this call.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		try {
			setHolidexCode(rs.getString(1));
			this.setHotelName(rs.getString(2));
			this.setCountryId(rs.getInt(3));
			this.setRegionId(rs.getInt(4));
			this.setSubRegionId(rs.getInt(5));
			this.setBrand(rs.getInt(6));
			this.setManagementType(rs.getInt(7));
			this.setSystemType(rs.getInt(8));
			this.setTotalRooms(rs.getInt(9));
			this.setSize(rs.getInt(10));
			this.setTotalStaff(rs.getInt(11));
			this.setEstimatedStaff(rs.getInt(12));
			this.setActive(rs.getString(13));
			setCreatedDate(rs.getTimestamp(14));
			setLastUpdatedDate(rs.getTimestamp(15));
			setPlaceHolder1(rs.getString(16));
			setPlaceHolder2(rs.getString(17));

		} catch (SQLException e) {
			e.getStackTrace();
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	/**
	 * Binds parameters in the same order populate reads columns, so a statement whose placeholders
	 * follow that column order can write a populated record back. It only binds values and never
	 * executes; the caller runs the statement afterwards.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {
			ps.setString(1, getHolidexCode());
			ps.setString(2, getHotelName());
			ps.setInt(3, getCountryId());
			ps.setInt(4, getRegionId());
			ps.setInt(5, getSubRegionId());
			ps.setInt(6, getBrand());
			ps.setInt(7, getManagementType());
			ps.setInt(8, getSystemType());
			ps.setInt(9, getTotalRooms());
			ps.setInt(10, getSize());
			ps.setInt(11, getTotalStaff());
			ps.setInt(12, getEstimatedStaff());
			ps.setString(13, getActive());
			ps.setTimestamp(14, getCreatedDate());
			ps.setTimestamp(15, getLastUpdatedDate());
			ps.setString(16, getPlaceHolder1());
			ps.setString(17, getPlaceHolder2());
			
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}
	/**
	 * Builds a single line in which each field is preceded by two spaces and a getter-style label.
	 * Null Strings and Timestamps print as the word null, and ints print as digits; for example,
	 * brand 3 appears as "  getBrand     Value           :: 3".
	 */
	public String toString() {
		String messRecVoStr = ""; 
		messRecVoStr =messRecVoStr+ "  getHolidexCode    Value       :: " + this.getHolidexCode();
		messRecVoStr =messRecVoStr+ "  getHotelName   Value          :: " + this.getHotelName();
		messRecVoStr =messRecVoStr+ "  getCountryId Value           :: " + this.getCountryId();
		messRecVoStr =messRecVoStr+ "  getRegionId    Value         :: " + this.getRegionId(); 
		messRecVoStr =messRecVoStr+ "  getSubRegionId    Value      :: " + this.getSubRegionId();
		messRecVoStr =messRecVoStr+ "  getBrand     Value           :: " + this.getBrand();
		messRecVoStr =messRecVoStr+ "  getManagementType    Valu e  :: " + this.getManagementType();
		messRecVoStr =messRecVoStr+ "  getSystemType    Value       :: " + this.getSystemType();
		messRecVoStr =messRecVoStr+ "  getTotalRooms   Value        :: " + this.getTotalRooms();
		messRecVoStr =messRecVoStr+ "  getSize   Value              :: " + this.getSize();
		messRecVoStr =messRecVoStr+ "  getTotalStaff    Value       :: " + this.getTotalStaff();
		messRecVoStr =messRecVoStr+ "  getEstimatedStaff    Value   :: " + this.getEstimatedStaff();
		messRecVoStr =messRecVoStr+ "  getActive    Value           :: " + this.getActive();
		messRecVoStr =messRecVoStr+ "  getCreatedDate    Value      :: " + this.getCreatedDate();
		messRecVoStr =messRecVoStr+ "  getLastUpdatedDate    Value  :: " + this.getLastUpdatedDate();
		messRecVoStr =messRecVoStr+ "  getPlaceHolder1    Value     :: " + this.getPlaceHolder1();
		messRecVoStr =messRecVoStr+ "  getPlaceHolder2    Value     :: " + this.getPlaceHolder2();		

		
		return messRecVoStr;

	}
	
	
}
