/*
 * Registers the Spring service bean localeService, which saves Locale through LocaleDao. Before
 * delegating to the generic save hook, it enforces the rules for the main-locale link: only a
 * district may have one, the main locale must be a city in the same Uf, and it must not be the
 * locale itself. Violations raise DB1ValidateException with texts from the messages bundle.
 */
package br.com.db1.kernel.address.service.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.kernel.address.dao.LocaleDao;
import br.com.db1.kernel.address.model.entity.Locale;
import br.com.db1.kernel.address.model.types.LocaleType;
import br.com.db1.kernel.address.service.LocaleService;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("localeService")
@Transactional(rollbackFor = Exception.class)
public class LocaleServiceImpl extends GenericMyBatisServiceImpl<Locale, Serializable> implements LocaleService {

	/**
	 * Base name of the resource bundle that DB1Bundle reads the error texts from.
	 */
	private static final String RESOURCE = "br.com.db1.kernel.address.resource.messages";

	/**
	 * Key prefix, so for example the city error looks up the key ending in err.cityHaveMain.
	 */
	private static final String RES_LOCALE_SERVICE = "br.com.db1.kernel.address.service.impl.LocaleServiceImpl.";

	private static final String ERROR_CITY_HAVE_MAIN = RES_LOCALE_SERVICE + "err.cityHaveMain";

	private static final String ERROR_DISTRICT_AS_CITY = RES_LOCALE_SERVICE + "err.districtAsCity";

	private static final String ERROR_DIFFERENT_UF_WITH_MAIN = RES_LOCALE_SERVICE + "err.differentUfWithMain";
	
	private static final String ERROR_MAIN_IS_SAME_LOCALE = RES_LOCALE_SERVICE + "err.mainIsSameLocale";

	@Autowired
	private LocaleDao localeDao;

	public LocaleDao getLocaleDao() {
		return localeDao;
	}

	public void setLocaleDao(LocaleDao dao) {
		this.localeDao = dao;
		// The generic base gets the DAO only through this call, not through field injection.
		super.setGenericDao(this.localeDao);
	}
	
	/**
     * {@inheritDoc} 
     */
    @Override
    protected void beforeSave(Locale newObject, Locale oldObject) throws DB1PersistenceException {
        // Locales without a main locale skip every rule, so a standalone city or district is saved
        // unchecked.
        if (newObject.getMainLocale() != null) {
            // Assumes tpLocale is set, as its column is non-null; the rules run in this order, so
            // a city pointing to a district reports the city error first.
            if (newObject.getTpLocale().equals(LocaleType.CITY)) {
                throw new DB1ValidateException(DB1Bundle.getMessage(RESOURCE, ERROR_CITY_HAVE_MAIN));
            }
            if (newObject.getMainLocale().getTpLocale().equals(LocaleType.DISTRICT)) {
                throw new DB1ValidateException(DB1Bundle.getMessage(RESOURCE, ERROR_DISTRICT_AS_CITY));
            }
            
            // Depends on Uf equality, and both locales need a non-null Uf here.
            if (!newObject.getUf().equals(newObject.getMainLocale().getUf())) {
            	throw new DB1ValidateException(DB1Bundle.getMessage(RESOURCE, ERROR_DIFFERENT_UF_WITH_MAIN));
            }
            
            // Locale equality is by id, so this catches an update that points a locale at itself;
            // a new locale without an id never matches here.
            if(newObject.getMainLocale().equals(newObject)) {
            	throw new DB1ValidateException(DB1Bundle.getMessage(RESOURCE, ERROR_MAIN_IS_SAME_LOCALE));
            }
        }

        // The base hook runs only after every rule passes, so its work never sees an invalid
        // main-locale link.
        super.beforeSave(newObject, oldObject);
    }

}
