/*
 * Persistent document type entity in KER_DOCUMENT_TYPE, an id plus a required description of up to
 * 200 characters; with no equals or hashCode, two instances compare by reference.
 */
package br.com.db1.kernel.commom.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de documento.
 */
@Entity
@Table(name = "KER_DOCUMENT_TYPE")
@MBClass
public class DocumentType implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Taken from SEQ_DOCUMENT_TYPE on insert when null or 0, so set it only to update an existing
	 * row.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_DOCUMENT_TYPE")
	@Column(name = "ID_DOCUMENT_TYPE", nullable = false)
	private Long id;

	@Column(name = "DS_DOCUMENT_TYPE", nullable = false, length = 200)
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
