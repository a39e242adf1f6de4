package isf.util.ftp;

import isf.util.FileOutputStreamFactory;
import isf.util.InputStreamSetFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Enumeration;

/**
 * Uma classe que usa a classe de FTP para operar com arquivos. Para retornar os dados de um directório remoto, use a
 * classe <code>FTPFile</code>, derivada de <code>File</code>.
 *
 */
public class FilesFTPClient {

	private IFTPClient client;
	private File fileRoot;

	/**
	 * Local names are resolved against fileRoot and also used as remote names, unless a method
	 * takes a separate remote name.
	 */
	public FilesFTPClient(IFTPClient client, File fileRoot) {
		this.client = client;
		this.fileRoot = fileRoot;
	}

	public File getLocalRoot() {
		return fileRoot;
	}

	/**
	 * Affects only later calls. Each call resolves local names again from the current root.
	 */
	public void setLocalRoot(File fileRoot) {
		this.fileRoot = fileRoot;
	}

	private File createLocalFile(String name) {
		return new File(this.fileRoot, name);
	}

	/**
	 * Put a file from the local root.
	 */
	public void put(String localName) throws IOException {
		File file = createLocalFile(localName);
		InputStream is = new FileInputStream(file);
		try {
			client.put(localName, is);
		} finally {
			is.close();
		}
	}

	/**
	 * Get a remote file to the local root.
	 */
	public void get(String remoteName) throws IOException {
		getFile(remoteName);
	}

	/**
	 * Get a remote file to the local root and return it.
	 */
	public File getFile(String remoteName) throws IOException {
		File fileRet = createLocalFile(remoteName);
		// FileOutputStream creates or truncates the local file before the transfer starts.
		OutputStream os = new FileOutputStream(fileRet);
		try {
			client.get(remoteName, os);
		} finally {
			os.close();
		}
		return fileRet;
	}

	/**
	 * Apaga um arquivo remoto.
	 */
	public void delete(String path) throws IOException {
		client.delete(path);
	}

	/**
	 * Apaga um grupo de arquivos numa pasta remota
	 */
	public void deleteMultiple(String filemask) throws IOException {
		// The mask goes to listPath, which treats it as a regular expression. Deletion stops at
		// the first failure, and earlier deletions stay done.
		String[] paths = client.listPath(filemask);
		for (int i = 0; i < paths.length; i++) {
			client.delete(paths[i]);
		}
	}

	public void open(InetAddress remoteIp) throws IOException {
		client.open(remoteIp);
	}

	public void open(InetAddress remoteIp, int port) throws IOException {
		client.open(remoteIp, port);
	}

	public void close() throws IOException {
		client.close();
	}

	public void rename(String oldName, String newName) throws IOException {
		client.rename(oldName, newName);
	}

	public void setLog(PrintStream os) {
		client.setLog(os);
	}

	public void login(String user, String password) throws IOException {
		client.login(user, password);
	}

	public void setModeAscii() throws IOException {
		client.setModeAscii();
	}

	public void setModeBinary() throws IOException {
		client.setModeBinary();
	}

	public String getCurrentPath() throws IOException {
		return client.getCurrentPath();
	}

	public void setCurrentPath(String remotePath) throws IOException {
		client.setCurrentPath(remotePath);
	}

	public void goCurrentPathUp() throws IOException {
		client.goCurrentPathUp();
	}

	public void makeDir(String remoteDir) throws IOException {
		client.makeDir(remoteDir);
	}

	public void removeDir(String remoteDir) throws IOException {
		client.removeDir(remoteDir);
	}

	public String[] listPath() throws IOException {
		return client.listPath();
	}

	/**
	 * Lists the remote files that match the given regular expression.
	 */
	public String[] listPath(String strRegex) throws IOException {
		return client.listPath(strRegex);
	}

	public File[] listFilesInPath() throws IOException {
		return client.listFilesInPath();
	}

	public File[] listFilesInPath(String strRegex) throws IOException {
		return client.listFilesInPath(strRegex);
	}

	public void getMultiple(String filemask) throws IOException {
		// Each received file gets its output stream from a factory bound to the current local
		// root.
		FileOutputStreamFactory osf_files = new FileOutputStreamFactory(fileRoot);
		client.getMultiple(filemask, osf_files);
	}

	public void putMultipleByExt(String exts) throws IOException {
		// The local root and the extension list pick which local files are sent.
		Enumeration enumStreams = InputStreamSetFactory.getInstance().getInputStreamSetByExt(fileRoot, exts);
		client.putMultiple(enumStreams);
	}

	/**
	 * Put a local file to a remote directory. If it exists, append.
	 */
	public void putAppend(String localName) throws IOException {
		File file = createLocalFile(localName);
		InputStream is = new FileInputStream(file);
		// Data is appended to the remote file with the same name as the local one.
		try {
			client.putAppend(localName, is);
		} finally {
			is.close();
		}
	}

	/**
	 * Put a local file to a remote file with another name. If it exists, append.
	 */
	public void putAppend(String localName, String remoteName) throws IOException {
		File file = createLocalFile(localName);
		InputStream is = new FileInputStream(file);
		try {
			client.putAppend(remoteName, is);
		} finally {
			is.close();
		}
	}
	
	public String putUnique(String localName) throws IOException {
		File file = createLocalFile(localName);
		InputStream is = new FileInputStream(file);
		// The server picks the remote name; the local name is not sent.
		String remoteName;
		try {
			remoteName = client.putUnique(is);
		} finally {
			is.close();
		}
		return remoteName;
	}

	/**
	 * Sets (if needed) a file information deserializer for operations like directory listing
	 * @param deserializer the file information deserializer object.
	 */
	public void setDeserializer(IFileInfoDeserializer deserializer) {
		client.setDeserializer(deserializer);
	}
}
