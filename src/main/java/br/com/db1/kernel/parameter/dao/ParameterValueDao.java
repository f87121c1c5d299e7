package br.com.db1.kernel.parameter.dao;

import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

/**
 * Dao de definição dos valores dos parâmetros.
 *
 */
public interface ParameterValueDao extends GenericMyBatisDao<ParameterValue, Long> {

}
