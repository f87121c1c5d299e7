/*
 * Registers the Spring service bean countryService, which serves Country through CountryDao. Every
 * public call runs in a transaction that rolls back on any exception.
 */
package br.com.db1.kernel.address.service.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.kernel.address.dao.CountryDao;
import br.com.db1.kernel.address.model.entity.Country;
import br.com.db1.kernel.address.service.CountryService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("countryService")
@Transactional(rollbackFor = Exception.class)
public class CountryServiceImpl extends
		GenericMyBatisServiceImpl<Country, Serializable> implements
		CountryService {

	@Autowired
	private CountryDao countryDao;

	public CountryDao getCountryDao() {
		return countryDao;
	}

	public void setCountryDao(CountryDao dao) {
		this.countryDao = dao;
		// The generic base receives the DAO only when this setter is called, since field injection
		// does not go through it.
		super.setGenericDao(this.countryDao);
	}

	/**
	 * Passes all arguments unchanged to the inherited query, so paging by firstResult and
	 * maxResult and the condition binding behave exactly as in the generic service.
	 */
	@Override
	public List<Country> findByCondition(String condition, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		return super.findByCondition(condition, firstResult, maxResult, attributes);
	}
}
