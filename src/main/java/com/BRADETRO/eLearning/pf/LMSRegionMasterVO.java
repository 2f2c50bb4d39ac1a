/*
 * Holds one region record and maps it to and from JDBC. populate reads columns 1 to 4 as id,
 * description, active flag and name, prepare binds the same four fields at parameters 1 to 4, and
 * toString lists them one per line. Both JDBC methods log an SQLException and rethrow it as
 * DataAccessException.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSRegionMasterVO extends ValueObject {

	private int regionId;
	private String description;
	private boolean active;
	private String name;
	
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Logger log = Logger.getLogger(this.getClass());
	
	public String getDescription() {
		return description;
	}


	public void setDescription(String desc) {
		this.description = desc;
	}


	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionid) {
		this.regionId= regionid;
	}
	
	
	/**
	 * Reads by column position, so any query feeding it must select id, description, active flag
	 * and name in that order.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		try {
			setRegionId(rs.getInt(1));
			setDescription(rs.getString(2));
			setActive(rs.getBoolean(3));
			setName(rs.getString(4));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Binds regionId first, unlike the DAO's insert and update, which bind description first and
	 * put the id last or leave it out.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
		try {
			ps.setInt(1,getRegionId());
			ps.setString(2,getDescription());
			ps.setBoolean(3, isActive());
			ps.setString(4,getName());
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString() {
		String messRecVoStr = "";
		messRecVoStr = messRecVoStr + "\n getRegionId ::  " + getRegionId();
		messRecVoStr = messRecVoStr + "\n getDescription is ::  " + getDescription();
		messRecVoStr = messRecVoStr + "\n isActive() is ::  " + isActive();
		messRecVoStr = messRecVoStr + "\n getName() is ::  " + getName();
		return messRecVoStr;
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
