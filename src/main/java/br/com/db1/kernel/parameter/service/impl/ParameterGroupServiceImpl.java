/*
 * A Spring service bean that answers group queries by handing them straight to ParameterGroupDao.
 * Every public method runs in a transaction that rolls back on any Exception, checked ones
 * included.
 */
package br.com.db1.kernel.parameter.service.impl;

import br.com.db1.kernel.parameter.dao.ParameterGroupDao;
import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.kernel.parameter.service.ParameterGroupService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "parameterGroupService")
@Transactional(rollbackFor=Exception.class)
public class ParameterGroupServiceImpl extends GenericMyBatisServiceImpl<ParameterGroup, Long> implements ParameterGroupService {
    @Autowired
    private ParameterGroupDao parameterGroupDao;

    /**
     * Stores the DAO and also registers it through setGenericDao, so the inherited generic
     * operations act on the same instance.
     */
    public void setParameterGroupDao(ParameterGroupDao parameterGroupDao) {
        this.parameterGroupDao = parameterGroupDao;
		setGenericDao(this.parameterGroupDao);
    }

    @Override
    public Collection<ParameterGroup> getAll() {
        return parameterGroupDao.findAll();
    }

    @Override
    public Collection<ParameterGroup> getByScreen( String screen ) {
        return parameterGroupDao.findByScreen(screen);
    }

}
