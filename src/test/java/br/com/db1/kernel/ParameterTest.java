/*
 * Integration tests of the parameter services. Setup builds the group tree Geral 001, with
 * Financeiro 001.001 and Fiscal 001.002 under it, plus a second root, Vendas 002. It adds one TEXT
 * parameter per group with its screen names and two OrganizationalStructure rows. It then logs in
 * with an unsaved SystemInstance of id 7 and no subsidiary. Tests check lookup of groups and
 * parameters by screen, default values, per-subsidiary values, and which value wins for the
 * logged-in subsidiary.
 */
package br.com.db1.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.db1.app.KernelTestBase;
import br.com.db1.app.Subsidiary;
import br.com.db1.kernel.parameter.dao.ParameterDao;
import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.kernel.parameter.model.entity.ParameterValue;
import br.com.db1.kernel.parameter.model.to.ParameterStructureTO;
import br.com.db1.kernel.parameter.model.to.ParameterSubsidiaryValueTO;
import br.com.db1.kernel.parameter.model.to.ParameterValueTO;
import br.com.db1.kernel.parameter.model.types.ParameterType;
import br.com.db1.kernel.parameter.service.ParameterGroupService;
import br.com.db1.kernel.parameter.service.ParameterScreenService;
import br.com.db1.kernel.parameter.service.ParameterService;
import br.com.db1.kernel.parameter.service.ParameterValueService;
import br.com.db1.kernel.parameter.service.impl.ParameterServiceImpl;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.session.DB1Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;

public class ParameterTest extends KernelTestBase {

	@Autowired
	private ParameterGroupService parameterGroupService;
	@Autowired
	private ParameterService parameterService;
	@Autowired
	private ParameterScreenService parameterScreenService;
	@Autowired
	private ParameterValueService parameterValueService;
	@Autowired
	private ParameterDao parameterDao;
	@Autowired
	private OrganizationalStructureDao organizationalStructureDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	private ParameterGroup root;
	private Parameter company, interest, tax, discount;
	private OrganizationalStructure matriz, filial;
	private SystemInstance systemInstance;

	@Before
	public void createParameters() {
		root = group("Geral", "001", null);
		ParameterGroup financial = group("Financeiro", "001.001", root);
		ParameterGroup fiscal = group("Fiscal", "001.002", root);
		ParameterGroup sales = group("Vendas", "002", null);
		// Screens: empresa.nome on server, financeiro.juros on both, fiscal.aliquota on
		// subsidiary, vendas.desconto on server.
		company = parameter("empresa.nome", root, "server");
		interest = parameter("financeiro.juros", financial, "server", "subsidiary");
		tax = parameter("fiscal.aliquota", fiscal, "subsidiary");
		discount = parameter("vendas.desconto", sales, "server");
		matriz = subsidiary("Matriz");
		filial = subsidiary("Filial");
		// The instance is never saved; its id 7 is what screensAndValuesAreKept later reads back
		// from the value row.
		systemInstance = new SystemInstance();
		systemInstance.setId(7L);
		login(systemInstance, null);
	}

	@Test
	public void groupsAreListedAllAndByScreen() {
		assertEquals(4, parameterGroupService.getAll().size());
		// A group is listed with its ancestors: 001 carries no subsidiary parameter but is the
		// parent of 001.001 and 001.002.
		assertEquals("[001, 001.001, 001.002]", classifications(parameterGroupService.getByScreen("subsidiary")));
		// On server, Fiscal 001.002 drops out, since fiscal.aliquota has only the subsidiary
		// screen.
		assertEquals("[001, 001.001, 002]", classifications(parameterGroupService.getByScreen("server")));
	}

	@Test
	public void parametersOfAGroupIncludeItsSubgroupsAndCanBeKeptToAScreen() {
		// Parameters of root include those of its subgroups, but not vendas.desconto from the
		// other root.
		assertEquals("[empresa.nome, financeiro.juros, fiscal.aliquota]",
				descriptions(parameterService.findParametersByGroup(root.getId())));
		// findByScreenGroup is called on the implementation unwrapped from the Spring proxy;
		// keeping to the subsidiary screen drops empresa.nome.
		ParameterServiceImpl impl = AopTestUtils.getTargetObject(parameterService);
		assertEquals("[financeiro.juros, fiscal.aliquota]",
				descriptions(impl.findByScreenGroup(root.getId(), "subsidiary")));
	}

	@Test
	public void defaultParametersAreCreatedThenChanged() {
		Map<Object, Object> values = new HashMap<Object, Object>();
		// Keys are parameter ids as strings; a non-string value such as 10 is read back as "10".
		values.put(String.valueOf(company.getId()), "DB1");
		values.put(String.valueOf(discount.getId()), 10);
		parameterService.saveDefaultParameters(values);
		assertEquals("DB1", parameterService.findParametersByGroup(root.getId()).get(0).getValue());
		assertEquals("10", parameterService.findParametersByGroup(discount.getGroup().getId()).get(0).getValue());

		values.put(String.valueOf(company.getId()), "DB1 Global");
		// Saving the same key again changes the existing value instead of adding one, so two
		// values remain.
		parameterService.saveDefaultParameters(values);
		assertEquals("DB1 Global", parameterService.findParametersByGroup(root.getId()).get(0).getValue());
		assertEquals(2, parameterValueService.findAll().size());
	}

	@Test
	public void subsidiaryValuesAreAddedChangedAndRemoved() {
		// Every structure gets an entry, with a null value until one is saved.
		List<ParameterSubsidiaryValueTO> values = parameterService.findSubsidiaryValuesByParameter(tax.getId())
				.getValues();
		assertEquals(2, values.size());
		assertEquals("Matriz", values.get(0).getSubsidiaryDescription());
		assertNull(values.get(0).getValue());

		saveSubsidiaryValue(matriz, "17");
		ParameterSubsidiaryValueTO added = valueOf(matriz);
		assertEquals("17", added.getValue());
		// Saving again updates in place, so the value id stays the same.
		saveSubsidiaryValue(matriz, "18");
		assertEquals("18", valueOf(matriz).getValue());
		assertEquals(added.getIdParamValue(), valueOf(matriz).getIdParamValue());
		// The map replaces the parameter's subsidiary values, so Matriz, which is absent from it,
		// loses its value row.
		saveSubsidiaryValue(filial, "12");
		assertNull(valueOf(matriz).getIdParamValue());
		assertEquals("12", valueOf(filial).getValue());
	}

	@Test
	public void screenAndDescriptionGiveTheSubsidiaryValueOverTheServerValue() {
		Map<Object, Object> serverValues = new HashMap<Object, Object>();
		serverValues.put(String.valueOf(interest.getId()), "1%");
		parameterService.saveDefaultParameters(serverValues);
		// Logged in at Matriz with no subsidiary value yet, both lookups fall back to the server
		// value.
		login(systemInstance, app(matriz));
		assertEquals("1%", parameterService.findByScreen("subsidiary").get("financeiro.juros").getValue());
		assertEquals("1%", parameterDao.findByDescription("financeiro.juros").getValue());

		saveSubsidiaryValue(matriz, "2%");
		// Once Matriz has its own value, the screen lookup returns it keyed by description, with
		// the subsidiary id and the parameter id.
		ParameterValueTO value = parameterService.findByScreen("subsidiary").get("financeiro.juros");
		assertEquals("2%", value.getValue());
		assertEquals(matriz.getId(), value.getIdSubsidiary());
		assertEquals(interest.getId(), (long) value.getId());
		assertEquals("2%", parameterDao.findByDescription("financeiro.juros").getValue());

		// Filial has no value of its own, so the server value shows again; with no session type at
		// all, the server screen still answers.
		login(systemInstance, app(filial));
		assertEquals("1%", parameterDao.findByDescription("financeiro.juros").getValue());
		DB1Session.setCurrentSessionType(null);
		assertEquals("1%", parameterService.findByScreen("server").get("financeiro.juros").getValue());
	}

	@Test
	public void screensAndValuesAreKept() {
		ParameterScreen screen = new ParameterScreen();
		screen.setParameter(company);
		screen.setScreen("report");
		parameterScreenService.save(screen);
		assertEquals("report", parameterScreenService.findById(screen.getId()).getScreen());
		assertEquals("empresa.nome", parameterScreenService.findById(screen.getId()).getParameter().getDescription());
		parameterScreenService.removeById(screen.getId());
		assertNull(parameterScreenService.findById(screen.getId()));

		ParameterValue value = new ParameterValue();
		value.setParameter(company);
		value.setValue("DB1");
		parameterValueService.save(value);
		assertEquals("DB1", parameterValueService.findById(value.getId()).getValue());
		// Read by plain JDBC: the row carries id 7 from the login in setup.
		assertEquals(7L, (long) jdbcTemplate.queryForObject(
				"SELECT ID_SYSTEM_INSTANCE FROM KER_PARAM_VALUE WHERE ID_PARAM_VALUE = ?", Long.class, value.getId()));
		parameterValueService.removeById(value.getId());
		assertNull(parameterValueService.findById(value.getId()));
	}

	/**
	 * Saves the same value for tax and interest under the structure's id, a Long key, unlike the
	 * string keys of default values. Tax gets its own copy of the map, so whatever the first call
	 * does to its argument cannot reach the second.
	 */
	private void saveSubsidiaryValue(OrganizationalStructure subsidiary, String value) {
		Map<Object, Object> values = new HashMap<Object, Object>();
		values.put(subsidiary.getId(), value);
		parameterService.saveSubsidiaryValues(tax.getId(), new HashMap<Object, Object>(values));
		parameterService.saveSubsidiaryValues(interest.getId(), values);
	}

	/**
	 * Finds the tax entry of one structure by id; returns null when none matches.
	 */
	private ParameterSubsidiaryValueTO valueOf(OrganizationalStructure subsidiary) {
		for (ParameterSubsidiaryValueTO to : parameterService.findSubsidiaryValuesByParameter(tax.getId()).getValues()) {
			if (to.getIdSubsidiary().equals(subsidiary.getId())) {
				return to;
			}
		}
		return null;
	}

	/** The application's subsidiary behind a security record. */
	private static Subsidiary app(OrganizationalStructure subsidiary) {
		// Only the structure id is set and the object is never saved; it just lets login name that
		// structure.
		Subsidiary app = new Subsidiary();
		app.setIdOrganizationalStructureSeg(subsidiary.getId());
		return app;
	}

	private ParameterGroup group(String description, String classification, ParameterGroup parent) {
		ParameterGroup group = new ParameterGroup();
		group.setDescription(description);
		group.setClassification(classification);
		group.setParent(parent);
		return parameterGroupService.save(group);
	}

	/**
	 * Saves the parameter first, then one ParameterScreen per given name; with no names, it gets
	 * no screen.
	 */
	private Parameter parameter(String description, ParameterGroup group, String... screens) {
		Parameter parameter = new Parameter();
		parameter.setDescription(description);
		parameter.setGroup(group);
		parameter.setType(ParameterType.TEXT);
		parameterService.save(parameter);
		for (String name : screens) {
			ParameterScreen screen = new ParameterScreen();
			screen.setParameter(parameter);
			screen.setScreen(name);
			parameterScreenService.save(screen);
		}
		return parameter;
	}

	private OrganizationalStructure subsidiary(String description) {
		OrganizationalStructure subsidiary = new OrganizationalStructure();
		subsidiary.setDescription(description);
		// Returns the saved structure, whose id the subsidiary values are keyed on.
		return organizationalStructureDao.saveOrUpdate(subsidiary);
	}

	/**
	 * Keeps the service's order, unsorted, so the assertions also check ordering.
	 */
	private static String classifications(Collection<ParameterGroup> groups) {
		List<String> result = new ArrayList<String>();
		for (ParameterGroup group : groups) {
			result.add(group.getClassification());
		}
		return result.toString();
	}

	private static String descriptions(List<ParameterStructureTO> parameters) {
		List<String> result = new ArrayList<String>();
		for (ParameterStructureTO parameter : parameters) {
			result.add(parameter.getDescription());
		}
		return result.toString();
	}
}
