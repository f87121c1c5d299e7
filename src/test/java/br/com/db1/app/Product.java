/*
 * Test entity on table APP_PRODUCT with a database-generated identity id and two many-to-one
 * links, stored in columns ID_SYSTEM_INSTANCE and ID_SUBSIDIARY. The subsidiary link is marked as
 * the field that holds the organizational structure. description and code carry no @Column, so JPA
 * maps them by default naming.
 */
package br.com.db1.app;

import br.com.db1.kernel.commom.model.impl.KernelEntityBase;
import br.com.db1.security.model.annotation.OrganizationalStructureAttribute;
import br.com.db1.security.model.entity.SystemInstance;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The application's entity kept apart by system instance and subsidiary.
 */
@Entity
@Table(name = "APP_PRODUCT")
public class Product extends KernelEntityBase {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	@JoinColumn(name = "ID_SYSTEM_INSTANCE")
	private SystemInstance systemInstance;
	@OrganizationalStructureAttribute
	@ManyToOne
	@JoinColumn(name = "ID_SUBSIDIARY")
	private Subsidiary subsidiary;
	private String description;
	private Long code;

	public Product() {
	}

	/**
	 * Leaves the id and both links null; the id is assigned when the entity is saved, and the
	 * links are set through their setters. There are no setters for description and code, so
	 * outside of persistence they are set only here.
	 */
	public Product(String description, Long code) {
		this.description = description;
		this.code = code;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public SystemInstance getSystemInstance() {
		return systemInstance;
	}
	public void setSystemInstance(SystemInstance systemInstance) {
		this.systemInstance = systemInstance;
	}
	public Subsidiary getSubsidiary() {
		return subsidiary;
	}
	public void setSubsidiary(Subsidiary subsidiary) {
		this.subsidiary = subsidiary;
	}
	public String getDescription() {
		return description;
	}
	public Long getCode() {
		return code;
	}
}
