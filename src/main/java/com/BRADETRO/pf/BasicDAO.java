/*
 * Abstract base that hands DAO subclasses connections from a DBConnect built once in the
 * constructor.
 */
package com.BRADETRO.pf;

import com.BRADETRO.eLearning.util.DBConnect;
import com.BRADETRO.exceptions.DataAccessException;

import java.sql.Connection;

public abstract class BasicDAO {
	private DBConnect dbcon;
	
	public BasicDAO() throws DataAccessException{
		super();
		dbcon = new DBConnect();
	}	
	
	/**
	 * Returns null instead of throwing when DBConnect fails, after printing the stack trace, so
	 * callers must check for null.
	 */
	public Connection getConnection(){
		Connection con=null;
		try
		{
			 con= dbcon.getConnection();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return con;
	}
	
}
