/*
 * Integration tests of the kernel DAOs against a Subsidiary tree rebuilt for each test. Setup
 * first saves a lone "001" under a second system instance. It then builds Matriz 001, Filial
 * 001.001, Loja 001.001.001 and Outra matriz 002 under the main instance. Tests call
 * login(instance, subsidiary) before DAO calls, so each result depends on the current login.
 */
package br.com.db1.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.db1.app.KernelTestBase;
import br.com.db1.app.Product;
import br.com.db1.app.ProductDao;
import br.com.db1.app.Subsidiary;
import br.com.db1.app.SubsidiaryDao;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.session.DB1Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class KernelDaoTest extends KernelTestBase {

	@Autowired
	private ProductDao productDao;
	@Autowired
	private SubsidiaryDao subsidiaryDao;
	@Autowired
	private OrganizationalStructureDao organizationalStructureDao;
	@Autowired
	private OrganizationDao organizationDao;
	@Autowired
	private SessionFactory sessionFactory;

	private SystemInstance instance, otherInstance;
	private Subsidiary root, child, grandchild, other;

	@Before
	public void createSubsidiaries() {
		instance = systemInstance();
		otherInstance = systemInstance();
		// The other instance's root reuses "001"; it must not count in the main instance's tree
		// queries or maximums.
		login(otherInstance, null);
		subsidiaryDao.save(new Subsidiary("Outra", "001", null));
		login(instance, null);
		root = subsidiaryDao.save(new Subsidiary("Matriz", "001", null));
		child = subsidiaryDao.save(new Subsidiary("Filial", "001.001", root));
		grandchild = subsidiaryDao.save(new Subsidiary("Loja", "001.001.001", child));
		other = subsidiaryDao.save(new Subsidiary("Outra matriz", "002", null));
	}

	@Test
	public void findsOnlyTheRowsOfTheSessionsInstanceAndStructure() {
		login(otherInstance, root);
		productDao.save(new Product("other instance", 50L));
		Subsidiary[] subsidiaries = { root, child, grandchild, other };
		for (int i = 0; i < subsidiaries.length; i++) {
			Subsidiary subsidiary = subsidiaries[i];
			login(instance, subsidiary);
			// Codes 10 to 13 follow the array order: Matriz 10, Filial 11, Loja 12, Outra matriz
			// 13.
			Product product = productDao.save(new Product(subsidiary.getDescription(), 10L + i));
			assertEquals(instance, product.getSystemInstance());
			assertEquals(subsidiary, product.getSubsidiary());
		}
		login(instance, child);
		// Logged in at child, reads return only the rows of child and its descendants.
		assertEquals("[Filial, Loja]", descriptions(productDao.findAll()));
		assertEquals("[Loja]", descriptions(productDao.findByCondition("WHERE description = :d", "d", "Loja")));
		assertEquals("[Filial, Loja]", descriptions(productDao.findByCriteria(DetachedCriteria.forClass(Product.class))));
		assertEquals("[Filial]", descriptions(productDao.findByExample(new Product("Filial", null))));
		assertEquals("[]", descriptions(productDao.findByExample(new Product("Matriz", null))));
		// Two rows match but one comes back with 1 and 5, as in RegisterTest, where the first
		// number skips one row.
		assertEquals(1, productDao.findByCondition("WHERE code > :c", 1, 5, new Object[] { "c", 0L }).size());

		// With parent objects shown, the ancestor Matriz joins, but the sibling root Outra matriz
		// stays out.
		productDao.setShowParentObjects(true);
		assertEquals("[Filial, Loja, Matriz]", descriptions(productDao.findAll()));
		assertEquals("[Filial, Loja, Matriz]",
				descriptions(productDao.findByCriteria(DetachedCriteria.forClass(Product.class))));
		productDao.setShowParentObjects(false);

		// Without a classification attribute name, the filter narrows to child alone; the name is
		// restored afterwards so later steps see the subtree again.
		child.setClassificationAttributeName(null);
		assertEquals("[Filial]", descriptions(productDao.findAll()));
		assertEquals("[Filial]", descriptions(productDao.findByCriteria(DetachedCriteria.forClass(Product.class))));
		child.setClassificationAttributeName("classification");

		// With no instance at login, the structure filter alone still yields child's subtree.
		login(null, child);
		assertEquals("[Filial, Loja]", descriptions(productDao.findByCondition("where code > :c", "c", 0L)));
		login(instance, child);

		// 14 is one past 13, the highest code of the main instance across all its structures; the
		// 50 under the other instance is ignored. With the flag set, the answer is 12.
		assertEquals(14L, (long) productDao.getNextValue("code"));
		assertEquals(12L, (long) productDao.getNextValue("code", true));
		login(systemInstance(), null);
		assertEquals(1L, (long) productDao.getNextValue("code"));
	}

	@Test
	public void classificationFieldNameOfTheStructure() throws Exception {
		// The field name is null until a subsidiary is set, then names the path through that
		// property; a Subsidiary itself gives null.
		Product product = new Product("Filial", 1L);
		assertNull(product.getOrganizationalStructureClassificationFieldName());
		product.setSubsidiary(child);
		assertEquals("subsidiary.classification", product.getOrganizationalStructureClassificationFieldName());
		assertNull(child.getOrganizationalStructureClassificationFieldName());
	}

	@Test
	public void findWithoutSessionFails() {
		// With no session type, reads throw, and the message comes from the kernel bundle's
		// session-expired key.
		DB1Session.setCurrentSessionType(null);
		try {
			productDao.findAll();
			fail();
		} catch (DB1PersistenceException e) {
			assertEquals(ResourceBundle.getBundle("br.com.db1.kernel.resource.messages").getString(
					"br.com.db1.kernel.dao.impl.GenericKernelDaoImpl.err.sessionExpired"), e.getMessage());
		}
	}

	@Test
	public void securityRecordsFollowTheirEntity() {
		// Saving child created a structure that copies its description, classification and
		// instance and points at root's structure.
		OrganizationalStructure structure = organizationalStructureDao.findById(child.getIdOrganizationalStructureSeg());
		assertEquals("Filial", structure.getDescription());
		assertEquals("001.001", structure.getClassification());
		assertEquals(instance, structure.getSystemInstance());
		assertEquals(root.getIdOrganizationalStructureSeg(), structure.getParentOrganizationalStructure().getId());
		Organization organization = organizationDao.findById(child.getIdOrganizationSec());
		assertEquals("Filial", organization.getDescription());
		assertEquals(root.getIdOrganizationSec(), organization.getParentOrganization().getIdOrganization());

		// Update must keep the same security ids and push the new description into both records.
		Long structureId = child.getIdOrganizationalStructureSeg();
		child.setDescription("Filial Sul");
		subsidiaryDao.update(child);
		assertEquals(structureId, child.getIdOrganizationalStructureSeg());
		assertEquals("Filial Sul", organizationalStructureDao.findById(structureId).getDescription());
		assertEquals("Filial Sul", organizationDao.findById(child.getIdOrganizationSec()).getDescription());

		// Removing a node also removes its structure and organization records.
		subsidiaryDao.remove(grandchild);
		assertNull(organizationalStructureDao.findById(grandchild.getIdOrganizationalStructureSeg()));
		assertNull(organizationDao.findById(grandchild.getIdOrganizationSec()));
	}

	@Test
	public void treeClassificationsAreKept() {
		// The main instance's roots are 001 and 002, so the max root is 2 as a number.
		assertEquals(2L, (long) subsidiaryDao.getMaxRootClassification(root));
		assertEquals("001.001", subsidiaryDao.getMaxClassification(new Subsidiary("Nova", null, root)));
		assertNull(subsidiaryDao.getMaxClassification(new Subsidiary("Nova", null, grandchild)));

		// The subtree of 001.001 is child and grandchild; renaming the prefix to 002.001 moves
		// both under Outra matriz.
		List<Subsidiary> moved = subsidiaryDao.getClassificationsToUpdate("001.001", child);
		assertEquals(2, moved.size());
		subsidiaryDao.updateAllClassifications("001.001", "002.001", moved);
		assertEquals("002.001.001", subsidiaryDao.findById(grandchild.getId()).getClassification());
		assertEquals("002.001", subsidiaryDao.getMaxClassification(new Subsidiary("Nova", null, other)));

		// Deletes the moved pair through the "002.%" pattern. The delete is HQL, which leaves
		// already loaded entities in the session, so the session is cleared before reading back.
		subsidiaryDao.removeAllChildrens(other);
		sessionFactory.getCurrentSession().clear();
		assertEquals("[Matriz, Outra matriz]", descriptions(subsidiaryDao.findAll()));

		// A detached copy sharing root's id; merging it writes its description to the stored row.
		Subsidiary changed = new Subsidiary("Matriz Norte", "001", null);
		changed.setId(root.getId());
		assertEquals("Matriz Norte", subsidiaryDao.mergerNode(changed).getDescription());
		assertEquals("Matriz Norte", subsidiaryDao.findById(root.getId()).getDescription());
	}

	/**
	 * Saves a new, empty SystemInstance in the current Hibernate session; each call yields a
	 * separate instance.
	 */
	private SystemInstance systemInstance() {
		SystemInstance systemInstance = new SystemInstance();
		sessionFactory.getCurrentSession().save(systemInstance);
		return systemInstance;
	}

	/**
	 * Sorts the descriptions so assertions do not depend on query order; anything that is not a
	 * Product is cast to Subsidiary.
	 */
	private static String descriptions(List<?> entities) {
		List<String> result = new ArrayList<String>();
		for (Object entity : entities) {
			result.add(entity instanceof Product ? ((Product) entity).getDescription() : ((Subsidiary) entity)
					.getDescription());
		}
		Collections.sort(result);
		return result.toString();
	}
}
