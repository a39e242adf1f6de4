package isf.servlets;

/**
 *   Exception that identifies when a <code>ServiceCatalog</code>
 *   doesn't find any service in this service names key-pair value
 *   file.
 */
public class ServiceNotFound extends Exception {
    /**
     *   <code>Method</code> requested.
     */
    protected Method _method;

    /**
     *   Exception designed to identify when a
     *   <code>ServiceCatalog</code> doesn't find any service
     *   that correspond to a complete service name
     *
     *   @param aMessage Description message
     */
    public ServiceNotFound(String aMessage) {
        // No method is recorded; getMethod returns null unless setMethod is called.
        super(aMessage);
    }
    
    /**
     * Records the method the client requested, so handlers can read it back with getMethod.
     */
    public ServiceNotFound(String aMessage, Method method) {
    	super(aMessage);
    	_method = method;
    }

    /**
     *   Set the requested method.
     *
     *   @param method method requested by the client.
     */
    public void setMethod(Method method) {
    	_method = method;
    }
   
    /**
     *   Get the requested method.
     *
     *   @return Method method requested by the client.
     */
    public Method getMethod() {
    	return _method;
    }
}
