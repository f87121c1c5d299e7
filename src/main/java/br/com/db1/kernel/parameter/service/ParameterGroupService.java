/*
 * Adds two group lookups to the generic MyBatis service for ParameterGroup: all groups, or those
 * for one screen name.
 */
package br.com.db1.kernel.parameter.service;

import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.util.Collection;

public interface ParameterGroupService extends GenericMyBatisService<ParameterGroup, Long> {
	
    public Collection<ParameterGroup> getByScreen(String screen);
    public Collection<ParameterGroup> getAll();

}
