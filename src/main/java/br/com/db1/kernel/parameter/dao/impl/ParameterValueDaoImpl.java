/*
 * Repository for parameter values with no queries of its own; it only hands the ParameterValue
 * type to the generic MyBatis base.
 */
package br.com.db1.kernel.parameter.dao.impl;

import br.com.db1.kernel.parameter.dao.ParameterValueDao;
import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Implementação do DAO valor do parâmetro.
 *
 */

@Repository("parameterValueDao")
public class ParameterValueDaoImpl extends GenericMyBatisDaoImpl<ParameterValue, Long> implements ParameterValueDao {

	public ParameterValueDaoImpl() {
		super(ParameterValue.class);
	}
}
