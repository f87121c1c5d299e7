/*
 * Declares the MyBatis data-access contract for Uf entities, inheriting all generic operations.
 */
package br.com.db1.kernel.address.dao;

import br.com.db1.kernel.address.model.entity.Uf;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;

public interface UfDao extends GenericMyBatisDao<Uf, Serializable> {

}
