/*
 * Persistent person entity in KER_PERSON, identified in the database by a sequence id and carrying
 * a required CNPJ or CPF string.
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
 * Pessoa (física ou jurídica), identificada pelo CPF/CNPJ.
 */
@Entity
@Table(name = "KER_PERSON")
@MBClass
public class Person implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PERSON")
	@Column(name = "ID_PERSON", nullable = false)
	private Long id;

	/**
	 * Holds at most 14 characters, the digit count of a CNPJ, and the column does not record which
	 * of the two kinds it holds.
	 */
	@Column(name = "CNPJ_CPF", nullable = false, length = 14)
	private String cnpjCpf;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}
}
