package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *             This class is the core of the services controller subsystem.
 *             As a parameter in the class constructor receives
 *             the URL of the services catalog.
 *             Creates the implementation of the catalog services, whose class name
 *             is read from the "catalog" key of the associated properties file, and
 *             the document factory bound to that catalog. The <code>ServiceManager</code>
 *             obtains the requests and the <code>Service</code> implementations
 *             requested by the clients.
 */
public class ServiceManager {
    private SecurityAgent _securityManager = null;
    private ServiceCatalog _serviceCatalog = null;
    private DocumentFactory _documentFactory = null;
    /**
     * Used as the bundle key "-2" for the message reported when the catalog is not available.
     */
    private static final int CANT_FIND_CATALOG_FILE_ERROR = -2;
    private URL _urlCatalog = null;

    /**
     * Cached Class object for this type, filled in on first use by createServiceCatalog.
     */
    static Class serviceManagerClass;

    /**
     *         Created a service administrator
     *         @param  urlCatalog URL of the catalog of services.
     */
    public ServiceManager(URL urlCatalog) {
        // Failures are logged to stderr and never thrown. They leave _documentFactory null, so
        // getRequest later throws ServiceImplementationNotAvailable.
        try {
            _urlCatalog = urlCatalog;
            _serviceCatalog = createServiceCatalog();
            // The catalog gets its source URL before the document factory is built from it.
            _serviceCatalog.setSourceURL(urlCatalog);
            _documentFactory = new DocumentFactoryDOMImpl(_serviceCatalog);
        } catch(MalformedURLException e) {
            System.err.println(this.getClass().getName() + ".constructor(): " + e.toString());
            _serviceCatalog = null;
            _documentFactory = null;
        } catch(ResourceFileNotFound e) {
            System.err.println(this.getClass().getName() + ".constructor(): " + "Can't find resource: " + urlCatalog);
            _urlCatalog = null;
            _documentFactory = null;
        }

    }

    /**
     *         Creates the service catalog, use the class name specified
     *         by the properties file. If the properties cannot be obtained, uses the
     *         default class
     *   @return The service catalog
     */
    private ServiceCatalog createServiceCatalog() {
        URL urlProperties;
        ServiceCatalog sc = null;

        urlProperties = PropertiesHelper.getTypicalPropertiesURL((serviceManagerClass == null) ? (serviceManagerClass = classForName("isf.servlets.ServiceManager")) : serviceManagerClass);
        if(urlProperties != null) {
            try {
                // The "catalog" key names the implementation class, which needs a public
                // no-argument constructor. A missing key gives null, which makes Class.forName
                // fail; that failure is caught below, so the default is used.
                String strCatalog = PropertiesLoader.getInstance().getProperties(urlProperties).getProperty("catalog");
                sc = (ServiceCatalog)(Class.forName(strCatalog)).newInstance();
            } catch(ResourceFileNotFound rffe) {
                Log.getInstance().warning("ServiceManager properties not found (" + urlProperties + "). Using default class '" + DEFAULT_CATALOG_TYPE_VALUE + "'");
            } catch(Exception e) {
                // On error, set the default implementation
                Log.getInstance().warning("The services catalog class could not be located (" + e.toString() + "); Using default class '" + DEFAULT_CATALOG_TYPE_VALUE + "'");
            }
        } else {
            Log.getInstance().warning("Properties for class " + this.getClass().getName() + " not found.");
        }
        // Every failure path above ends here with the default implementation, so the method never
        // returns null.
        if(sc == null) sc = new ServiceCatalogSimpleObjectPoolImpl();
        return sc;
    }

    /**
     *         Obtains the <code>Service</code> associated to
     *         the method of the <code>Session</code> as resolved
     *         by the services catalog.
     *
     *   @param request             Object based in XML
     *         obtained from a <code>DocumentFactory</code>
     *   @param session             Object of identification of session,
     *         language associated (messages, labels, format dates, etc),
     *         country associated (messages, labels, currency, etc)
     *   @return							The <code>Service</code> associated to the clint
     *   @throws ServiceNotFound 	The requested service was not found
     */
    public Service getServiceFor(Request request, Session session) throws ServiceNotFound, ServiceImplementationNotAvailable {
        // Get the localized string bundle
        ResourceBundle smb = ResourceBundle.getBundle(_bundleClassName, new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode()));
        // Checks the properties were suplied correctly
        if(null == _urlCatalog || null == _serviceCatalog)
            throw new ServiceImplementationNotAvailable(smb.getString("" + CANT_FIND_CATALOG_FILE_ERROR) + _urlCatalog);

        Service service = null;
        Class serviceClass = null; //is the class implementation of the matching name in the catalog
        
        try {
            serviceClass = _serviceCatalog.searchServicesClass(session.getMethod(), session);
        } catch(ServiceImplementationNotAvailable sine) {
            throw sine;
        } catch(ServiceNotFound snfe) {
            throw snfe;
        }
        
        // Now that we have a class, create an instance of it and return it
        try {
            // Now try to istantiate a Service class
            service = (Service) serviceClass.newInstance();
        } catch(IllegalAccessException e) {
            throw new ServiceImplementationNotAvailable(serviceClass.toString() + e.toString());
        } catch(InstantiationException e) {
            throw new ServiceImplementationNotAvailable(serviceClass.toString() + e.toString());
        }
        
        return service;
    }

    /**
     *         Creates an object implementing a Request based on
     *         an input stream <code>request</code>.
     *
     *   @param request             Input stream with the XML request
     *   @param client              Client identifier passed to the <code>DocumentFactory</code>
     *   @return                                 The <code>Request</code> built by the <code>DocumentFactory</code>
     *         @throws InvalidRequest                          Invalid request format
     *         @throws ServiceNotFound                         Requested service was not found
     *         @throws ServiceImplementationNotAvailable 
     */
    public Request getRequest(InputStream request, int client) throws InvalidRequest, ServiceNotFound, ServiceParameterImplementationNotAvailable {
        // No session is available here, so the default locale is used for messages.
        ResourceBundle smb = ResourceBundle.getBundle(_bundleClassName, Locale.getDefault());
        if(null == _documentFactory)
            throw new ServiceImplementationNotAvailable(smb.getString("" + CANT_FIND_CATALOG_FILE_ERROR) + _urlCatalog);
        return _documentFactory.getRequest(request, client);
    }

    /**
     *             Builds an object Request implementation based on
     *         the <code>strRequest</code> text string.
     *
     *   @param strRequest             XML message sent by the client
     *   @return                                 The <code>Request</code> built by the <code>DocumentFactory</code>
     *         @throws InvalidRequest                          Invalid request format
     *         @throws ServiceNotFound                         Requested service was not found
     *         @throws ServiceImplementationNotAvailable 
     */
    public Request getRequest(String strRequest) throws InvalidRequest, ServiceNotFound, ServiceParameterImplementationNotAvailable {
        ResourceBundle smb = ResourceBundle.getBundle(_bundleClassName, Locale.getDefault());
        if(null == _documentFactory)
            throw new ServiceImplementationNotAvailable(smb.getString("" + CANT_FIND_CATALOG_FILE_ERROR) + _urlCatalog);
        return _documentFactory.getRequest(strRequest);
    }


    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private static final String DEFAULT_CATALOG_TYPE_VALUE = "isf.servlets.ServiceCatalogSimpleObjectPoolImpl";

    private static final String _bundleClassName = "isf.servlets.ServiceManagerBundle";

}
