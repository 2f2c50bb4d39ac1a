/*
 * Holds one management record and maps it to and from JDBC by position: populate reads id, name,
 * description and active from columns 1 to 4 of the current row, and prepare binds the same four
 * values in the same order to parameters 1 to 4. In both directions a SQLException is logged and
 * rethrown as DataAccessException.
 */
package com.BRADETRO.lms.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSManagementVO extends ValueObject {
    
	public Logger log = Logger.getLogger(getClass());

	private String name;
	
	private String description;	
	
	private int id;
	
	private boolean active;
	
	
	public 	boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public String getName() {
		return name;
	}
	public  void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * -This method updates the value object with the values of the current row
	 */
	public void populate(ResultSet rs) throws DataAccessException {

		try {
	
			// Because columns are read by position, any query whose rows are passed here must
			// return id, name, description and active in that order.
			setId(rs.getInt(1));
			setName(rs.getString(2));
			setDescription(rs.getString(3));
			setActive(rs.getBoolean(4));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	/**
	 * -This method inserts the fetched to prepared statement. -The order should
	 * be maintained same as that of columns in the corresponding database
	 * tables.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {
			// The id comes first here, whereas the insert and update of LMSManagementDAO bind name
			// in position 1 and set their parameters themselves.
			ps.setInt(1, getId());
			ps.setString(2, getName());
			ps.setString(3, getDescription());
			ps.setBoolean(4, isActive());
			
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString() {
		// Each field is added on its own line, and every line starts with a newline, so the result
		// begins with a line break.
		String messRecVoStr = "";
		messRecVoStr = messRecVoStr + "\n getId ::  " + getId();
		messRecVoStr = messRecVoStr + "\n getRegionId ::  " + getName();
		messRecVoStr = messRecVoStr + "\n getDescription is ::  " + getDescription();
		messRecVoStr = messRecVoStr + "\n GetActive   ::  " + isActive();
		return messRecVoStr;
	}
}
