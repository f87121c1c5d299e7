/*
 * Exposes the library download servlet under this package by subclassing it without adding or
 * overriding any behavior.
 */
package br.com.db1.kernel.file;

/**
 * @deprecated Replaced by {@link br.com.db1.library.file.DB1FileDownloadServlet}.
 */
@Deprecated
public class DB1FileDownloadServlet extends br.com.db1.library.file.DB1FileDownloadServlet {
   private static final long serialVersionUID = 1L;
}
