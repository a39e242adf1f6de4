package isf.util.ftp;

import java.io.File;

/**
 * Interface do objeto que converte data vindo do servidor em objetos do tipo `File`. Essa conversão depende do formato
 * de saída dos dados, que varia de servidor para servidor. Logo, deve-se configurar e introduzir um deserializador
 * específico para o servidor que se está acessando.
 *
 */
public interface IFileInfoDeserializer {

	/**
	 * Deserializa um conjunto de informações sobre arquivos (de preferência extraídas de servidores FTP), retornando um vetor de
	 * arquivos. Cada linha de informação corresponde a um elemento.
	 * @param faInfo - vetor contendo um objeto para cada linha de informação a respeito dos arquivos de um diretório.
	 * @param fc - o FTP client associado com tal diretório.
	 * @param directoryPath - diretório a que os arquivos em questão pertencem.
	 * @return o vetor de arquivos deserializados.
	 * @throws FileInfoFormatException - exceção caso as linhas não obedeçam ao formato.
	 */
	public File[] deserializeArray(String[] faInfo, IFTPClient fc, String directoryPath) throws FileInfoFormatException;

	/**
	 * Deserializa um objeto que contém informações sobre um arquivo, retornando o objeto tipo
	 * <code>File</code> equivalente. 
	 * @param strFileInfo uma linha no formato <code>strFormat</code>, referente a um arquivo.
	 * @param fc - o FTP client associado com tal diretório.
	 * @param directoryPath - diretório a que o arquivo em questão pertence.
	 * @return o objeto <code>File</code> ou um dos derivados de <code>File</code> equivalentes ao objeto.
	 * @throws FileInfoFormatException - exceção caso a linha não obedeça ao formato.
	 */
	public File deserialize(String strFileInfo, IFTPClient fc, String directoryPath)
		throws FileInfoFormatException;
}
