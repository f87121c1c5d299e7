package br.com.db1.kernel.report.service.impl;

import br.com.db1.exception.general.DB1ResourceNotFoundException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.kernel.report.exception.DB1ReportGenerationException;
import br.com.db1.kernel.report.service.DB1ReportService;

import flex.messaging.FlexContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.UUID;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import org.springframework.stereotype.Service;

/**
 * Reporting service implementation.
 * 
 */
@Service("db1ReportService")
public class DB1ReportServiceImpl implements DB1ReportService {

    /**
     * Default serial
     */
    private static final long serialVersionUID = 1L;

    /**
     * Resource used
     */
    protected final String RESOURCE = "br.com.db1.kernel.resource.messages";

    /**
     * Key of the message about an invalid i18n reference
     */
    protected final String INVALID_I18N_FILE = "err.invalidI18NFile";

    /**
     * Key of the message about an invalid report name
     */
    protected final String INVALID_REPORT_FILE = "err.invalidReportName";

    /**
     * iReport i18n key of the file configured through the i18n parameter
     * (locale)
     */
    protected final String IREPORT_RESOURCE_BUNDLE_PARAMETER = "REPORT_RESOURCE_BUNDLE";

    @Override
    public String createReport(String reportAddress, String reportType, List<Object> beanCollection, List<Object> parameters, String i18nFile) throws DB1ReportGenerationException {
        return doCreateReport(reportAddress, reportType, beanCollection, parameters, i18nFile);
    }

    @Override
    public String createReport(String reportAddress, String reportType, List<?> beanCollection, List<Object> parameters) throws DB1ReportGenerationException {
        // A null i18n file means no resource bundle is put into the report parameters.
        return doCreateReport(reportAddress, reportType, beanCollection, parameters, null);
    }
    
    /**
     * Create a report.
     * 
     * @param reportAddress
     *            address relative to the file, starting at the application's
     *            root folder (Eg.: "/jr/hoteis.jasper")
     * @param reportType
     *            report type only (Eg.: "pdf, xls")
     * @param beanCollection
     *            the List of objects that will be used as data source in the
     *            report
     * @param parameters
     *            String keys that bind the report to their data
     * @param i18nFile
     *            the i18n to be used in the report's dialogs and fields.
     * @return The report's temporary ID.
     * @throws DB1ReportGenerationException
     *             If an exception happen.
     */
    protected String doCreateReport(String reportAddress, String reportType, List<?> beanCollection, List<Object> parameters, String i18nFile) throws DB1ReportGenerationException {
        byte[] report = null;
        // The random ID becomes the servlet-context attribute name under which the exported bytes
        // are stored, so callers read the report back with it.
        String reportId = UUID.randomUUID().toString();
        JasperPrint jasperPrint = null;

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The parameters list holds alternating key/value pairs, e.g. ["title", "Hotels",
            // "year", 2020] gives {title=Hotels, year=2020}. An odd length makes the second next()
            // throw NoSuchElementException, and a repeated key keeps its last value.
            Iterator<Object> it = parameters.iterator();
            while (it.hasNext()) {
                // Keys pass through String.valueOf, so a null key is stored as the text "null".
                params.put(String.valueOf(it.next()), it.next());
            }

            // An empty string is treated the same as null: no bundle is loaded.
            if (i18nFile != null && !i18nFile.equals("")) {
                try {
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(i18nFile);
                    // JasperReports reads this parameter name to resolve $R{...} message keys in
                    // the template.
                    params.put(IREPORT_RESOURCE_BUNDLE_PARAMETER, resourceBundle);
                } catch (MissingResourceException ex) {
                    String errMsg = DB1Bundle.getMessage(RESOURCE, this, INVALID_I18N_FILE);
                    // The bundle name is formatted into the localized error message.
                    throw new DB1ResourceNotFoundException(String.format(errMsg, i18nFile));
                }
            }

            // The false flag makes Jasper match report fields to bean properties by field name,
            // not by field description.
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(beanCollection, false);

            // A path starting with "/" resolves from the classpath root; without it, the path
            // resolves relative to this class's package.
            InputStream is = this.getClass().getResourceAsStream(reportAddress);
            if (is == null) {
                String error = String.format(DB1Bundle.getMessage(RESOURCE, this, INVALID_REPORT_FILE), reportAddress);
                throw new DB1ReportGenerationException(error);
            }
            try {
                // The finally block closes the template stream whether or not filling succeeds.
                jasperPrint = JasperFillManager.fillReport(is, params, ds);
            } finally {
                is.close();
            }

            // The comparison is exact and case-sensitive, so any value other than "pdf" produces
            // an XLS file.
            if (reportType.equals("pdf")) {
                report = exportReportAsPdf(jasperPrint);
            } else {
                report = exportReportAsXls(jasperPrint);
            }

            // The bytes stay in the servlet context, which is shared by all sessions, until
            // something removes the attribute.
            FlexContext.getServletContext().setAttribute(reportId, report);

            return reportId;

        } catch (JRException | IOException e) {
            // Only checked Jasper and I/O failures are wrapped here; runtime exceptions reach the
            // caller unchanged.
            e.printStackTrace();
            throw new DB1ReportGenerationException(e);
        }
    }

    /**
     * Exports the report as a pdf file, placing it into a byte array.
     * 
     * @param jasperPrint
     *            JasperPrint object.
     * @return Byte array with the file.
     * @throws JRException
     *             An JRException.
     */
    private byte[] exportReportAsPdf(JasperPrint jasperPrint) throws JRException {
        byte[] result = null;
        try {
            result = JasperExportManager.exportReportToPdf(jasperPrint);
        } catch (JRException e) {
            e.printStackTrace();
            // The new exception carries only the message, so the original stack trace is seen only
            // in the printed output.
            throw new JRException(e.getMessage());
        }
        return result;
    }

    /**
     * Exports the report as a xls file, placing it into a byte array.
     * 
     * @param jasperPrint
     *            JasperPrint Object.
     * @return Byte array with the file.
     * @throws JRException
     *             An JRException.
     */
    private byte[] exportReportAsXls(JasperPrint jasperPrint) throws JRException {
        byte[] result = null;

        ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();

        try {
            JRXlsExporter exporterXLS = new JRXlsExporter();

            exporterXLS.setParameter(JRXlsExporterParameter.JASPER_PRINT, jasperPrint);
            exporterXLS.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, xlsReport);
            // All pages go onto a single sheet, with a white background and no empty rows between
            // data rows.
            exporterXLS.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            exporterXLS.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            exporterXLS.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);

            exporterXLS.exportReport();

            // The bytes are taken before close.
            result = xlsReport.toByteArray();

            xlsReport.close();
        } catch (JRException e) {
            e.printStackTrace();
            throw new JRException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
