/*
 * Persistent state (UF) entity in KER_UF with a sequence-generated id and a required description,
 * whose equality follows the id alone.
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
 * Estado (UF), ao qual as cidades e bairros pertencem.
 */
@Entity
@Table(name = "KER_UF")
@MBClass
public class Uf implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_UF")
	@Column(name = "ID_UF", nullable = false)
	private Long id;

	@Column(name = "DS_UF", nullable = false, length = 200)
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

	/**
	 * A null id hashes to 0, which stays consistent with equals because such unsaved objects are
	 * equal only to themselves.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Two Uf objects with id 5 are equal even when their descriptions differ, while an unsaved Uf
	 * with a null id equals no other object.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == this || obj instanceof Uf && id != null && id.equals(((Uf) obj).id);
	}
}
