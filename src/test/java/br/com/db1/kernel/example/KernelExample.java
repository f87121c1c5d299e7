/*
 * Runs the kernel end to end on an in-memory H2 database built from the kernel's schema script. It
 * loads the kernel's XML context around that data source and opens a session holding a system
 * instance. It then saves a person and tries a second one with the same CnpjCpf, stores a
 * parameter with its group, screen and default value and reads it back by screen, and turns a
 * compiled report into a PDF fetched over HTTP from the download servlet on an embedded Jetty
 * server. Teardown runs in the reverse order: server, context, database.
 */
package br.com.db1.kernel.example;

import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.kernel.commom.model.entity.Person;
import br.com.db1.kernel.commom.service.PersonService;
import br.com.db1.kernel.file.service.DB1FileDownloadService;
import br.com.db1.kernel.parameter.model.entity.Parameter;
import br.com.db1.kernel.parameter.model.entity.ParameterGroup;
import br.com.db1.kernel.parameter.model.entity.ParameterScreen;
import br.com.db1.kernel.parameter.model.types.ParameterType;
import br.com.db1.kernel.parameter.service.ParameterGroupService;
import br.com.db1.kernel.parameter.service.ParameterScreenService;
import br.com.db1.kernel.parameter.service.ParameterService;
import br.com.db1.kernel.report.service.DB1ReportService;
import br.com.db1.library.file.DB1FileDownloadServlet;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.session.DB1Session;

import flex.messaging.FlexContext;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * The calling application's part: an H2 dataSource, the kernel's Spring context, a user's session, a person, a
 * parameter and a report downloaded from the download servlet.
 */
public class KernelExample {

	public static void main(String[] args) throws Exception {
		EmbeddedDatabase dataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
				.addScript("classpath:br/com/db1/kernel/resource/schema.sql").build();
		GenericXmlApplicationContext kernel = new GenericXmlApplicationContext();
		// Registered before load and refresh, so the name dataSource is already in the bean
		// factory when refresh creates the context's beans.
		kernel.getBeanFactory().registerSingleton("dataSource", dataSource);
		kernel.load("classpath:br/com/db1/kernel/resource/kernel-context.xml");
		kernel.refresh();

		SystemInstance systemInstance = new SystemInstance();
		systemInstance.setId(1L);
		// The session is set before any service is called, and its map holds only the system
		// instance with id 1 under SYSTEM_INSTANCE.
		DB1Session.setCurrentSessionType(new DB1Session(Collections.<String, Object> singletonMap("SYSTEM_INSTANCE",
				systemInstance)));

		PersonService personService = kernel.getBean(PersonService.class);
		Person person = new Person();
		person.setCnpjCpf("12345678901");
		System.out.println("Person saved with id " + personService.save(person).getId());
		// The second person repeats the first one's CnpjCpf, and the example expects save to throw
		// DB1ValidateException; only that exception is caught, so any other failure ends main.
		try {
				Person twin = new Person();
				twin.setCnpjCpf("12345678901");
				personService.save(twin);
			} catch (DB1ValidateException e) {
				System.out.println("Second person refused: " + e.getMessage());
			}

			ParameterGroup group = new ParameterGroup();
			group.setDescription("Geral");
			group.setClassification("001");
			kernel.getBean(ParameterGroupService.class).save(group);
			Parameter parameter = new Parameter();
			parameter.setDescription("empresa.nome");
			parameter.setGroup(group);
			parameter.setType(ParameterType.TEXT);
			ParameterService parameterService = kernel.getBean(ParameterService.class);
			parameterService.save(parameter);
			ParameterScreen screen = new ParameterScreen();
			screen.setParameter(parameter);
			screen.setScreen("server");
			kernel.getBean(ParameterScreenService.class).save(screen);
			Map<Object, Object> values = new HashMap<Object, Object>();
			// Default values are keyed by the parameter's id in string form, which exists only
			// after the save above has given the parameter an id.
			values.put(String.valueOf(parameter.getId()), "DB1 Global");
			parameterService.saveDefaultParameters(values);
			// findByScreen returns a map keyed by parameter description, so the lookup uses
			// "empresa.nome" and not the id used as the key above.
			System.out.println("Parameter read back by screen: empresa.nome = "
					+ parameterService.findByScreen("server").get("empresa.nome").getValue());

			// Port 0 lets the system pick a free port; the real port is read back from the first
			// connector before the request is made.
			Server server = new Server(0);
			ServletContextHandler context = new ServletContextHandler();
			ServletHolder download = context.addServlet(DB1FileDownloadServlet.class, "/download");
			server.setHandler(context);
			server.start();
		try {
			// Binds FlexContext on this thread to the download servlet's config, so the report
			// service and the servlet use the same servlet context for the stored report.
			FlexContext.setThreadLocalServletConfig(download.getServlet().getServletConfig());

			String jrxml = KernelExample.class.getResource("/reports/products.jrxml").getFile();
			// Compiles the jrxml into a .jasper file beside it on every run, because createReport
			// below is given the .jasper path.
			JasperCompileManager.compileReportToFile(jrxml, jrxml.replace(".jrxml", ".jasper"));
			// The list holding the one parameter is the report's data, and the second list gives
			// the report parameter name title followed by its value.
			String reportId = kernel.getBean(DB1ReportService.class).createReport("/reports/products.jasper", "pdf",
					Arrays.asList(parameter), Arrays.<Object> asList("title", "Par\u00e2metros"));
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			InputStream in = new URL("http://localhost:" + port + "/download?fileId=" + reportId).openStream();
			// Only one read is made, of at most 8 bytes, and only the count actually read is
			// printed.
			byte[] head = new byte[8];
			int read = in.read(head);
			in.close();
			System.out.println("Report " + reportId + " downloaded, it starts with " + new String(head, 0, read, "ISO-8859-1"));
			// Marks the report as downloaded; ReportDownloadTest shows that after this call the
			// download servlet answers 404 for the id.
			kernel.getBean(DB1FileDownloadService.class).downloadComplete(reportId);
		} finally {
			// The server is stopped even if the report step throws, but the context and database
			// below are closed only when this block completes.
			server.stop();
		}
		kernel.close();
		dataSource.shutdown();
	}
}
