package br.com.db1.logger;

import org.apache.log4j.Logger;

/**
 * Logger of the DB1 framework, over log4j.
 */
public class DB1Logger {

	private final Logger logger;

	public DB1Logger(Logger logger) {
		this.logger = logger;
	}

	public void debug(Object message) {
		logger.debug(message);
	}
}
