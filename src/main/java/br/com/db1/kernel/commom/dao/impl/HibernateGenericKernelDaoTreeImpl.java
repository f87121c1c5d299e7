package br.com.db1.kernel.commom.dao.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.library.tree.ClassificationUtil;
import br.com.db1.logger.DB1Logger;
import br.com.db1.persistence.dao.GenericDaoTree;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;

public abstract class HibernateGenericKernelDaoTreeImpl<T extends IDB1TreeProvider, PK extends Serializable> extends GenericKernelDaoImpl<T, PK> implements GenericDaoTree<T> {

	private DB1Logger log = new DB1Logger(Logger.getLogger(this.getClass()));
	
	public HibernateGenericKernelDaoTreeImpl(Class<T> typeClass) {
		super(typeClass);
	}
	
	/**
	 * Método para atualizar as classificações envolvidas no movimento
	 * @param oldClassification
	 * @param newClassification
	 * @param nodes
	 * @throws DB1PersistenceException
	 */
	public void updateAllClassifications(String oldClassification, String newClassification, List<T> nodes) throws DB1PersistenceException {
		for (T node : nodes) {
			log.debug("Atualizando...: " + node);
			// replaceFirst reads oldClassification as a regular expression, so regex
			// metacharacters in it change what matches. Only the first match in each node's
			// classification is rewritten.
			node.setClassification(node.getClassification().replaceFirst(oldClassification, newClassification));
			// Each node is updated separately in the list's order. A failure partway leaves
			// earlier nodes already updated in the session.
			getHibernateTemplate().update(node);
			log.debug("Atualizado....: " + node);
		}
	}
	
	/**
	 * Método para pegar todas as classificações envolvidas no movimento
	 * @param oldClassification
	 * @param node
	 * @return registros a serem atualizados
	 * @throws DB1PersistenceException
	 */
	@Override
	public List<T> getClassificationsToUpdate(String oldClassification, T node) throws DB1PersistenceException {
		List<T> records = this.findByCondition(this.getMoveCondition(), this.getMoveParameters(oldClassification, node));		
		log.debug("Quantidade de registros a serem atualizados: " + records.size());
		return records;
	}
	
	/**
	 * Método para remover todos os filhos de um nó
	 * 
	 * @param node Nó para extrair a classificação
	 * @throws DB1PersistenceException
	 */
	@Override
	public void removeAllChildrens(T node) throws DB1PersistenceException {
		
		// With no delete condition nothing is removed and nothing is thrown; the call only logs.
		if (this.getDeleteChildrenCondition() != null) {
			Query query = createQueryDefinition(this.getDeleteChildrenCondition(), this.getDeleteChildrenParameters(node));
			int rows = query.executeUpdate();			
			log.debug("Linhas afetadas ao remover os filhos: " + rows);
		} else {
			log.debug("Não foi possível remover os filhos, o método getDeleteChildrenCondition(T node) está nulo");
		}

	}

	/**
	 * Método para pegar a maior classificação de uma raiz
	 * 
	 * @param node
	 *            Nó para pegar a maior classificação
	 * @return Maior classificação do nó raiz
	 * @throws DB1PersistenceException
	 */
	@Override
	public Long getMaxRootClassification(T node) throws DB1PersistenceException {

		Query query = createQueryDefinition(this.getMaxRootCondition(), this.getMaxRootParameters(node));

		String value = (String) query.uniqueResult();

		// With no root found the next root numbering starts from 0.
		if (value == null) {
			value = "0";
		} else {
			String[] positions = ClassificationUtil.getArray(value);
			// A multi-position value is cut to its first position. Long.valueOf then needs that
			// position to be numeric, otherwise it throws NumberFormatException.
			if (positions.length > 1) {
				value = positions[0];
			}

		}
		return Long.valueOf(value);
	}

	/**
	 * Método para pegar a maior classificação de um filho
	 * 
	 * @param node
	 *            No pai para pegar o maior filho
	 * @return Maior classificação do nó pai
	 * @throws DB1PersistenceException
	 */
	@Override
	public String getMaxClassification(T node) throws DB1PersistenceException {
		Query query = createQueryDefinition(this.getMaxCondition(), this.getMaxParameters(node));

		String value = (String) query.uniqueResult();

		if (value != null) {
			String[] arrayBase = null;
	        // The depth reference is the parent's classification, or the node's own when it has no
	        // parent.
	        if (node.getParent() != null) {
	            arrayBase = ClassificationUtil.getArray(node.getParent().getClassification());
	        } else {
	            arrayBase = ClassificationUtil.getArray(node.getClassification());
	        }
			String[] arrayValue = ClassificationUtil.getArray(value);
			// Longer values are cut to one position deeper than the base. For example, a
			// 2-position base and a 4-position value keep the first 3. Shorter or equal values and
			// null are returned unchanged.
			if (arrayValue.length > arrayBase.length) { 
				String[] arrayResult = new String[arrayBase.length + 1];
				for (int i = 0; i < arrayBase.length + 1; i++) {
					arrayResult[i] = arrayValue[i];
				}
				value = ClassificationUtil.transformArrayInClassification(arrayResult);				
			}
		}
		return value;
	}

	/**
	 * Método para efetuar um merge
	 * @param newObject Objeto para efetuar o merge
	 * @return Objeto com o update efetuado
	 * @throws DB1PersistenceException
	 */
    @SuppressWarnings("unchecked")
    @Override
    public T mergerNode(T newObject) throws DB1PersistenceException {
        // merge returns the persistent instance, not the argument, so callers must use the
        // returned object.
        return (T) this.getHibernateTemplate().merge(newObject);
    }

}
