/*
 * Spring repository named organizationalStructureDao; every operation comes from the generic
 * Hibernate DAO, which the no-argument constructor binds to the OrganizationalStructure entity
 * class.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.hibernatePersistence.dao.HibernateGenericDaoImpl;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.entity.OrganizationalStructure;

import org.springframework.stereotype.Repository;

@Repository("organizationalStructureDao")
public class OrganizationalStructureDaoImpl extends HibernateGenericDaoImpl<OrganizationalStructure, Long> implements
		OrganizationalStructureDao {

	public OrganizationalStructureDaoImpl() {
		super(OrganizationalStructure.class);
	}
}
