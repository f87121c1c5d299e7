/*
 * Registers the Spring service bean ufService, which runs the generic MyBatis service operations
 * for Uf through UfDao. Every public call runs in a transaction that rolls back on any exception.
 */
package br.com.db1.kernel.address.service.impl;

import br.com.db1.kernel.address.dao.UfDao;
import br.com.db1.kernel.address.model.entity.Uf;
import br.com.db1.kernel.address.service.UfService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("ufService")
@Transactional(rollbackFor = Exception.class)
public class UfServiceImpl extends GenericMyBatisServiceImpl<Uf, Serializable> implements UfService {

	@Autowired
	private UfDao ufDao;

	public UfDao getUfDao() {
		return ufDao;
	}

	/**
	 * Stores the DAO and passes it to the generic base; field injection does not call this setter.
	 */
	public void setUfDao(UfDao dao) {
		this.ufDao = dao;
		super.setGenericDao(this.ufDao);
	}

}
