/*
 * Implements DocumentTypeDao on the generic MyBatis base and registers it as the Spring repository
 * bean "documentTypeDao". The constructor passes DocumentType.class to the base constructor.
 */
package br.com.db1.kernel.commom.dao.impl;

import br.com.db1.kernel.commom.dao.DocumentTypeDao;
import br.com.db1.kernel.commom.model.entity.DocumentType;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("documentTypeDao")
public class DocumentTypeDaoImpl extends GenericMyBatisDaoImpl<DocumentType, Serializable> implements DocumentTypeDao {

    public DocumentTypeDaoImpl() {
        super(DocumentType.class);
    }
}
