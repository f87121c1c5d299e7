package br.com.db1.kernel.parameter.dao;

import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

/**
 * Dao de definição de telas para parâmetros.
 *
 */
public interface ParameterScreenDao extends GenericMyBatisDao<ParameterScreen, Long> {

}
