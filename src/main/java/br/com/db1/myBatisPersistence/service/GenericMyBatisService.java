/*
 * Service contract over the MyBatis DAO for one entity type T with key type PK, where every
 * operation reports failure as DB1PersistenceException.
 */
package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.persistence.DB1PersistenceException;

import java.io.Serializable;
import java.util.List;

/**
 * Service of an entity persisted with MyBatis.
 */
public interface GenericMyBatisService<T, PK extends Serializable> {

	T save(T object) throws DB1PersistenceException;

	T findById(PK id) throws DB1PersistenceException;

	List<T> findAll() throws DB1PersistenceException;

	/**
	 * The attributes come as name, value pairs that fill the :name placeholders of the condition.
	 */
	List<T> findByCondition(String condition, Object... attributes) throws DB1PersistenceException;

	List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException;

	void removeById(PK id) throws DB1PersistenceException;
}
