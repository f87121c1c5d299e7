/*
 * Declares the MyBatis data-access contract for Locale entities, inheriting all generic
 * operations.
 */
package br.com.db1.kernel.address.dao;

import br.com.db1.kernel.address.model.entity.Locale;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;

public interface LocaleDao extends GenericMyBatisDao<Locale, Serializable> {

}
