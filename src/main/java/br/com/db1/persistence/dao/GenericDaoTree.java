package br.com.db1.persistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;

import java.util.List;

/**
 * DAO of a tree ordered by classification. The condition hooks are written by each concrete tree DAO: HQL text
 * and its name/value pairs.
 */
public interface GenericDaoTree<T> {

	List<T> getClassificationsToUpdate(String oldClassification, T node) throws DB1PersistenceException;

	void removeAllChildrens(T node) throws DB1PersistenceException;

	Long getMaxRootClassification(T node) throws DB1PersistenceException;

	String getMaxClassification(T node) throws DB1PersistenceException;

	T mergerNode(T newObject) throws DB1PersistenceException;

	/** @return condition ("WHERE ...") of the nodes below the old classification */
	String getMoveCondition();

	Object[] getMoveParameters(String oldClassification, T node);

	/** @return HQL that deletes the children of a node, or null */
	String getDeleteChildrenCondition();

	Object[] getDeleteChildrenParameters(T node);

	/** @return HQL that selects the greatest root classification */
	String getMaxRootCondition();

	Object[] getMaxRootParameters(T node);

	/** @return HQL that selects the greatest classification below a node */
	String getMaxCondition();

	Object[] getMaxParameters(T node);
}
