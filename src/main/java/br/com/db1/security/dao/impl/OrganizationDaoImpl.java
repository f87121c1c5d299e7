/*
 * Spring repository named organizationDao that takes its operations from the generic Hibernate
 * DAO, bound to the Organization entity by its constructor.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.hibernatePersistence.dao.HibernateGenericDaoImpl;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.model.entity.Organization;

import org.springframework.stereotype.Repository;

@Repository("organizationDao")
public class OrganizationDaoImpl extends HibernateGenericDaoImpl<Organization, Long> implements OrganizationDao {

	public OrganizationDaoImpl() {
		super(Organization.class);
	}
}
