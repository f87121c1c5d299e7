package br.com.db1.kernel.parameter.model.to;

/**
 * Valor de um parâmetro: id e descrição do parâmetro, valor e id da subsidiária (nulo no valor do servidor).
 */
public class ParameterValueTO {
	private Long id;
	private String description;
	private String value;
	private Long idSubsidiary;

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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Long getIdSubsidiary() {
		return idSubsidiary;
	}
	public void setIdSubsidiary(Long idSubsidiary) {
		this.idSubsidiary = idSubsidiary;
	}
}
