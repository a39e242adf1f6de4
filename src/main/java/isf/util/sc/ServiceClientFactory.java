package isf.util.sc;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Singleton that chooses the IServiceClient implementation. The webserver port comes from a
 * properties file located next to this class.
 */
public class ServiceClientFactory
{
    /**
     * Index 0 of values matches this entry. The default of -1 applies when the property is not
     * set.
     */
    private static final PropertyInfo[] PROPERTIES_INFO = 
    { new PropertyInfo_Number("webserver_port", -1)
    };


    // Values for the properties in the PROPERTIES_INFO table.
    private static final Object[] values = loadProperties();  

    private static volatile ServiceClientFactory instance;
    private static Object objLockInstance = new Object();
    
    /**
     * Static initializers run in source order, so PROPERTIES_INFO and values must be declared
     * above this line.
     */
    private static final int nWebserverPort = ((Integer)values[0]).intValue();

    private ServiceClientFactory()
    {
    }
    
    /**
     * A missing properties file is logged and does not stop class initialization.
     */
    private static Object[] loadProperties()
    {
        Properties props = null;
        URL url = PropertiesHelper.getTypicalPropertiesURL(ServiceClientFactory.class);
        try
        {
            props = PropertiesLoader.getInstance().getProperties(url);
        }
        catch (ResourceFileNotFound ex)
        {
            Log.getInstance().error("Can't read properties file for URL '" + url + "'; using default values when set");
        }
        
        return PropertiesHelper.getAllValues(props, PROPERTIES_INFO);
    }
    
    
    /**
     * Checks once without the lock and again inside it, so only one thread creates the instance.
     */
    public static ServiceClientFactory getInstance()
    {
        if (instance == null)
        {
            synchronized(objLockInstance)
            {
                if (instance == null)
                {
                    instance = new ServiceClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * This is the most general case. Returns a new service client accessing
     *  a Servlet provided at <code>strUrl</code> with the specified 
     * <code>strExecuteMethod</code> login method of that URL, using compression
     * <code>strCompression</code> options, in a session declared as in language
     * <code>strLanguage</code> and country <code>strCountry</code>. 
     *
     * @param strUrl            URL of a ServiceManagerAsXmlHTTP (actual url does nor matter)
     * @param strLanguage       language code for the session
     * @param strCountry        country code for the session
     * @param strExecuteMethod  code of the login method in the session
     * @param strLogoffMethod   code of the logoff method in the session
     * @param strCompression    code of the compression to use (null if no compression compression needed). Those
     *                          compressions known by <code>isf.servlets.EncodingImplFactory</code> are valid
     * @throws CoderNotFoundException   when the <code>strCompression</code> does not
     *                                  specify a valid compression implementation
     */
    public IServiceClient getClient
    (
      String strUrl
    , String strLanguage
    , String strCountry
    , String strCompression
    , String strExecuteMethod
    , String strLogoffMethod
    ) throws IOException, CoderNotFoundException
    {
        // A new HTTP client on every call; clients are not shared, so each one holds its own
        // session.
        return new ServiceClientImpl(strUrl, strLanguage, strCountry, strCompression, strExecuteMethod, strLogoffMethod);
    }

    public IServiceClient getLocalClient
    (
      String strUrl
    , String strLanguage
    , String strCountry
    , String strExecuteMethod
    , String strLogoffMethod
    ) throws IOException
    {
        // This client takes no compression argument.
        return new ServiceClientLocalImpl(strUrl, strLanguage, strCountry, strExecuteMethod, strLogoffMethod);
    }

    /**
     * This client chooses between local access (when the URL's host is 'local' and its
     * port is the configured webserver port) or remote access (through HTTP).
     *
     * @param strUrl            URL of a ServiceManagerAsXmlHTTP (actual url does nor matter)
     * @param strLanguage       language code for the session
     * @param strCountry        country code for the session
     * @param strExecuteMethod  code of the login method in the session
     * @param strLogoffMethod   code of the logoff method in the session
     * @param strCompression    code of the compression to use (null if no compression compression needed). Those
     *                          compressions known by <code>isf.servlets.EncodingImplFactory</code> are valid
     * @throws CoderNotFoundException   when the <code>strCompression</code> does not
     *                                  specify a valid compression implementation
     */
    public IServiceClient getAutoClient
    (
      String strUrl
    , String strLanguage
    , String strCountry
    , String strCompression
    , String strExecuteMethod
    , String strLogoffMethod
    ) throws IOException, CoderNotFoundException, MalformedURLException
    {
        // MalformedURLException is raised here for an invalid strUrl.
        URL url = new URL(strUrl);
        String strHost = url.getHost();
        int nPort = url.getPort();
        // A URL without an explicit port counts as port 80. nPort is therefore never negative, so
        // while webserver_port keeps its -1 default, the local client is never chosen.
        if (nPort < 0) nPort = 80;
        
        // Matches by name, by loopback address, or by this machine's own address or name. The
        // comparison ignores case.
        boolean bLocal = 
              strHost.equalsIgnoreCase("localhost")
           || strHost.equalsIgnoreCase("127.0.0.1")
           || strHost.equalsIgnoreCase(InetAddress.getLocalHost().getHostAddress())
           || strHost.equalsIgnoreCase(InetAddress.getLocalHost().getHostName());

        // Both conditions must hold; for example, localhost on another port still goes through
        // HTTP.
        if (bLocal && nPort == nWebserverPort)
        {
            return getLocalClient(strUrl, strLanguage, strCountry, strExecuteMethod, strLogoffMethod);
        }
        else
        {
            return getClient(strUrl, strLanguage, strCountry, strCompression, strExecuteMethod, strLogoffMethod);
        }    
    }

    /**
     * Returns the default service client.
     */
    public IServiceClient getDefaultClient() throws IOException, CoderNotFoundException
    {
        // Takes no arguments; configuration is left to that class.
        return new ServiceClientImpl_Default();
    }
}
