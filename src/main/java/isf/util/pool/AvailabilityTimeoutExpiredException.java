package isf.util.pool;

/**
 * AvailabilityTimeoutExpiredException.<br> 
 * 
 * This class is a extension of the NotAvailableException.
 * 
 * It reflects the fact that there's no available object in the pool capable to
 * serve a client request, cause maximal timeout has elapsed.
 * 
 */

public class AvailabilityTimeoutExpiredException extends NotAvailableException
{
	/**
	 * This is a subtype of NotAvailableException, so handlers for that also catch timeouts.
	 */
	public AvailabilityTimeoutExpiredException(String string)
	{
		super(string);
	}

	public AvailabilityTimeoutExpiredException()
	{
	}
};
