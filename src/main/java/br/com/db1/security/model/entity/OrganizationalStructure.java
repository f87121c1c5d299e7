/*
 * Hibernate entity for SEG_ORGANIZATIONAL_STRUCTURE, the security copy of a subsidiary node, tied
 * to one system instance and to a parent node, with folder and active flags and a classification
 * string.
 */
package br.com.db1.security.model.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Security record of a node of the organizational structure (subsidiary).
 */
@Entity
@Table(name = "SEG_ORGANIZATIONAL_STRUCTURE")
public class OrganizationalStructure implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database identity column when the row is inserted; no setter exists, so an
	 * unsaved object keeps a null id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID_ORGANIZATIONAL_STRUCTURE")
	private Long id;

	@Column(name = "DS_ORGANIZATIONAL_STRUCTURE")
	private String description;

	/**
	 * Keeps each node within one installation's data, and many nodes can share one SystemInstance
	 * row.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_SYSTEM_INSTANCE")
	private SystemInstance systemInstance;

	@Column(name = "BO_FOLDER")
	private Boolean folder;

	@Column(name = "BO_ACTIVE")
	private Boolean active;

	/**
	 * Self reference that builds the tree, where null marks a root node.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARENT")
	private OrganizationalStructure parentOrganizationalStructure;

	/**
	 * Position in the tree, stored as given; nothing here keeps it in step with the parent
	 * reference, so set both together.
	 */
	@Column(name = "CLASSIFICATION")
	private String classification;

	public Long getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public SystemInstance getSystemInstance() {
		return systemInstance;
	}

	public void setSystemInstance(SystemInstance systemInstance) {
		this.systemInstance = systemInstance;
	}

	public Boolean getFolder() {
		return folder;
	}

	public void setFolder(Boolean folder) {
		this.folder = folder;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public OrganizationalStructure getParentOrganizationalStructure() {
		return parentOrganizationalStructure;
	}

	public void setParentOrganizationalStructure(OrganizationalStructure parentOrganizationalStructure) {
		this.parentOrganizationalStructure = parentOrganizationalStructure;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}
}
