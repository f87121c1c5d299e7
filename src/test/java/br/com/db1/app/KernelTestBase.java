package br.com.db1.app;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The kernel's Spring context over H2, as an application loads it; each test runs in a transaction rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/test-context.xml")
@TestPropertySource(properties = "db1.hibernate.packagesToScan=br.com.db1.app")
@Transactional
public abstract class KernelTestBase {
}
