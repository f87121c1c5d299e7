/*
 * Loads, saves and deletes security Organization records by their Long id.
 */
package br.com.db1.security.dao;

import br.com.db1.security.model.entity.Organization;

public interface OrganizationDao {

	Organization findById(Long id);

	Organization saveOrUpdate(Organization object);

	void removeById(Long id);
}
