/*
 * Runs named MyBatis statements for parameter lookups, each given a new parameter map whose keys
 * must match the names those statements read. Two of the lookups keep one row per parameter and
 * let a row with a subsidiary id win over a row without one.
 */
package br.com.db1.kernel.parameter.dao.impl;

import br.com.db1.kernel.parameter.dao.ParameterDao;
import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.to.ParameterStructureTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryValueTO;
import br.com.db1.kernel.parameter.model.to.ParameterValueTO;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Implementação do DAO de Parâmetro.
 *
 */

@Repository("parameterDao")
public class ParameterDaoImpl extends GenericMyBatisDaoImpl<Parameter, Long> implements ParameterDao {

	public ParameterDaoImpl() {
		super(Parameter.class);
	}

	@Override
	public List<ParameterStructureTO> findByGroup(long group) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("group", group);

		return getSqlSession().selectList("findParameterStructure", params);

	}

	public List<ParameterStructureTO> findByScreenGroup(long group, String screenName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("group", group);
		params.put("screenName", screenName);

		return getSqlSession().selectList("findParameterStructureByScreen", params);
	}

	@Override
	public List<ParameterSubsidiaryValueTO> findSubsidiaryValuesByParameter(long parameter) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id goes in under the key param, not idParameter, so the findParameterBySubsidiary
		// statement must read param.
		params.put("param", parameter);

		return getSqlSession().selectList("findParameterBySubsidiary", params);
	}

	@Override
	public ParameterValueTO findByDescription(String parameterDescription) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parameterDescription", parameterDescription);
		List<ParameterValueTO> values = getSqlSession().selectList("findParameterByDescription", params);

		// An empty result gives null. A row with a subsidiary id always replaces the current pick,
		// while a row without one is taken only if nothing is picked yet; rows [null, 5, null]
		// yield the row for 5.
		ParameterValueTO returnValue = null;
		for (ParameterValueTO to : values) {
			if (to.getIdSubsidiary() == null && returnValue != null) {
				continue; // o valor de subsidiária tem prioridade sobre o valor sem subsidiária
			}
			returnValue = to;
		}

		return returnValue;
	}

	@Override
	public Map<String, ParameterValueTO> findByScreen(String screenName) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The key is screen here, while ParameterGroupDaoImpl passes screenName.
		params.put("screen", screenName);
		Map<String, ParameterValueTO> returnMap = new HashMap<String, ParameterValueTO>();
		List<ParameterValueTO> objetos = getSqlSession().selectList("findParameterValueByScreen", params);
		// For each description, a row without a subsidiary is stored only when the key is absent,
		// and a row with one always overwrites; rows [null, 7] or [7, null] both keep 7.
		for (ParameterValueTO to : objetos) {
			// caso seja de Subsidiária, apenas um valor será retornado, não estou permitindo manter vários
			if (to.getIdSubsidiary() == null && !returnMap.containsKey(to.getDescription()) || to.getIdSubsidiary() != null) {
				returnMap.put(to.getDescription(), to);
			}
		}
		return returnMap;
	}

}
