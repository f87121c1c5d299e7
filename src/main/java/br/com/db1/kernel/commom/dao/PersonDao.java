/*
 * Declares the MyBatis-backed DAO contract for Person entities, adding one Boolean query that
 * takes a cpfCnpj string and an id.
 */
package br.com.db1.kernel.commom.dao;

import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;

public interface PersonDao extends GenericMyBatisDao<Person, Serializable> {

    Boolean existsCpfCnpj(String cpfCnpj, Long id);
}
