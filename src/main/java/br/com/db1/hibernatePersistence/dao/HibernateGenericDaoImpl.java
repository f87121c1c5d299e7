/*
 * Runs HQL and Criteria queries for the single entity class held in type, and passes writes on to
 * Spring's HibernateTemplate. The condition methods put "from <class name> " in front of the
 * caller's fragment and bind its name/value pairs through createQueryDefinition. The criteria and
 * example searches go through the template or the current session. Each write returns the same
 * object it was given, and removeById loads the entity first and then deletes that loaded
 * instance.
 */
package br.com.db1.hibernatePersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Base DAO of the Hibernate entities. Conditions are HQL fragments that follow "from Entity " (they start with
 * WHERE) and take their parameters as name/value pairs.
 */
public class HibernateGenericDaoImpl<T, PK extends Serializable> extends HibernateDaoSupport {

	/**
	 * Entity class whose name is written into every HQL query and which is passed to get and
	 * createCriteria.
	 */
	private final Class<T> type;

	public HibernateGenericDaoImpl(Class<T> type) {
		this.type = type;
	}

	public Class<T> getType() {
		return type;
	}

	public T findById(PK id) throws DB1PersistenceException {
		return getHibernateTemplate().get(type, id);
	}

	@SuppressWarnings("unchecked")
	public List<T> findByCondition(String conditions, Object... attributes) throws DB1PersistenceException {
		// Example: conditions "WHERE code = :code" with attributes ("code", 5L) runs "from <class
		// name> WHERE code = :code" with code bound to 5; an empty conditions string returns every
		// row.
		return createQueryDefinition("from " + type.getName() + " " + conditions, attributes).list();
	}

	@SuppressWarnings("unchecked")
	public List<T> findByCondition(String conditions, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		// firstResult is a zero-based row offset and maxResult caps how many rows come back, so
		// page 3 of 20 is (40, 20).
		return createQueryDefinition("from " + type.getName() + " " + conditions, attributes)
				.setFirstResult(firstResult).setMaxResults(maxResult).list();
	}

	@SuppressWarnings("unchecked")
	public List<T> findByCriteria(DetachedCriteria criteria) throws DB1PersistenceException {
		return (List<T>) getHibernateTemplate().findByCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	public List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResult)
			throws DB1PersistenceException {
		return (List<T>) getHibernateTemplate().findByCriteria(criteria, firstResult, maxResult);
	}

	/**
	 * @return the entities whose filled properties equal those of the instance
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByExample(T instance) throws DB1PersistenceException {
		Criteria criteria = getSession().createCriteria(type);
		addPropertyToCriteria(criteria, instance);
		return criteria.list();
	}

	protected void addPropertyToCriteria(Criteria criteria, T instance) throws DB1PersistenceException {
		// Hibernate's Example compares only the instance's non-null properties; a subclass can
		// override this to add more restrictions to the same criteria before findByExample lists
		// it.
		criteria.add(Example.create(instance));
	}

	/**
	 * @param hql the query
	 * @param attributes parameter names and values, in pairs
	 */
	public Query createQueryDefinition(String hql, Object... attributes) {
		Query query = getSession().createQuery(hql);
		// Walks the array two at a time, so a trailing name with no value is dropped: ("a", 1,
		// "b") binds only a. Each name must be a String or the cast fails.
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			query.setParameter((String) attributes[i], attributes[i + 1]);
		}
		return query;
	}

	public T save(T object) throws DB1PersistenceException {
		getHibernateTemplate().save(object);
		return object;
	}

	public T saveOrUpdate(T object) throws DB1PersistenceException {
		getHibernateTemplate().saveOrUpdate(object);
		return object;
	}

	public T update(T object) throws DB1PersistenceException {
		getHibernateTemplate().update(object);
		return object;
	}

	public void remove(T object) throws DB1PersistenceException {
		getHibernateTemplate().delete(object);
	}

	public void removeById(PK id) throws DB1PersistenceException {
		// Takes two trips to the database: get loads the row, then delete removes the loaded
		// instance.
		remove(findById(id));
	}
}
