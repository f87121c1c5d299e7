package br.com.db1.kernel.parameter.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Modelo dos grupos de parâmetros.
 *
 */
@Entity
@Table(name = "KER_PARAM_GROUP")
@MBClass
public class ParameterGroup implements Serializable, IDB1TreeProvider {

	/**
	 * Id de serialização.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador do grupo de parâmetros.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PARAM_GROUP")
	@Column(name = "ID_PARAM_GROUP", nullable = false, insertable = true, updatable = false, unique = true)
	private long id;

	/**
	 * Descrição do grupo de parâmetros.
	 */
	@Column(name = "DS_PARAM_GROUP", nullable = false, insertable = true, updatable = false, unique = true)
	private String description;

	/**
	 * Grupo de Parâmetros pai.
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARAM_GROUP_PARENT", referencedColumnName = "ID_PARAM_GROUP")
	private ParameterGroup parent;

	/**
	 * Flag de uso específico de interface se o grupo de parâmetro deve ser apresentado de modo pasta de agrupamento ou simples.
	 */
	@Transient
	private Boolean folder;

	/**
	 * Classificação dos groups dos parâmetros para ordenação dos group na tela.
	 */
	@Column(name = "CLASSIFICATION", nullable = false, insertable = true, updatable = false, unique = true)
	private String classification;

	/**
	 * Retorna o identificador do grupo de parâmetros.
	 * 
	 * @return identificador.
	 */
	public long getId() {
		// Primitive long, so an unsaved group reads 0; the value comes from SEQ_PARAM_GROUP.
		return id;
	}

	/**
	 * Registra o identificador do grupo de parâmetros.
	 * 
	 * @param id identificador.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Retorna a descrição do grupo de parâmetros.
	 * 
	 * @return descrição.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Registra a descrição do grupo de parâmetros.
	 * 
	 * @param description descrição.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Retorna o pai do grupo de parâmetros.
	 * 
	 * @return grupo pai.
	 */
	@Override
	public ParameterGroup getParent() {
		// Self-reference through ID_PARAM_GROUP_PARENT; this link builds the group tree exposed
		// through IDB1TreeProvider.
		return parent;
	}

	/**
	 * Registra o grupo de parâmetro pai.
	 * 
	 * @param parent grupo pai.
	 */
	public void setParent(ParameterGroup parent) {
		this.parent = parent;
	}

	/**
	 * Classificação dos groups dos parâmetros para ordenação dos group na tela.
	 * 
	 * @return classificação
	 */
	@Override
	public String getClassification() {
		// Groups are ordered on screen by this text, so it must follow getClassificationFormat for
		// the sort to hold.
		return classification;
	}

	/**
	 * Classificação dos groups dos parâmetros para ordenação dos group na tela.
	 * 
	 * @param classification classificação
	 */
	@Override
	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Retorna o formato de exibição da classificação da árvore.
	 * 
	 * @return formato classificação
	 */
	public String getClassificationFormat() {
		// Seven dot-separated levels, each zero-padded to three digits. Levels 1, 12, 3, 0, 0, 0,
		// 0 give "001.012.003.000.000.000.000". A level above 999 widens its field and breaks the
		// fixed width.
		return "%1$03d.%2$03d.%3$03d.%4$03d.%5$03d.%6$03d.%7$03d";
	}

	/**
	 * Retorna o máximo de níveis de classificação permitidos.
	 * 
	 * @return máximo de níveis de classificação
	 */
	public Integer getMaxLevelClassification() {
		// Must equal the number of placeholders in getClassificationFormat.
		return 7;
	}

	/**
	 * Flag de uso específico de interface se o grupo de parâmetro deve ser apresentado de modo pasta de agrupamento ou simples.
	 * 
	 * @return pasta ou não
	 */
	public Boolean getFolder() {
		// Transient, so it is never persisted and stays null after loading until the interface
		// code sets it.
		return folder;
	}

	/**
	 * Flag de uso específico de interface se o grupo de parâmetro deve ser apresentado de modo pasta de agrupamento ou simples.
	 * 
	 * @param folder pasta ou não
	 */
	public void setFolder(Boolean folder) {
		this.folder = folder;
	}
}
