/*
 * Declares the MyBatis data-access contract for Country entities, inheriting all generic
 * operations.
 */
package br.com.db1.kernel.address.dao;

import br.com.db1.kernel.address.model.entity.Country;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;

public interface CountryDao extends GenericMyBatisDao<Country, Serializable> {

}
