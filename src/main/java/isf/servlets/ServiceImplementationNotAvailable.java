/*
 * Signals that a service's implementation class cannot be obtained; handlers for ServiceNotFound
 * also catch it.
 */
package isf.servlets;

public class ServiceImplementationNotAvailable
extends ServiceNotFound {

	public ServiceImplementationNotAvailable(String desc) {
		super(desc);
	}

	public ServiceImplementationNotAvailable(String desc, Method met) {
		super(desc, met);
	}

}
