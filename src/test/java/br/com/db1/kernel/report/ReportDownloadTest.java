/*
 * Tests report creation and file download with the kernel's beans from KernelTestBase. An embedded
 * Jetty server hosts the library's download servlet at /download and the kernel's at
 * /kernel/download. Before each test FlexContext is bound to the library servlet's config. Files
 * the services store can then be read back as servlet-context attributes by their id through
 * stored, or fetched over HTTP through get. The products report is compiled once, before any test
 * runs.
 */
package br.com.db1.kernel.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.app.KernelTestBase;
import br.com.db1.app.Product;
import br.com.db1.exception.general.DB1ResourceNotFoundException;
import br.com.db1.kernel.file.service.DB1FileDownloadService;
import br.com.db1.kernel.report.exception.DB1ReportGenerationException;
import br.com.db1.kernel.report.service.DB1ReportService;
import br.com.db1.library.file.DB1FileDownloadServlet;

import flex.messaging.FlexContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ReportDownloadTest extends KernelTestBase {

	/**
	 * Static so one server serves every test; started in startServer and stopped in stopServer.
	 */
	private static Server server;
	private static ServletHolder download;

	@Autowired
	private DB1ReportService db1ReportService;
	@Autowired
	private DB1FileDownloadService db1FileDownloadService;

	/** The host's part: a servlet container with the download servlets, and the report compiled. */
	@BeforeClass
	public static void startServer() throws Exception {
		String reports = ReportDownloadTest.class.getResource("/reports/products.jrxml").getFile();
		// The .jasper file is written beside the jrxml, so the path "/reports/products.jasper"
		// given to createReport resolves.
		JasperCompileManager.compileReportToFile(reports, reports.replace(".jrxml", ".jasper"));
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		download = context.addServlet(DB1FileDownloadServlet.class, "/download");
		// Both servlets share one context, so both serve the same stored ids, as
		// preparedFilesAreDownloadedUntilComplete checks.
		context.addServlet(br.com.db1.kernel.file.DB1FileDownloadServlet.class, "/kernel/download");
		server.setHandler(context);
		server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/** As BlazeDS's MessageBroker does for each request. */
	@Before
	public void setFlexContext() throws Exception {
		// FlexContext is thread-local, so it is bound on the test thread before each test, ahead
		// of any service call or stored lookup.
		FlexContext.setThreadLocalServletConfig(download.getServlet().getServletConfig());
	}

	/**
	 * The id returned by a service is the name of the servlet-context attribute holding the file's
	 * bytes.
	 */
	private static byte[] stored(String id) {
		return (byte[]) FlexContext.getServletContext().getAttribute(id);
	}

	@Test
	public void reportsAreCreatedAsPdfAndXls() throws Exception {
		List<Object> products = new ArrayList<Object>();
		products.add(new Product("Parafuso", 1L));
		products.add(new Product("Porca", 2L));
		List<Object> parameters = Arrays.<Object> asList("title", "Estoque");

		// The last argument names a bundle; missingReportOrBundleIsNamed shows that a bundle that
		// doesn't resolve raises DB1ResourceNotFoundException ending with its name.
		byte[] pdf = stored(db1ReportService.createReport("/reports/products.jasper", "pdf", products, parameters,
				"reports.products"));
		// A PDF file starts with the bytes "%PDF".
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));

		byte[] xls = stored(db1ReportService.createReport("/reports/products.jasper", "xls", products, parameters,
				"reports.products"));
		List<String> cells = new ArrayList<String>();
		for (Row row : new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0)) {
			for (Cell cell : row) {
				// Empty cells are skipped, leaving the title followed by the product names in row
				// order.
				if (!cell.getStringCellValue().isEmpty()) {
					cells.add(cell.getStringCellValue());
				}
			}
		}
		assertEquals(Arrays.asList("Estoque - Lista de produtos", "Parafuso", "Porca"), cells);
	}

	@Test
	public void missingReportOrBundleIsNamed() {
		try {
			// This four-argument call has no bundle, so only the missing .jasper file is at fault.
			db1ReportService.createReport("/reports/missing.jasper", "pdf", new ArrayList<Object>(),
					new ArrayList<Object>());
			fail();
		} catch (DB1ReportGenerationException e) {
			assertEquals("Relat\u00f3rio n\u00e3o encontrado: /reports/missing.jasper", e.getMessage());
		}
		try {
			db1ReportService.createReport("/reports/products.jasper", "pdf", new ArrayList<Object>(),
					new ArrayList<Object>(), "reports.missing");
			fail();
		} catch (DB1ResourceNotFoundException e) {
			assertTrue(e.getMessage().endsWith(": reports.missing"));
		}
	}

	@Test
	public void preparedFilesAreDownloadedUntilComplete() throws Exception {
		byte[] file = "conteúdo do arquivo".getBytes("UTF-8");
		// The same bytes come from both servlets until downloadComplete. After that the library
		// servlet answers 404, which get turns into null.
		String id = db1FileDownloadService.prepareToDownload(file);
		assertArrayEquals(file, get("/download", id));
		assertArrayEquals(file, get("/kernel/download", id));
		db1FileDownloadService.downloadComplete(id);
		assertEquals(null, get("/download", id));
	}

	private static byte[] get(String path, String fileId) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path + "?fileId="
				+ fileId).openConnection();
		// A 404 becomes null. Other error codes make getInputStream throw an IOException.
		if (connection.getResponseCode() == 404) {
			return null;
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Bytes are copied one at a time until read returns -1.
		for (int b = in.read(); b >= 0; b = in.read()) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
