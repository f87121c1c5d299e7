/*
 * Spring repository for Product, built on the generic kernel DAO, that adds a setter for the
 * inherited showParentObjects flag.
 */
package br.com.db1.app;

import br.com.db1.kernel.commom.dao.impl.GenericKernelDaoImpl;

import org.springframework.stereotype.Repository;

@Repository("productDao")
public class ProductDao extends GenericKernelDaoImpl<Product, Long> {

	public ProductDao() {
		super(Product.class);
	}

	public void setShowParentObjects(boolean showParentObjects) {
		this.showParentObjects = showParentObjects;
	}
}
