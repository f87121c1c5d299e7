package br.com.db1.session;

import br.com.db1.security.model.abstraction.IOrganizationalStructure;

/**
 * The bean "sessionHandler": the attributes of the current DB1Session, for expressions such as
 * "#{@sessionHandler.SYSTEM_INSTANCE.id}", and of the session's subsidiary for the MyBatis statements.
 */
public class DB1SessionHandler {

	public Object getSYSTEM_INSTANCE() {
		DB1Session session = DB1Session.getCurrentSessionType();
		return session == null ? null : session.getAttribute("SYSTEM_INSTANCE");
	}

	/**
	 * @return the security id of the session's subsidiary (ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION), or null
	 */
	public static Long getSubsidiaryId() {
		DB1Session session = DB1Session.getCurrentSessionType();
		IOrganizationalStructure subsidiary = session == null ? null : (IOrganizationalStructure) session
				.getAttribute("ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION");
		return subsidiary == null ? null : subsidiary.getIdOrganizationalStructureSeg();
	}
}
