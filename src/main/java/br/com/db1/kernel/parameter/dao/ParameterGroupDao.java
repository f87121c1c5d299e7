package br.com.db1.kernel.parameter.dao;

import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.util.Collection;

/**
 * Dao de definição dos Grupos dos Parâmetros.
 *
 */
public interface ParameterGroupDao extends GenericMyBatisDao<ParameterGroup, Long> {

	/**
	 * Retorna uma lista de grupos de parâmetros que pertençam a uma dada tela
	 * que pode ser: servidor ou subsidiária.
	 * 
	 * @param screen
	 *            nome da tela onde o parâmetro pode ser usado.
	 * @return lista ordenada de grupos de parâmetros para views.
	 */
	public Collection<ParameterGroup> findByScreen(String screen);
}
