/*
 * Pairs one Parameter entity with its per-subsidiary value rows.
 * ParameterServiceImpl.findSubsidiaryValuesByParameter builds it from two DAO lookups on the same
 * parameter id.
 */
package br.com.db1.kernel.parameter.model.to;

import br.com.db1.kernel.parameter.model.entity.Parameter;

import java.util.List;

public class ParameterSubsidiaryTO {
 
	
	private Parameter parameter;
	private List<ParameterSubsidiaryValueTO> values;
	
	public Parameter getParameter() {
		return parameter;
	}
	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}
	public List<ParameterSubsidiaryValueTO> getValues() {
		return values;
	}
	public void setValues(List<ParameterSubsidiaryValueTO> values) {
		this.values = values;
	}
	
	
}
