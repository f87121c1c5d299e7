package br.com.db1.kernel.parameter.dao;

import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.to.ParameterStructureTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryValueTO;
import br.com.db1.kernel.parameter.model.to.ParameterValueTO;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.util.List;
import java.util.Map;

/**
 * Dao de parâmetros.
 *
 */
public interface ParameterDao extends GenericMyBatisDao<Parameter, Long> {

	/**
	 * Busca os parâmetros filhos de um grupo e todos os parâmetros filhos a partir deste. O resultado é uma lista onde o atributo grupo contém o grupo pai em uma propriedade com o nome de levelXX onde XX é o nível do grupo na árvore, e o atributo parâmetro contém o parâmetro.
	 * 
	 * @param idParameterGroup id do grupo de parâmetro.
	 * @return lista de grupos e parâmetros.
	 */
	public List<ParameterStructureTO> findByGroup(long idParameterGroup);

	/**
	 * Busca os parâmetros filhos de um grupo e todos os parâmetros filhos a partir deste, restritos a uma tela. O resultado é uma lista onde o atributo grupo contém o grupo pai em uma propriedade com o nome de levelXX onde XX é o nível do grupo na árvore, e o atributo parâmetro contém o parâmetro.
	 * 
	 * @param group id do grupo de parâmetro.
	 * @param screenName nome da tela dos parâmetros.
	 * @return lista de grupos e parâmetros.
	 */
	public List<ParameterStructureTO> findByScreenGroup(long group, String screenName);

	/**
	 * Retorna os valores do parâmetro por subsidiária em um formato adequado para a tela.
	 * 
	 * @param idParameter id do parâmetro.
	 * @return lista de subsidiárias e seus respectivos valores.
	 */
	public List<ParameterSubsidiaryValueTO> findSubsidiaryValuesByParameter(long idParameter);

	/**
	 * Método utilitario para retornar o parametro de acordo com uma descrição específica.
	 * 
	 * @param parameterDescription descrição do parâmetro escolhido.
	 * @return parâmetro com os valores ID, valor e id subsidiária.
	 */
	public ParameterValueTO findByDescription(String parameterDescription);

	/**
	 * Busca os valores dos Parâmetros para uma dada tela que pode ser: servidor ou subsidiária. Sendo os parâmetros para servidor armazenados com o idSubsidiaria null.
	 * 
	 * @param screenName nome da tela dos parâmetros.
	 * @return map com os parâmetros, como walor sendo o o paramterValueTO.
	 */
	public Map<String, ParameterValueTO> findByScreen(String screenName);

}
