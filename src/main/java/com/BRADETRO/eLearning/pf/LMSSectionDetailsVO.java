/*
 * Holds one section-detail record of course id, section id, page count and active flag. populate
 * reads these from result-set columns 1 to 4, and prepare binds them to statement parameters 1 to
 * 4 in the same order, so the SQL on both sides must keep that column order. Both log an
 * SQLException and rethrow it as DataAccessException.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 *This is the value object which contains the lms section details data.
 *
 */
public class LMSSectionDetailsVO extends ValueObject {

	/**
	 * courseId - unique to each course
	 */
	private int courseId;
	
	/**
	 * sectionId value
	 */
	private int sectionID;
	
	/**
	 * no of pages per section
	 */
	private int no_of_pages_per_Section;
	
	/**
	 *active
	 */
	private boolean active;


	/**
	 * Logger class
	 */
	public Logger log =Logger.getLogger(getClass());
	
	 

	public void populate(ResultSet rs) throws DataAccessException
	{
		try
		{
			// Columns are read by position, so the select must return course id, section id, page
			// count and active flag in this order.
			setCourseId(rs.getInt(1));
			setSectionID(rs.getInt(2));
			setNo_of_pages_per_Section(rs.getInt(3));
			// By JDBC rules an SQL NULL comes back as 0 from getInt and false from getBoolean, so
			// NULLs cannot be told apart from those values.
			setActive(rs.getBoolean(4));
   
		}
		catch(SQLException e)
		{
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		
	   
	}

	/**
	 * prepare preparedst
	 * @param ps
	 * @throws DataAccessException
	 */
	public void prepare(PreparedStatement ps) throws DataAccessException 
	{
			try
			{
				// The insert in LMSSectionDetailsDAO relies on this parameter order.
				ps.setInt	(1,getCourseId());
				ps.setInt	 (2,getSectionID());
				ps.setInt	 (3,getNo_of_pages_per_Section());
				ps.setBoolean(4,isActive());
			
			}
			catch(SQLException e)
			{
				log.fatal(e.getMessage());
				throw new DataAccessException(e.getMessage());
			}		
	}

	  public String toString() {
	        // Builds one labelled line, e.g. " CourseId ::  3 Section ID ::  2 Number of Pages per
	        // Section  :: 5 Active  :: true".
	        String messRecVoStr = "";
	        
	        messRecVoStr+=" CourseId ::  " + getCourseId();
	        messRecVoStr+=" Section ID ::  " + getSectionID();
	        messRecVoStr+=" Number of Pages per Section  :: " + getNo_of_pages_per_Section();
	        messRecVoStr+=" Active  :: " + isActive();
	        
	       return messRecVoStr;
	    }

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getNo_of_pages_per_Section() {
		return no_of_pages_per_Section;
	}

	public void setNo_of_pages_per_Section(int no_of_pages_per_Section) {
		this.no_of_pages_per_Section = no_of_pages_per_Section;
	}

	public int getSectionID() {
		return sectionID;
	}

	public void setSectionID(int sectionID) {
		this.sectionID = sectionID;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
}
