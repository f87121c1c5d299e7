/*
 * Integration tests of the kernel's registration services and its MyBatis DAO. They check that
 * Person saves refuse a repeated cnpjCpf, and that document types, addresses, countries and Uf
 * rows go through a full save, find and remove cycle. They also check locale codes and main-locale
 * rules, that a MyBatis entity reads back its float, Short and LocalDateTime fields, and how the
 * common validator treats values and blanks. Each error case is matched against the message text
 * in the kernel resource bundles.
 */
package br.com.db1.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.app.KernelTestBase;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.kernel.address.model.entity.Address;
import br.com.db1.kernel.address.model.entity.Country;
import br.com.db1.kernel.address.model.entity.Locale;
import br.com.db1.kernel.address.model.entity.Uf;
import br.com.db1.kernel.address.model.types.LocaleType;
import br.com.db1.kernel.address.service.AddressService;
import br.com.db1.kernel.address.service.CountryService;
import br.com.db1.kernel.address.service.LocaleService;
import br.com.db1.kernel.address.service.UfService;
import br.com.db1.kernel.commom.model.entity.DocumentType;
import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.kernel.commom.service.DocumentTypeService;
import br.com.db1.kernel.commom.service.PersonService;
import br.com.db1.kernel.util.DB1CommonValidator;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ResourceBundle;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.Test;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

public class RegisterTest extends KernelTestBase {

	@Autowired
	private PersonService personService;
	@Autowired
	private DocumentTypeService documentTypeService;
	@Autowired
	private AddressService addressService;
	@Autowired
	private CountryService countryService;
	@Autowired
	private UfService ufService;
	@Autowired
	private LocaleService localeService;
	@Autowired
	private SqlSessionFactory sqlSessionFactory;

	@Test
	public void personsWithTheSameCpfCnpjAreRefused() {
		Person first = personService.save(person("11111111111"));
		Person second = personService.save(person("22222222222"));
		assertEquals("11111111111", personService.findById(first.getId()).getCnpjCpf());
		assertEquals("22222222222", personService.findById(second.getId()).getCnpjCpf());
		try {
			// A third person reusing the first cnpjCpf is refused, and the count shows nothing was
			// stored.
			personService.save(person("11111111111"));
			fail();
		} catch (DB1ValidateException e) {
			assertEquals(2, personService.findAll().size());
		}
		Person stored = personService.findById(first.getId());
		// Resaving a stored person with its own number passes. existsCpfCnpj ignores the person
		// itself, so stored gives false, while a new person with the second number gives true.
		personService.save(stored);
		assertTrue(personService.existsCpfCnpj(person("22222222222")));
		assertFalse(personService.existsCpfCnpj(person("33333333333")));
		assertFalse(personService.existsCpfCnpj(stored));
	}

	@Test
	public void documentTypesAddressesCountriesAndUfsAreKept() {
		// Each string is the column that keep's raw conditions compare with the description.
		keep(documentTypeService, new DocumentType(), "DS_DOCUMENT_TYPE");
		keep(addressService, new Address(), "DS_ADDRESS");
		keep(countryService, new Country(), "DS_COUNTRY");
		keep(ufService, new Uf(), "DS_UF");
		for (String description : new String[] { "Argentina", "Brasil", "Chile" }) {
			Country country = new Country();
			country.setDescription(description);
			countryService.save(country);
		}
		// The condition matches all three countries. Ordered Argentina, Brasil, Chile, (1, 5)
		// gives two rows and (1, 1) gives Brasil, so the first number skips one row and the second
		// caps the count.
		assertEquals(2, countryService.findByCondition("DS_COUNTRY <> :none ORDER BY DS_COUNTRY", 1, 5, new Object[] { "none", "" }).size());
		assertEquals("Brasil", countryService.findByCondition("DS_COUNTRY <> :none ORDER BY DS_COUNTRY", 1, 1, new Object[] { "none", "" }).get(0)
				.getDescription());
		DocumentType assigned = new DocumentType();
		// Save keeps a preset id rather than replacing it, so the row is found under 500.
		assigned.setId(500L);
		assigned.setDescription("CNH");
		documentTypeService.save(assigned);
		assertEquals("CNH", documentTypeService.findById(500L).getDescription());
	}

	/** An application's MyBatis entity with a float, a short and a date-time. */
	@Entity
	@Table(name = "APP_MEASURE")
	public static class Measure {
		/**
		 * The fields are private but read and written directly by the enclosing test, which Java
		 * allows for a nested class.
		 */
		@Id
		@Column(name = "ID")
		private Long id;
		@Column(name = "WEIGHT")
		private float weight;
		@Column(name = "QUANTITY")
		private Short quantity;
		@Column(name = "MEASURED_AT")
		private LocalDateTime measuredAt;
	}

	@Test
	public void fieldsAreReadBackInTheirOwnTypes() {
		// Built directly, not by Spring, so the session factory must be set before any call.
		GenericMyBatisDaoImpl<Measure, Long> dao = new GenericMyBatisDaoImpl<Measure, Long>(Measure.class);
		dao.setSqlSessionFactory(sqlSessionFactory);
		Measure measure = new Measure();
		measure.id = 1L;
		measure.weight = 2.5f;
		measure.quantity = 3;
		measure.measuredAt = LocalDateTime.of(2026, 12, 12, 10, 30);
		dao.save(measure);
		Measure stored = dao.findById(1L);
		// Each field must come back equal in its own type: the float exactly, the Short boxed, and
		// the date-time whole.
		assertEquals(2.5f, stored.weight, 0f);
		assertEquals(Short.valueOf((short) 3), stored.quantity);
		assertEquals(measure.measuredAt, stored.measuredAt);
	}

	/**
	 * Works on any entity with description and id properties through a BeanWrapper. It assumes the
	 * table starts empty (findAll is 1 after one save) and that save fills the id on the entity
	 * passed in. It ends by removing the row again.
	 */
	private <T> void keep(GenericMyBatisService<T, Serializable> service, T entity, String column) {
		BeanWrapper bean = new BeanWrapperImpl(entity);
		bean.setPropertyValue("description", "Paraná");
		service.save(entity);
		Serializable id = (Serializable) bean.getPropertyValue("id");
		assertEquals("Paraná", new BeanWrapperImpl(service.findById(id)).getPropertyValue("description"));
		assertEquals(1, service.findAll().size());
		assertEquals(1, service.findByCondition(column + " = :description", "description", "Paraná").size());
		assertEquals(0, service.findByCondition(column + " = :description", "description", "Bahia").size());
		service.removeById(id);
		assertNull(service.findById(id));
	}

	@Test
	public void localesFollowTheirRules() {
		Uf pr = uf("PR");
		Uf sp = uf("SP");
		// Codes: the city gets one, the district the next, and a city saved with code 0 gets the
		// one after, so 0 counts as unset.
		Locale city = localeService.save(locale(LocaleType.CITY, pr, null));
		Locale district = localeService.save(locale(LocaleType.DISTRICT, pr, city));
		assertNotNull(city.getCode());
		assertEquals(city.getCode() + 1, (long) district.getCode());
		Locale zeroCode = locale(LocaleType.CITY, sp, null);
		zeroCode.setCode(0L);
		assertEquals(city.getCode() + 2, (long) localeService.save(zeroCode).getCode());

		// Refused: a city with a main locale, a district whose main is a district, a district in
		// another Uf than its main, and a locale that is its own main.
		refused("err.cityHaveMain", locale(LocaleType.CITY, pr, city));
		refused("err.districtAsCity", locale(LocaleType.DISTRICT, pr, district));
		refused("err.differentUfWithMain", locale(LocaleType.DISTRICT, sp, city));
		Locale cityAsItsOwnDistrict = localeService.findById(city.getId());
		cityAsItsOwnDistrict.setTpLocale(LocaleType.DISTRICT);
		cityAsItsOwnDistrict.setMainLocale(localeService.findById(city.getId()));
		refused("err.mainIsSameLocale", cityAsItsOwnDistrict);

		// Editing an existing valid district is accepted; its main is still the city.
		Locale stored = localeService.findById(district.getId());
		assertEquals(LocaleType.CITY, stored.getMainLocale().getTpLocale());
		stored.setDescription("Zona 7");
		localeService.save(stored);
		assertEquals("Zona 7", localeService.findById(district.getId()).getDescription());
	}

	/**
	 * fail(key) names the case when no exception comes; otherwise the message must equal the
	 * bundle text for that key under the LocaleServiceImpl prefix.
	 */
	private void refused(String key, Locale locale) {
		try {
			localeService.save(locale);
			fail(key);
		} catch (DB1ValidateException e) {
			assertEquals(ResourceBundle.getBundle("br.com.db1.kernel.address.resource.messages").getString(
					"br.com.db1.kernel.address.service.impl.LocaleServiceImpl." + key), e.getMessage());
		}
	}

	private Uf uf(String description) {
		Uf uf = new Uf();
		uf.setDescription(description);
		return ufService.save(uf);
	}

	/**
	 * Every locale gets the same description and abbreviation, so no refusal rests on those
	 * repeating.
	 */
	private static Locale locale(LocaleType type, Uf uf, Locale main) {
		Locale locale = new Locale();
		locale.setDescription("Maringá");
		locale.setAbbreviation("MGA");
		locale.setTpLocale(type);
		locale.setUf(uf);
		locale.setMainLocale(main);
		return locale;
	}

	private static Person person(String cnpjCpf) {
		Person person = new Person();
		person.setCnpjCpf(cnpjCpf);
		return person;
	}

	@Test
	public void commonValidatorAnswersAsCommonsValidatorAndFalseForBlank() {
		// Each check gets one valid and one invalid value; for example, "300" is out of byte
		// range, and the second card number differs from the first only in its last digit.
		assertTrue(DB1CommonValidator.isInt("12"));
		assertFalse(DB1CommonValidator.isInt("1.5"));
		assertTrue(DB1CommonValidator.isLong("12345678901"));
		assertFalse(DB1CommonValidator.isLong("abc"));
		assertTrue(DB1CommonValidator.isDouble("1.5"));
		assertFalse(DB1CommonValidator.isDouble("1,5x"));
		assertTrue(DB1CommonValidator.isFloat("2.25"));
		assertFalse(DB1CommonValidator.isFloat("x"));
		assertTrue(DB1CommonValidator.isByte("127"));
		assertFalse(DB1CommonValidator.isByte("300"));
		assertTrue(DB1CommonValidator.isCreditCard("4111111111111111"));
		assertFalse(DB1CommonValidator.isCreditCard("4111111111111112"));
		assertTrue(DB1CommonValidator.isEmail("kernel@db1.com.br"));
		assertFalse(DB1CommonValidator.isEmail("kernel@"));
		assertTrue(DB1CommonValidator.isUrl("http://www.db1.com.br"));
		assertFalse(DB1CommonValidator.isUrl("db1"));
		assertTrue(DB1CommonValidator.isBlankOrNull(" "));
		// Null, empty and whitespace strings are false for every type check, though isBlankOrNull
		// holds for " ".
		for (String blank : new String[] { null, "", "  " }) {
			assertFalse(DB1CommonValidator.isInt(blank) || DB1CommonValidator.isLong(blank)
					|| DB1CommonValidator.isDouble(blank) || DB1CommonValidator.isFloat(blank)
					|| DB1CommonValidator.isByte(blank) || DB1CommonValidator.isCreditCard(blank)
					|| DB1CommonValidator.isEmail(blank) || DB1CommonValidator.isUrl(blank));
		}
	}
}
