package com.BRADETRO.support;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Test helper: recreates the elearning database from schema.sql, runs SQL for the tests, and
 * binds the DataSource under java:comp/env/jdbc/elearning for DAO tests run outside Jetty.
 */
public class TestDb implements InitialContextFactory {

	public static final String URL = "jdbc:mariadb://localhost:3306/elearning";

	/** Drops the database and creates it again from the schema file of the main code. */
	public static void reset() throws Exception {
		// Connects to the server, not the database, since that is dropped; allowMultiQueries lets
		// the whole schema file run in one execute.
		try (InputStream in = TestDb.class.getResourceAsStream("/schema.sql");
				Connection con = DriverManager.getConnection(
						"jdbc:mariadb://localhost:3306/?allowMultiQueries=true", "root", "");
				Statement st = con.createStatement()) {
			// The \\A delimiter reads the whole file as one token; an empty file throws
			// NoSuchElementException.
			String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			st.execute("DROP DATABASE IF EXISTS elearning");
			st.execute(schema);
		}
	}

	/** Recreates the database and makes the DataSource visible to DBConnect in this JVM. */
	public static void resetWithJndi() throws Exception {
		reset();
		// From here on every new InitialContext in this JVM is made by getInitialContext below.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestDb.class.getName());
	}

	public static int exec(String sql, Object... params) throws SQLException {
		// A new connection per call, in auto-commit mode, so each statement is committed before
		// the call returns.
		try (Connection con = DriverManager.getConnection(URL, "root", "");
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			return ps.executeUpdate();
		}
	}

	/** Rows of a query, each as an array of its column values. */
	public static List<Object[]> query(String sql, Object... params) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		try (Connection con = DriverManager.getConnection(URL, "root", "");
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first column of the first row, or null when there is none. */
	public static Object value(String sql, Object... params) throws SQLException {
		List<Object[]> rows = query(sql, params);
		// A SQL NULL in that cell also returns null.
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	/** A context whose every lookup answers itself, but jdbc/elearning, the DataSource. */
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(),
				new Class<?>[] { Context.class }, (proxy, method, args) -> {
					// Every other Context method, close included, does nothing and answers null.
					if (!method.getName().equals("lookup"))
						return null;
					// Only the exact name jdbc/elearning gives the DataSource; any other name,
					// such as java:comp/env, answers this context, so looking up that and then
					// jdbc/elearning reaches it.
					if (String.valueOf(args[0]).equals("jdbc/elearning")) {
						MariaDbDataSource ds = new MariaDbDataSource(URL);
						ds.setUser("root");
						ds.setPassword("");
						return ds;
					}
					return proxy;
				});
	}
}
