package isf.util.pool;

/**
 * ExhaustedProfileCapacityException.<br> 
 * 
 * This class is a extension of the NotAvailableException.
 * 
 * It reflects the fact that there's no available objects in the pool capable to
 * serve a client request, which cause it has exceeded the maximum number of
 * current objects allowed by one profile.
 * 
 */

public class ExhaustedProfileCapacityException extends NotAvailableException
{
	/**
	 * This is a subtype of NotAvailableException, so handlers for the parent also catch this
	 * capacity case.
	 */
	public ExhaustedProfileCapacityException(String string)
	{
		super(string);
	}

	public ExhaustedProfileCapacityException()
	{
	}
}
