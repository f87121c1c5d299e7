/*
 * Registers the Spring repository bean countryDao, which reuses the generic MyBatis DAO
 * implementation for Country and adds no queries.
 */
package br.com.db1.kernel.address.dao.impl;

import br.com.db1.kernel.address.dao.CountryDao;
import br.com.db1.kernel.address.model.entity.Country;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("countryDao")
public class CountryDaoImpl extends
		GenericMyBatisDaoImpl<Country, Serializable> implements CountryDao {

	public CountryDaoImpl() {
		// Binds the shared base implementation to the Country entity class.
		super(Country.class);
	}

}
