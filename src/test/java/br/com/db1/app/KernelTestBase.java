package br.com.db1.app;

import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.session.DB1Session;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The kernel's Spring context over H2, as an application loads it; each test runs in a transaction rolled back.
 * The user's session is bound as the application does at login, and unbound after each test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/test-context.xml")
@TestPropertySource(properties = "db1.hibernate.packagesToScan=br.com.db1.app")
@Transactional
public abstract class KernelTestBase {

	protected static void login(SystemInstance systemInstance, Subsidiary subsidiary) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// A null instance or subsidiary is stored as is. Tests use this to query without one.
		attributes.put("SYSTEM_INSTANCE", systemInstance);
		attributes.put("ORGANIZATIONAL_STRUCTURE_APP_IN_SESSION", subsidiary);
		DB1Session.setCurrentSessionType(new DB1Session(attributes));
	}

	@After
	public void logout() {
		// Runs after every test, so no binding carries over into the next test.
		DB1Session.setCurrentSessionType(null);
	}
}
