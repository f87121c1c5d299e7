/*
 * Maps one KER_LOCALE row, a city or district that belongs to a Uf and may point to another locale
 * as its main locale through ID_MAIN_LOCALE. The id comes from SEQ_LOCALE and is the only field
 * used for identity. Because of this, LocaleServiceImpl's self-reference check compares locales by
 * id and not by content.
 */
package br.com.db1.kernel.address.model.entity;

import br.com.db1.kernel.address.model.types.LocaleType;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.annotations.MBTableGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Armazena cidades e bairros do sistema, associados ao seu estado.
 */
@Entity
@Table(name = "KER_LOCALE")
@MBClass(tableAlias = "ker_locale")
public class Locale implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the SEQ_LOCALE sequence on insert and never updated afterwards, since updatable
	 * is false.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_LOCALE")
	@Column(name = "ID_LOCALE", nullable = false, insertable = true, updatable = false, unique = true)
	private Long id;

	/**
	 * Business code produced by the table generator with the DEFAULT parameter, kept separate from
	 * the surrogate id.
	 */
	@MBTableGenerator(parameters = "DEFAULT")
	@Column(name = "CD_LOCALE", nullable = false)
	private Long code;

	@Column(name = "DS_LOCALE", nullable = false, length = 200)
	private String description;

	@Column(name = "AB_LOCALE", nullable = false, length = 5)
	private String abbreviation;

	@Column(name = "IBGE_CODE", nullable = true, length = 7)
	private String ibgeCode;

	@Column(name = "ZIP_CODE", nullable = true, length = 15)
	private String zipCode;

	/**
	 * Stored as the enum constant's name, so the column holds CITY or DISTRICT, and renaming a
	 * constant breaks existing rows.
	 */
	@Column(name = "TP_LOCALE", nullable = false)
	@Enumerated(EnumType.STRING)
	private LocaleType tpLocale;

	/**
	 * Self-reference to another Locale row, which the service validates before saving.
	 */
	@JoinColumn(name = "ID_MAIN_LOCALE", referencedColumnName = "ID_LOCALE", insertable = true, updatable = true)
	@ManyToOne
	private Locale mainLocale;

	@JoinColumn(name = "ID_UF", referencedColumnName = "ID_UF", insertable = true, updatable = true)
	@ManyToOne
	private Uf uf;

	public Locale() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getIbgeCode() {
		return ibgeCode;
	}

	public void setIbgeCode(String ibgeCode) {
		this.ibgeCode = ibgeCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public LocaleType getTpLocale() {
		return tpLocale;
	}

	public void setTpLocale(LocaleType tpLocale) {
		this.tpLocale = tpLocale;
	}

	public Locale getMainLocale() {
		return mainLocale;
	}

	public void setMainLocale(Locale mainLocale) {
		this.mainLocale = mainLocale;
	}

	public Uf getUf() {
		return uf;
	}

	public void setUf(Uf uf) {
		this.uf = uf;
	}

	@Override
	public int hashCode() {
		// Unsaved locales with a null id all hash to 0, and the hash changes once an id is
		// assigned, so do not keep unsaved locales in hash-based collections across a save.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Two distinct instances are equal only when both carry the same non-null id, so an
		// unsaved locale equals only itself, and two copies loaded with id 7 are equal.
		return obj == this || obj instanceof Locale && id != null && id.equals(((Locale) obj).id);
	}

}
