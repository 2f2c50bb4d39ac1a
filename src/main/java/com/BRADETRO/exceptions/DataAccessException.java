package com.BRADETRO.exceptions;

/**
 * Checked exception that the data access layer throws in place of SQL, naming and
 * configuration failures; it carries the message of the failure it replaces.
 */
public class DataAccessException extends Exception {

	/**
	 * Only the message is kept; the replaced exception is not attached as the cause.
	 */
	public DataAccessException(String message) {
		super(message);
	}
}
