/*
 * Holds one country row, an int id and a name, and moves it between JDBC and Java by position:
 * populate reads columns 1 and 2 of the current row and prepare binds parameters 1 and 2, both
 * wrapping SQLException in DataAccessException.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LMSCountryMasterVO extends ValueObject {

	private int countryId;
	private String countryName;
	public Logger log = Logger.getLogger(this.getClass());

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * Reads only the cursor's current row, so the caller must already have called next(), as the
	 * DAO does.
	 */
	public void populate(ResultSet rs) throws DataAccessException

	{

		try {

			setCountryId(rs.getInt(1));
			setCountryName(rs.getString(2));
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	public void prepare(PreparedStatement ps) throws DataAccessException {

		try {

			ps.setInt(1, getCountryId());
			ps.setString(2, getCountryName());

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}

	}

	/**
	 * Builds two lines, each led by a newline; id 5 and name X give "\n getCountryId ::  5\n
	 * getCountryName is ::  X".
	 */
	public String toString() {

		String messRecVoStr = "";

		messRecVoStr = messRecVoStr + "\n getCountryId ::  " + getCountryId();

		messRecVoStr = messRecVoStr + "\n getCountryName is ::  "
				+ getCountryName();

		return messRecVoStr;
	}

}
