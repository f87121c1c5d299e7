package br.com.db1.session;

import java.util.Map;

/**
 * Session of the user logged in, bound to the thread that serves the user's call.
 */
public class DB1Session {

	private static final ThreadLocal<DB1Session> CURRENT = new ThreadLocal<DB1Session>();

	private final Map<String, Object> attributes;

	/**
	 * @param attributes SYSTEM_INSTANCE, ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION, ...
	 */
	public DB1Session(Map<String, Object> attributes) {
		this.attributes = attributes;
	}

	/**
	 * @return the session of the current user, or null when nobody is logged in
	 */
	public static DB1Session getCurrentSessionType() {
		return CURRENT.get();
	}

	/**
	 * Binds the session of the current user (null unbinds it).
	 */
	public static void setCurrentSessionType(DB1Session session) {
		CURRENT.set(session);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
