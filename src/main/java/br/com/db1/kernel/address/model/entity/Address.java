/*
 * Persistent address entity mapped to KER_ADDRESS for JPA and marked for the MyBatis layer,
 * holding only an id and a required description.
 */
package br.com.db1.kernel.address.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Endereço.
 */
@Entity
@Table(name = "KER_ADDRESS")
@MBClass
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from SEQ_ADDRESS on insert when null or 0, so a new address can leave it unset.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_ADDRESS")
	@Column(name = "ID_ADDRESS", nullable = false)
	private Long id;

	@Column(name = "DS_ADDRESS", nullable = false, length = 200)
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
