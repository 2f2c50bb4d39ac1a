/*
 * Holds one course record of seventeen values and moves it between JDBC and Java by position.
 * populate copies columns 1 to 17 of the current ResultSet row into the fields. prepare binds the
 * same fields to parameters 1 to 17 in the same order, so one column order serves both reads and
 * writes. SQLException from either is logged and rethrown as DataAccessException, and toString
 * joins all seventeen values into one line.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSCourseDetailsVO extends ValueObject {
	/**
	 * Index 1 in both populate and prepare; each field below keeps its declaration order as its
	 * column and parameter index, from type at 2 to courseFolderPath at 17.
	 */
	private int courseId;
	private int type;
	private String name;
	private int languageID;
	/**
	 * Read with getDouble, so a SQL NULL becomes 0.0, just as a NULL int column becomes 0; after
	 * populate a stored zero and a NULL look the same.
	 */
	private double estimatedCourseLength;
	private double estimatedCourseCompletingTime;
	private String ContentOwner;
	private String CourseCreator;
	private int totalLoginDurationAfterSignup;
	/**
	 * A String, not a boolean: whatever text the column holds is copied as is, with no check of
	 * its value.
	 */
	private String active;
	/**
	 * Timestamps and Strings keep a SQL NULL as Java null, unlike the int and double fields.
	 */
	private java.sql.Timestamp createdDate;
	private java.sql.Timestamp lastUpdatedDate;
	private String placeholder1;
	private String placeholder2;
	private int noOfSections;
	private int effectiveLoginPeriod;
	private String courseFolderPath;

	public Logger log = Logger.getLogger(this.getClass());

	/**
	 * Reads the current row by index, so the query must return these seventeen columns in field
	 * order; extra columns are ignored, while a missing one throws and leaves the fields set
	 * before it holding their new values.
	 */
	public void populate(ResultSet rs) throws DataAccessException

	{

		try {

			setCourseId(rs.getInt(1));
			setType(rs.getInt(2));
			setName(rs.getString(3));
			setLanguageID(rs.getInt(4));
			setEstimatedCourseLength(rs.getDouble(5));
			setEstimatedCourseCompletingTime(rs.getDouble(6));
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
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	/**
	 * Binds all seventeen fields from parameter 1, courseId included; a statement with fewer
	 * placeholders makes a setX call throw, and parameters already set stay set on ps.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {

			ps.setInt(1, getCourseId());
			ps.setInt(2, getType());
			ps.setString(3, getName());
			ps.setInt(4, getLanguageID());
			ps.setDouble(5, getEstimatedCourseLength());
			ps.setDouble(6, getEstimatedCourseCompletingTime());
			ps.setString(7, getContentOwner());
			ps.setString(8, getCourseCreator());
			ps.setInt(9, getTotalLoginDurationAfterSignup());
			ps.setString(10, getActive());
			// Nothing here fills createdDate or lastUpdatedDate from the clock; whatever the
			// caller set, null included, is what gets bound.
			ps.setTimestamp(11, getCreatedDate());
			ps.setTimestamp(12, getLastUpdatedDate());
			ps.setString(13, getPlaceholder1());
			ps.setString(14, getPlaceholder2());
			ps.setInt(15, getNoOfSections());
			ps.setInt(16, getEffectiveLoginPeriod());
			ps.setString(17, getCourseFolderPath());
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Concatenates every field as label then value into one line, separated only by leading
	 * spaces; null Strings and Timestamps print as "null".
	 */
	public String toString() {

		String messRecVoStr = "";

		messRecVoStr = messRecVoStr + " CourseId :: " + getCourseId();

		messRecVoStr = messRecVoStr + " getType() :: " + getType();

		messRecVoStr = messRecVoStr + " getName() :: " + getName();

		messRecVoStr = messRecVoStr + " getLanguageID() :: " + getLanguageID();

		messRecVoStr = messRecVoStr + " getEstimatedCourseLength() :: "
				+ getEstimatedCourseLength();

		messRecVoStr = messRecVoStr + " getEstimatedCourseCompletingTime() :: "
				+ getEstimatedCourseCompletingTime();

		messRecVoStr = messRecVoStr + " getContentOwner() :: "
				+ getContentOwner();

		messRecVoStr = messRecVoStr + " getCourseCreator() :: "
				+ getCourseCreator();

		messRecVoStr = messRecVoStr + " getTotalLoginDurationAfterSignup() :: "
				+ getTotalLoginDurationAfterSignup();

		messRecVoStr = messRecVoStr + " getActive() :: " + getActive();

		messRecVoStr = messRecVoStr + " getCreatedDate() :: "
				+ getCreatedDate();

		messRecVoStr = messRecVoStr + " getLastUpdatedDate() :: "
				+ getLastUpdatedDate();

		messRecVoStr = messRecVoStr + " getPlaceholder1() :: "
				+ getPlaceholder1();

		messRecVoStr = messRecVoStr + " getPlaceholder2() :: "
				+ getPlaceholder2();

		messRecVoStr = messRecVoStr + " getNoOfSections() :: "
				+ getNoOfSections();

		messRecVoStr = messRecVoStr + " getEffectiveLoginPeriod() :: "
				+ getEffectiveLoginPeriod();

		messRecVoStr = messRecVoStr + " getCourseFolderPath() :: "
				+ getCourseFolderPath();

		return messRecVoStr;
	}

	/**
	 * populate and prepare go through these getters and setters rather than the fields, so any
	 * logic added to an accessor also applies to every JDBC read and write.
	 */
	public String getContentOwner() {
		return ContentOwner;
	}

	public void setContentOwner(String contentOwner) {
		ContentOwner = contentOwner;
	}

	public String getCourseCreator() {
		return CourseCreator;
	}

	public void setCourseCreator(String courseCreator) {
		CourseCreator = courseCreator;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public java.sql.Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(java.sql.Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public double getEstimatedCourseCompletingTime() {
		return estimatedCourseCompletingTime;
	}

	public void setEstimatedCourseCompletingTime(
			double estimatedCourseCompletingTime) {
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

	public java.sql.Timestamp getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(java.sql.Timestamp lastUpdatedDate) {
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

	public void setTotalLoginDurationAfterSignup(
			int totalLoginDurationAfterSignup) {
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

	/**
	 * Last column, index 17; the path is kept as plain text with no check that it exists or is
	 * well-formed.
	 */
	public String getCourseFolderPath() {
		return courseFolderPath;
	}

	public void setCourseFolderPath(String courseFolderPath) {
		this.courseFolderPath = courseFolderPath;
	}

}
