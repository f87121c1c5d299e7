/*
 * Registers the Spring repository bean ufDao, which reuses the generic MyBatis DAO implementation
 * for Uf and adds no queries.
 */
package br.com.db1.kernel.address.dao.impl;

import br.com.db1.kernel.address.dao.UfDao;
import br.com.db1.kernel.address.model.entity.Uf;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("ufDao")
public class UfDaoImpl extends GenericMyBatisDaoImpl<Uf, Serializable>
		implements UfDao {

	public UfDaoImpl() {
		// Binds the shared base implementation to the Uf entity class.
		super(Uf.class);
	}

}
