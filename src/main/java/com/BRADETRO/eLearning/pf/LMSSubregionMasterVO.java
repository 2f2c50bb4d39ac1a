/*
 * Holds one subregion record of subregion id, description, region id, active flag and name.
 * populate reads the five values from result-set columns 1 to 5 in that order, and prepare binds
 * them to statement parameters 1 to 5 in the same order, so queries and updates that use this
 * object must list columns that way. Any SQLException is logged at fatal and rethrown as
 * DataAccessException.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 *LMS SubRegion Master value object class.
 *
 */
public class LMSSubregionMasterVO extends ValueObject {

	
	/**
	 * getter
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * setter
	 * 
	 * @param name
	 *            String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * subregion name
	 */
	private String name;
	
	/** Logger class **/
	public Logger log =Logger.getLogger(getClass());
	/**
	 * description field
	 */
	private String description;
	/**
	 * description field
	 * @return
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * description field
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * value for regionId
	 */
	private int regionId;
	/**
	 * sub-regionId field
	 */
	private int subRegionId;
	/**
	 * get regionId
	 * @return regionId
	 */
	public int getRegionId() {
		return regionId;
	}
	/**
	 * set regionId
	 * @param regionId
	 */
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	/**
	 * get sub-region id
	 * @return
	 */
	public int getSubRegionId() {
		return subRegionId;
	}
	/**
	 * set sub-region id
	 * @param subRegionId
	 */
	public void setSubRegionId(int subRegionId) {
		this.subRegionId = subRegionId;
	}
	
	/* (non-Javadoc)
	 * @see com.BRADETRO.pf.ValueObject#populate(java.sql.ResultSet)
	 */
	public void populate(ResultSet rs) throws DataAccessException{
		
	
		try
		{
			
			// Column order is subregion id, description, region id, active, name; a select
			// returning another order would fill the wrong fields or fail on type.
			setSubRegionId(rs.getInt(1));
			setDescription(rs.getString(2));
			setRegionId(rs.getInt(3));
			// Under JDBC a NULL column gives null from getString, 0 from getInt and false from
			// getBoolean.
			setActive(rs.getBoolean(4));
			setName(rs.getString(5));
			
		}
		catch(SQLException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		
	}
	
	
	
	
	/* (non-Javadoc)
	 * @see com.BRADETRO.pf.ValueObject#prepare(java.sql.PreparedStatement)
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException
	{
		try
		{
			// Parameter positions match the populate column positions, so one record can be read
			// and then bound unchanged.
			ps.setInt(1,getSubRegionId());
			ps.setString(2,getDescription());
			ps.setInt(3,getRegionId());
			ps.setBoolean(4,isActive());
			ps.setString(5,getName());
			
		}
		catch(SQLException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	
	  public String toString() {
	        String messRecVoStr = "";
	        
	        // Puts each field on its own line, e.g. "\n getSubRegionId ::  4\n getDescription is
	        // ::  North".
	        messRecVoStr+="\n getSubRegionId ::  " + getSubRegionId();
	        messRecVoStr+="\n getDescription is ::  " + getDescription();
	        messRecVoStr+="\n getRegionId ::  " + getRegionId();
	        messRecVoStr+="\n GetActive   ::  " + isActive();
	        messRecVoStr+="\n getName   ::  " + getName();
            
	        return messRecVoStr;
	    }
	
	
	/**
	 * active flag
	 */
	  private boolean active;

		/**
		 * Filled from column 4 by populate and bound to parameter 4 by prepare.
		 */
		public boolean isActive() {
			return active;
		}
		public void setActive(boolean active) {
			this.active = active;
		}
	
}
