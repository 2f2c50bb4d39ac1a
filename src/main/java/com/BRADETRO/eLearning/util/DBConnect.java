package com.BRADETRO.eLearning.util;

import com.BRADETRO.exceptions.DataAccessException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.PropertyResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class performs database connection. It provides connection to the
 * DataSource and get the connection from the DataSource, and pass the
 * <tt>Connection</tt> Object to the requesting client.
 */
public class DBConnect {

	Context initContext;
	Context envContext;
	DataSource dataSource;
	public Logger log = Logger.getLogger(this.getClass());

	/**
	 * This constructor skips the JNDI lookup, so dataSource stays null and only getNewConnection
	 * can be used on such an instance.
	 */
	public DBConnect(String temp) {
	}

	/**
	 * Looks up the pooled DataSource bound as java:comp/env/jdbc/elearning; a naming failure is
	 * logged and rethrown as DataAccessException.
	 */
	public DBConnect() throws DataAccessException {
		try {
			initContext = new InitialContext();
			envContext = (Context) initContext.lookup("java:comp/env");
			dataSource = (DataSource) envContext.lookup("jdbc/elearning");
		} catch (NamingException nExp) {
			log.fatal(nExp.getMessage());
			throw new DataAccessException(nExp.getMessage());
		}
	}

	/**
	 * Requires an instance built with the no-argument constructor; the caller owns the returned
	 * connection and must close it.
	 */
	public Connection getConnection() throws DataAccessException {
		Connection con = null;
		try {
			con = dataSource.getConnection();
		} catch (SQLException exp) {
			log.fatal(exp.getMessage());
			throw new DataAccessException(exp.getMessage());
		}
		return con;
	}

	/**
	 * Builds a direct DriverManager connection from the database.* keys in sql.properties, for
	 * callers running outside a container.
	 */
	public Connection getNewConnection() throws DataAccessException {
		Connection con = null;
		PropertyManager propertyManager = new PropertyManager();
		PropertyResourceBundle sqlProperties = null;
		try {
			sqlProperties = propertyManager.getProperties("sql");
			String driverClass = sqlProperties
					.getString("database.driverClass");
			String url = sqlProperties.getString("database.conStr");
			String username = sqlProperties.getString("database.username");
			String password = sqlProperties.getString("database.password");
			// Loads the driver class by name so DriverManager can find it; any failure here,
			// including a missing key, becomes a DataAccessException.
			Class.forName(driverClass);
			con = DriverManager.getConnection(url, username, password);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new DataAccessException(exp.getMessage());
		}
		return con;
	}

	/**
	 * returns prepared statement object to perform operation on the SQL String
	 * passed
	 * 
	 * @param sqlStr SQL statement that user wants to be pre compiled.
	 * @return PreparedStatement object. The caller (bean class object) can call
	 *         setXXXX type of methods to set the relevant values and call
	 *         executeXXX() method to execute the SQL statement
	 * @exception DataAccessException
	 *                throws DataAccessException if SQLException occurs. This is
	 *                just a layer between Resource (JDBC) and the Bean class
	 *                (J2EE) .
	 */

	public PreparedStatement getPreparedStatement(String sqlStr)
			throws DataAccessException {
		PreparedStatement pstmt = null;
		try {
			// The connection opened here is not returned, so it can only be reached through
			// pstmt.getConnection() for closing.
			pstmt = dataSource.getConnection().prepareStatement(sqlStr);
		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new DataAccessException(e.getMessage());
		}
		return pstmt;
	}
}
