/*
 * Declares the MyBatis-backed DAO contract for DocumentType entities, adding nothing beyond the
 * generic operations.
 */
package br.com.db1.kernel.commom.dao;

import br.com.db1.kernel.commom.model.entity.DocumentType;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;

public interface DocumentTypeDao extends GenericMyBatisDao<DocumentType, Serializable> {

}
