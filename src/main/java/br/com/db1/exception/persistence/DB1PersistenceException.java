package br.com.db1.exception.persistence;

import br.com.db1.exception.DB1Exception;

/**
 * Error while reading or writing persistent data.
 */
public class DB1PersistenceException extends DB1Exception {

	private static final long serialVersionUID = 1L;

	public DB1PersistenceException(String message) {
		super(message);
	}
}
