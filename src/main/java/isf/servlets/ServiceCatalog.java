package isf.servlets;

import isf.util.ResourceFileNotFound;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves, for a Method and a Session, the class implementing the service and the class of its
 * request parameter, using definitions read from a source URL.
 */
public interface ServiceCatalog {

	// source from services definition file
	void setSourceURL(URL url) throws MalformedURLException, ResourceFileNotFound;
	
	// services to database service factory
	Class searchServicesClass(Method method, Session session) throws ServiceNotFound, ServiceImplementationNotAvailable;

	//? services to database service parameter factory
	Class searchServicesRequestParameter(Method method, Session session) throws ServiceNotFound, ServiceParameterImplementationNotAvailable;

	void reloadServices();

}
