/*
 * Checks through a MyBatis query whether a CPF/CNPJ is already held by a person other than the one
 * being edited; the class is registered as the personDao repository bean.
 */
package br.com.db1.kernel.commom.dao.impl;

import br.com.db1.kernel.commom.dao.PersonDao;
import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.io.Serializable;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("personDao")
public class PersonDaoImpl extends GenericMyBatisDaoImpl<Person, Serializable> implements PersonDao {
	
	public PersonDaoImpl() {
		super(Person.class);
	}
	
	/**
	 * @see br.com.db1.kernel.commom.dao.PersonDao#existsCpfCnpj(java.lang.String, java.lang.Long)
	 */
	@Override
	public Boolean existsCpfCnpj(String cnpjCpf, Long idPerson) {
		
		Map<String, Object> map = MyBatisUtil.createMap("cnpjCpf", cnpjCpf, "idPerson", idPerson);
		
		Person person = findOne("existsCpfCnpj", map);
		
		// A match counts only when it is another record: with idPerson 5 and a found person with
		// id 5 the result is false, while a null idPerson makes any match true.
		if (person != null) {
			if (idPerson == null) {
				return true;
			} else if (idPerson.equals(person.getId())) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
}
