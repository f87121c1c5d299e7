package br.com.db1.exception.validate;

import br.com.db1.exception.persistence.DB1PersistenceException;

/**
 * A business rule refused the data to be saved.
 */
public class DB1ValidateException extends DB1PersistenceException {

	private static final long serialVersionUID = 1L;

	public DB1ValidateException(String message) {
		super(message);
	}
}
