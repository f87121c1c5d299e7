package br.com.db1.kernel.report.service;

import br.com.db1.kernel.report.exception.DB1ReportGenerationException;

import java.io.Serializable;
import java.util.List;

/**
 * Interface that unifies all reporting service.
 * 
 */
public interface DB1ReportService extends Serializable {
    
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
    String createReport(String reportAddress, String reportType, List<Object> beanCollection, List<Object> parameters, String i18nFile) throws DB1ReportGenerationException;
    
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
     * @return The report's temporary ID.
     * @throws DB1ReportGenerationException
     *             If an exception happen.
     */
    String createReport(String reportAddress, String reportType, List<?> beanCollection, List<Object> parameters) throws DB1ReportGenerationException;

}
