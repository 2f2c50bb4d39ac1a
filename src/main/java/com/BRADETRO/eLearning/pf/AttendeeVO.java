/*
 * Holds one attendee record as a mutable bean and moves it between JDBC and Java. populate copies
 * 23 columns of the current result-set row, by position, into the fields. prepare binds the same
 * fields to parameters 1 to 23 in the same order. So both the query's column order and the
 * statement's parameter order must match this layout. toString renders each field on its own line
 * with the password masked, and reset blanks three fields. An SQLException in populate or prepare
 * is logged and rethrown as DataAccessException carrying only its message.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class AttendeeVO extends ValueObject {

	private String userId;

	private String password;

	private String employeeId;

	private String salutation;

	private String firstName;

	private String lastName;

	private String emailAddress;

	private String designation;

	private String department;

	private String holidexCode;

	/**
	 * Stays 0 until set. populate also yields 0 when column 11 is SQL NULL, because getInt maps
	 * NULL to 0.
	 */
	private int role;

	private String active;

	/**
	 * Filled only by populate from column 13. prepare never sends it and binds NULL in its place;
	 * the same holds for lastUpdatedDate at position 14.
	 */
	private Timestamp createdDate;

	private Timestamp lastUpdatedDate;

	private int subRegionId;

	private int regionId;

	private int countryId;

	private String piMember;

	private int system;

	private int brand;

	/**
	 * Neither this field nor confirmNewPassword is read or written by populate, prepare, toString
	 * or reset; only its getter and setter touch it.
	 */
	private String newPassword;

	private String confirmNewPassword;

	private int lmsRole;

	private String lmsActive;

	private String lmsAccessLevel;

	/**
	 * Each instance creates this public logger from its runtime class, so a subclass logs under
	 * its own class name.
	 */
	public Logger log = Logger.getLogger(this.getClass());

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmNewPassword() {
		return confirmNewPassword;
	}

	public void setConfirmNewPassword(String confirmNewPassword) {
		this.confirmNewPassword = confirmNewPassword;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getSubRegionId() {
		return subRegionId;
	}

	public void setSubRegionId(int subRegionId) {
		this.subRegionId = subRegionId;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getHolidexCode() {
		return holidexCode;
	}

	public void setHolidexCode(String holidexCode) {
		this.holidexCode = holidexCode;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Timestamp getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(Timestamp lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPiMember() {
		return piMember;
	}

	public void setPiMember(String piMember) {
		this.piMember = piMember;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	/**
	 * this method is used to set the result set values to VO objects
	 * 
	 * @param rs
	 * @throws DataAccessException
	 */
	public void populate(ResultSet rs) throws DataAccessException {
		// Reads strictly by column index from the cursor's current row, so the caller must already
		// have moved the ResultSet onto a row. Otherwise the first read throws SQLException, which
		// surfaces as DataAccessException.
		try {
			log.info("Entered populate");
			// Writes the raw first column, the user id, to the info log before any field is
			// assigned.
			log.info(rs.getString(1));
			this.setUserId(rs.getString(1));
			this.setPassword(rs.getString(2));
			this.setEmployeeId(rs.getString(3));
			this.setSalutation(rs.getString(4));
			this.setFirstName(rs.getString(5));
			this.setLastName(rs.getString(6));
			this.setEmailAddress(rs.getString(7));

			this.setDesignation(rs.getString(8));
			this.setDepartment(rs.getString(9));
			this.setHolidexCode(rs.getString(10));
			// A NULL role column becomes 0 and cannot be told apart from a stored 0. The same
			// applies to the int columns 15 to 17 and 19 to 21.
			this.setRole(rs.getInt(11));
			this.setActive(rs.getString(12));
			// getTimestamp returns null for a NULL column, so both date fields may be null after
			// populate.
			this.setCreatedDate(rs.getTimestamp(13));
			this.setLastUpdatedDate(rs.getTimestamp(14));
			this.setSubRegionId(rs.getInt(15));
			this.setRegionId(rs.getInt(16));
			this.setCountryId(rs.getInt(17));
			this.setPiMember(rs.getString(18));
			this.setSystem(rs.getInt(19));
			this.setBrand(rs.getInt(20));
			this.setLmsRole(rs.getInt(21));
			this.setLmsActive(rs.getString(22));
			this.setLmsAccessLevel(rs.getString(23));
		} catch (SQLException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			// Only the message is passed on, so the SQLException's own stack and SQL state are
			// lost. A failure partway through leaves earlier fields already overwritten and later
			// ones holding their previous values.
			throw new DataAccessException(e.getMessage());
		}

		log.info("Exiting populate() method");
	}// end of the populate(ResultSet rs) method

	/**
	 * this method used to prepare the ps objects
	 * 
	 * @param ps
	 * @throws DataAccessException
	 */

	public void prepare(PreparedStatement ps) throws DataAccessException {
		log.info("Entered prepare method()");
		try {
			// Parameter i takes the field that populate reads from column i. A row read and
			// written back therefore keeps every value except positions 13 and 14.
			ps.setString(1, this.getUserId());
			ps.setString(2, this.getPassword());
			ps.setString(3, this.getEmployeeId());
			ps.setString(4, this.getSalutation());
			ps.setString(5, this.getFirstName());
			ps.setString(6, this.getLastName());
			ps.setString(7, this.getEmailAddress());
			ps.setString(8, this.getDesignation());
			ps.setString(9, this.getDepartment());
			ps.setString(10, this.getHolidexCode());
			// Int fields are always bound as numbers. An unset field is sent as 0, never as SQL
			// NULL.
			ps.setInt(11, this.getRole());
			ps.setString(12, this.getActive());
			// Both timestamp parameters are bound as NULL whatever the date fields hold, so this
			// object supplies no dates to the statement.
			ps.setTimestamp(13, null);
			ps.setTimestamp(14, null);
			ps.setInt(15, this.getSubRegionId());
			ps.setInt(16, this.getRegionId());
			ps.setInt(17, this.getCountryId());
			ps.setString(18, this.getPiMember());
			ps.setInt(19, this.getSystem());
			ps.setInt(20, this.getBrand());
			ps.setInt(21, this.getLmsRole());
			ps.setString(22, this.getLmsActive());
			ps.setString(23, this.getLmsAccessLevel());
		} catch (SQLException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		log.info("Exiting prepare method()");

	}// end of the prepare(PreparedStatement ps) method

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Each field is appended as a new line that begins with a newline, so the result itself
		// starts with a line break.
		String messRecVoStr = "";

		messRecVoStr = messRecVoStr + "\n Userid ::  " + this.getUserId();

		// A non-null password, even an empty one, prints as asterisks. A null password prints as
		// the text "null", so the output shows whether a password is present but never its value.
		messRecVoStr = messRecVoStr + "\n Password is ::  "
				+ (this.getPassword() == null ? null : "********");

		messRecVoStr = messRecVoStr + "\n getEmployeeId value is  ::  "
				+ this.getEmployeeId();

		messRecVoStr = messRecVoStr + "\n getSalutation  ::  "
				+ this.getSalutation();

		messRecVoStr = messRecVoStr + "\n getFirstName value is  :: "
				+ this.getFirstName();

		messRecVoStr = messRecVoStr + "\n getLastName value is  ::  "
				+ this.getLastName();

		messRecVoStr = messRecVoStr + "\n getEmailAddress value is  ::  "
				+ this.getEmailAddress();

		messRecVoStr = messRecVoStr + "\n getDesignation  ::  "
				+ this.getDesignation();

		messRecVoStr = messRecVoStr + "\n getDepartment value is  :: "
				+ this.getDepartment();

		messRecVoStr = messRecVoStr + "\n getHolidexCode value is  ::  "
				+ this.getHolidexCode();

		messRecVoStr = messRecVoStr + "\n getRole value is  ::  "
				+ this.getRole();

		messRecVoStr = messRecVoStr + "\n getActive  ::  " + this.getActive();

		// Timestamps print through their own toString, or as "null" when populate read a NULL
		// column.
		messRecVoStr = messRecVoStr + "\n getCreatedDate value is  :: "
				+ this.getCreatedDate();

		messRecVoStr = messRecVoStr + "\n getLastUpdatedDate value is  ::  "
				+ this.getLastUpdatedDate();

		messRecVoStr = messRecVoStr + "\n getSubRegionId value is  ::  "
				+ this.getSubRegionId();

		messRecVoStr = messRecVoStr + "\n getRegionId  ::  "
				+ this.getRegionId();

		messRecVoStr = messRecVoStr + "\n getCountryId value is  :: "
				+ this.getCountryId();

		messRecVoStr = messRecVoStr + "\n getPiMember value is  :: "
				+ this.getPiMember();

		messRecVoStr = messRecVoStr + "\n getSystem value is  :: "
				+ this.getSystem();

		messRecVoStr = messRecVoStr + "\n getBrand value is  :: "
				+ this.getBrand();

		messRecVoStr = messRecVoStr + "\n getLmsRole value is  :: "
				+ this.getLmsRole();

		messRecVoStr = messRecVoStr + "\n getLmsActive value is  :: "
				+ this.getLmsActive();

		messRecVoStr = messRecVoStr + "\n getLmsAccessLevel value is  :: "
				+ this.getLmsAccessLevel();

		return messRecVoStr;
	}

	/**
	 * Sets only userId, password and holidexCode, and sets them to empty strings rather than null.
	 * After reset, toString therefore shows the password as asterisks. All other fields, including
	 * role and the dates, keep their values.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		userId = "";

		password = "";

		holidexCode = "";
	}

	public int getBrand() {
		return brand;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	/**
	 * Set by populate from column 19 and bound by prepare at parameter 19. Brand uses position 20
	 * in the same way.
	 */
	public int getSystem() {
		return system;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	/**
	 * Stored as a string, like active; it travels through column and parameter 22.
	 */
	public String getLmsActive() {
		return lmsActive;
	}

	public void setLmsActive(String lmsActive) {
		this.lmsActive = lmsActive;
	}

	public int getLmsRole() {
		return lmsRole;
	}

	public void setLmsRole(int lmsRole) {
		this.lmsRole = lmsRole;
	}

	/**
	 * Occupies position 23, the last index in both populate and prepare. A new column after it
	 * needs index 24 added to both methods, in the same order.
	 */
	public String getLmsAccessLevel() {
		return lmsAccessLevel;
	}

	public void setLmsAccessLevel(String lmsAccessLevel) {
		this.lmsAccessLevel = lmsAccessLevel;
	}
}
