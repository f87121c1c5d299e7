package br.com.db1.security.model.abstraction;

/**
 * An application's entity that is an organization. Saving it keeps its security record.
 */
public interface IOrganization {

	Long getIdOrganizationSec();

	void setIdOrganizationSec(Long id);

	String getDescriptionOrganizationSec();

	Boolean getFolder();

	String getClassification();

	String getDomain();

	/** @return the parent organization (an IOrganization), or null */
	Object getParent();
}
