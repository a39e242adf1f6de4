package isf.util.ftp;

import isf.util.IOutputStreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Enumeration;

/**
 * Esta interface define os recursos mínimos que esta versão oferece. PEnsa-se apenas no nome e
 * não no mecanismo que o define.
 *
 */
public interface IFTPClient {

	/**
	 * Porta de controle padrão utilizada por servidores FTP.
	 */
	int CONTROL_PORT_DEFAULT = 21;

	/**
	 * Seta o arquivo de log para mensagens, avisos e erros.
	 * @param os - stream que deve receber as informações log.
	 */
	public void setLog(PrintStream os);

	/**
	 * Abre uma conexão <i>ftp</i> com um servidor.
	 * @param remoteIp - IP do servidor (em formato <code>InetAddress</code>).
	 * @param port - porta de controle a ser usada, em geral o valor é <code>CONTROL_PORT_DEFAULT</code> (21).
	 * @throws IOException - exception de I/O.
	 */
	public void open(InetAddress remoteIp, int port) throws IOException;

	/**
	 * Conecta ao servidor remoto usando porta default (igual a <code>CONTROL_PORT_DEFAULT</code> = 21).
	 * @param remoteIp - IP do servidor (em formato <code>InetAddress</code>).
	 * @throws IOException - exception de I/O.
	 */
	public void open(InetAddress remoteIp) throws IOException;
	
	/**
	 * Loga no servidor remoto.
	 * @param user - nome do usuário a ser logado.
	 * @param password - senha do usuário.
	 * @throws IOException - exception de I/O.
	 */
	public void login(String user, String password) throws IOException;

	/**
	 * Fecha a conexão com o servidor remoto.
	 * @throws IOException - exception de I/O.
	 */
	public void close() throws IOException;

	/**
	 * Seta a transferência em modo <i>ASCII</i> (para caracteres).
	 * @throws IOException - exception de I/O.
	 */
	public void setModeAscii() throws IOException;

	/**
	 * Seta uma transferência binária.
	 * @throws IOException - exception de I/O.
	 */
	public void setModeBinary() throws IOException;

	/**
	 * Retorna o diretório no servidor remoto em que o <i>FTP client</i> está posicionado.
	 * @return o caminho atual no servidor remoto.
	 * @throws IOException - exception de I/O.
	 */
	public String getCurrentPath() throws IOException;

	/**
	 * Altera o diretório no servidor remoto em que o <i>FTP client</i> está posicionado.
	 * @param strPath - path a ser definido.
	 * @throws IOException - exception de I/O.
	 */
	public void setCurrentPath(String strPath) throws IOException;

	/**
	 * Sobe um nível acima para o <i>FTP client</i> (como quando se usa '..').
	 * @throws IOException - exception de I/O.
	 */
	public void goCurrentPathUp() throws IOException;

	/**
	 * Cria um diretório no servidor remoto.
	 * @param newDir - caminho do novo diretório a ser criado.
	 * @throws IOException - exception de I/O.
	 */
	public void makeDir(String newDir) throws IOException;

	/**
	 * Remove um diretório no servidor remoto.
	 * @param rmDir - caminho do diretório a ser removido.
	 * @throws IOException - exception de I/O.
	 */
	public void removeDir(String rmDir) throws IOException;

	/**
	 * Apaga um arquivo no servidor remoto (envia o comando de remoção para o servidor).
	 * @param strFileName - o nome do arquivo.
	 * @throws IOException - exception de I/O.
	 */
	public void delete(String strFileName) throws IOException;

	/**
	 * Renomeia um arquivo neste servidor remoto (envia o comando de renomeação para o servidor).
	 * @param strOldFileName - o nome do arquivo a ser renomeado.
	 * @param strNewFileName - o novo nome do arquivo.
	 * @throws IOException - exception de I/O.
	 */
	public void rename(String strOldFileName, String strNewFileName) throws IOException;

	/**
	 * Lista todos os arquivos neste servidor (diretório corrente).
	 * @return a lista de todos arquivos, sem testar seus atributos.
	 * @throws IOException - exception de I/O.
	 */
	public String[] listPath() throws IOException;

	/**
	 * Lista todos os arquivos neste servidor (diretório corrente) que obedeçam a uma expressão regular, sem testar
	 * seus atributos.
	 * @param strRegex - uma expressão regular que os arquivos devem obedecer para serem listados.
	 * @return a lista de todos arquivos, sem testar seus atributos.
	 * @throws IOException - exception de I/O.
	 */
	public String[] listPath(String strRegex) throws IOException;

	/**
	 * Lista todos os arquivos neste servidor (diretório corrente). Os objetos que represetam estes
	 * arquivos serão do tipo <code>FTPFile</code>.
	 * @return a lista de todos arquivos.
	 * @throws IOException - exception de I/O.
	 */
	public File[] listFilesInPath() throws IOException;

	/**
	 * Lista todos os arquivos neste servidor (diretório corrente) que obedeçam a uma expressão regular. Os objetos que
	 * represetam estes arquivos serão do tipo <code>FTPFile</code>.
	 * @param strRegex - uma expressão regular que os arquivos devem obedecer para serem listados.
	 * @return a lista de todos arquivos.
	 * @throws IOException - exception de I/O.
	 */
	public File[] listFilesInPath(String strRegex) throws IOException;

	/**
	 * Get a file from the remote server and fills an output stream with the contents of that file.
	 * @param remoteName - the filename to be get.
	 * @param outputStream - where the file will be put.
	 * @throws IOException - exception de I/O.
	 */
	public void get(String remoteName, OutputStream outputStream) throws IOException;

	/**
	 * Gets a set of remote files.
	 * @param filemask - a remote dir and file mask with its extension, like "folder/db.\*".
	 * @param osf_files - an object (factory) which creates output streams.
	 * @throws IOException - exception de I/O.
	 */
	public void getMultiple(String filemask, IOutputStreamFactory osf_files) throws IOException;

	/**
	 * Puts a file from an input stream to a remote file.
	 * @param remoteName - the filename to put.
	 * @param inputStream - the stream from which the file will be got.
	 * @throws IOException - exception de I/O.
	 */
	public void put(String remoteName, InputStream inputStream) throws IOException;

	/**
	 * Puts a set of files into the current server folder.
	 * @param enumStreams - an <code>Enumeration</code> object holding the files to be put.
	 * @throws IOException - exception de I/O.
	 */
	public void putMultiple(Enumeration enumStreams) throws IOException;

	/**
	 * Put a file on a remote directory. If it exists, append, else create.
	 * @param remoteName - the filename to be put.
	 * @param is - the stream from which the file will be got.
	 * @throws IOException - exception de I/O.
	 */
	public void putAppend(String remoteName, InputStream is) throws IOException;

	/**
	 * Puts a file from an input stream to a remote file. The name of remote file will be new
	 * and unique in that remote directory and is returned by this method.
	 * @param is - the stream from which the file will be got.
	 * @return name of the new remote file.
	 * @throws IOException - exception de I/O.
	 */
	public String putUnique(InputStream is) throws IOException;

	/**
	 * Sets (if needed) a file information deserializer for operations like directory listing
	 * @param deserializer the file information deserializer object.
	 */
	public void setDeserializer(IFileInfoDeserializer deserializer);
}
