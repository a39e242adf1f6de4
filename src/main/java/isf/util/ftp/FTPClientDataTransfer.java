package isf.util.ftp;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Provides mechanisms for transferring data from/to FTP server.
 */
abstract class FTPClientDataTransfer {

	/** Default behavior of this class. */
	private static final PropertyInfo[] PROPERTIES_INFO =
		new PropertyInfo[] {
			new PropertyInfo_Number ("so_linger", 10),
			new PropertyInfo_Number ("so_timeout", 2000)
		};


	/** Indicates whether properties was already read. */
	private static boolean bPropertiesRead = false;

	/** Valid period (in milliseconds) for reading/writing. */
	private static int nSoTimeout;

	/** Valid period (in seconds) for closing socket. */
	private static int nSoLinger;

	// Instance fields
	private 			 PrintStream						log;
	private final  String           			strAddress;
	protected			 final  ServerSocket      serverSocket;


	/** Possible target hosts. */
	private static FTPTargetHosts targetHosts = null;


	/**
	 * Constructor
	 */
	protected FTPClientDataTransfer(PrintStream log, String remoteHost)
	throws IOException {
		// Properties are read once when the read succeeds; after a failed read each new instance
		// tries again.
		loadProperties();

		setLog(log);

		// Create socket associated with a free port
		serverSocket = new ServerSocket(0);
		boolean bCreated = false;
		try {
			// Port 0 lets the system choose a free port. If properties were never read the timeout is
			// 0, and accept() then waits without limit.
			serverSocket.setSoTimeout(nSoTimeout);

			int nLocalPort = serverSocket.getLocalPort();
			log("Listening on port " + nLocalPort);

			// Built after binding, since the address carries the chosen port.
			strAddress = buildAddress(nLocalPort, remoteHost);
			bCreated = true;
		}
		finally {
			if (!bCreated) {
				try {
					serverSocket.close();
				}
				catch (IOException eClose) {
				}
			}
		}
	}

	protected FTPClientDataTransfer()
	throws IOException
	{
		this(null, null);
	}

	protected FTPClientDataTransfer(PrintStream log)
	throws IOException
	{
		this(log, null);
	}

	protected FTPClientDataTransfer(String remoteHost)
	throws IOException
	{
		this(null, remoteHost);
	}


	/**
	 * Reads properties pertaining to the functioning of the class.
	 */
	private static void loadProperties() {
		if (!bPropertiesRead) {
			URL url = PropertiesHelper.getTypicalPropertiesURL(classFTPClientDataTransfer != null ? classFTPClientDataTransfer :
		                                         (classFTPClientDataTransfer = loadClass("isf.util.ftp.FTPClientDataTransfer")));

	    try {
	      Object[] confProperties = PropertiesHelper.getAllValues(
	        PropertiesLoader.getInstance().getProperties(url),
	        PROPERTIES_INFO
	      );

				// Values come back in PROPERTIES_INFO order: linger first, then timeout.
				nSoLinger  = ((Number)confProperties[0]).intValue();
				nSoTimeout = ((Number)confProperties[1]).intValue();

				// Load list of possible target hosts
				targetHosts = new FTPTargetHosts(PropertiesHelper.getPropertiesList(url,
					"target_hosts", "target_host"));

				bPropertiesRead = true;
			}
			catch (ResourceFileNotFound eRFNF) {
				Log.getInstance().error(
					"Can't read properties file for URL '" + url + "'; no default values."
				);
				targetHosts = new FTPTargetHosts(new Properties[0]);
			}
		}
	}

	/**
	 * Returns the value of <code>nSoLinger</code>.
	 */
	protected static final int getSoLinger() {

		return nSoLinger;
	}

	/**
	 * Returns the value of <code>nSoTimeout</code>.
	 */
	protected static final int getSoTimeout() {

		return nSoTimeout;
	}

	/**
	 * Builds address of the server to be passed to PORT command ('local_address').
	 */
	private static String buildAddress(int nLocalPort, String remoteHost)
	throws UnknownHostException
	{
		// Uses the local address configured for this remote host, or this machine's address when
		// none is configured.
		String strIP = targetHosts.getLocalHost(remoteHost);

		// Here it is OK because is performed the replacing of the same character
		// (that is used as separator now in build string) in other string
		strIP = strIP.replace('.', ',');

		StringBuffer buf = new StringBuffer();

		buf.append(strIP);
		// PORT argument form h1,h2,h3,h4,p1,p2: port 5001 gives 19 (5001/256) and 137 (5001%256),
		// so a.b.c.d becomes "a,b,c,d,19,137".
		buf.append(",").append(nLocalPort / 0x100);
		buf.append(",").append(nLocalPort % 0x100);

		return buf.toString();
	}

	/**
	 * Returns address of the server to be passed to PORT command.
	 */
	public String getAddress() {

		return strAddress;
	}

	/**
	 * Sets a reference for the logging stream.
	 * @param	log - logging stream reference.
	 */
	public void setLog(PrintStream log) {
		this.log = log;
	}

	protected void log(String msg) {
		// Logging is off when no stream was given.
		if (log != null) {
			log.println(getClass().getName() + ": " + msg);
		}
	}


	// **********************************************************************
	private static class FTPTargetHosts {

		/** Array of possible local hosts to be used for the specific targe. */
		private HashMap hasTargets = null;

	  /**
	   * Constructor
	   * @param	targetHosts - properties representing possible target
	   * configurations.
	   */
		public FTPTargetHosts(Properties[] targetHosts) {
			super();

			String strRemoteIPS;

			StringTokenizer strTokRemoteIPS;
			String strRemoteIP;

			hasTargets = new HashMap();

			// One remote_ip entry may list several addresses separated by commas; all map to that
			// entry's local_ip, and a later entry replaces an earlier one for the same address.
			for (int i = 0; i < targetHosts.length; i++) {
		    strRemoteIPS = targetHosts[i].getProperty("remote_ip");

		    if (strRemoteIPS != null) {
					strTokRemoteIPS = new StringTokenizer(strRemoteIPS, ",");

					while (strTokRemoteIPS.hasMoreElements()) {
				    // Tokens are not trimmed, so spaces around commas become part of the lookup
				    // key.
				    strRemoteIP = strTokRemoteIPS.nextToken();

						hasTargets.put(
							strRemoteIP, 
							targetHosts[i].getProperty("local_ip")
						);
					}
				}
		  }
		}

		/**
		 * Returns local host used to connect to a particular target host.
		 * @param	target - target host's IP address.
		 * @return local host to be used for the specific target
		 */
		public String getLocalHost(String target)
		throws UnknownHostException {
	  	String strRet = null;

	  	Object objLocalIP = hasTargets.get(target);
	  	// The fallback is also taken for a null target or an entry without local_ip.
	  	if (objLocalIP != null) {
	  		strRet = objLocalIP.toString();
	  	}
	  	else {
	  		strRet = InetAddress.getLocalHost().getHostAddress();
	  	}

		  return strRet;
		}

		public String toString() {
			return hasTargets.toString();
		}
	}


	/**
	 * Filled on first use by loadProperties and reused afterwards.
	 */
	static Class classFTPClientDataTransfer;

	static Class loadClass(String className) {
	  try
      {
	     return Class.forName(className);
	  }
	  catch(ClassNotFoundException e)
      {
	     // A missing class becomes an error rather than a checked exception.
	     throw  new NoClassDefFoundError(e.getMessage());
	  }
	}
}
