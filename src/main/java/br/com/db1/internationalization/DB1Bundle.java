package br.com.db1.internationalization;

import java.util.ResourceBundle;

/**
 * Reads messages from the resource bundles of the system.
 */
public final class DB1Bundle {

	private DB1Bundle() {
	}

	/**
	 * @param resource base name of the bundle
	 * @param key key of the message
	 * @return the message
	 */
	public static String getMessage(String resource, String key) {
		return ResourceBundle.getBundle(resource).getString(key);
	}

	/**
	 * Reads the key prefixed by the caller's class name and a dot.
	 */
	public static String getMessage(String resource, Object caller, String key) {
		return getMessage(resource, caller.getClass().getName() + "." + key);
	}
}
