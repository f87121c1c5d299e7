package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;

import java.io.Serializable;
import java.util.List;

/**
 * DAO of an entity persisted with MyBatis.
 */
public interface GenericMyBatisDao<T, PK extends Serializable> {

	T findById(PK id) throws DB1PersistenceException;

	List<T> findAll() throws DB1PersistenceException;

	/**
	 * @param condition SQL WHERE fragment with :name placeholders
	 * @param attributes names and values of the placeholders, in pairs
	 */
	List<T> findByCondition(String condition, Object... attributes) throws DB1PersistenceException;

	List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException;

	T save(T object) throws DB1PersistenceException;

	/** Inserts when the id is null or 0, else updates. */
	T saveOrUpdate(T object) throws DB1PersistenceException;

	void removeById(PK id) throws DB1PersistenceException;
}
