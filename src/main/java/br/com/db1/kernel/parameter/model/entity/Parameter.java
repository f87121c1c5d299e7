package br.com.db1.kernel.parameter.model.entity;

import br.com.db1.kernel.parameter.model.types.ParameterType;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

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
 * Modelo de parâmetros do sistema.
 *
 */
@Entity
@Table(name = "KER_PARAM")
@MBClass
public class Parameter implements Serializable {

	/**
	 * Id de serialização.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador do parâmetro.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PARAM")
	@Column(name = "ID_PARAM", nullable = false, insertable = true, updatable = false, unique = true)
	private long id;

	/**
	 * Descrição do parâmetro.
	 */
	@Column(name = "DS_PARAM", nullable = false, insertable = true, updatable = false, unique = true)
	private String description;

	/**
	 * Grupo do parâmetro.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARAM_GROUP", referencedColumnName = "ID_PARAM_GROUP")
	private ParameterGroup group;

	/**
	 * Flag se o parâmetro é considerado avançado.
	 */
	@Column(name = "BO_ADVANCED", nullable = true, insertable = true, updatable = false, unique = true)
	private Boolean advanced;

	/**
	 * XML com configurações extras para determinados parâmetros, caso for necessário. Usar em casos avançados apenas.
	 */
	@Column(name = "CONFIG_XML", nullable = true, insertable = true, updatable = false, unique = true)
	private String configXml;

	/**
	 * Tipo de dado do parâmetro.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TP_PARAM", nullable = false)
	private ParameterType type;

	/**
	 * Retorna o identificador do parâmetro.
	 * 
	 * @return id.
	 */
	public long getId() {
		// Primitive long, so an entity not yet saved reads 0, never null. The value comes from
		// SEQ_PARAM and the column is not updatable.
		return id;
	}

	/**
	 * Registra o parâmetro do identificador.
	 * 
	 * @param id id.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Retorna a descrição do parâmetro.
	 * 
	 * @return descrição.
	 */
	public String getDescription() {
		// Unique and not updatable. ParameterDaoImpl looks values up by this description and keys
		// the findByScreen map with it.
		return description;
	}

	/**
	 * Registra a descrição do parâmetro.
	 * 
	 * @param description descrição.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Retorna o grupo de parâmetros relacionado.
	 * 
	 * @return grupo de parâmetros.
	 */
	public ParameterGroup getGroup() {
		// Many-to-one join on ID_PARAM_GROUP; findByGroup walks parameters through this link.
		return group;
	}

	/**
	 * Registra o grupo de parâmetros relacionado.
	 * 
	 * @param group grupo de parâmetros.
	 */
	public void setGroup(ParameterGroup group) {
		this.group = group;
	}

	/**
	 * Retorna a flag que indica se é um parâmetro do tipo avançado.
	 * 
	 * @return flag de avançado.
	 */
	public Boolean getAdvanced() {
		// Wrapper Boolean on a nullable column, so it can be null; unboxing it without a check
		// throws.
		return advanced;
	}

	/**
	 * Registra a flag que indica se é um parâmetro do tipo avançado.
	 * 
	 * @param advanced flag de avançado.
	 */
	public void setAdvanced(Boolean advanced) {
		this.advanced = advanced;
	}

	/**
	 * Retorna o texto XML onde poderá estar armazenado configurações extras para esse parâmetro.
	 * 
	 * @return XML com configurações do parâmetro.
	 */
	public String getConfigXml() {
		return configXml;
	}

	/**
	 * Registra o texto XML onde poderá estar armazenado configurações extras para esse parâmetro.
	 * 
	 * @param configXml XML com configurações do parâmetro.
	 */
	public void setConfigXml(String configXml) {
		this.configXml = configXml;
	}

	/**
	 * Tipo do parametro.
	 * 
	 * @return tipo
	 */
	public ParameterType getType() {
		// Stored as the enum constant name, so renaming a ParameterType constant stops existing
		// rows from mapping.
		return type;
	}

	/**
	 * Decide o tipo do parametro.
	 * 
	 * @param type tipo do parametro
	 */
	public void setType(ParameterType type) {
		this.type = type;
	}
}
