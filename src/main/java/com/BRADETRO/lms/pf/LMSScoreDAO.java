/*
 * Reads and writes per-user course scores, keyed by a user id string and an integer course id,
 * using SQL text that the constructor loads by key from the "sql" property bundle. insert, update
 * and getUserScore each open a fresh DBConnect connection, run one statement, close it in a
 * finally block and turn any failure into a DataAccessException. uploadScores instead handles many
 * entries on one connection in a single transaction: it checks each user and course pair with the
 * fetch query, then updates or inserts, and it reports failure by returning false after a rollback
 * rather than by throwing. The insert parameters follow LMSScoreVO.prepare, and uploadScores
 * repeats that order by hand.
 */
package com.BRADETRO.lms.pf;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.eLearning.util.PropertyManager;
import com.BRADETRO.exceptions.DataAccessException;
import com.BRADETRO.pf.BasicDAO;
import com.BRADETRO.pf.ValueObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LMSScoreDAO extends BasicDAO {

	public Logger log = Logger.getLogger(getClass());
	public PropertyManager propertyManager = new PropertyManager();
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	public LMSScoreDAO() throws DataAccessException {
		try {

			// Load SQL Queries
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Keeps the given connection in con, but the methods below each open their own connection in a
	 * local variable and do not read this field.
	 */
	public LMSScoreDAO(Connection con) throws DataAccessException {
		this.con = con;
		try {

			// Load SQL Queries
			sqlProperties = propertyManager.getProperties("sql");
		} catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * LMSScoreVO.prepare binds all six parameters, the last being a null timestamp. Success means
	 * exactly one affected row, so 0 rows returns false. The cast comes before the try, so a
	 * ValueObject of another type throws ClassCastException without being wrapped.
	 */
	public boolean insert(ValueObject vo) throws DataAccessException {
		System.out.println("IN LMSScoreDAO:insert");
		boolean insertionSuccess = false;
		LMSScoreVO scoreVO = (LMSScoreVO) vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.insert.score");
			System.out.println(new StringBuffer("insert Query :: ").append(query)
					.toString());
			preparedSt = con.prepareStatement(query);
			scoreVO.prepare(preparedSt);
			
			if(preparedSt.executeUpdate()==1)
				insertionSuccess = true;
			

		} catch (SQLException sqlExp) {

			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());

		} catch (MissingResourceException e) {

			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());

		} catch (Exception exp) {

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
		System.out.println(new StringBuffer("Return Value: ").append(insertionSuccess).toString());
		return insertionSuccess;
	}

	/**
	 * Sets score, total hours and feedback from the VO and the timestamp to null; parameters 5 and
	 * 6 select the row by user id and course id. Only exactly one changed row counts as success,
	 * so a pair with no stored row gives false.
	 */
	public boolean update(ValueObject vo) throws DataAccessException {
		System.out.println("IN LMSScoreDAO:update");
		LMSScoreVO scoreVO = (LMSScoreVO) vo;
		boolean updatingSuccess = false;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.update.score");
			System.out.println(new StringBuffer("Query :: ").append(query)
					.toString());
			preparedSt = con.prepareStatement(query);

			preparedSt.setInt(1, scoreVO.getScore());
			preparedSt.setInt(2, scoreVO.getTotalHrs());
			preparedSt.setInt(3, scoreVO.getFeedback());
			preparedSt.setTimestamp(4, null);
			preparedSt.setString(5, scoreVO.getUserId());
			preparedSt.setInt(6, scoreVO.getCourseId());

			if (preparedSt.executeUpdate() == 1)
				updatingSuccess = true;

		} catch (SQLException sqlExp) {

			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());

		} catch (MissingResourceException e) {

			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());

		} catch (Exception exp) {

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
		System.out.println(new StringBuffer("Return Value: ").append(updatingSuccess).toString());
		return updatingSuccess;
	}

	/**
	 * Returns column 1 of the first row the fetch query yields for this user and course, or -1
	 * when no row matches.
	 */
	public int getUserScore(String userId, int courseId)
			throws DataAccessException {
		System.out.println("IN getUserScore:");
		Connection con = null;
		PreparedStatement preparedSt = null;
		int score = -1;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			String query = sqlProperties.getString("lms.fetch.score");
			System.out.println(new StringBuffer("Query :: ").append(query)
					.toString());
			preparedSt = con.prepareStatement(query);
			preparedSt.setString(1, userId);
			preparedSt.setInt(2, courseId);
			ResultSet rs = preparedSt.executeQuery();
			if (rs.next())
				score = rs.getInt(1);

		} catch (SQLException sqlExp) {

			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());

		} catch (MissingResourceException e) {

			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());

		} catch (Exception exp) {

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
		System.out.println(new StringBuffer("Return Value: score = ").append(score).toString());
		return score;
	}
	
	/**
	 * Each entry must be a String array of user id, course id, score and feedback, the last three
	 * as decimal integers. Any failure, including a short array, a non-numeric field or a null
	 * Vector, rolls back every row and returns false; an empty Vector commits nothing and returns
	 * true.
	 */
	public boolean uploadScores(Vector scoresVector) throws DataAccessException{
		System.out.println("In uploadScores");
		boolean result = false;
		int executeResult = 0;
		Connection con = null ;
		PreparedStatement preparedSt = null;
		PreparedStatement searchSt = null;
		try{
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// With autocommit off, every update or insert waits for the single commit below, so
			// the rollback in the catch can undo rows written in earlier iterations.
			con.setAutoCommit(false);
			String insertQuery= sqlProperties.getString("lms.insert.score");
			String searchQuery = sqlProperties.getString("lms.fetch.score");
			String updateQuery = sqlProperties.getString("lms.update.score");
			System.out.println(new StringBuffer("insertQuery == ").append(insertQuery).toString());
			System.out.println(new StringBuffer("searchQuery == ").append(searchQuery).toString());
			System.out.println(new StringBuffer("updateQuery == ").append(updateQuery).toString());
			Iterator i = scoresVector.iterator();
			while(i.hasNext()){
				String[] data = (String[]) i.next();
				System.out.println(new StringBuffer("data: ").append(Arrays.toString(data)).toString());
				
				String userId = data[0];
				// Integer.parseInt throws NumberFormatException for a value such as "12a", which
				// reaches the catch below and rolls back the whole upload.
				int courseId = Integer.parseInt(data[1]);
				int score = Integer.parseInt(data[2]);
				int feedback = Integer.parseInt(data[3]);
				System.out.println(new StringBuffer("userId: ").append(userId).toString());
				System.out.println(new StringBuffer("courseId: ").append(courseId).toString());
				System.out.println(new StringBuffer("score: ").append(score).toString());
				System.out.println(new StringBuffer("feedback: ").append(feedback).toString());
				
				// The search uses the same query as getUserScore. Any matching row means update,
				// otherwise insert. The statements of the previous row are closed first.
				if (searchSt != null) searchSt.close();
				if (preparedSt != null) preparedSt.close();
				searchSt = con.prepareStatement(searchQuery);
				searchSt.setString(1, userId);
				searchSt.setInt(2, courseId);
				ResultSet rs = searchSt.executeQuery();
				if(rs.next()){
					System.out.println("Score Exists. Update");
					// Update parameters are score, total hours, feedback and timestamp, then the
					// key; total hours is always 0 and the timestamp null. For the entry {"u1",
					// "5", "80", "3"} this binds 80, 0, 3, null, "u1", 5.
					preparedSt = con.prepareStatement(updateQuery);
					preparedSt.setInt(1, score);
					preparedSt.setInt(2, 0);
					preparedSt.setInt(3, feedback);
					preparedSt.setTimestamp(4, null);
					preparedSt.setString(5, userId);
					preparedSt.setInt(6, courseId);
				}else{
					System.out.println("Score Doesnot Exists. Insert");
					// Insert parameters use the order of LMSScoreVO.prepare, again with 0 total
					// hours and a null timestamp.
					preparedSt = con.prepareStatement(insertQuery);
			     	preparedSt.setString(1, userId);
			     	preparedSt.setInt(2, courseId);
			     	preparedSt.setInt(3, score);
			     	preparedSt.setInt(4, 0);
			     	preparedSt.setInt(5, feedback);
			     	preparedSt.setTimestamp(6, null);
				}
				executeResult = preparedSt.executeUpdate();
				System.out.println(new StringBuffer("executeResult: ").append(executeResult).toString());
				// A row that was neither updated nor inserted rolls back the whole upload
				if(executeResult<1)
					throw new Exception();
			}
			System.out.println("Commiting all Changes to Course");
			con.commit();
			result= true;
			// Autocommit is switched back on once the commit has succeeded, before the connection
			// is closed in the finally block.
			con.setAutoCommit(true);
		}catch (Exception e) {
			
			// Nothing is rethrown, so despite the throws clause the caller learns of any failure
			// only through the false result. The rollback is attempted only when a connection was
			// obtained.
			try{
				System.out.println("Rolling Back all Changes to Course");
				result = false;
				if (con != null) con.rollback();
			}catch(SQLException error){
				error.printStackTrace();
			}
			e.printStackTrace();
		}finally {
			try {
				// The loop closes the statements only when it moves on to the next entry, so the
				// last pair is closed here; the last search's ResultSet closes with searchSt.
				if (searchSt != null) {
					searchSt.close();
				}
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
		System.out.println("Exited uploadScores");
		return result;
	}
}
