/*
 * A Spring service bean for ParameterScreen with no logic of its own. Its behaviour comes from the
 * inherited generic MyBatis service, run in transactions that roll back on any Exception.
 */
package br.com.db1.kernel.parameter.service.impl;

import br.com.db1.kernel.parameter.dao.ParameterScreenDao;
import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.kernel.parameter.service.ParameterScreenService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "parameterScreenService")
@Transactional(rollbackFor = Exception.class)
public class ParameterScreenServiceImpl extends GenericMyBatisServiceImpl<ParameterScreen, Long> implements ParameterScreenService {

    private @Autowired
    ParameterScreenDao parameterScreenDao;

    public ParameterScreenDao getParameterScreenDao() {
        return parameterScreenDao;
    }

    /**
     * Besides storing the DAO, this passes it to setGenericDao, so the inherited generic methods
     * act on it.
     */
    public void setParameterScreenDao(ParameterScreenDao parameterScreenDao) {
        this.parameterScreenDao = parameterScreenDao;
		setGenericDao(this.parameterScreenDao);
    }
}
