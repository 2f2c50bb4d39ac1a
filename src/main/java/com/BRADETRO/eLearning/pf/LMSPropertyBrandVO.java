/*
 * Carries an id, name, description and active flag for a property brand and moves them between
 * JDBC and the object by position. populate reads columns 1 to 4 of the current row into id, name,
 * description and active, and prepare binds the same fields as parameters 1 to 4. Queries and
 * statements used with it must keep that column order.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSPropertyBrandVO extends ValueObject {
	private int id;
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

	public void populate(ResultSet rs) throws DataAccessException {
		try {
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
	 * An SQL failure while binding is logged at fatal level and rethrown as a DataAccessException
	 * that carries only the message.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {
		try {
			ps.setInt(1, getId());
			ps.setString(2, getName());
			ps.setString(3, getDescription());
			ps.setBoolean(4,isActive());
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Builds a multi-line text with one labelled line per field; a null name or description prints
	 * as "null".
	 */
	public String toString() {
		String messRecVoStr = "";
		messRecVoStr = messRecVoStr + "\n getId ::  " + getId();
		messRecVoStr = messRecVoStr + "\n getName is ::  " + getName();
		messRecVoStr = messRecVoStr + "\n getDescription value is  ::  " + getDescription();
		messRecVoStr = messRecVoStr + "\n GetActive   ::  "
				+ isActive();
		return messRecVoStr;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
