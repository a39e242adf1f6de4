/*
 * Adds to ServiceCatalog a lookup of a method's result class for a session.
 */
package isf.servlets;

public interface MIMEServiceCatalog extends ServiceCatalog{
    public Class searchServicesResultParameter(Method method, Session session)
    throws ServiceNotFound, ServiceParameterImplementationNotAvailable;

}
