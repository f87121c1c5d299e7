/*
 * Lists the parameter groups bound to a screen through the named statement
 * findParentParameterGroupByScreen, with the generic MyBatis base bound to ParameterGroup.
 */
package br.com.db1.kernel.parameter.dao.impl;

import br.com.db1.kernel.parameter.dao.ParameterGroupDao;
import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.util.Collection;

import org.springframework.stereotype.Repository;

/**
 * Implementação do DAO de grupo de parâmetros.
 *
 */
@Repository("parameterGroupDao")
public class ParameterGroupDaoImpl extends GenericMyBatisDaoImpl<ParameterGroup, Long> implements ParameterGroupDao {

	public ParameterGroupDaoImpl() {
		super(ParameterGroup.class);
	}

	@Override
	public Collection<ParameterGroup> findByScreen(String screen) {
		// The key is screenName, unlike the screen key that ParameterDaoImpl.findByScreen uses.
		return getSqlSession().selectList("findParentParameterGroupByScreen", MyBatisUtil.createMap("screenName", screen));
	}
}
