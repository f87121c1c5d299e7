/*
 * Supplies the HQL conditions and named parameters that the inherited tree DAO uses to move,
 * delete and number Subsidiary nodes by classification prefix.
 */
package br.com.db1.app;

import br.com.db1.kernel.commom.dao.impl.HibernateGenericKernelDaoTreeImpl;

import org.springframework.stereotype.Repository;

@Repository("subsidiaryDao")
public class SubsidiaryDao extends HibernateGenericKernelDaoTreeImpl<Subsidiary, Long> {

	public SubsidiaryDao() {
		super(Subsidiary.class);
	}

	public String getMoveCondition() {
		return "WHERE classification LIKE :classification";
	}

	/**
	 * Unlike the delete pattern, this one also matches the node's own old classification.
	 */
	public Object[] getMoveParameters(String oldClassification, Subsidiary node) {
		return new Object[] { "classification", oldClassification + "%" };
	}

	public String getDeleteChildrenCondition() {
		return "delete from Subsidiary where classification like :classification";
	}

	/**
	 * The ".%" keeps the node itself out: for "002", only "002.001" and deeper rows match.
	 */
	public Object[] getDeleteChildrenParameters(Subsidiary node) {
		return new Object[] { "classification", node.getClassification() + ".%" };
	}

	public String getMaxRootCondition() {
		return "select max(classification) from Subsidiary";
	}

	public Object[] getMaxRootParameters(Subsidiary node) {
		return new Object[0];
	}

	public String getMaxCondition() {
		return "select max(classification) from Subsidiary where classification like :classification";
	}

	/**
	 * A new node is numbered among its parent's children: under root "001" the pattern is "001.%"
	 * and the max is "001.001".
	 */
	public Object[] getMaxParameters(Subsidiary node) {
		Subsidiary base = node.getParent() != null ? node.getParent() : node;
		return new Object[] { "classification", base.getClassification() + ".%" };
	}
}
