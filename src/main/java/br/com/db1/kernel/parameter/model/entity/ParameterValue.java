package br.com.db1.kernel.parameter.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Modelo de valor para o parâmetro do sistema.
 *
 */
@Entity
@Table(name = "KER_PARAM_VALUE")
@MBClass(additionalInsertColumns = "ID_SYSTEM_INSTANCE", additionalInsertValues = "#{@sessionHandler.SYSTEM_INSTANCE.id}")
public class ParameterValue implements Serializable {

	/**
	 * Id de serialização.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador do valor do parâmetro.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PARAM_VALUE")
	@Column(name = "ID_PARAM_VALUE", nullable = false, insertable = true, updatable = false, unique = true)
	private long id;

	/**
	 * Parâmetro relacionado
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARAM", referencedColumnName = "ID_PARAM")
	private Parameter parameter;

	/**
	 * Valor do parâmetro.
	 */
	@Column(name = "VL_PARAM_VALUE", nullable = false, insertable = true, updatable = false, unique = true)
	private String value;

	/**
	 * Estrutura organizacional referente ao valor do parâmetro (Subsidiária) para parâmetros.
	 */
	@Column(name = "ID_ORGANIZATIONAL_STRUCTURE", nullable = false, insertable = true, updatable = false, unique = true)
	private Long idOrganizationalStructure;

	/**
	 * Retorna o identificador do valor do parâmetro.
	 * 
	 * @return id
	 */
	public long getId() {
		// Besides the mapped fields, each insert also writes ID_SYSTEM_INSTANCE, taken from the
		// session handler's SYSTEM_INSTANCE id.
		return id;
	}

	/**
	 * Registra o identificador do valor do parâmetro.
	 * 
	 * @param id identificador do valor do parâmetro.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Retorna o parâmetro relacionado.
	 * 
	 * @return parâmetro.
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * Registra o parâmetro relacionado.
	 * 
	 * @param parameter parâmetro.
	 */
	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

	/**
	 * Retorna o valor do parâmetro.
	 * 
	 * @return valor.
	 */
	public String getValue() {
		// Kept as text whatever the parameter's type; callers convert it using the type declared
		// in Parameter.
		return value;
	}

	/**
	 * Registra o valor do parâmetro.
	 * 
	 * @param value valor.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the idOrganizationalStructure
	 */
	public Long getIdOrganizationalStructure() {
		// The subsidiary this value applies to. The parameter DAO prefers a value with a
		// subsidiary over one without.
		return idOrganizationalStructure;
	}

	/**
	 * Registra o valor de id da Estrutura Organizacional (subsidiária).
	 * 
	 * @param idOrganizationalStructure
	 */
	public void setIdOrganizationalStructure(Long idOrganizationalStructure) {
		this.idOrganizationalStructure = idOrganizationalStructure;
	}
}
