/*
 * A Spring service bean for ParameterValue whose operations all come from the inherited generic
 * MyBatis service, run in transactions rolled back on any Exception.
 */
package br.com.db1.kernel.parameter.service.impl;

import br.com.db1.kernel.parameter.dao.ParameterValueDao;
import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.kernel.parameter.service.ParameterValueService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "parameterValueService")
@Transactional(rollbackFor = Exception.class)
public class ParameterValueServiceImpl extends GenericMyBatisServiceImpl<ParameterValue, Long> implements ParameterValueService {

    private @Autowired
    ParameterValueDao parameterValueDao;

    /**
     * Stores the DAO and registers it through setGenericDao, so the inherited methods run against
     * it.
     */
    public void setParameterValueDao(ParameterValueDao parameterValueDao) {
        this.parameterValueDao = parameterValueDao;
		setGenericDao(this.parameterValueDao);
    }
}
