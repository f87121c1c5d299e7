package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Base service over a GenericMyBatisDao, which each service hands in with setGenericDao.
 */
public class GenericMyBatisServiceImpl<T, PK extends Serializable> implements GenericMyBatisService<T, PK> {

	/**
	 * Must be set before any method is called.
	 */
	private GenericMyBatisDao<T, PK> genericDao;

	public void setGenericDao(GenericMyBatisDao<T, PK> genericDao) {
		this.genericDao = genericDao;
	}

	/**
	 * Called before each save.
	 * 
	 * @param newObject the object to be saved
	 * @param oldObject the stored row with the same id, or null for a new one
	 */
	protected void beforeSave(T newObject, T oldObject) throws DB1PersistenceException {
	}

	@Override
	@SuppressWarnings("unchecked")
	public T save(T object) throws DB1PersistenceException {
		// getId treats 0 like null, so both mean a new object.
		PK id = (PK) MyBatisUtil.getId(object);
		// The stored row is loaded so beforeSave sees the old state. An id with no row gives null.
		T oldObject = id == null ? null : genericDao.findById(id);
		beforeSave(object, oldObject);
		// An object with an id but no stored row is inserted. The sequence runs only for an unset
		// id, so the given id is kept.
		return oldObject == null ? genericDao.save(object) : genericDao.saveOrUpdate(object);
	}

	@Override
	public T findById(PK id) throws DB1PersistenceException {
		return genericDao.findById(id);
	}

	@Override
	public List<T> findAll() throws DB1PersistenceException {
		return genericDao.findAll();
	}

	@Override
	public List<T> findByCondition(String condition, Object... attributes) throws DB1PersistenceException {
		return genericDao.findByCondition(condition, attributes);
	}

	@Override
	public List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		return genericDao.findByCondition(condition, firstResult, maxResult, attributes);
	}

	@Override
	public void removeById(PK id) throws DB1PersistenceException {
		genericDao.removeById(id);
	}
}
