/*
 * Reads and writes user-to-course registration rows through SQL text that is looked up by key in
 * the "sql" property bundle, which the constructor loads. Each method opens its own connection
 * through DBConnect, binds its parameters, runs the statement and closes the statement and then
 * the connection in a finally block. An SQLException, a missing bundle key or any other failure is
 * logged and rethrown as a DataAccessException that carries only the message. Query methods return
 * Vectors, counts or flags. Insert, update and delete report whether at least one row changed.
 */
package com.BRADETRO.eLearning.pf;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.BasicDAO;
import com.BRADETRO.pf.ValueObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ELSUserCourseMasterDAO extends BasicDAO {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    public Logger log = Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	/**
	 * SQL statements keyed by name. Both constructors load this bundle, and every query method
	 * reads from it.
	 */
	PropertyResourceBundle sqlProperties = null;
    /**
     * Only the constructor that takes a connection sets this field. The methods shown declare a
     * local con that hides it and open a fresh connection each time.
     */
    public Connection con = null ;

	//Initializing SQL Properties
	public ELSUserCourseMasterDAO() throws DataAccessException {
		// If the "sql" bundle cannot be loaded, the failure is logged and the same exception is
		// rethrown, so construction fails rather than leaving the bundle null.
		try {
			this.sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
            throw e;
		}
	}
    public ELSUserCourseMasterDAO(Connection conn) throws DataAccessException {
     con = conn;
     try {
         this.sqlProperties = propertyManager.getProperties("sql");
     } catch (DataAccessException e) {
         log.debug(e.getStackTrace());
         log.fatal(e.getMessage());
         throw e;
        }
       }

	/**
	 * Column values are bound by the value object's own prepare method, so parameter order follows
	 * ELSUserCourseMasterVO.prepare and must match the placeholders of elsusercoursemaster.insert.
	 * Returns true when at least one row was inserted.
	 */
	public boolean insertELSUserCourseMaster(ValueObject vo) throws DataAccessException {
		log.info("Entered insertELSUserCourseMasterDAO");

		// A vo of any other type throws ClassCastException here, and the catch-all below turns it
		// into a DataAccessException.
		ELSUserCourseMasterVO courseMasterVO = (ELSUserCourseMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		// This variable needs no initial value because every catch branch throws, so the check
		// after the try runs only once executeUpdate has set it.
		int result;

		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: " + this.sqlProperties.getString("elsusercoursemaster.insert"));
			preparedSt = con.prepareStatement(this.sqlProperties.getString("elsusercoursemaster.insert"));
			courseMasterVO.prepare(preparedSt);
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
                log.debug("Connection closed!");
			} catch (SQLException sqe) {
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
			}
		}

		// executeUpdate returns the affected row count. For example, 1 inserted row gives true and
		// 0 rows gives false.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Binds the user id as parameter 1 and the course id as parameter 2, then reads the first
	 * column of the first row. Any positive value means true. When no row comes back, result stays
	 * 0 and the answer is false.
	 */
	public boolean isUserRegisteredToCourse(String usrid, int courseid) throws DataAccessException {
		log.info("Entered isUserRegisteredToCourse");

		Connection con = null;
		PreparedStatement preparedSt = null;
		int result = 0;

		try {

			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("insert Query :: " + this.sqlProperties.getString("user.isuserregisteredtocourse"));
			preparedSt = con.prepareStatement(this.sqlProperties.getString("user.isuserregisteredtocourse"));
			preparedSt.setString(1, usrid);
			preparedSt.setInt(2, courseid);
			ResultSet rs = preparedSt.executeQuery();
			if(rs.next()){
				result = rs.getInt(1);
			}
		
		} catch (SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
                log.debug("Connection closed!");
			} catch (SQLException sqe) {
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
			}
		}

		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	//This method is added for finding the courses the user is registered to 
	 public Vector getCoursesRegsiteredFor(String userID) throws DataAccessException {
	     // Collects the first column of every row returned by user.findElsUserCourseMaster for
	     // this user, as Integer values in result order. When nothing matches, an empty Vector is
	     // returned, not null.
	     Vector courseIDVector = new Vector();
	     Connection con=null;
			PreparedStatement preparedSt = null;
			try {
				DBConnect dbcon = new DBConnect();
				con = dbcon.getConnection();
				log.debug("getCourses Query :: " + this.sqlProperties.getString("user.findElsUserCourseMaster"));
				preparedSt = con.prepareStatement(this.sqlProperties.getString("user.findElsUserCourseMaster"));
				preparedSt.setString(1,userID);
				ResultSet rs = preparedSt.executeQuery();
				while ( rs.next() ) {
					int i = rs.getInt(1);
					courseIDVector.addElement(new Integer(i));
				}
				// Returning from inside the try still runs the finally block, so the connection is
				// closed after the Vector has been filled.
				return courseIDVector;
			} catch(SQLException sqlExp) {
	            log.debug(sqlExp.getStackTrace());
	            log.fatal(sqlExp.getMessage());
	            throw new DataAccessException(sqlExp.getMessage());
	        } catch(MissingResourceException e) {
	            log.debug(e.getStackTrace());
	            log.fatal(e.getMessage());
	            throw new DataAccessException(e.getMessage());
	        } catch(Exception exp) {
	            log.debug(exp.getStackTrace());
	            log.fatal(exp.getMessage());
	            throw new DataAccessException(exp.getMessage());
	        } finally {
	            try{
	                if(preparedSt!=null){
	                    preparedSt.close();
	                }
	                if(con!=null){
	                    con.close();
	                }
	                log.debug("Connection closed!");
	            }catch(SQLException sqe){
	                log.debug(sqe.getStackTrace());
	                log.fatal(sqe.getMessage());
	            }
	        }
}
	 /**
	  * Runs user.newfindElsUserCourseMaster for the user and returns one ELSUserCourseMasterVO per
	  * row. Each object takes its course id from column 1, its attempt id from column 2 and its
	  * user id from the argument rather than from the row.
	  */
	 public Vector getCoursesRegsiteredFor1(String userID) throws DataAccessException {
		     Vector courseIDVector = new Vector();
		     Connection con=null;
				PreparedStatement preparedSt = null;
				try {
					DBConnect dbcon = new DBConnect();
					con = dbcon.getConnection();
					// Progress is printed to standard output as well as to the logger. Each built
					// value object is printed through its toString.
					System.out.println("[UserModuleDAO][getCoursesRegsiteredFor1] ");
					log.debug("getCourses Query :: " + this.sqlProperties.getString("user.newfindElsUserCourseMaster"));
					preparedSt = con.prepareStatement(this.sqlProperties.getString("user.newfindElsUserCourseMaster"));
					preparedSt.setString(1,userID);
					ResultSet rs = preparedSt.executeQuery();
					System.out.println("[UserModuleDAO][getCoursesRegsiteredFor1] .Courses registered to ..");
					while ( rs.next() ) {
					
						ELSUserCourseMasterVO elsusercoursemasterVO = new ELSUserCourseMasterVO();
						elsusercoursemasterVO.setCourseId(rs.getInt(1));
						elsusercoursemasterVO.setUserId(userID);
						elsusercoursemasterVO.setAttemptId(rs.getInt(2));
						System.out.println("[UserModuleDAO][getCoursesRegsiteredFor1] "+elsusercoursemasterVO);
						courseIDVector.addElement(elsusercoursemasterVO);
					}
					
					return courseIDVector;
				} catch(SQLException sqlExp) {
		            log.debug(sqlExp.getStackTrace());
		            log.fatal(sqlExp.getMessage());
		            throw new DataAccessException(sqlExp.getMessage());
		        } catch(MissingResourceException e) {
		            log.debug(e.getStackTrace());
		            log.fatal(e.getMessage());
		            throw new DataAccessException(e.getMessage());
		        } catch(Exception exp) {
		            log.debug(exp.getStackTrace());
		            log.fatal(exp.getMessage());
		            throw new DataAccessException(exp.getMessage());
		        } finally {
		            try{
		                if(preparedSt!=null){
		                    preparedSt.close();
		                }
		                if(con!=null){
		                    con.close();
		                }
		                log.debug("Connection closed!");
		            }catch(SQLException sqe){
		                log.debug(sqe.getStackTrace());
		                log.fatal(sqe.getMessage());
		            }
		        }
		}
    
     /**
      * Binds the user id as parameter 1 and the role id as parameter 2, and returns the first
      * column of each row as an Integer. Each id is also logged at debug as it is added.
      */
     public Vector getAllCoursesForUser(String userId,int userroleid) throws DataAccessException {
        Vector courseIDVector = new Vector();
        Connection con=null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("getCourses Query :: " + this.sqlProperties.getString("user.findallcoursesforuser"));
			preparedSt = con.prepareStatement(this.sqlProperties.getString("user.findallcoursesforuser"));
			preparedSt.setString(1,userId);
            preparedSt.setInt(2,userroleid);
			ResultSet rs = preparedSt.executeQuery();
			while ( rs.next() ) {
				int i = rs.getInt(1);
                log.debug("addding CourseID == "+i);
				courseIDVector.addElement(new Integer(i));
			}
			return courseIDVector;
		} catch(SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
            throw new DataAccessException(sqlExp.getMessage());
        } catch(MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
            throw new DataAccessException(e.getMessage());
        } catch(Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
            throw new DataAccessException(exp.getMessage());
        } finally {
            try{
                if(preparedSt!=null){
                    preparedSt.close();
                }
                if(con!=null){
                    con.close();
                }
                log.debug("Connection closed!");
            }catch(SQLException sqe){
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
            }
        }
}

	/**
	 * Runs user.updateelsusercoursemaster without binding any parameter and without reading vo, so
	 * the stored statement text alone decides which rows change. Returns true when the row count
	 * is positive.
	 */
	public boolean updateELSUserCourseMaster(ValueObject vo) throws DataAccessException {

		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;

		try {

			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("UPDATE Query :: " + this.sqlProperties.getString("user.updateelsusercoursemaster"));
			preparedSt = con.prepareStatement(this.sqlProperties.getString("user.updateelsusercoursemaster"));
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
                log.debug("Connection closed!");
			} catch (SQLException sqe) {
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
			}
		}

		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean deleteELSUserCourseMaster(ValueObject vo) throws DataAccessException {
		// Only the user id from the value object is bound, as parameter 1. The object's other
		// fields never reach the delete statement.
		ELSUserCourseMasterVO courseMasterVO = (ELSUserCourseMasterVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;

		try {

			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug("Delete Query :: " + this.sqlProperties.getString("user.deleteelsusercoursemaster"));
			preparedSt = con.prepareStatement(this.sqlProperties.getString("user.deleteelsusercoursemaster"));
			preparedSt.setString(1, courseMasterVO.getUserId());
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null) {
					preparedSt.close();
				}
				if (con != null) {
					con.close();
				}
                log.debug("Connection closed!");
			} catch (SQLException sqe) {
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
			}
		}

		// A delete that matches several rows, for example 3, still just returns true. The count
		// itself is not passed back.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}
    
    /**
     * Binds the user id and then the course id, and returns the first column of the first row. No
     * row leaves result at 0, and JDBC getInt also returns 0 for SQL NULL, so a missing value and
     * an actual 0 look the same to the caller.
     */
    public int getMaxAttemptId(String userId, int courseId) throws DataAccessException {
        Connection con = null;
        PreparedStatement preparedSt = null;
        int result = 0;
        ResultSet rs = null;
        try {
            DBConnect dbcon = new DBConnect();
            con = dbcon.getConnection();
            log.debug("UPDATE Query :: " + this.sqlProperties.getString("elsusercoursemaster.getMaxAttemptId"));
            preparedSt = con.prepareStatement(this.sqlProperties.getString("elsusercoursemaster.getMaxAttemptId"));
            preparedSt.setString(1,userId);
            preparedSt.setInt(2,courseId);
            rs = preparedSt.executeQuery();
            
            if(rs.next()){
                result = rs.getInt(1);
            }
            
        } catch (SQLException sqlExp) {
            log.debug(sqlExp.getStackTrace());
            log.fatal(sqlExp.getMessage());
            throw new DataAccessException(sqlExp.getMessage());
        } catch (MissingResourceException e) {
            log.debug(e.getStackTrace());
            log.fatal(e.getMessage());
            throw new DataAccessException(e.getMessage());
        } catch (Exception exp) {
            log.debug(exp.getStackTrace());
            log.fatal(exp.getMessage());
            throw new DataAccessException(exp.getMessage());
        } finally {
            try {
                if (preparedSt != null) {
                    preparedSt.close();
                }
                if (con != null) {
                    con.close();
                }
                log.debug("Connection closed!");
            } catch (SQLException sqe) {
                log.debug(sqe.getStackTrace());
                log.fatal(sqe.getMessage());
            }
        }
            // This line is reached only when no exception was thrown, after the finally block has
            // closed the connection.
            return result;
    }
}
