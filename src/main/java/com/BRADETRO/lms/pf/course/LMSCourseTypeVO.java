/*
 * Carries one course type row (type id, name, description and active flag) between JDBC and the
 * DAO layer. populate copies columns 1 to 4 of the current result row into the fields, and prepare
 * binds the same four values to parameters 1 to 4. Both turn a SQLException into a logged
 * DataAccessException.
 */
package com.BRADETRO.lms.pf.course;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class LMSCourseTypeVO extends ValueObject{
	private int typeId;
	private String name;
	private String description;

	private boolean active;
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Logger log = Logger.getLogger(this.getClass());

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
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Reads columns by position, so the query must list id, name, description and active in that
	 * order. Under JDBC rules, an SQL NULL becomes 0 for the id and false for the flag.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		try {
			this.setTypeId(rs.getInt(1));
			this.setName(rs.getString(2));
			this.setDescription(rs.getString(3));
			this.setActive(rs.getBoolean(4));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		
	}
	/**
	 * Binds typeId first, matching the column order populate expects. It fits only statements
	 * whose first four parameters are id, name, description and active.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException{
		
		try {
			ps.setInt(1, this.getTypeId());
			ps.setString(2, this.getName());
			ps.setString(3, this.getDescription());
			ps.setBoolean(4, this.isActive());
			
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		
	}

	/**
	 * Produces text such as " getTypeId() :: 3 getName() :: ..." with the isActive part on a new
	 * line.
	 */
	public String toString()
	{
		String messRecVoStr = "";
		messRecVoStr += " getTypeId() :: " + getTypeId();
		messRecVoStr += " getName() :: " + getName();
		messRecVoStr += " getDescription () :: " + getDescription ();
		messRecVoStr += "\n isActive()   ::  " + isActive() ;
		return messRecVoStr;
	}
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		
	}

}
