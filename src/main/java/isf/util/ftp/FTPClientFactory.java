/*
 * Lazily builds one shared factory whose constructor reads a properties file located for this
 * class, takes its "default" entry as a class name and loads that class. Each getFTPClient call
 * then creates a new object of that class through its no-argument constructor and returns it as an
 * IFTPClient. A missing properties file or unknown class name is only logged and leaves no class
 * set, so the failure surfaces later as UnavailableFTPClientException from getFTPClient.
 */
package isf.util.ftp;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
 * Manufactures proper FTP client.
 */
public class FTPClientFactory 
{

	/** Object for synchronization on singleton-function. */
	private static Object objSingletonLock = new Object();

	/** Instance of this class. */
	private static volatile FTPClientFactory instance = null;

	/** Default class for FTP-client. */
	private static Class classDefaultFTPClient = null;


	/**
	 * Constructor
	 */
	private FTPClientFactory()
	{
		loadPropeties();
	}

	public static FTPClientFactory getInstance()
	{
		// This function should use the Double Check Locking pattern
		if (instance == null) {
		  // The volatile field plus the second check inside the lock mean only one thread
		  // constructs the factory; the outer check skips locking once it exists.
		  synchronized (objSingletonLock) {
		    if (instance == null) {
		      instance = new FTPClientFactory();
		    }
			}
		}

		return instance;
	}

	/**
	 * Reads specified FTP-client.
	 */
	private static void loadPropeties() {
		// A failed load leaves the class null, so a later call would retry the lookup.
		if (classDefaultFTPClient==null) {
			Properties props = null;
			// Caches this class's Class object in classFTPClientFactory, so the lookup by name
			// happens only on first use.
			URL url = PropertiesHelper.getTypicalPropertiesURL(classFTPClientFactory != null ? classFTPClientFactory :
		                                         (classFTPClientFactory = loadClass("isf.util.ftp.FTPClientFactory")));

	    try {
	      props = PropertiesLoader.getInstance().getProperties(url);
	    }
	    catch (ResourceFileNotFound eRFNF) {
	      Log.getInstance().error(
	        "Can't read properties file for URL '" + url + "'; using default values when set"
	      );
	    }

	    // With no file or no "default" entry, no class is set and getFTPClient will throw.
	    String strFTPClient = (props != null) ? props.getProperty("default") : null;

	    if (strFTPClient != null) {
	    	// Try to get the class of specified FTP-client
				try {
				  classDefaultFTPClient = Class.forName(strFTPClient);
				}
				catch (ClassNotFoundException eCNF) {
		      Log.getInstance().error("Unavailable class " + strFTPClient);
				}
	    }
		}
	}

	/**
	 * Returns FTP client.
	 */
	public IFTPClient getFTPClient()
	throws UnavailableFTPClientException
	{
		Object objClient = null;

	    // Try to get the object of specified FTP-client
	    if (classDefaultFTPClient!=null) {
	    	try {
					// Needs an accessible no-argument constructor; any failure here, including a
					// class that does not implement IFTPClient, becomes
					// UnavailableFTPClientException.
					objClient = (IFTPClient)classDefaultFTPClient.newInstance();
				}
				catch (Exception ex) {
					throw new UnavailableFTPClientException(
						"Unable to make an object from FTP-client-class '" +
						classDefaultFTPClient +
						"' (" + ex.toString() + ":" + ex.getMessage() + ")"
					);
				}
	    }
	    else {
	    	throw new UnavailableFTPClientException(
	    		"Missing or invalid FTP-client-class specified"
	    	);
	    }

		return (IFTPClient)objClient;
	}

	static Class classFTPClientFactory;

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers need no checked
	 * exception handling.
	 */
	static Class loadClass(String className) {
	  try
      {
	     return Class.forName(className);
	  }
	  catch(ClassNotFoundException e)
      {
	     throw  new NoClassDefFoundError(e.getMessage());
	  }
	}
}
