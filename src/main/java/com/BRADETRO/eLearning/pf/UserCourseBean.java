/*
 * Carries one user's progress in a course between JDBC rows and the rest of the program. populate
 * reads a result row by column position, and prepare writes the same seven fields back as
 * statement parameters in the same order, 1 to 7. Any SQL used with either method must list its
 * columns in that order.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class UserCourseBean extends ValueObject 
{
	
	private int  courseId,percentageComplete,quizScore;
	private float totalModuleAccessDuration;
	private String status,courseFolderPath;
	private String courseName;
	public Logger log=Logger.getLogger(getClass());
	
	

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getPercentageComplete() {
		return percentageComplete;
	}

	public void setPercentageComplete(int percentageComplete) {
		this.percentageComplete = percentageComplete;
	}

	public int getQuizScore() {
		return quizScore;
	}

	public void setQuizScore(int quizScore) {
		this.quizScore = quizScore;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getTotalModuleAccessDuration() {
		return totalModuleAccessDuration;
	}

	public void setTotalModuleAccessDuration(float totalModuleAccessDuration) {
		this.totalModuleAccessDuration = totalModuleAccessDuration;
	}
	
	public String getCourseFolderPath() {
		return courseFolderPath;
	}

	public void setCourseFolderPath(String courseFolderPath) {
		this.courseFolderPath = courseFolderPath;
	}
	
	

	/**
	 * Columns are read by index, not by name: 1 id, 2 name, 3 duration, 4 percentage, 5 status, 6
	 * quiz score, 7 folder path. A SQL NULL in a numeric column becomes 0.
	 */
	public void populate(ResultSet rs) throws DataAccessException{
		log.info("Entered populate");
		try{
			setCourseId(rs.getInt( 1 ));
			setCourseName(rs.getString( 2 ));
			setTotalModuleAccessDuration(rs.getFloat(3));
			setPercentageComplete(rs.getInt(4));
			// A null status becomes "A", so status is never null after populate. prepare can still
			// send null if setStatus(null) was called directly.
			if(rs.getString(5)!=null)
				setStatus(rs.getString(5));
			else
				setStatus("A");
			setQuizScore(rs.getInt(6));
			setCourseFolderPath(rs.getString(7));
			
			
		}catch( SQLException e ){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));			
		}
	}
	
	/**
	 * Binds parameters 1 to 7 in the order populate reads them. A statement with a different
	 * column order would receive values in the wrong places.
	 */
	public void prepare( PreparedStatement ps) throws DataAccessException{
		
		try{ 
			ps.setInt(1 ,getCourseId( ));
			ps.setString( 2, getCourseName( ));
			ps.setFloat( 3, getTotalModuleAccessDuration( ));
			ps.setInt( 4, getPercentageComplete( ));
		    ps.setString( 5, getStatus( ));
		    ps.setInt(6,getQuizScore( ));		    
		    ps.setString( 7, getCourseFolderPath( ));
		    
		}catch( SQLException e ){
			log.fatal( e.getMessage( ));
			throw new DataAccessException( e.getMessage( ));			
		}				
	}

	/**
	 * Builds a labelled dump of all seven fields, each on its own line after a leading newline,
	 * for logging.
	 */
	public String toString(){
		
		String messRecVoStr="";
		messRecVoStr +="\nCourseId     :: "+ getCourseId( );
		messRecVoStr +="\nCourseName   :: "+getCourseName( );
		messRecVoStr +="\nDuration     :: "+getTotalModuleAccessDuration( );
		messRecVoStr +="\nPercentage   :: "+getPercentageComplete( );
		messRecVoStr +="\nStatus       :: "+ getStatus( );
		messRecVoStr +="\nQuizScore    :: "+getQuizScore( );
		messRecVoStr +="\ngetCourseFolderPath    :: "+getCourseFolderPath( );
		return messRecVoStr;
	}



	/**
	 * Leaves every field unchanged, so values persist across calls to reset.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		
	}

	
}
