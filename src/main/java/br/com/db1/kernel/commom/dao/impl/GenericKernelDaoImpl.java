/*
 * Extends the Hibernate generic DAO so that reads and writes on entity types implementing
 * IKernelEntity are scoped to the current DB1Session's SystemInstance and organizational
 * structure. Read paths (findByCondition, findByCriteria, addPropertyToCriteria) check
 * isKernelObject and then either rewrite the first WHERE of an HQL condition while appending
 * matching named-parameter pairs, or add restrictions to a Criteria or DetachedCriteria. The write
 * overloads call generateSecurityObjects before saving, which builds security-side
 * OrganizationalStructure or Organization records through the injected DAOs and stores their ids
 * on the entity. The remove overloads delete those records before the entity itself. The shared
 * showParentObjects flag widens classification matching from descendants to ancestors as well.
 */
package br.com.db1.kernel.commom.dao.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.hibernatePersistence.dao.HibernateGenericDaoImpl;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.kernel.commom.model.IKernelEntity;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.abstraction.IOrganization;
import br.com.db1.security.model.abstraction.IOrganizationalStructure;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.session.DB1Session;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

public class GenericKernelDaoImpl<T, PK extends Serializable> extends HibernateGenericDaoImpl<T, PK> {

	/**
	 * Bundle name and message key that both session getters use to build the error thrown when
	 * there is no current session.
	 */
	public final String RESOURCE = "br.com.db1.kernel.resource.messages";
	public final String ERR_SESSION_EXPIRED = "br.com.db1.kernel.dao.impl.GenericKernelDaoImpl.err.sessionExpired";

	/**
	 * Used to find, save and delete the security-side OrganizationalStructure records linked
	 * through getIdOrganizationalStructureSeg.
	 */
	@Autowired
	private OrganizationalStructureDao organizationalStructureDao;
	/**
	 * Used to find, save and delete the security-side Organization records linked through
	 * getIdOrganizationSec.
	 */
	@Autowired
	private OrganizationDao organizationDao;

	/**
	 * Defaults to false. When true, the classification filters also accept rows whose
	 * classification is a prefix of the current one (ancestors). Example: for a current
	 * classification "01.02", a row with "01" matches through ":classificationChild LIKE
	 * org.classification||'%'", and a row with "01.02.05" matches through the prefix LIKE.
	 */
	protected boolean showParentObjects;

	public GenericKernelDaoImpl(Class<T> typeClass) {
		super(typeClass);
	}

	/**
	 * Checks only the interfaces declared directly on the type and on each of its superclasses. An
	 * interface that merely extends IKernelEntity does not count. The method returns false once
	 * the walk passes Object.
	 */
	protected boolean isKernelObject() {
		Class clazz = getType();

		while (clazz != null) {
			for (Class interf : clazz.getInterfaces()) {
				if (interf.equals(IKernelEntity.class)) {
					return true;
				}
			}
			clazz = clazz.getSuperclass();
		}
		return false;
	}

	/**
	 * Goes through the public getter named after the field, not through the field itself.
	 */
	public Object getFieldValue(Field field, Object object) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return getFieldValue(field.getName(), object);
	}

	/**
	 * Builds the getter name by upper-casing the first character, so "classification" becomes
	 * "getClassification". getMethod finds only public no-argument methods; "is" getters are not
	 * found and raise NoSuchMethodException.
	 */
	public Object getFieldValue(String fieldName, Object object) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String methodName = "get".concat(fieldName.toUpperCase().charAt(0) + fieldName.substring(1));
		Method method = object.getClass().getMethod(methodName);
		return method.invoke(object);
	}

	/**
	 * Throws when there is no session at all. A null attribute is returned as null, and callers
	 * treat that as "skip the system-instance filter".
	 */
	protected SystemInstance getCurrentSystemInstance() throws DB1PersistenceException {
		DB1Session session = DB1Session.getCurrentSessionType();
		if (session == null)
			throw new DB1PersistenceException(DB1Bundle.getMessage(RESOURCE, ERR_SESSION_EXPIRED));
		return (SystemInstance) session.getAttribute("SYSTEM_INSTANCE");
	}

	/**
	 * Same contract as getCurrentSystemInstance, but reads the structure stored under its own
	 * session key.
	 */
	protected IOrganizationalStructure getCurrentOrganizationalStructure() throws DB1PersistenceException {
		DB1Session session = DB1Session.getCurrentSessionType();
		if (session == null)
			throw new DB1PersistenceException(DB1Bundle.getMessage(RESOURCE, ERR_SESSION_EXPIRED));
		return (IOrganizationalStructure) session.getAttribute("ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION");
	}

	/**
	 * Replaces only the first case-insensitive occurrence of the letters "where", which may sit
	 * inside an identifier. The keyword must therefore come before any such name. Example: with no
	 * classification attribute, "WHERE a = :a" becomes " WHERE organizationalStructure =
	 * :organizationalStructure AND  a = :a". When there is no structure in session the method
	 * returns "", so callers here check for a structure first.
	 */
	protected String addOrganizationalStructureToCondition(String conditions,
			String organizationalStructureAttributeName) {
		IOrganizationalStructure organizationalStructure = getCurrentOrganizationalStructure();
		if (organizationalStructure != null) {
			if (organizationalStructure.getClassificationAttributeName() == null) {
				conditions = conditions.replaceFirst("[Ww][Hh][Ee][Rr][Ee]", String
						.format(" WHERE %s = :organizationalStructure AND ", organizationalStructureAttributeName));
			} else {
				// The %% in the format string yields one literal %, so the clause compares
				// :classificationChild against the row's classification followed by '%'.
				if (showParentObjects) {
					conditions = conditions.replaceFirst("[Ww][Hh][Ee][Rr][Ee]", String.format(
							" WHERE (%s.%s LIKE :classification OR :classificationChild LIKE %s.%s||'%%') AND ",
							organizationalStructureAttributeName, organizationalStructure
									.getClassificationAttributeName(), organizationalStructureAttributeName,
							organizationalStructure.getClassificationAttributeName()));
				} else {
					conditions = conditions.replaceFirst("[Ww][Hh][Ee][Rr][Ee]", String.format(" WHERE %s.%s LIKE :classification AND ",
							organizationalStructureAttributeName, organizationalStructure
									.getClassificationAttributeName()));
				}
			}
		} else
			return "";
		return conditions;
	}

	/**
	 * Copies the caller's pairs and appends name/value pairs for the parameters that
	 * addOrganizationalStructureToCondition introduces. Example: ["code", 5] becomes ["code", 5,
	 * "classification", "01.02%"]. The trailing % makes the LIKE match the structure and all its
	 * descendants. Returns null when no structure is in session.
	 */
	protected Object[] addOrganizationalStructureToAttributes(Object... attributes) throws IllegalArgumentException,
			SecurityException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		IOrganizationalStructure organizationalStructure = getCurrentOrganizationalStructure();
		if (organizationalStructure != null) {
			int newArrayLength = 2;
			if (showParentObjects)
				newArrayLength += 2;
			Object[] newAttributes = new Object[attributes.length + newArrayLength];
			for (int i = 0; i < attributes.length; i++) {
				newAttributes[i] = attributes[i];
			}
			// Without a classification attribute, the structure itself is bound for the equality
			// clause.
			if (organizationalStructure.getClassificationAttributeName() == null) {
				newAttributes[attributes.length] = "organizationalStructure";
				newAttributes[attributes.length + 1] = organizationalStructure;
			} else {
				newAttributes[attributes.length] = "classification";
				newAttributes[attributes.length + 1] = String.valueOf(getFieldValue(organizationalStructure
						.getClassificationAttributeName(), organizationalStructure))
						+ "%";
				// The unsuffixed value binds :classificationChild, so the row's classification
				// plus '%' must cover the current value.
				if (showParentObjects) {
					newAttributes[attributes.length + 2] = "classificationChild";
					newAttributes[attributes.length + 3] = String.valueOf(getFieldValue(organizationalStructure
							.getClassificationAttributeName(), organizationalStructure));
				}
			}
			return newAttributes;
		}
		return null;
	}

	/**
	 * Uses the same first-WHERE rule as the organizational-structure rewrite.
	 */
	protected String addSystemInstanceToCondition(String conditions) {
		conditions = conditions.replaceFirst("[Ww][Hh][Ee][Rr][Ee]", " WHERE systemInstance = :systemInstance AND ");
		return conditions;
	}

	/**
	 * Appends the "systemInstance" parameter pair. The lookup can throw when the session is gone.
	 */
	protected Object[] addSystemInstanceToAttributes(Object... attributes) {
		Object[] newAttributes = new Object[attributes.length + 2];
		for (int i = 0; i < attributes.length; i++) {
			newAttributes[i] = attributes[i];
		}
		newAttributes[attributes.length] = "systemInstance";
		newAttributes[attributes.length + 1] = getCurrentSystemInstance();
		return newAttributes;
	}

	/**
	 * Applies the system-instance restriction, then the structure restriction, to the same
	 * criteria.
	 */
	protected void addKernelFilterToCriteria(DetachedCriteria criteria) {
		addSystemInstanceToCriteria(criteria);
		addOrganizationalStructureToCriteria(criteria);
	}

	/**
	 * Instantiates the entity only to ask which field holds its structure, so the type needs an
	 * accessible no-argument constructor. Any failure, including a type that is not an
	 * IKernelEntity, is rethrown as DB1PersistenceException carrying only the message. When there
	 * is no field or no structure in session, no restriction is added.
	 */
	protected void addOrganizationalStructureToCriteria(DetachedCriteria criteria) {
		try {
			IKernelEntity kernelEntity = (IKernelEntity) getType().newInstance();
			Field field = kernelEntity.getOrganizationalStructureField();
			if (field != null) {
				IOrganizationalStructure organizationalStructure = getCurrentOrganizationalStructure();
				if (organizationalStructure != null) {
					if (organizationalStructure.getClassificationAttributeName() == null) {
						// Without a classification attribute, the filter is plain equality on the
						// structure field.
						criteria.add(Property.forName(field.getName()).eq(organizationalStructure));
					} else if (showParentObjects) {
						// Joins the structure under alias "org". MatchMode.START appends % to the
						// current value to match descendants. The SQL restriction binds the
						// current value to ? to match rows whose classification prefixes it.
						DetachedCriteria createCriteria = criteria.createCriteria(field.getName(), "org");
						createCriteria.add(Restrictions.or(Restrictions.like(
								"org." + organizationalStructure.getClassificationAttributeName(), String.valueOf(
										getFieldValue(organizationalStructure.getClassificationAttributeName(),
												organizationalStructure)), MatchMode.START),Restrictions.sqlRestriction(String.format("? LIKE {alias}.%s||'%%'", 
												organizationalStructure.getClassificationAttributeName()), String.valueOf(
												getFieldValue(organizationalStructure.getClassificationAttributeName(),
														organizationalStructure)), Hibernate.STRING)));
					} else {
						// The join exists only so that the "org." path in the restriction added to
						// the root criteria resolves.
						criteria.createCriteria(field.getName(), "org");
						criteria.add(Restrictions.like("org." + organizationalStructure.getClassificationAttributeName(),
								String.valueOf(getFieldValue(organizationalStructure.getClassificationAttributeName(),
										organizationalStructure)), MatchMode.START));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	/**
	 * Adds nothing when the session holds no system instance, but still throws when the session
	 * itself is missing.
	 */
	protected void addSystemInstanceToCriteria(DetachedCriteria criteria) {
		SystemInstance systemInstance = getCurrentSystemInstance();
		if (systemInstance != null) {
			criteria.add(Property.forName("systemInstance").eq(systemInstance));
		}
	}

	/**
	 * Criteria counterpart of the DetachedCriteria version. Any change to the filtering must be
	 * made in both.
	 */
	protected void addKernelFilterToCriteria(Criteria criteria) {
		addSystemInstanceToCriteria(criteria);
		addOrganizationalStructureToCriteria(criteria);
	}

	/**
	 * Same three branches as the DetachedCriteria overload, applied to a live Criteria.
	 */
	protected void addOrganizationalStructureToCriteria(Criteria criteria) {
		try {
			IKernelEntity kernelEntity = (IKernelEntity) getType().newInstance();
			Field field = kernelEntity.getOrganizationalStructureField();
			if (field != null) {
				IOrganizationalStructure organizationalStructure = getCurrentOrganizationalStructure();
				if (organizationalStructure != null) {
					if (organizationalStructure.getClassificationAttributeName() == null) {
						criteria.add(Property.forName(field.getName()).eq(organizationalStructure));
					} else if (showParentObjects) {
						Criteria createCriteria = criteria.createCriteria(field.getName(), "org");
						createCriteria.add(Restrictions.or(Restrictions.like(
								"org."+ organizationalStructure.getClassificationAttributeName(), String.valueOf(
										getFieldValue(organizationalStructure.getClassificationAttributeName(),
												organizationalStructure)), MatchMode.START), Restrictions.sqlRestriction(String.format("? LIKE {alias}.%s||'%%'", 
														organizationalStructure.getClassificationAttributeName()), String.valueOf(
														getFieldValue(organizationalStructure.getClassificationAttributeName(),
																organizationalStructure)), Hibernate.STRING)));
					} else {
						criteria.createCriteria(field.getName(), "org");
						criteria.add(Restrictions.like("org." + organizationalStructure.getClassificationAttributeName(),
								String.valueOf(getFieldValue(organizationalStructure.getClassificationAttributeName(),
										organizationalStructure)), MatchMode.START));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	protected void addSystemInstanceToCriteria(Criteria criteria) {
		SystemInstance systemInstance = getCurrentSystemInstance();
		if (systemInstance != null) {
			criteria.add(Property.forName("systemInstance").eq(systemInstance));
		}
	}

	/**
	 * Lets the base add the instance's properties first, then narrows by tenant and structure for
	 * kernel types.
	 */
	@Override
	protected void addPropertyToCriteria(Criteria criteria, T instance) throws DB1PersistenceException {
		super.addPropertyToCriteria(criteria, instance);
		if (isKernelObject()) {
			addKernelFilterToCriteria(criteria);
		}
	}

	/**
	 * Runs only for kernel types and only when the session has a system instance. addKernelFilters
	 * runs before the security records are built, because those records copy values such as
	 * getSystemInstance from the entity. An object implementing both interfaces gets both records.
	 * The returned ids are set on the entity before the caller saves it.
	 */
	public void generateSecurityObjects(T object) throws DB1PersistenceException {
		if (this.isKernelObject()) {
			IKernelEntity kernelEntity = (IKernelEntity) object;
			SystemInstance systemInstance = getCurrentSystemInstance();
			if (systemInstance != null) {
				try {
					kernelEntity.addKernelFilters(systemInstance, getCurrentOrganizationalStructure());
					if (object instanceof IOrganizationalStructure) {
						IOrganizationalStructure organizationalStructure = (IOrganizationalStructure) object;
						organizationalStructure
								.setIdOrganizationalStructureSeg(createOrganizationalStructure(organizationalStructure));
					}
					if (object instanceof IOrganization) {
						IOrganization organization = (IOrganization) object;
						organization.setIdOrganizationSec(createOrganization(organization));
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new DB1PersistenceException(e.getMessage());
				}
			}
		}
	}

	/**
	 * Deletes the linked security records only where an id is stored. The remove overloads call
	 * this before the entity itself is removed.
	 */
	public void removeSecurityObjects(T object) throws DB1PersistenceException {
		if (this.isKernelObject()) {
			try {
				if (object instanceof IOrganizationalStructure) {
					IOrganizationalStructure organizationalStructure = (IOrganizationalStructure) object;
					if (organizationalStructure.getIdOrganizationalStructureSeg() != null) {
						organizationalStructureDao.removeById(organizationalStructure.getIdOrganizationalStructureSeg());
					}
				}
				if (object instanceof IOrganization) {
					IOrganization organization = (IOrganization) object;
					if (organization.getIdOrganizationSec() != null) {
						organizationDao.removeById(organization.getIdOrganizationSec());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new DB1PersistenceException(e.getMessage());
			}
		}
	}

	/**
	 * The flag is unboxed, so passing null throws NullPointerException. The one-argument overloads
	 * pass true.
	 */
	public T save(T object, Boolean generateSecurityObjects) throws DB1PersistenceException {
		if(generateSecurityObjects)
			this.generateSecurityObjects(object);
		return super.save(object);
	}
	
	@Override
	public T save(T object) throws DB1PersistenceException {
		return save(object, true);
	}
	
	public T saveOrUpdate(T object, Boolean generateSecurityObjects) throws DB1PersistenceException {
		if(generateSecurityObjects)
			this.generateSecurityObjects(object);
		return super.saveOrUpdate(object);
	}

	@Override
	public T saveOrUpdate(T object) throws DB1PersistenceException {
		return saveOrUpdate(object, true);
	}

	public T update(T object, Boolean generateSecurityObjects) throws DB1PersistenceException {
		if(generateSecurityObjects)
			this.generateSecurityObjects(object);
		return super.update(object);
	}

	@Override
	public T update(T object) throws DB1PersistenceException {
		return update(object, true);
	}

	/**
	 * Security records go first so that the entity still holds their ids when they are looked up.
	 */
	public void remove(T object, Boolean removeSecurityObjects) throws DB1PersistenceException {
		if(removeSecurityObjects)
			removeSecurityObjects(object);
		super.remove(object);
	}

	@Override
	public void remove(T object)throws DB1PersistenceException {
		remove(object, true);
	}
	/**
	 * Reuses the record whose id is stored on the entity, or creates one when there is no id or it
	 * is not found. The parent is resolved through the parent's own stored id, so the parent must
	 * already have been processed. Returns os.getId() after saveOrUpdate so the caller can store
	 * the link.
	 */
	private Long createOrganizationalStructure(IOrganizationalStructure organizationalStructure)
			throws SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, NoSuchFieldException {
		OrganizationalStructure os = null;
		if (organizationalStructure.getIdOrganizationalStructureSeg() != null) {
			os = organizationalStructureDao.findById(organizationalStructure.getIdOrganizationalStructureSeg());
		}
		if (os == null) {
			os = new OrganizationalStructure();
		}
		os.setDescription(organizationalStructure.getDescription());
		os.setSystemInstance(organizationalStructure.getSystemInstance());
		os.setFolder(organizationalStructure.getFolder());
		os.setActive(organizationalStructure.getActive());
		if (organizationalStructure.getParentOrganizationalStructure() != null) {
			OrganizationalStructure parentOS = organizationalStructureDao.findById(organizationalStructure.getParentOrganizationalStructure().getIdOrganizationalStructureSeg());
			os.setParentOrganizationalStructure(parentOS);
		}
		if (organizationalStructure.getClassificationAttributeName() != null) {
			os.setClassification(String.valueOf(getFieldValue(organizationalStructure
					.getClassificationAttributeName(), organizationalStructure)));
		}
		organizationalStructureDao.saveOrUpdate(os);
		return os.getId();
	}

	/**
	 * Mirrors createOrganizationalStructure for organizations. The parent is cast to IOrganization
	 * to read its stored security id.
	 */
	private Long createOrganization(IOrganization org) {
		Organization organization = null;
		if(org.getIdOrganizationSec() != null){
			organization = organizationDao.findById(org.getIdOrganizationSec());
		}
		if(organization == null){
			organization = new Organization();
		}
		organization.setDescription(org.getDescriptionOrganizationSec());
		organization.setFolder(org.getFolder());
		organization.setClassification(org.getClassification());
		organization.setDomain(org.getDomain());
		if (org.getParent() != null) {
			Organization parentOrganization = organizationDao.findById(((IOrganization)org.getParent()).getIdOrganizationSec());
			organization.setParentOrganization(parentOrganization);
		}
		organizationDao.saveOrUpdate(organization);
		return organization.getIdOrganization();
	}

	/**
	 * Supplies "WHERE 1=1" so the filter helpers have a keyword to rewrite, e.g. " WHERE
	 * systemInstance = :systemInstance AND  1=1".
	 */
	public List<T> findAll() throws DB1PersistenceException {
		return findByCondition("WHERE 1=1");
	}
	
	/**
	 * Calls the base directly, so no tenant or structure filter is applied.
	 */
	public List<T> findByConditionWithoutFilter(String conditions, Object... attributes)
			throws DB1PersistenceException {
		return super.findByCondition(conditions, attributes);
	}

	/**
	 * Paged variant of the filtered findByCondition. Its rewriting order and error handling are
	 * identical.
	 */
	@Override
	public List<T> findByCondition(String conditions, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		// The system-instance clause is inserted first, and the structure clause is then inserted
		// at the same first WHERE. The final string therefore reads "WHERE <structure> AND
		// WHERE..."-free: " WHERE <structure clause> AND  systemInstance = :systemInstance AND
		// <original>". Parameter pairs follow the insertion order.
		if (isKernelObject()) {
			if (getCurrentSystemInstance() != null) {
				conditions = addSystemInstanceToCondition(conditions);
				attributes = addSystemInstanceToAttributes(attributes);
			}
			try {
				IKernelEntity kernelEntity = (IKernelEntity) getType().newInstance();
				Field field = kernelEntity.getOrganizationalStructureField();
				if (field != null) {
					if (getCurrentOrganizationalStructure() != null) {
						conditions = addOrganizationalStructureToCondition(conditions, field.getName());
						attributes = addOrganizationalStructureToAttributes(attributes);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new DB1PersistenceException(e.getMessage());
			}
		}
		return super.findByCondition(conditions, firstResult, maxResult, attributes);
	}

	@Override
	public List<T> findByCondition(String conditions, Object... attributes) throws DB1PersistenceException {
		if (isKernelObject()) {
			if (getCurrentSystemInstance() != null) {
				conditions = addSystemInstanceToCondition(conditions);
				attributes = addSystemInstanceToAttributes(attributes);
			}
			try {
				IKernelEntity kernelEntity = (IKernelEntity) getType().newInstance();
				Field field = kernelEntity.getOrganizationalStructureField();
				if (field != null) {
					if (getCurrentOrganizationalStructure() != null) {
						conditions = addOrganizationalStructureToCondition(conditions, field.getName());
						attributes = addOrganizationalStructureToAttributes(attributes);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new DB1PersistenceException(e.getMessage());
			}
		}
		return super.findByCondition(conditions, attributes);
	}

	@Override
	public List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResult)
			throws DB1PersistenceException {
		if (isKernelObject()) {
			addKernelFilterToCriteria(criteria);
		}
		return super.findByCriteria(criteria, firstResult, maxResult);
	}

	@Override
	public List<T> findByCriteria(DetachedCriteria criteria) throws DB1PersistenceException {
		if (isKernelObject()) {
			addKernelFilterToCriteria(criteria);
		}
		return super.findByCriteria(criteria);
	}

	public Long getNextValue(String property) throws ClassCastException {
		return this.getNextValue(property, false);
	}

	/**
	 * Returns the maximum of property plus one, or 1 when there are no rows or every value is
	 * null. Example: a maximum of 41 gives 42. For kernel types the scan is limited to the current
	 * system instance. Only when the flag is true is it also limited by equality on the structure
	 * field, with no classification matching. Errors while adding the structure filter are printed
	 * and ignored, so the maximum is then taken without it. The property must map to Long, or the
	 * cast throws ClassCastException.
	 */
	public Long getNextValue(String property, Boolean filterByOrganizationalStructure) throws ClassCastException {
		Criteria criteria = getSession().createCriteria(getType());
		if (isKernelObject()) {
			if (getCurrentSystemInstance() != null)
				criteria.add(Property.forName("systemInstance").eq(getCurrentSystemInstance()));
			if (filterByOrganizationalStructure) {
				try {
					IKernelEntity kernelEntity = (IKernelEntity) getType().newInstance();
					Field field = kernelEntity.getOrganizationalStructureField();
					if (field != null) {
						IOrganizationalStructure organizationalStructure = getCurrentOrganizationalStructure();
						if (organizationalStructure != null) {
							criteria.add(Property.forName(field.getName()).eq(organizationalStructure));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		criteria.setProjection(Projections.max(property));
		Long value = (Long) criteria.uniqueResult();
		if (value == null)
			value = 1L;
		else
			value += 1;
		return value;
	}
}
