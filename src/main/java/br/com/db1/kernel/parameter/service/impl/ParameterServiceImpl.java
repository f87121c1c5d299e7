/*
 * Reads parameters through ParameterDao and writes their values through ParameterValueDao, all in
 * transactions rolled back on any Exception. Most reads delegate to one DAO query. The two save
 * methods take maps of ids to values. saveDefaultParameters upserts the value with a null
 * organizational structure. saveSubsidiaryValues reconciles per-subsidiary rows with its map by
 * updating, deleting and inserting.
 */
package br.com.db1.kernel.parameter.service.impl;

import br.com.db1.kernel.parameter.dao.ParameterDao;
import br.com.db1.kernel.parameter.dao.ParameterValueDao;
import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.kernel.parameter.model.to.ParameterStructureTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryValueTO;
import br.com.db1.kernel.parameter.model.to.ParameterValueTO;
import br.com.db1.kernel.parameter.service.ParameterService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "parameterService")
@Transactional(rollbackFor=Exception.class)
public class ParameterServiceImpl extends GenericMyBatisServiceImpl<Parameter, Long> implements ParameterService {
    @Autowired
    private ParameterDao parameterDao;
    @Autowired
    private ParameterValueDao parameterValueDao;

    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
		setGenericDao(this.parameterDao);
    }

    /**
     * Unlike setParameterDao, this does not call setGenericDao, so the generic operations stay
     * bound to the Parameter DAO.
     */
    public void setParameterValueDao(ParameterValueDao parameterValueDao) {
        this.parameterValueDao = parameterValueDao;
    }

    @Override
    public List<ParameterStructureTO> findParametersByGroup( long group ) {
        return parameterDao.findByGroup(group);
    }

    /**
     * Not declared in ParameterService, so callers reach it only through the concrete class.
     */
    public List<ParameterStructureTO> findByScreenGroup(long group, String screen) {
        return parameterDao.findByScreenGroup(group, screen);
    }

    @Override
    public ParameterSubsidiaryTO findSubsidiaryValuesByParameter( long id ) {
        Parameter parameter = parameterDao.findById(id);
        List<ParameterSubsidiaryValueTO> values = parameterDao.findSubsidiaryValuesByParameter(id);
        ParameterSubsidiaryTO to = new ParameterSubsidiaryTO ();
        to.setParameter(parameter);
        to.setValues(values);
        return to;
    }

    @Override
    public Map<String, ParameterValueTO> findByScreen( String screen ) {
        return parameterDao.findByScreen(screen);
    }

    @Override
    public void saveSubsidiaryValues( long parameterId, Map<Object, Object> valueMap ) {
        Parameter parameter = parameterDao.findById(parameterId);
        ParameterValue paramValue = null;
        // Walks every subsidiary row listed for the parameter. Example: rows for subsidiaries 1
        // (value id 10) and 2 (null idParam), with the map {2:"x", 3:"y"}. Value 10 is removed,
        // subsidiary 2 gets a new value "x", and key 3 is left for the second loop.
        List<ParameterSubsidiaryValueTO> values = parameterDao.findSubsidiaryValuesByParameter(parameterId);
        for (ParameterSubsidiaryValueTO valueTO : values) {
            // containsKey and remove compare with equals against the Long subsidiary id, so only
            // Long keys match a row.
            if (valueMap.containsKey(valueTO.getIdSubsidiary())) {
                if (valueTO.getIdParam() == null) {
                    paramValue = new ParameterValue();
                    paramValue.setIdOrganizationalStructure(valueTO.getIdSubsidiary());
                    paramValue.setParameter(parameter);
                } else {
                    paramValue = parameterValueDao.findById(valueTO.getIdParamValue());
                }
                // remove reads the value and drops the key in one step, so the next loop sees only
                // subsidiaries without a listed row.
                paramValue.setValue(String.valueOf(valueMap.remove(valueTO.getIdSubsidiary())));
                parameterValueDao.saveOrUpdate(paramValue);
            } else if (!valueMap.containsKey(valueTO.getIdSubsidiary())) {
                parameterValueDao.removeById(valueTO.getIdParamValue());
            }
        }
        // Each remaining key with a non-null value gets a fresh ParameterValue, its key printed
        // and parsed as a long.
        Set<Object> subsidiaryIds = valueMap.keySet();
        for (Object value : subsidiaryIds) {
            if (valueMap.get(value) != null) {
                paramValue = new ParameterValue();
                paramValue.setIdOrganizationalStructure(Long.parseLong(String.valueOf(value)));
                paramValue.setParameter(parameter);
                paramValue.setValue(String.valueOf(valueMap.get(value)));
                parameterValueDao.save(paramValue);
            }
        }
    }

    @Override
    public void saveDefaultParameters( Map<Object, Object> values ) {
        Set<Object> keys = values.keySet();
        for (Object key : keys) {
            // Keys are cast to String and parsed, so a non-String or non-numeric key throws and
            // rolls the whole save back.
            Long id = Long.parseLong((String) key);
            List<ParameterValue> paramValues = parameterValueDao.findByCondition(" KER_PARAM_VALUE.ID_PARAM = :param AND KER_PARAM_VALUE.ID_ORGANIZATIONAL_STRUCTURE IS NULL", "param", id);
            ParameterValue paramValue;
            // If no value with a null structure exists, a new one is tied to the parameter loaded
            // by id. Otherwise only the first match is reused.
            if (paramValues.size() == 0) {
                paramValue = new ParameterValue();
                paramValue.setParameter(parameterDao.findById(id));
                paramValue.setIdOrganizationalStructure(null);
            } else {
                paramValue = paramValues.get(0);
            }
            Object value = values.get(key);
            paramValue.setValue(value.toString());
            parameterValueDao.saveOrUpdate(paramValue);
        }
    }
}
