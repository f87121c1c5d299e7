/*
 * Declares parameter reads and writes beyond the generic MyBatis operations: structure lists by
 * group, a screen lookup keyed by string, and saves of default and per-subsidiary values.
 */
package br.com.db1.kernel.parameter.service;

import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.to.ParameterStructureTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryTO;
import br.com.db1.kernel.parameter.model.to.ParameterValueTO;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.util.List;
import java.util.Map;

public interface ParameterService extends GenericMyBatisService<Parameter, Long> {
	
	public List<ParameterStructureTO> findParametersByGroup(long idGroup);
	
	public void saveDefaultParameters(Map<Object, Object> valueByParameter);
	
	public ParameterSubsidiaryTO findSubsidiaryValuesByParameter(long id);

	/**
	 * Map keys are subsidiary ids. A listed subsidiary whose key is missing from the map loses its
	 * stored value.
	 */
	public void saveSubsidiaryValues(long parameterId, Map<Object, Object> valueByParameter);

	public Map<String, ParameterValueTO> findByScreen(String screen);
}
