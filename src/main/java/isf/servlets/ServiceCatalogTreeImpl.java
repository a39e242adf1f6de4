/*
 * Finds a method's implementation, request and result classes. It asks the ServiceIndexManager
 * singleton for the entry stored under the source URL and the method name, then loads the class
 * named in that entry with Class.forName. setSourceURL only records the URL, so nothing is read
 * until a search runs.
 */
package isf.servlets;

import isf.util.ResourceFileNotFound;

import java.net.MalformedURLException;
import java.net.URL;

public class ServiceCatalogTreeImpl 
implements MIMEServiceCatalog {

	private ServiceIndexManager manager= null;

	private URL urlSource= null;


	public ServiceCatalogTreeImpl() {
		this.manager= ServiceIndexManager.getInstance();
	}

	public void setSourceURL(URL urlSource) 
	throws MalformedURLException, ResourceFileNotFound {
		// Only stores the URL; nothing is opened or checked here, despite the declared exceptions.
		this.urlSource= urlSource;	
	}

	public Class searchServicesClass(Method met, Session ses)
	throws ServiceNotFound,
		ServiceImplementationNotAvailable {
		try {
			return Class.forName
				(manager.getService
					(this.urlSource, met.getMethodName())
				.serviceClass);
		}
		catch (ClassNotFoundException cnfe){
			// A class name that cannot be loaded becomes ServiceImplementationNotAvailable, which
			// callers catching ServiceNotFound also receive.
			throw new ServiceImplementationNotAvailable(cnfe.toString());
	 	}
	}

	public void reloadServices() {
		throw new UnsupportedOperationException
			("pendiente de implementar");
	}

	public Class searchServicesRequestParameter(Method met, Session ses) 
	throws ServiceNotFound,
		ServiceParameterImplementationNotAvailable {
		try {
			return Class.forName
				(manager.getService
					(this.urlSource, met.getMethodName())
				.requestClass);
		}
		catch (ClassNotFoundException cnfe){
			// A request class that cannot be loaded is reported as
			// ServiceParameterImplementationNotAvailable.
			throw new ServiceParameterImplementationNotAvailable(cnfe.toString());
		}
	}

	public Class searchServicesResultParameter(Method met, Session ses) 
	throws ServiceNotFound,
		ServiceParameterImplementationNotAvailable {
		try {
			return Class.forName
				(manager.getService
					(this.urlSource, met.getMethodName())
				.resultClass);
		}
		catch (ClassNotFoundException cnfe){
			throw new ServiceParameterImplementationNotAvailable(cnfe.toString());
		}
	}
}
