package br.com.db1.persistence.tree;

/**
 * A node of a tree ordered by classification.
 */
public interface IDB1TreeProvider {

	IDB1TreeProvider getParent();

	String getClassification();

	void setClassification(String classification);
}
