package br.com.db1.security.model.abstraction;

import br.com.db1.security.model.entity.SystemInstance;

/**
 * An application's entity that is a node of the organizational structure (subsidiary). Saving it keeps its
 * security record.
 */
public interface IOrganizationalStructure {

	/** @return name of the attribute that holds the classification, or null when there is none */
	String getClassificationAttributeName();

	Long getIdOrganizationalStructureSeg();

	void setIdOrganizationalStructureSeg(Long id);

	String getDescription();

	SystemInstance getSystemInstance();

	Boolean getFolder();

	Boolean getActive();

	IOrganizationalStructure getParentOrganizationalStructure();
}
