/*
 * Registers the Spring repository bean localeDao, which reuses the generic MyBatis DAO
 * implementation for Locale and adds no queries.
 */
package br.com.db1.kernel.address.dao.impl;

import br.com.db1.kernel.address.dao.LocaleDao;
import br.com.db1.kernel.address.model.entity.Locale;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("localeDao")
public class LocaleDaoImpl extends GenericMyBatisDaoImpl<Locale, Serializable>
		implements LocaleDao {

	public LocaleDaoImpl() {
		// Binds the shared base implementation to the Locale entity class.
		super(Locale.class);
	}

}
