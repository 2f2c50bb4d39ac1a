/*
 * Holds one department row (id, name, description, active flag) and converts it to and from JDBC.
 * populate reads columns 1 to 4 of the current result-set row in that order, and prepare binds the
 * same four fields as parameters 1 to 4. The DAO calls populate for its lookups but binds write
 * parameters itself, because its insert and update statements order them differently.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSDepartmentMasterVO extends ValueObject {
	private int departmentId;
	private String name;
	private String description;
	private boolean active;
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Logger log = Logger.getLogger(getClass());

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads by column position, not by name, so the query must return id, name, description and
	 * active in that order. An SQL failure is logged and rethrown as DataAccessException.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		try {
			setDepartmentId(rs.getInt(1));
			setName(rs.getString(2));
			setDescription(rs.getString(3));
			setActive(rs.getBoolean(4));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public void prepare(PreparedStatement ps) throws DataAccessException {
		try {
			ps.setInt(1, getDepartmentId());
			ps.setString(2, getName());
			ps.setString(3, getDescription());
			ps.setBoolean(4,isActive());
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString() {
		String messRecVoStr = "";
		messRecVoStr = messRecVoStr + "\n getDepartmentId ::  "
				+ getDepartmentId();
		messRecVoStr = messRecVoStr + "\n getName value is  ::  " + getName();
		messRecVoStr = messRecVoStr + "\n getDescription is ::  "
				+ getDescription();
		messRecVoStr = messRecVoStr + "\n GetActive   ::  "
				+ isActive();
		return messRecVoStr;
	}
}
