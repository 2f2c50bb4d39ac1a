/*
 * Stores and reads three kinds of end-of-module quiz records through SQL statements fetched by key
 * from the "sql" property bundle, which the constructor loads once. The three kinds are question
 * rows with ten answer strings (EndModuleQuizVO), user score rows (EndModuleQuizUserScoreVO) and
 * per-question user answer rows (EndModuleQuizUserQAVO). Every data method takes the same path: it
 * casts the incoming ValueObject, opens a fresh connection through DBConnect, looks up the
 * statement text, binds parameters by position, executes, and closes the statement and then the
 * connection in finally. Writes return whether executeUpdate touched at least one row, and exists
 * methods return whether the query produced a row. Find methods fill and return the caller's own
 * object, except that a missing user score returns null. The bundle is the only state the calls
 * share, so nothing works unless the constructor loaded it.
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

import org.apache.log4j.Logger;

/**
 * Holds no connection between calls; each method acquires and releases its own, so one constructed
 * instance can serve any number of calls in sequence.
 */
public class EndModuleQuizDAO extends BasicDAO {
	/**
	 * Named after the runtime class, so an instance of a subclass logs under the subclass's name.
	 */
	public Logger log = Logger.getLogger(this.getClass());

	/**
	 * Within this class it is read only by the constructor, to load the "sql" bundle.
	 */
	public PropertyManager propertyManager = new PropertyManager();

	/**
	 * Maps keys such as module.insertEndModuleQuiz to statement text. If the constructor's load
	 * failed, this stays null. Every data method then gets a NullPointerException at its first
	 * getString call inside the try, and the generic catch turns it into a DataAccessException.
	 */
	PropertyResourceBundle sqlProperties = null;
	public Connection con = null;

	/**
	 * A DataAccessException from loading the bundle is logged and not rethrown, so the object is
	 * still created without its SQL.
	 */
	public EndModuleQuizDAO() throws DataAccessException {
		try {
			sqlProperties = propertyManager.getProperties("sql");
		}catch (DataAccessException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
		}
	}

	/**
	 * Inserts one question row from the course, quiz and question ids plus ten answer strings. The
	 * cast sits before the try, so a ValueObject of another type escapes as ClassCastException
	 * rather than DataAccessException. A null vo passes the cast, fails on the first getter inside
	 * the try, and is wrapped.
	 */
	public boolean insertEndModuleQuiz(ValueObject vo) throws DataAccessException {
		System.out.println("Entered insertEndModuleQuiz");
		EndModuleQuizVO endmoduleVO = (EndModuleQuizVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		// Needs no initial value because every catch rethrows: code after the try is reached only
		// once executeUpdate has assigned it, which is what lets the compiler accept the later
		// read.
		int result;
		try {
			// A new DBConnect per call; the connection it yields belongs to this method alone and
			// is closed in finally.
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			// This is the first bundle lookup, so a missing key throws MissingResourceException
			// here, after the connection is already open; the finally block still closes it.
			log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString("module.insertEndModuleQuiz")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.insertEndModuleQuiz")); 
			// Positions 1 to 13 must match the placeholder order of the stored statement: three
			// int ids, then answers 1 through 10 as strings.
			preparedSt.setInt(1, endmoduleVO.getCourseId());
			preparedSt.setInt(2, endmoduleVO.getQuizId());
			preparedSt.setInt(3, endmoduleVO.getQuestionId());
			preparedSt.setString(4, endmoduleVO.getAnswer1());
			preparedSt.setString(5, endmoduleVO.getAnswer2());
			preparedSt.setString(6, endmoduleVO.getAnswer3());
			preparedSt.setString(7, endmoduleVO.getAnswer4());
			preparedSt.setString(8, endmoduleVO.getAnswer5());
			preparedSt.setString(9, endmoduleVO.getAnswer6());
			preparedSt.setString(10, endmoduleVO.getAnswer7());
			preparedSt.setString(11, endmoduleVO.getAnswer8());
			preparedSt.setString(12, endmoduleVO.getAnswer9());
			preparedSt.setString(13, endmoduleVO.getAnswer10());
			// executeUpdate returns the affected-row count; for example, 1 for a single inserted
			// row gives true below and 0 gives false.
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
			// Each handler passes on only the message text, so the original exception's type and
			// stack trace are not attached to the DataAccessException.
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			// getString throws this when the key is absent from the bundle.
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			// Catches everything else, including the NullPointerException from a null bundle or a
			// null vo.
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			// Runs after success and after every rethrow, closing the statement before its
			// connection. Close failures in the write methods are only logged, so a write whose
			// statement succeeded still returns its boolean.
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		// Any positive count means success; the exact number of rows is not reported to the
		// caller.
		if( result > 0){
			System.out.println("Return Value: true");
			System.out.println("Exited insertEndModuleQuiz");
			return true;}
		else{
			System.out.println("Return Value: false");
			System.out.println("Exited insertEndModuleQuiz");
			return false;
		}
	}

	/**
	 * Updates one question row without ever inserting, so with no matching row executeUpdate
	 * returns 0 and the result is false. The three ids are bound twice, as values at 1 to 3 and
	 * again at 14 to 16, so the stored statement must take sixteen placeholders in that order.
	 */
	public boolean updateEndModuleQuiz(ValueObject vo) throws DataAccessException {
		EndModuleQuizVO endmoduleVO = (EndModuleQuizVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			preparedSt = con.prepareStatement(sqlProperties.getString("module.updateEndModuleQuiz")); 
			preparedSt.setInt(1, endmoduleVO.getCourseId());
			preparedSt.setInt(2, endmoduleVO.getQuizId());
			preparedSt.setInt(3, endmoduleVO.getQuestionId());
			preparedSt.setString(4, endmoduleVO.getAnswer1());
			preparedSt.setString(5, endmoduleVO.getAnswer2());
			preparedSt.setString(6, endmoduleVO.getAnswer3());
			preparedSt.setString(7, endmoduleVO.getAnswer4());
			preparedSt.setString(8, endmoduleVO.getAnswer5());
			preparedSt.setString(9, endmoduleVO.getAnswer6());
			preparedSt.setString(10, endmoduleVO.getAnswer7());
			preparedSt.setString(11, endmoduleVO.getAnswer8());
			preparedSt.setString(12, endmoduleVO.getAnswer9());
			preparedSt.setString(13, endmoduleVO.getAnswer10());
			// Second copy of the ids, placed after the ten answers.
			preparedSt.setInt(14, endmoduleVO.getCourseId());
			preparedSt.setInt(15, endmoduleVO.getQuizId());
			preparedSt.setInt(16, endmoduleVO.getQuestionId());
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			return true;}
		else
			return false;
	}

	/**
	 * Deletes by course, quiz and question id; for example, deleting a question that is already
	 * gone yields a count of 0 and returns false.
	 */
	public boolean deleteEndModuleQuiz(ValueObject vo) throws DataAccessException {
		log.info("Entered deleteEndModuleQuiz");
		EndModuleQuizVO endmoduleVO = (EndModuleQuizVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
		    log.debug(new StringBuffer("DELETE Query :: ").append(sqlProperties.getString("module.deleteEndModuleQuiz")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.deleteEndModuleQuiz")); 
			preparedSt.setInt(1, endmoduleVO.getCourseId());
			preparedSt.setInt(2, endmoduleVO.getQuizId());
			preparedSt.setInt(3, endmoduleVO.getQuestionId());
			result = preparedSt.executeUpdate();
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.debug("returning true");
			log.info("Exiting deleteEndModuleQuiz");
			return true;}
		else{
			log.debug("returning false");
			log.info("Exiting deleteEndModuleQuiz");
			return false;
		}
	}


	/**
	 * Fills the caller's own EndModuleQuizVO from the query keyed by course, quiz and question,
	 * and returns that same instance.
	 */
	public ValueObject findEndModuleQuiz(ValueObject vo) throws DataAccessException {
		log.info("Entered findEndModuleQuiz");
		EndModuleQuizVO endmoduleVO = (EndModuleQuizVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("find :: ").append(sqlProperties.getString("module.findEndModuleQuiz")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.findEndModuleQuiz")); 
			preparedSt.setInt(1, endmoduleVO.getCourseId());
			preparedSt.setInt(2, endmoduleVO.getQuizId());
			preparedSt.setInt(3, endmoduleVO.getQuestionId());
			// The ResultSet is not closed here; JDBC closes it when its statement is closed in
			// finally, so populate must finish reading before that.
			ResultSet rs = preparedSt.executeQuery();
			// The cursor goes to populate without a next() call here, unlike the user-score and
			// user-QA finds, so moving onto a row is left to populate.
			endmoduleVO.populate(rs);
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				// Unlike in the write methods, a close failure in the find and exists methods is
				// rethrown. It then replaces the return value, and by Java's finally rules also
				// replaces any exception already leaving the try.
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.debug(new StringBuffer("Return Value == ").append(endmoduleVO).toString());
		log.info("Exiting findEndModuleQuiz");
		return endmoduleVO;
	}

	/**
	 * Reports whether any row matches course, quiz and question by reusing the
	 * module.findEndModuleQuiz statement, so changing that statement changes both this method and
	 * findEndModuleQuiz.
	 */
	public boolean existsEndModuleQuiz(ValueObject vo) throws DataAccessException {
		log.info("Entered existsEndModuleQuiz");
		EndModuleQuizVO endmoduleVO = (EndModuleQuizVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		// Both branches below assign it; the value is read only after the try completes normally.
		boolean result = false;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("exists:: ").append(sqlProperties.getString("module.findEndModuleQuiz")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.findEndModuleQuiz")); 
			preparedSt.setInt(1, endmoduleVO.getCourseId());
			preparedSt.setInt(2, endmoduleVO.getQuizId());
			preparedSt.setInt(3, endmoduleVO.getQuestionId());
			ResultSet rs = preparedSt.executeQuery();
			// Only the presence of a first row matters; two matching rows and one matching row
			// both give true.
			if(rs.next())
				result = true;
			else
				result = false;
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.debug(new StringBuffer("Return Value == ").append(result).toString());
		log.info("Exiting existsEndModuleQuiz");
		return result;

	}
	/**
	 * Checks for a user's score record keyed by user id, course and quiz, reusing
	 * module.findEndModuleQuizUserScore, the same statement findEndModuleQuizUserScore runs.
	 */
	public boolean existsEndModuleQuizUserScore(
			ValueObject vo) throws DataAccessException {
		log.info("Entered existsEndModuleQuizUserScore");
		EndModuleQuizUserScoreVO endmoduleVO = 
			(EndModuleQuizUserScoreVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean result = false;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("exists query :: ").append(sqlProperties.getString("module.findEndModuleQuizUserScore")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.findEndModuleQuizUserScore")); 
			// The user id is bound as a string and course and quiz as ints, in the order the
			// stored statement expects.
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			ResultSet rs = preparedSt.executeQuery();
			if(rs.next())
				result = true;
			else
				result = false;
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info(new StringBuffer("Return Value: ").append(result).toString());
		log.info("Exited existsEndModuleQuizUserScore");
		return result;
	}

	/**
	 * Inserts a score record built from user, course, quiz, score and attempt id, in that
	 * parameter order.
	 */
	public boolean insertEndModuleQuizUserScore(
			ValueObject vo) throws DataAccessException {
		log.info("Entered insertEndModuleQuizUserScore" );
		EndModuleQuizUserScoreVO endmoduleVO 
		= (EndModuleQuizUserScoreVO)vo; 
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString("module.insertEndModuleQuizUserScore")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.insertEndModuleQuizUserScore")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getScore());
			preparedSt.setInt(5, endmoduleVO.getAttemptId());
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.info("Return Value : true");
			log.info("Exited insertEndModuleQuizUserScore");
			return true;}
		else{
			log.info("Return Value : false");
			log.info("Exited insertEndModuleQuizUserScore");
			return false;
		}
	}

	/**
	 * Binds the new values at 1 to 5, then repeats user, course and quiz at 6 to 8; the attempt id
	 * appears only in the first group. Returns false when no row is affected.
	 */
	public boolean updateEndModuleQuizUserScore(
			ValueObject vo) throws DataAccessException {
		log.info("Entered updateEndModuleQuizUserScore");
		EndModuleQuizUserScoreVO endmoduleVO
		= (EndModuleQuizUserScoreVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("UPDATE Query :: ").append(sqlProperties.getString("module.updateEndModuleQuizUserScore")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.updateEndModuleQuizUserScore")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getScore());
			preparedSt.setInt(5, endmoduleVO.getAttemptId());
			preparedSt.setString(6, endmoduleVO.getUserId());
			preparedSt.setInt(7, endmoduleVO.getCourseId());
			preparedSt.setInt(8, endmoduleVO.getQuizId());
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.info("Return Value:  true");
			log.info("Exiting updateEndModuleQuizUserScore");
			return true;}
		else{
			log.info("Return Value:  false");
			log.info("Exiting updateEndModuleQuizUserScore");
			return false;
		}
	}

	/**
	 * Deletes the score records for a user, course and quiz; several matching rows still produce a
	 * single true.
	 */
	public boolean deleteEndModuleQuizUserScore(
			ValueObject vo) throws DataAccessException {
		log.info("Entered deleteEndModuleQuizUserScore");
		EndModuleQuizUserScoreVO endmoduleVO = (EndModuleQuizUserScoreVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("DELETE Query :: ").append(sqlProperties.getString("module.deleteEndModuleQuizUserScore")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.deleteEndModuleQuizUserScore")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			result = preparedSt.executeUpdate();
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.debug("Return Value: true");
			log.info("Exited deleteEndModuleQuizUserScore");
			return true;}
		else{
			log.debug("Return Value: false");
			log.info("Exited deleteEndModuleQuizUserScore");
			return false;
		}
	}

	/**
	 * Returns the caller's object filled from the query's row, or null when the query yields none,
	 * so callers must null-check the result before use.
	 */
	public ValueObject findEndModuleQuizUserScore(
			ValueObject vo) throws DataAccessException {
		log.info("Entered findEndModuleQuizUserScore ");
		EndModuleQuizUserScoreVO endmoduleVO = (EndModuleQuizUserScoreVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("find: ").append(sqlProperties.getString("module.findEndModuleQuizUserScore")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.findEndModuleQuizUserScore")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			ResultSet rs = preparedSt.executeQuery();
			// next() moves the cursor onto the first row before populate reads it.
			if (rs.next())
				endmoduleVO.populate(rs);
			else
				endmoduleVO = null;
		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info("Exiting findEndModuleQuizUserScore ");
		return endmoduleVO;
	}

	// quiz user qa  details
	public boolean deleteEndModuleQuizUserQA(ValueObject vo) throws DataAccessException {
		// Deletes a user's answer to one question, keyed by user, course, quiz and question;
		// returns false when nothing matched.
		log.info("Entered deleteEndModuleQuizUserQA");
		EndModuleQuizUserQAVO endmoduleVO = (EndModuleQuizUserQAVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("DELETE Query :: ").append(sqlProperties.getString("module.deleteEndModuleQuizUserQA")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.deleteEndModuleQuizUserQA")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getQuestionId());
			result = preparedSt.executeUpdate();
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.debug("Return Value: true");
			log.info("Exited deleteEndModuleQuizUserQA");
			return true;}
		else{
			log.debug("Return Value: false");
			log.info("Exited deleteEndModuleQuizUserQA");
			return false;
		}
	}


	/**
	 * Inserts a user's answer string for one question: the four keys come first, then the answer
	 * at position 5.
	 */
	public boolean insertEndModuleQuizUserQA(ValueObject vo) throws DataAccessException {
		log.info("Entered insertEndModuleQuizUserQA");
		EndModuleQuizUserQAVO endmoduleVO = (EndModuleQuizUserQAVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("insert Query :: ").append(sqlProperties.getString("module.insertEndModuleQuizUserQA")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.insertEndModuleQuizUserQA")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getQuestionId());
			preparedSt.setString(5, endmoduleVO.getAnswer());
			result = preparedSt.executeUpdate();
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			log.info("Return Value: true");
			log.info("Exited insertEndModuleQuizUserQA");
			return true;}
		else{
			log.info("Return Value: false");
			log.info("Exited insertEndModuleQuizUserQA");
			return false;
		}
	}

	/**
	 * Updates a user's answer, binding new values at 1 to 5 and the four keys again at 6 to 9;
	 * returns false when no row matched.
	 */
	public boolean updateEndModuleQuizUserQA(ValueObject vo) throws DataAccessException {
		EndModuleQuizUserQAVO endmoduleVO = (EndModuleQuizUserQAVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		int result;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			preparedSt = con.prepareStatement(sqlProperties.getString("module.updateEndModuleQuizUserQA")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getQuestionId());
			preparedSt.setString(5, endmoduleVO.getAnswer());
			preparedSt.setString(6, endmoduleVO.getUserId());
			preparedSt.setInt(7, endmoduleVO.getCourseId());
			preparedSt.setInt(8, endmoduleVO.getQuizId());
			preparedSt.setInt(9, endmoduleVO.getQuestionId());
			result = preparedSt.executeUpdate();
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.debug(sqe.getStackTrace());
				log.fatal(sqe.getMessage());
			}
		}
		if( result > 0){
			return true;}
		else
			return false;
	}


	/**
	 * populate reads the first row, and the VO is returned even when nothing matched.
	 */
	public ValueObject findEndModuleQuizUserQA(ValueObject vo) throws DataAccessException {
		// Unlike findEndModuleQuizUserScore, a miss here does not return null, so a null check
		// cannot detect it.
		log.info("Entered findEndModuleQuizUserQA");
		EndModuleQuizUserQAVO endmoduleVO = (EndModuleQuizUserQAVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("find: ").append(sqlProperties.getString("module.findEndModuleQuizUserQA")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.findEndModuleQuizUserQA")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getQuestionId());
			ResultSet rs = preparedSt.executeQuery();
			// next() is checked before populate, so an empty result leaves every field as the
			// caller set it.
			if (rs.next())
				endmoduleVO.populate(rs);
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
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.info("Exiting findEndModuleQuizUserQA");
		return endmoduleVO;
	}                    

	/**
	 * Unlike the other two exists methods, this one runs its own module.existsEndModuleQuizUserQA
	 * statement, keyed by user, course, quiz and question.
	 */
	public boolean existsEndModuleQuizUserQA(ValueObject vo) throws DataAccessException {
		log.info("Entered existsEndModuleQuizUserQA");
		EndModuleQuizUserQAVO endmoduleVO = (EndModuleQuizUserQAVO)vo;
		Connection con = null;
		PreparedStatement preparedSt = null;
		boolean result = false;
		try {
			DBConnect dbcon = new DBConnect();
			con = dbcon.getConnection();
			log.debug(new StringBuffer("exists :: ").append(sqlProperties.getString("module.existsEndModuleQuizUserQA")).toString());
			preparedSt = con.prepareStatement(sqlProperties.getString("module.existsEndModuleQuizUserQA")); 
			preparedSt.setString(1, endmoduleVO.getUserId());
			preparedSt.setInt(2, endmoduleVO.getCourseId());
			preparedSt.setInt(3, endmoduleVO.getQuizId());
			preparedSt.setInt(4, endmoduleVO.getQuestionId());
			ResultSet rs = preparedSt.executeQuery();
			// True as soon as one row is present; the row's contents are never read.
			if(rs.next())
				result = true;
			else
				result = false;

		} catch (SQLException sqlExp) {
			log.fatal(sqlExp.getMessage());
			throw new DataAccessException(sqlExp.getMessage());
		} catch (MissingResourceException e) {
			log.debug(e.getStackTrace());
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		} catch (Exception exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		} finally {
			try {
				if (preparedSt != null)
					preparedSt.close();
				if (con != null)
					con.close();
				log.debug("Connection closed!");
			} catch (SQLException sqe) {
				log.fatal(sqe.getMessage());
				throw new DataAccessException(sqe.getMessage());
			}
		}
		log.debug(new StringBuffer("Return Value").append(result).toString());
		log.info("Exited existsEndModuleQuizUserQA");
		return result;
	}
}
