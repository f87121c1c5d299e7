/*
 * Exposes only the generic MyBatis service operations for ParameterScreen entities keyed by Long.
 */
package br.com.db1.kernel.parameter.service;

import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

public interface ParameterScreenService extends GenericMyBatisService<ParameterScreen, Long> {

}
