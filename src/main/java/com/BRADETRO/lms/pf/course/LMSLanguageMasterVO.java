/*
 * Holds one language row (id, name, encoding and cindex) and maps it to and from JDBC by position.
 * populate reads columns 1 to 4 of the current result row, and prepare binds the same four values
 * as parameters 1 to 4, so any query used with it must list the fields in that order. SQL errors
 * in either direction are logged and rethrown as DataAccessException carrying only the message.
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

public class LMSLanguageMasterVO extends ValueObject
{


	private int languageId;

	private String name;

	private String encoding;
	
	private int cindex;
	public Logger log = Logger.getLogger(getClass());
	
	public int getCindex() {
		return cindex;
	}

	public void setCindex(int cindex) {
		this.cindex = cindex;
	}

	public String getEncoding() {
		return encoding;
	}




	public void setEncoding( String encoding ) {
		this.encoding = encoding;
	}



	public int getLanguageId() {
		return languageId;
	}




	public void setLanguageId( int languageId ) {
		this.languageId = languageId;
	}




	public String getName() {
		return name;
	}




	public void setName( String name ) {
		this.name = name;
	}




	/**
	 * Reads whatever row the caller has already moved the ResultSet to, since it never calls next.
	 * A SQL NULL in column 1 or 4 becomes 0 through getInt.
	 */
	public void populate(ResultSet rs) throws DataAccessException {
	
		try
	{
			setLanguageId(rs.getInt(1));
			setName(rs.getString(2));
			setEncoding(rs.getString(3));
			setCindex(rs.getInt(4));
	}
	catch(SQLException e)
	{
		log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
	
	}
		
	}

	/**
	 * Binds in the same order that populate reads, so a statement used here must have exactly
	 * these four placeholders in this order.
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException {


		try
		{
				ps.setInt(1,getLanguageId());
				ps.setString(2,getName());
				ps.setString(3, getEncoding());
				ps.setInt(4, getCindex());
		}
		catch(SQLException e)
		{
				log.fatal(e.getMessage());
				throw new DataAccessException(e.getMessage());
		}
	}

	public String toString()
	{
		String messRecVoStr="";
		
			messRecVoStr+=" getLanguageId :: "+getLanguageId();
			messRecVoStr+=" getName() :: "+getName();
			messRecVoStr+=" getEncoding () :: "+ getEncoding();
			messRecVoStr+=" getCindexEncoding () :: "+ getCindex();
		 
		return messRecVoStr;
	}

	

	/**
	 * The body is empty, so a Struts form reset leaves every field as it was.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) 
	{
	
		
	}
	
	

}
