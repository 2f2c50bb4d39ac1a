/*
 * Holds one role row with its id, description, user level and active flag, and maps it to and from
 * JDBC by column and parameter position through populate and prepare.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSRoleMasterVO extends ValueObject
{
	private int roleId;
	private String description;
	private String userLevel;
	private boolean active;
	public boolean isActive()
	{
		return active;
	}
	public void setActive(boolean active)
	{
		this.active = active;
	}
	public Logger log = Logger.getLogger(this.getClass());
	
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public int getRoleId()
	{
		return roleId;
	}
	public void setRoleId(int roleId)
	{
		this.roleId = roleId;
	}
	public String getUserLevel()
	{
		return userLevel;
	}
	public void setUserLevel(String userLevel)
	{
		this.userLevel = userLevel;
	}
	public void populate(ResultSet rs) throws DataAccessException
	{

		try
		{
			// Columns are read by index, so any query feeding this must select id, description,
			// user level and active in that order; a missing column raises SQLException, rethrown
			// as DataAccessException.
			setRoleId(rs.getInt(1));
			setDescription(rs.getString(2));
			setUserLevel(rs.getString(3));
			setActive(rs.getBoolean(4));
		}
		catch (SQLException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}
	
	public void prepare(PreparedStatement ps) throws DataAccessException
	{

		try
		{
			// Binds parameters 1 to 4 with the role id first, unlike the DAO's insert, which
			// starts with description, so a statement used with prepare must expect the id as its
			// first parameter.
			ps.setInt(1, getRoleId());
			ps.setString(2, getDescription());
			ps.setString(3, getUserLevel());
			ps.setBoolean(4 , isActive());
			
		}
		catch (SQLException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	public String toString() {
		// Builds multi-line text with one field per line, each line starting with a newline, so
		// the result begins with a line break.
		String messRecVoStr = "" ;
		messRecVoStr += "\n getRoleId ::  " +getRoleId() ;
		messRecVoStr += "\n getDescription is ::  " +getDescription() ;
		messRecVoStr += "\n getUserLevel value is  ::  " +getUserLevel() ;
		messRecVoStr += "\n GetActive   ::  " +isActive() ;
		return messRecVoStr ;
	}

	
}
