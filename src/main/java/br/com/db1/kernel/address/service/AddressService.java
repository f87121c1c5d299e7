/*
 * Declares the service contract for Address, exposing the generic MyBatis service operations with
 * no additions.
 */
package br.com.db1.kernel.address.service;

import br.com.db1.kernel.address.model.entity.Address;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.io.Serializable;

public interface AddressService extends GenericMyBatisService<Address, Serializable> {

}
