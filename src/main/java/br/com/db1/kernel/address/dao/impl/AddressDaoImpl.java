/*
 * Registers the Spring repository bean addressDao, which reuses the generic MyBatis DAO
 * implementation for Address and adds no queries.
 */
package br.com.db1.kernel.address.dao.impl;

import br.com.db1.kernel.address.dao.AddressDao;
import br.com.db1.kernel.address.model.entity.Address;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("addressDao")
public class AddressDaoImpl extends GenericMyBatisDaoImpl<Address, Serializable> implements AddressDao {

	public AddressDaoImpl() {
		// Binds the shared base implementation to the Address entity class.
		super(Address.class);
	}

}
