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
 * Modelo para definição de onde aparecem os parâmetros, uma vez que eles podem aparecer em mais de uma tela, como em subsidiária.
 *
 */
@Entity
@Table(name = "KER_PARAM_SCREEN")
@MBClass
public class ParameterScreen implements Serializable {

	/**
	 * Id de serialização.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador da tela do parâmetro.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PARAM_SCREEN")
	@Column(name = "ID_PARAM_SCREEN", nullable = false, insertable = true, updatable = false, unique = true)
	private long id;

	/**
	 * Parâmetro relacionado
	 */
	@ManyToOne
	@JoinColumn(name = "ID_PARAM", referencedColumnName = "ID_PARAM")
	private Parameter parameter;

	/**
	 * Tela onde o parâmetro fará parte
	 */
	@Column(name = "VL_PARAM_SCREEN", nullable = false, insertable = true, updatable = false, unique = true)
	private String screen;

	/**
	 * Retorna o identificador da tela do parâmetro.
	 * 
	 * @return id
	 */
	public long getId() {
		// Primitive long, so an unsaved row reads 0; the value comes from SEQ_PARAM_SCREEN.
		return id;
	}

	/**
	 * Registra o identificador da tela do parâmetro.
	 * 
	 * @param id identificador da tela do parâmetro.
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
		// Many-to-one join on ID_PARAM; one parameter can have several rows here, one per screen.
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

	public String getScreen() {
		// The screen name stored in VL_PARAM_SCREEN. It must match the screen strings the
		// parameter DAOs filter by.
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
