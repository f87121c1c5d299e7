/*
 * Hibernate entity for SEG_SYSTEM_INSTANCE that names one installation of the system, which other
 * security records point to through ID_SYSTEM_INSTANCE.
 */
package br.com.db1.security.model.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Instance of the system: the data of each installation are kept apart by it.
 */
@Entity
@Table(name = "SEG_SYSTEM_INSTANCE")
public class SystemInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the database identity column on insert, while the setter lets callers point to an
	 * existing row by its id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID_SYSTEM_INSTANCE")
	private Long id;

	@Column(name = "DS_SYSTEM_INSTANCE")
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
