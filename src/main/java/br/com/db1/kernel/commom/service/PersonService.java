package br.com.db1.kernel.commom.service;

import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.io.Serializable;

/**
 * Person Service Interface
 * 
 *
 */
public interface PersonService extends GenericMyBatisService<Person, Serializable> {

	/**
	 * Method to verify a CPF and CNPJ existence.
	 * @param person
	 * @return TRUE - case exists
	 * @return FALSE - case don't exists
	 */
	Boolean existsCpfCnpj(Person person);
}
