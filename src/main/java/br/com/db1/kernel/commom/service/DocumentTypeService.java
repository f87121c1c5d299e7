package br.com.db1.kernel.commom.service;

import br.com.db1.kernel.commom.model.entity.DocumentType;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.io.Serializable;

/**
 * Document Type Service Interface
 * 
 *
 */
public interface DocumentTypeService extends GenericMyBatisService<DocumentType, Serializable> {
	
}
