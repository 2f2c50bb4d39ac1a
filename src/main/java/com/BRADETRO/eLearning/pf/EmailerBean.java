/*
 * Holds one e-mail's to, bcc, cc, subject, message body and from values, and moves them to and
 * from JDBC. populate reads columns 1 to 6 of the current row and prepare binds parameters 1 to 6
 * in the same order, so any query or statement used with it must list the fields in that order.
 * SQL failures in either method are logged at fatal and rethrown as DataAccessException with the
 * message only.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class EmailerBean extends ValueObject {

    private String toAddress;
	private String bccAddress;
	private String ccAdress;
	private String subject;
	private String message;
	private String fromAddress;
    public Logger log = Logger.getLogger(this.getClass());

	/**
	 * Reads from the row the cursor is already on, so the caller must have advanced the result set
	 * first. Columns are read by position, not by name.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
        log.info("Entered populate");
		try {
			this.setToAddress(rs.getString(1));
			this.setBccAddress(rs.getString(2));
			this.setCcAdress(rs.getString(3));
			this.setSubject(rs.getString(4));
			this.setMessage(rs.getString(5));
			this.setFromAddress(rs.getString(6));
		} catch (SQLException e) {
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	//	Prepare the statement
	public void prepare(PreparedStatement ps) throws DataAccessException {

		// Null fields are passed to setString unchanged, and the binding order mirrors the column
		// order that populate reads.
		try {
			ps.setString(1, this.getToAddress());
			ps.setString(2, this.getBccAddress());
			ps.setString(3, this.getCcAdress());
			ps.setString(4, this.getSubject());
			ps.setString(5, this.getMessage());
			ps.setString(6, this.getFromAddress());
		} catch (SQLException e) {
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
	}

	// Override the toString() of java.lang.Object class
	public String toString() {
		// Builds a multi-line dump with each field on its own line after a leading newline, so the
		// text starts with a line break. Null fields appear as "null".
		String messRecVoStr = "";
		messRecVoStr += "\n getToAddress     :: " + this.getToAddress();
		messRecVoStr += "\n getBccAddress    :: " + this.getBccAddress();
		messRecVoStr += "\n getCcAdress      :: " + this.getCcAdress();
		messRecVoStr += "\n getSubject       :: " + this.getSubject();
		messRecVoStr += "\n getMessage       :: " + this.getMessage();
		messRecVoStr += "\n getFromAddress   :: " + this.getFromAddress();
		return messRecVoStr;
	}

	public String getBccAddress() {
		return bccAddress;
	}

	public void setBccAddress(String bccAddress) {
		this.bccAddress = bccAddress;
	}

	public String getCcAdress() {
		return ccAdress;
	}

	public void setCcAdress(String ccAdress) {
		this.ccAdress = ccAdress;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
}
