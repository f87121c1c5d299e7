/*
 * Holds one subsidiary's row for a parameter: the subsidiary's id and description, the parameter
 * and value ids, and the value text. Every id is a boxed Long, so null can mark an absent id.
 */
package br.com.db1.kernel.parameter.model.to;

public class ParameterSubsidiaryValueTO {
 
	/**
	 * saveSubsidiaryValues reads a null here as "no stored value yet" and creates one instead of
	 * loading the value by idParamValue.
	 */
	private Long idParam;
	private Long idSubsidiary;
	private String subsidiaryDescription;
	private Long idParamValue;
	private String value;
	
	public Long getIdParam() {
		return idParam;
	}
	public void setIdParam(Long idParam) {
		this.idParam = idParam;
	}
	public Long getIdSubsidiary() {
		return idSubsidiary;
	}
	public void setIdSubsidiary(Long idSubsidiary) {
		this.idSubsidiary = idSubsidiary;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getSubsidiaryDescription() {
		return subsidiaryDescription;
	}
	public void setSubsidiaryDescription(String subsidiaryDescription) {
		this.subsidiaryDescription = subsidiaryDescription;
	}
	public void setIdParamValue(Long idParamValue) {
		this.idParamValue = idParamValue;
	}
	public Long getIdParamValue() {
		return idParamValue;
	}
}
