/*
 * Spring service for people that hooks into the inherited MyBatis save flow to reject a CPF/CNPJ
 * already held by another record. Transactions roll back on any Exception.
 */
package br.com.db1.kernel.commom.service.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.kernel.commom.dao.PersonDao;
import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.kernel.commom.service.PersonService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Person Service Implementation
 * 
 *
 */
@Service("personService")
@Transactional(rollbackFor = {Exception.class})
public class PersonServiceImpl extends GenericMyBatisServiceImpl<Person, Serializable> implements PersonService {

	@Autowired
	private PersonDao personDao;
	
	public PersonDao getPersonDao() {
		return personDao;
	}

	// Also registers the DAO as the generic DAO; field injection through @Autowired does not call
	// this method.
	public void setPersonDao(PersonDao param) {
		this.personDao = param;
		this.setGenericDao(this.personDao);
	}
	
	/**
	 * @see br.com.db1.kernel.commom.service.PersonService#existsCpfCnpj(br.com.db1.kernel.commom.model.entity.Person)
	 */
	@Override
	public Boolean existsCpfCnpj(Person person) {
		// Passing the person's own id keeps a re-saved record from conflicting with itself; a null
		// id makes any match count.
		return personDao.existsCpfCnpj(person.getCnpjCpf(), person.getId());
	}
	
	/**
	 * @see GenericMyBatisServiceImpl#beforeSave
	 */
	@Override
	protected void beforeSave(Person newObject, Person oldObject) throws DB1PersistenceException {
		// The validation exception is thrown before the base hook, so super.beforeSave runs only
		// when there is no conflict.
		if (existsCpfCnpj(newObject)) {
			throw new DB1ValidateException("CPF/CNPJ j\u00c3\u00a1 existente na base de dados. Por favor, verifique.");
		} else {
			super.beforeSave(newObject, oldObject);
		}
	}
}
