/*
 * A plain bean carrying one parameter's id, description, configXml and type together with one
 * stored value's id and text. ParameterService.findParametersByGroup returns lists of it, filled
 * by the DAO's findByGroup.
 */
package br.com.db1.kernel.parameter.model.to;

import br.com.db1.kernel.parameter.model.types.ParameterType;

public class ParameterStructureTO {
	private long idParam; 
	private String description; 
	private String configXml; 
	private ParameterType type; 
	/**
	 * Unlike the boxed Long ids in ParameterSubsidiaryValueTO, this is a primitive long, so an
	 * absent value id reads as 0 rather than null.
	 */
	private long idParamValue; 
	private String value;
	
	public long getIdParam() {
		return idParam;
	}
	public void setIdParam(long idParam) {
		this.idParam = idParam;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public ParameterType getType() {
		return type;
	}
	public void setType(ParameterType type) {
		this.type = type;
	}
	public long getIdParamValue() {
		return idParamValue;
	}
	public void setIdParamValue(long idParamValue) {
		this.idParamValue = idParamValue;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getConfigXml() {
		return configXml;
	}
	public void setConfigXml(String configXml) {
		this.configXml = configXml;
	} 

}
