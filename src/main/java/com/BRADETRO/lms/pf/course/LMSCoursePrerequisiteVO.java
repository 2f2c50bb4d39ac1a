/*
 * Holds one prerequisite link: a course, its prerequisite course, a role id and an active flag.
 * populate reads columns 1 to 4 and prepare binds the same fields to parameters 1 to 4, so one
 * column order serves both reads and writes. A SQLException from either is logged at fatal level
 * and rethrown as a DataAccessException.
 */
package com.BRADETRO.lms.pf.course;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSCoursePrerequisiteVO extends ValueObject {  

	private int courseId;
	private int prerequisiteCourseId;
	private int roleId;
	public Logger log = Logger.getLogger(this.getClass());
	private boolean active;

	
	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}


	public int getPrerequisiteCourseId() {
		return prerequisiteCourseId;
	}

	public void setPrerequisiteCourseId(int prerequisiteCourseId) {
		this.prerequisiteCourseId = prerequisiteCourseId;
	}


	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void populate(ResultSet rs)throws DataAccessException{
		try{
			setCourseId(rs.getInt(1));

			setPrerequisiteCourseId(rs.getInt(2));
			setRoleId(rs.getInt(3));
			// getBoolean yields false for SQL NULL, so a missing flag reads as inactive.
			setActive(rs.getBoolean(4));
			
		}
		catch(SQLException sqle){
			log.fatal(sqle.getMessage());
			throw new DataAccessException(sqle.getMessage());
		}
	}
	
	public void prepare(PreparedStatement ps)throws DataAccessException{
		try {
			ps.setInt(1, getCourseId());
			ps.setInt(2, getPrerequisiteCourseId());
			ps.setInt(3, getRoleId());
			ps.setBoolean(4, isActive());
		} catch (SQLException sqle) {
			log.fatal(sqle.getMessage());	
			throw new DataAccessException(sqle.getMessage());
		}	
	}
	
	/**
	 * Prints the four fields in the same order that populate and prepare use.
	 */
	public String toString() {
		String messRecVoStr = "";
		messRecVoStr += " getCourseID :: " + getCourseId();
		messRecVoStr += " getPrerequisiteCourseId() :: " + getPrerequisiteCourseId();
		messRecVoStr += " getRoleId() :: " + getRoleId();
		messRecVoStr += " isActive() :: " + isActive();
		return messRecVoStr;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}


}
