/*
 * Holds one course record as typed fields and maps it to and from JDBC. populate copies columns 1
 * to 17 of the current ResultSet row into the fields through the setters, by position. prepare
 * writes the same fields, except courseId, into statement parameters 1 to 16. Any SQL that feeds
 * or receives this object must therefore list its columns in exactly this order. toString builds a
 * one-line dump for logging. A SQLException from either mapping is logged at fatal level and
 * rethrown as a DataAccessException.
 */
package com.BRADETRO.lms.pf.course;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class LMSCourseDetailsMasterVO extends ValueObject
{
	/**
	 * populate reads this from column 1, but prepare never binds it, so it is not among the
	 * parameters that prepare fills.
	 */
	private int courseId;
	private int type;		
	private String name;
	private int languageID;
	private double estimatedCourseLength;
	private double estimatedCourseCompletingTime;
	private String contentOwner;
	private String courseCreator;
	private int totalLoginDurationAfterSignup;
	/**
	 * Kept as a String and copied unchanged from column 10 and to parameter 9; nothing in this
	 * class checks its value.
	 */
	private String active;
	private Timestamp createdDate;
	private Timestamp lastUpdatedDate;
	private String placeholder1;
	private String placeholder2;
	private int noOfSections;
	private int effectiveLoginPeriod;
	private String courseFolderPath;
	/**
	 * Each instance gets a logger keyed on its runtime class, so a subclass logs under its own
	 * name.
	 */
	public Logger log = Logger.getLogger(this.getClass());
	
	
	
	
	/*
	 * 	All fields Getters
	 */

	public int getCourseId() {
		return courseId;
	}


	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}


	public Timestamp getCreatedDate() {
		return createdDate;
	}


	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}


	public double getEstimatedCourseCompletingTime() {
		return estimatedCourseCompletingTime;
	}


	public void setEstimatedCourseCompletingTime(double estimatedCourseCompletingTime) {
		this.estimatedCourseCompletingTime = estimatedCourseCompletingTime;
	}


	public double getEstimatedCourseLength() {
		return estimatedCourseLength;
	}


	public void setEstimatedCourseLength(double estimatedCourseLength) {
		this.estimatedCourseLength = estimatedCourseLength;
	}


	public int getLanguageID() {
		return languageID;
	}


	public void setLanguageID(int languageID) {
		this.languageID = languageID;
	}


	public Timestamp getLastUpdatedDate() {
		return lastUpdatedDate;
	}


	public void setLastUpdatedDate(Timestamp lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public int getNoOfSections() {
		return noOfSections;
	}


	public void setNoOfSections(int noOfSections) {
		this.noOfSections = noOfSections;
	}


	public String getPlaceholder1() {
		return placeholder1;
	}


	public void setPlaceholder1(String placeholder1) {
		this.placeholder1 = placeholder1;
	}


	public String getPlaceholder2() {
		return placeholder2;
	}


	public void setPlaceholder2(String placeholder2) {
		this.placeholder2 = placeholder2;
	}


	public int getTotalLoginDurationAfterSignup() {
		return totalLoginDurationAfterSignup;
	}


	public void setTotalLoginDurationAfterSignup(int totalLoginDurationAfterSignup) {
		this.totalLoginDurationAfterSignup = totalLoginDurationAfterSignup;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}
	
	

	public String getActive() {
		return active;
	}


	public void setActive(String active) {
		this.active = active;
	}
	
	public int getEffectiveLoginPeriod() {
		return effectiveLoginPeriod;
	}


	public void setEffectiveLoginPeriod(int effectiveLoginPeriod) {
		this.effectiveLoginPeriod = effectiveLoginPeriod;
	}


	public String getCourseFolderPath() {
		return courseFolderPath;
	}


	public void setCourseFolderPath(String courseFolderPath) {
		this.courseFolderPath = courseFolderPath;
	}

	/*
	 * Populating the retrieved rows into the existed LMSCourseDetailsMasterVO
	 */
	public void populate(ResultSet rs)throws DataAccessException{
		try{
			// Columns are read by position, not by name, so the SELECT must return these 17
			// columns in this order. A reordered query would put values into the wrong fields or
			// fail the type conversion. For SQL NULL, getInt and getDouble yield 0, while
			// getString and getTimestamp yield null.
			setCourseId(rs.getInt(1));		
			setType(rs.getInt(2));
			setName(rs.getString(3));
			setLanguageID(rs.getInt(4));
			setEstimatedCourseLength(rs.getDouble(5));
			setEstimatedCourseCompletingTime(rs.getDouble(6));
			// contentOwner comes from column 7 and courseCreator from column 8; toString prints
			// them in the opposite order.
			setContentOwner(rs.getString(7));
			setCourseCreator(rs.getString(8));
			setTotalLoginDurationAfterSignup(rs.getInt(9));
			setActive(rs.getString(10));
			setCreatedDate(rs.getTimestamp(11));
			setLastUpdatedDate(rs.getTimestamp(12));
			setPlaceholder1(rs.getString(13));
			setPlaceholder2(rs.getString(14));
			setNoOfSections(rs.getInt(15));
			setEffectiveLoginPeriod(rs.getInt(16));
			setCourseFolderPath(rs.getString(17));
		}
		catch(SQLException sqle){
			// Only the message text reaches the DataAccessException; the SQLException itself is
			// not passed on with it.
			log.fatal(sqle.getMessage());
			throw new DataAccessException(sqle.getMessage());
		}
	}
	
	/*
	 * Setting the PreparedStatement parameters from the LMSCourseDetailsMasterVO object
	 */
	public void prepare(PreparedStatement ps)throws DataAccessException{
		try {
			// Because courseId is skipped, parameter n carries the field that populate reads from
			// column n+1. For example, name is read from column 3 and bound at parameter 2. A
			// statement using prepare needs these 16 placeholders first; any later placeholder,
			// such as a key in a WHERE clause, must be bound by the caller after prepare returns.
			ps.setInt(1, getType());
			ps.setString(2, getName());
			ps.setInt(3, getLanguageID());
			ps.setDouble(4, getEstimatedCourseLength());
			ps.setDouble(5, getEstimatedCourseCompletingTime());
			ps.setString(6, getContentOwner());
			ps.setString(7, getCourseCreator());
			ps.setInt(8, getTotalLoginDurationAfterSignup());
			ps.setString(9, getActive());
			ps.setTimestamp(10, getCreatedDate());
			ps.setTimestamp(11, getLastUpdatedDate());
			ps.setString(12, getPlaceholder1());
			ps.setString(13, getPlaceholder2());
			ps.setInt(14, getNoOfSections());
			ps.setInt(15, getEffectiveLoginPeriod());
			// Parameter 16 is the last one set here, so courseFolderPath must be the final
			// placeholder that prepare fills.
			ps.setString(16, getCourseFolderPath());
		} catch (SQLException sqle) {
			log.fatal(sqle.getMessage());	
			throw new DataAccessException(sqle.getMessage());
		}
		
	}
	
	/*
	 * String representation of LMSCourseDetailsMasterVO object 
	 */
	public String toString() {
		// Builds the string by repeated concatenation. Null fields print as "null" and doubles use
		// Java's default formatting, so 1.5 prints as 1.5.
		String messRecVoStr = "";
		messRecVoStr += " CourseId :: " + getCourseId();
		messRecVoStr += " getType() :: " + getType();
		messRecVoStr += " getName() :: " + getName();
		messRecVoStr += " getLanguageID() :: " + getLanguageID();
		messRecVoStr += " getEstimatedCourseLength() :: " + getEstimatedCourseLength();
		messRecVoStr += " getEstimatedCourseCompletingTime() :: " + getEstimatedCourseCompletingTime();
		messRecVoStr += " getCourseCreator() :: " + getCourseCreator();
		messRecVoStr += " getContentOwner() :: " + getContentOwner();
		messRecVoStr += " getTotalLoginDurationAfterSignup() :: " + getTotalLoginDurationAfterSignup();
		messRecVoStr += " getActive() :: " + getActive();
		messRecVoStr += " getCreatedDate() :: " + getCreatedDate();
		messRecVoStr += " getLastUpdatedDate() :: " + getLastUpdatedDate();
		messRecVoStr += " getPlaceholder1() :: " + getPlaceholder1();
		messRecVoStr += " getPlaceholder2() :: " + getPlaceholder2();
		messRecVoStr += " getNoOfSections() :: " + getNoOfSections();
		messRecVoStr += " getEffectiveLoginPeriod() :: " + getEffectiveLoginPeriod();
		messRecVoStr += " getCourseFolderPath() :: " + getCourseFolderPath();
		return messRecVoStr;
	}

	/**
	 * Has an empty body, so calling it leaves every field as it was.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		
	}

	public String getContentOwner() {
		return contentOwner;
	}

	public void setContentOwner(String contentOwner) {
		this.contentOwner = contentOwner;
	}

	public String getCourseCreator() {
		return courseCreator;
	}

	public void setCourseCreator(String courseCreator) {
		this.courseCreator = courseCreator;
	}

}
