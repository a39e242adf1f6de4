package isf.util.ftp;

import isf.util.IOutputStreamFactory;
import isf.util.NamedInputStream;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.StreamToStringArrayChainer;
import isf.util.ftp.FTPClientProtocolInterpreter.CommandResult;
import isf.util.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 ** FTP client implementation
 **/
class FTPClientImpl
implements	IFTPClient
{		
	/** Transfer modes, used as index into CHARSET_MODES
	  */
	public static final int MODE_ASCII = 0;
	public static final int MODE_BINARY = 1;

	/** Port number on which the 'control' socket of the FTP Daemon is listening by default
	  */
	public static final int CONTROL_PORT_DEFAULT = 21;
	
	/**
	 * Order must match MODE_ASCII and MODE_BINARY: index 0 sends "TYPE A", index 1 sends "TYPE I".
	 * Any other mode value makes setMode throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[]
				CHARSET_MODES	= {"A", "I"};	//	ASCII encoding according to FTP
												//	binary encoding

	// reply codes
	private static final String
				CODE_NEED_PASSWORD = "331";	// after sending username, now it's time to send the password
	
	//	properties_info
	private static final PropertyInfo[] PROPERTIES_INFO = {
			new PropertyInfo_String("charset_encoding", System.getProperty("file.encoding")),
			new PropertyInfo_String("deserializer_default", "isf.util.ftp.FileInfoDeserializer_Unix")
	};
	
	//	variables
	private FTPClientProtocolInterpreter	pi;
	
	private PrintStream	log;
	private String	strOpenConnection;
	private InetAddress remoteHost;
	private String strCharEncoding;
	private IFileInfoDeserializer deserializer;
	
	/**
	 * Filled on first use by loadProperties, then reused.
	 */
	static Class classFTPClientImpl;
	
	// constructor
	public FTPClientImpl() {
		
		// read the char encoding and the deserializer class from properties
		loadProperties();
		
		// loadProperties must run first, because strCharEncoding is handed on here and init uses
		// it to wrap the control socket's input.
		pi = new FTPClientProtocolInterpreter();
		pi.setCharEncoding(strCharEncoding);
	}
	
	// load the properties of this class
	private void loadProperties() {
		Properties properties = null;
		URL url_properties = PropertiesHelper.getTypicalPropertiesURL(classFTPClientImpl!=null?classFTPClientImpl:(classFTPClientImpl=loadClass("isf.util.ftp.FTPClientImpl")));

		try
		{
			properties = PropertiesLoader.getInstance().getProperties(url_properties);
		} catch (ResourceFileNotFound rfnf)
		{
			Log.getInstance().error("Can't read properties file for URL '" + url_properties + "'; using default values when set");
		}
		
		// properties is null here when the file could not be read. Values come back in
		// PROPERTIES_INFO order (charset, then deserializer class), and the reads below rely on
		// that order.
		Object[] values = PropertiesHelper.getAllValues(properties, PROPERTIES_INFO);
		
		int val=0;
		strCharEncoding = (String)values[val++];
		String strFileDeserializer = (String)values[val++];

		try
		{
			// If loading or instantiating fails, only an error is logged and deserializer stays
			// null until setDeserializer is called. listFilesInPath needs it.
			deserializer = (IFileInfoDeserializer)Class.forName(strFileDeserializer).newInstance();
		}
		catch(Exception e)
		{
			Log.getInstance().error("Can't instantiate a deserializar object from class '" + strFileDeserializer + ": " + e.toString());
		}
	}
	
	// set the file parser to be used
	public void setDeserializer(IFileInfoDeserializer deserializer) {
		this.deserializer = deserializer;
	}

	// toString override
	public String toString() {
		String str = getClass().getName();
		
		return str + (strOpenConnection != null ? " (connected to " + strOpenConnection + ")" : " (not connected)");
	}
	
	/**
	 * Associates a log with the current ftp session. All ftp commands will be written to this log.
	 * @param log print stream object
	 */
	public void setLog(PrintStream log) {
		this.log = log;
		pi.setLog(log);
	}
	
	// whether a connection is opened or not
	public boolean isConnectionOpen() {
		return strOpenConnection != null;
	}
		
	// throws an exception if the session has not been opened
	protected void checkOpenedSession() throws FTPSessionException {
		if(strOpenConnection == null)
			throw new FTPSessionException("Session not opened. Open it first");
	}
	
	// throws an exception if the session has been opened
	protected void checkClosedSession() throws FTPSessionException {
		if(strOpenConnection != null)
			throw new FTPSessionException("Session opened. Close it first");
	}
	
	public void open(InetAddress inetaddr_server, int nPort) throws IOException {
		// strOpenConnection is set only after pi.init returns, so a failed connect leaves the
		// client closed and open can be retried.
		checkClosedSession();
		
		pi.init(inetaddr_server, nPort);
		
		strOpenConnection = inetaddr_server + ":" + nPort;
		
		remoteHost = inetaddr_server;
	}

	public void open(InetAddress inetaddr_server) throws IOException {
		open(inetaddr_server, CONTROL_PORT_DEFAULT);
	}

	// login with username and password
	public void login(String user, String password) throws IOException {
		checkOpenedSession();
		
		// A null user skips the whole login, including the switch to ASCII mode.
		if(user != null) {
			// send user
			FTPClientProtocolInterpreter.CommandResult result = pi.sendCommandWait("USER " + user);
		
			// PASS is sent only when the server asks for it with 331. Any other success code skips
			// it, and a 4xx/5xx reply has already thrown FTPProtocolException.
			if(result.code.equals(CODE_NEED_PASSWORD) && password != null)
				pi.sendCommandWait("PASS " + password);
		
			// Every login leaves the session in ASCII mode. Call setModeBinary afterwards for
			// binary transfers.
			setModeAscii();
		}
	}

	/** Closes connection with the FTP
	  */
	public void close() throws IOException {
		// Closing an already closed client does nothing.
		if(strOpenConnection != null) {
			
			//	QUIT is sent without waiting for the answer
			pi.sendCommandNoWait("QUIT");
			
			pi.close();
			
			// Reached only if pi.close did not throw. Otherwise the client still counts as open.
			strOpenConnection = null;
			remoteHost = null;
		}
	}
	
	//	set the char encoding (protocol level: ASCII | binary)
	protected void setMode(int nCharEncoding) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("TYPE " + CHARSET_MODES[nCharEncoding]);
	}
	
	public void setModeAscii() throws IOException {
		setMode(MODE_ASCII);
	}
		
	public void setModeBinary() throws IOException {
		setMode(MODE_BINARY);
	}

	// 'pwd'
	public String getCurrentPath() throws IOException {
		checkOpenedSession();
		// The PWD reply carries the path in quotes. For example, message "\"/pub\" is current
		// directory" gives "/pub".
		return getFirstQuotation(pi.sendCommandWait("PWD").message);
	}
	
	// (helper method)
	// gets the string between the first and the last quotation marks
	protected static String getFirstQuotation(String str) {
		// Needs two distinct quote marks. With none, or only one, substring throws
		// StringIndexOutOfBoundsException.
		return str.substring(str.indexOf('\"') + 1, str.lastIndexOf('\"'));
	}
	
	// 'cd <logical server path>'
	public void setCurrentPath(String strPath) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("CWD " + strPath);
	}

	// 'cd..'
	public void goCurrentPathUp() throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("CDUP");
	}
	
	// 'mkdir'
	public void makeDir(String strPath) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("MKD " + strPath);
	}
	
	public void removeDir(String strPath) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("RMD " + strPath);
	}
	
	public void delete(String strPathname) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("DELE " + strPathname);
	}
	
	/** Renames an object from FTP server
	  * Equivalent to sending 'RNFR <old name>' and 'RNTO <new name>'
	  * @param strOldName old name for the object
	  * @param strNewName new name for the object
	  */
	public void rename(String strOldName, String strNewName) throws IOException {
		checkOpenedSession();
		pi.sendCommandWait("RNFR " + strOldName);
		// RNFR must come first. A failure reply to it throws before RNTO is sent.
		pi.sendCommandWait("RNTO " + strNewName);
		// if we arrive here, everything's OK
	}
	
	// FTP command 'NLST': names in the given path
	public String[] listPath(String strPathname) throws IOException {
		checkOpenedSession();
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferIn dti = new FTPClientDataTransferIn(remoteHost.getHostAddress());
		// Active mode: this client listens, and PORT tells the server where to connect for the
		// data.
		String strAddress = dti.getAddress();
		StreamToStringArrayChainer chainer = new StreamToStringArrayChainer(strCharEncoding);
		
		CommandResult commandResult = null;
		
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		String cmd = "NLST";
		// An empty path sends a bare NLST, which lists the current remote directory.
		if(strPathname.length() > 0)
			cmd += " " + strPathname;
		commandResult = pi.sendCommandWait(cmd);
		
		// The transfer runs after the command's preliminary reply has been read.
		dti.start(chainer.getOutputStream());
		
		// Reads the completion reply of the transfer. Without it, that reply would be taken as the
		// answer to the next command.
		commandResult = pi.readResult();
		
		// Each line of the data connection is decoded with strCharEncoding.
		return chainer.getLines();
	}
	
	public String[] listPath() throws IOException {
		return listPath("");
	}
	
	/** FTP command 'LIST' (not 'nlst')
	  */
	public File[] listFilesInPath(String strPathname) throws IOException {
		checkOpenedSession();
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferIn dti = new FTPClientDataTransferIn(remoteHost.getHostAddress());
		String strAddress = dti.getAddress();
		StreamToStringArrayChainer chainer = new StreamToStringArrayChainer(strCharEncoding);
		
		CommandResult commandResult = null;
		
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		String cmd = "LIST";
		if(strPathname.length() > 0)
			cmd += " " + strPathname;
		commandResult = pi.sendCommandWait(cmd);
		
		dti.start(chainer.getOutputStream());
		
		commandResult = pi.readResult();
		
		return serialToFiles(chainer.getLines());
	}
	
	public File[] listFilesInPath() throws IOException {
		return listFilesInPath("");
	}
	
	// array of serialized files to array of files
	protected File[] serialToFiles(String[] aSerial) throws IOException {
		
		// Sends PWD, so it must run only after the LIST completion reply has been read. The
		// current remote path becomes the parent of every returned entry.
		return deserializer.deserializeArray(aSerial, this, getCurrentPath());
	}
	
	// retrieve a file from the ftp dir using the source (filename in the ftp dir) and dest (output stream) information
	public void get(String strSource, OutputStream outputDest) throws IOException {
		checkOpenedSession();
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferIn dti = new FTPClientDataTransferIn(remoteHost.getHostAddress());
		String strAddress = dti.getAddress();
		
		CommandResult commandResult = null;
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		commandResult = pi.sendCommandWait("RETR " + strSource);
		 
		dti.start(outputDest);
		
		commandResult = pi.readResult();
	}
	
	/** Gets a list of files from the ftp dir
	  * @param strSources source dir or wildcard form (filenames in the ftp dir)
	  * @param factory container for the output streams (destinations)
	  */
	public void getMultiple(String strSources, IOutputStreamFactory factory) throws IOException {
		// first get the list of sources (unknown files)
		String[] aSources = listPath(strSources);
		
		// for each one, do a get
		for(int i=0; i<aSources.length; i++) {
			OutputStream os = factory.getOutputStream(aSources[i]);
			try {
				get(aSources[i], os);
			} finally {
				os.close();
			}
		}
	}

	// upload a file (from stream) to the remote server, using 'path' as destination
	public void put(String strDest, InputStream inputSource) throws IOException {
		checkOpenedSession();
		
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferOut dti = new FTPClientDataTransferOut(remoteHost.getHostAddress());
		dti.setLog(log);
		FTPClientDataTransferIn dtiMock = null;
		String strAddress = dti.getAddress();
		
		CommandResult commandResult = null;
		
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		// Same sequence as in get: PORT, command, transfer, then the completion reply.
		commandResult = pi.sendCommandWait("STOR " + strDest);
		
		dti.start(inputSource);
		
		commandResult = pi.readResult();
	}
	
	
	/** Used to put a multiple set of files onto an ftp dir given some enumeration
	  * @param enumFiles enumeration of the file contents (each element provides the dest name and the input stream). The NamedInputStream type is used
	  */
	public void putMultiple(Enumeration enumFiles) throws IOException {
		while(enumFiles.hasMoreElements()) {
			// Every element must be a NamedInputStream or this throws ClassCastException. Uploads
			// run one by one, and a failure stops the rest.
			NamedInputStream nis = (NamedInputStream)enumFiles.nextElement();
			
			try {
				put(nis.name, nis.input);
			} finally {
				nis.input.close();
			}
		}
	}
	
	// upload a file (from stream) to the remote server, appending to 'path' as destination
	public void putAppend(String strDest, InputStream inputSource) throws IOException {
		checkOpenedSession();
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferOut dti = new FTPClientDataTransferOut(remoteHost.getHostAddress());
		dti.setLog(log);
		FTPClientDataTransferIn dtiMock = null;
		String strAddress = dti.getAddress();
		
		CommandResult commandResult = null;
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		// APPE appends to strDest instead of replacing it.
		commandResult = pi.sendCommandWait("APPE " + strDest);
		 
		dti.start(inputSource);
		
		commandResult = pi.readResult();
	}
	
	//	upload a file (from stream) to the remote server, let the server to decide names
	public String putUnique(InputStream inputSource) throws IOException {
		checkOpenedSession();
		// get ready to open a server socket in this client 
		//	and send the address to the server
		FTPClientDataTransferOut dti = new FTPClientDataTransferOut(remoteHost.getHostAddress());
		dti.setLog(log);
		FTPClientDataTransferIn dtiMock = null;
		String strAddress = dti.getAddress();
		
		CommandResult commandResult = null;
		
		commandResult = pi.sendCommandWait("PORT " + strAddress);
		
		commandResult = pi.sendCommandWait("STOU");
		 
		dti.start(inputSource);
		
		commandResult = pi.readResult();
		
		// The last result is the completion reply read just above. Its quoted part is taken as the
		// name the server chose, and a reply without two quotes throws.
		return getFirstQuotation(pi.getLastResult().message);
	}
	
	/** Loads a class object given its name
	  */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch(ClassNotFoundException e) {
			// Turning the checked exception into an Error lets this be called inside an expression
			// without a try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
