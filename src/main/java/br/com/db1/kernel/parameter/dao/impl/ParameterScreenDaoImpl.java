/*
 * Repository for parameter screen records that adds no queries of its own; it only hands the
 * ParameterScreen type to the generic MyBatis base.
 */
package br.com.db1.kernel.parameter.dao.impl;

import br.com.db1.kernel.parameter.dao.ParameterScreenDao;
import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Implementação do DAO de Parâmetro Tela.
 *
 */
@Repository("parameterScreenDao")
public class ParameterScreenDaoImpl extends GenericMyBatisDaoImpl<ParameterScreen, Long> implements ParameterScreenDao {
	
	public ParameterScreenDaoImpl() {
        super(ParameterScreen.class);
    }

}
