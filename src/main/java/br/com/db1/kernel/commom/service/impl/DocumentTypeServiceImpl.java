/*
 * Spring service for document types that hands its work to the generic MyBatis service. Its public
 * methods run in transactions that roll back on any Exception, checked ones included.
 */
package br.com.db1.kernel.commom.service.impl;

import br.com.db1.kernel.commom.dao.DocumentTypeDao;
import br.com.db1.kernel.commom.model.entity.DocumentType;
import br.com.db1.kernel.commom.service.DocumentTypeService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Document Type Service Implementation
 * 
 *
 */
@Service("documentTypeService")
@Transactional(rollbackFor = {Exception.class})
public class DocumentTypeServiceImpl extends GenericMyBatisServiceImpl<DocumentType, Serializable> implements DocumentTypeService {

	@Autowired
	private DocumentTypeDao documentTypeDao;
	
	public DocumentTypeDao getDocumentTypeDao() {
		return documentTypeDao;
	}

	// Besides storing the DAO, this setter registers it as the generic DAO used by the inherited
	// operations; @Autowired on the field writes the field directly and does not run this setter.
	public void setDocumentTypeDao(DocumentTypeDao param) {
		this.documentTypeDao = param;
		this.setGenericDao(this.documentTypeDao);
	}	
}
