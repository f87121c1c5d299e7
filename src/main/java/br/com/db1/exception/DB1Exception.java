/*
 * Unchecked base exception of the framework, carrying a message, a cause or both, so callers need
 * not declare it.
 */
package br.com.db1.exception;

/**
 * Base unchecked exception of the DB1 framework.
 */
public class DB1Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DB1Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public DB1Exception(Throwable cause) {
		super(cause);
	}

	public DB1Exception(String message) {
		super(message);
	}
}
