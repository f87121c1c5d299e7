/*
 * Registers the Spring service bean addressService, which runs the generic MyBatis service
 * operations for Address through AddressDao.
 */
package br.com.db1.kernel.address.service.impl;

import br.com.db1.kernel.address.dao.AddressDao;
import br.com.db1.kernel.address.model.entity.Address;
import br.com.db1.kernel.address.service.AddressService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * With rollbackFor set to Exception, checked exceptions also roll back the transaction, not just
 * unchecked ones as Spring does by default.
 */
@Service("addressService")
@Transactional(rollbackFor = Exception.class)
public class AddressServiceImpl extends GenericMyBatisServiceImpl<Address, Serializable> implements AddressService {

	@Autowired
	private AddressDao addressDao;

	public AddressDao getAddressDao() {
		return addressDao;
	}

	public void setAddressDao(AddressDao dao) {
		this.addressDao = dao;
		super.setGenericDao(this.addressDao);
	}

}
