package isf.servlets;

/**
 *   This exception represents when we doesn't find the
 *   service, because of its implementation faill.
 */
public class ServiceParameterImplementationNotAvailable extends ServiceNotFound {
   
    /**
     *   This exception represents when we doesn't find the
     *   service, because of its implementation faill.
     *
     *   @param aMessage Description of exception
     */
    public ServiceParameterImplementationNotAvailable(String aMessage) {
        // Leaves the method unset, so getMethod returns null.
        super(aMessage);
    }
    
    /**
     *   This exception represents when we doesn't find the
     *   service, because of its implementation faill.
     *
     *   @param aMessage Description of exception
     *   @param method Service involved under exception
     */
    public ServiceParameterImplementationNotAvailable(String aMessage, Method method) {
    	// Records the method, which is available later through getMethod.
    	super(aMessage, method);
    }
}
