/*
 * Loads, saves and deletes security organizational structure records by their Long id.
 */
package br.com.db1.security.dao;

import br.com.db1.security.model.entity.OrganizationalStructure;

public interface OrganizationalStructureDao {

	OrganizationalStructure findById(Long id);

	OrganizationalStructure saveOrUpdate(OrganizationalStructure object);

	void removeById(Long id);
}
