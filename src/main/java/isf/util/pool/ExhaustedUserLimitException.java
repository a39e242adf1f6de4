package isf.util.pool;

/**
 * ExhaustedUserLimitException.<br> 
 * 
 * This class is a extension of the NotAvailableException.
 * 
 * It reflects the fact that there's no available objects in the pool capable to
 * serve a client request, which cause it has exceeded  the maximum number of objects
 * assigned to one user in a profile.
 * 
 */

public class ExhaustedUserLimitException extends NotAvailableException
{
	/**
	 * This is the per-user limit case of NotAvailableException; handlers for the parent also catch
	 * it.
	 */
	public ExhaustedUserLimitException(String string)
	{
		super(string);
	}

	public ExhaustedUserLimitException()
	{
	}
}
