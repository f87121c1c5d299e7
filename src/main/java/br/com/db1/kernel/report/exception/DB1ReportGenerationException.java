package br.com.db1.kernel.report.exception;

import br.com.db1.exception.DB1Exception;

/**
 * Exception that aims to unify all exception which may occur when creating a
 * report.
 *
 */
public class DB1ReportGenerationException extends DB1Exception {

    /**
     * Default serial
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor
     * 
     * @param messageException
     *            the exception message
     * @param ex
     *            the exception
     */
    public DB1ReportGenerationException(final String messageException, final Throwable ex) {
        // Keeps the underlying Jasper or I/O failure as the cause, so callers of the report
        // service can inspect it.
        super(messageException, ex);
    }

    /**
     * Default constructor with only the throwable that specifies the exception
     * 
     * @param ex
     *            the exception
     */
    public DB1ReportGenerationException(final Throwable ex) {
        // Used by the report service to wrap checked Jasper and I/O failures, without adding a
        // message of its own.
        super(ex);
    }

    /**
     * Default constructor with a string defining the message.
     * 
     * @param messageException
     *            the exception message
     */
    public DB1ReportGenerationException(final String messageException) {
        // Used when no cause exists, such as a report file that cannot be found on the classpath.
        super(messageException);
    }

}
