/*
 * Hibernate entity for SEG_ORGANIZATION, the security copy of an organization, which forms a tree
 * through a self reference to its parent and a classification string.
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
 * Security record of an organization.
 */
@Entity
@Table(name = "SEG_ORGANIZATION")
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database identity column on insert; the class has no setter for it, so a
	 * new object's id stays null until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID_ORGANIZATION")
	private Long idOrganization;

	@Column(name = "DS_ORGANIZATION")
	private String description;

	@Column(name = "BO_FOLDER")
	private Boolean folder;

	/**
	 * Position in the tree, such as "001.002", stored as given and not derived from the parent
	 * here.
	 */
	@Column(name = "CLASSIFICATION")
	private String classification;

	@Column(name = "DS_DOMAIN")
	private String domain;

	/**
	 * Null for a root organization; otherwise the row points through ID_PARENT to the row of its
	 * parent.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARENT")
	private Organization parentOrganization;

	public Long getIdOrganization() {
		return idOrganization;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getFolder() {
		return folder;
	}

	public void setFolder(Boolean folder) {
		this.folder = folder;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Organization getParentOrganization() {
		return parentOrganization;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;
	}
}
