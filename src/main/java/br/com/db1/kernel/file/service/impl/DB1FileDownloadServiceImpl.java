package br.com.db1.kernel.file.service.impl;

import br.com.db1.kernel.file.service.DB1FileDownloadService;

import flex.messaging.FlexContext;

import java.util.UUID;

import org.springframework.stereotype.Service;

@Service("db1FileDownloadService")
public class DB1FileDownloadServiceImpl implements DB1FileDownloadService {

	/**
	 * Id de serialização.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Prepara o contexto do servidor para o processo de download
	 * 
	 * @param file
	 *            o array de bytes do arquivo a ser baixado do servidor
	 * @return o identificador do arquivo
	 */
	public String prepareToDownload(byte[] file) {
		// A random UUID gives each call its own attribute name, so concurrent downloads in the
		// shared servlet context do not overwrite each other.
		String fileId = UUID.randomUUID().toString();
		// The bytes stay in the application-wide context until downloadComplete is called with
		// this same id.
		FlexContext.getServletContext().setAttribute(fileId, file);
		return fileId;
	}

	/**
	 * Método que deve ser chamado pelo client ao fim do processo de download ou de cancelamento, para remover o arquivo do servidor
	 * 
	 * @param fileId
	 *            o identificador do arquivo para remoção do servidor
	 */
	public void downloadComplete(String fileId) {
		FlexContext.getServletContext().removeAttribute(fileId);
	}

}
