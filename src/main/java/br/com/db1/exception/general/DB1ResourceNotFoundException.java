package br.com.db1.exception.general;

import br.com.db1.exception.DB1Exception;

/**
 * A resource (file, bundle) asked for does not exist.
 */
public class DB1ResourceNotFoundException extends DB1Exception {

	private static final long serialVersionUID = 1L;

	public DB1ResourceNotFoundException(String message) {
		super(message);
	}
}
