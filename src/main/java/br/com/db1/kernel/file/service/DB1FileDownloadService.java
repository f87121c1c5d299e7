package br.com.db1.kernel.file.service;

import java.io.Serializable;

/**
 * Classe de serviço com métodos utilitarios para o processo de <b>DOWNLOAD</b> de arquivos do servidor para o client local.<br>
 * Método de uso mais simples: salvar em um atributo do contexto do sevidor o array de bytes do arquivo, passando o identificador do atributo
 * e, ao fim do processo de download ou de cancelamento, excluir do servidor, através de remoção do atributo
 *
 */
public interface DB1FileDownloadService extends Serializable {

	/**
	 * Prepara o contexto do servidor para o processo de download
	 * 
	 * @param file
	 *            o array de bytes do arquivo a ser baixado do servidor
	 * @return o identificador do arquivo
	 */
	public String prepareToDownload(byte[] file);

	/**
	 * Método que deve ser chamado pelo client ao fim do processo de download ou de cancelamento, para remover o arquivo do servidor
	 * 
	 * @param fileId
	 *            o identificador do arquivo para remoção do servidor
	 */
	public void downloadComplete(String fileId);
}
