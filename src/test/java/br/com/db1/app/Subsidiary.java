/*
 * Persistent subsidiary tree node used by the kernel tests: each row has a dotted classification,
 * an optional parent and a system instance. Besides plain accessors, it answers the
 * organizational-structure, organization and tree interfaces, mostly from its own fields or with
 * fixed values. The two Seg/Sec id columns point at the security-side structure and organization
 * records. KernelDaoTest shows that saving through SubsidiaryDao fills them, and that updates and
 * removals carry over to them.
 */
package br.com.db1.app;

import br.com.db1.kernel.commom.model.impl.KernelEntityBase;
import br.com.db1.persistence.tree.IDB1TreeProvider;
import br.com.db1.security.model.abstraction.IOrganization;
import br.com.db1.security.model.abstraction.IOrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The application's subsidiary: a node of its organizational structure, an organization and a tree node.
 */
@Entity
@Table(name = "APP_SUBSIDIARY")
public class Subsidiary extends KernelEntityBase implements IOrganizationalStructure, IOrganization, IDB1TreeProvider {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	@JoinColumn(name = "ID_SYSTEM_INSTANCE")
	private SystemInstance systemInstance;
	private String description;
	private String classification;
	@ManyToOne
	@JoinColumn(name = "ID_PARENT")
	private Subsidiary parent;
	/**
	 * Id of the OrganizationalStructure record that mirrors this row; KernelDaoTest expects an
	 * update to leave it unchanged.
	 */
	@Column(name = "ID_ORGANIZATIONAL_STRUCTURE_SEG")
	private Long idOrganizationalStructureSeg;
	@Column(name = "ID_ORGANIZATION_SEC")
	private Long idOrganizationSec;
	/**
	 * Transient, so it is never stored. KernelDaoTest shows that when it is null, product queries
	 * scoped to this subsidiary drop its descendants.
	 */
	@Transient
	private String classificationAttributeName = "classification";

	public Subsidiary() {
	}

	/**
	 * The classification is not derived from the parent; callers pass dotted values such as
	 * "001.001" under "001".
	 */
	public Subsidiary(String description, String classification, Subsidiary parent) {
		this.description = description;
		this.classification = classification;
		this.parent = parent;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getClassification() {
		return classification;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public Subsidiary getParent() {
		return parent;
	}
	public Long getIdOrganizationalStructureSeg() {
		return idOrganizationalStructureSeg;
	}
	public void setIdOrganizationalStructureSeg(Long id) {
		this.idOrganizationalStructureSeg = id;
	}
	public Long getIdOrganizationSec() {
		return idOrganizationSec;
	}
	public void setIdOrganizationSec(Long id) {
		this.idOrganizationSec = id;
	}
	public String getClassificationAttributeName() {
		return classificationAttributeName;
	}
	public void setClassificationAttributeName(String classificationAttributeName) {
		this.classificationAttributeName = classificationAttributeName;
	}
	/**
	 * The organization record takes its description from the same field, so a description change
	 * reaches both records.
	 */
	public String getDescriptionOrganizationSec() {
		return description;
	}
	/**
	 * Fixed answers: never a folder, always active, and one constant domain for every row.
	 */
	public Boolean getFolder() {
		return Boolean.FALSE;
	}
	public Boolean getActive() {
		return Boolean.TRUE;
	}
	public String getDomain() {
		return "db1.com.br";
	}
	public IOrganizationalStructure getParentOrganizationalStructure() {
		return parent;
	}
}
