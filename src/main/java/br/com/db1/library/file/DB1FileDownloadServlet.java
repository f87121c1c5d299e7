/*
 * Servlet that finds a byte array stored as a servlet-context attribute under the fileId request
 * parameter and streams it as an octet stream; the bytes must already be stored under that name.
 */
package br.com.db1.library.file;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends the bytes that DB1FileDownloadService.prepareToDownload stored in the servlet context: GET ?fileId=id.
 * An unknown id answers 404.
 */
public class DB1FileDownloadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String fileId = request.getParameter("fileId");
		Object file = fileId == null ? null : getServletContext().getAttribute(fileId);
		// This test also covers a missing parameter and an attribute that is not a byte array, all
		// of which are answered with 404.
		if (!(file instanceof byte[])) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		byte[] bytes = (byte[]) file;
		response.setContentType("application/octet-stream");
		response.setContentLength(bytes.length);
		response.getOutputStream().write(bytes);
	}
}
