/*
 * Exposes only the generic MyBatis service operations for ParameterValue entities keyed by Long.
 */
package br.com.db1.kernel.parameter.service;

import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

public interface ParameterValueService extends GenericMyBatisService<ParameterValue, Long> {

}
