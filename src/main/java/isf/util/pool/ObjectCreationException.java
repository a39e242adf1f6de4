package isf.util.pool;

/**
 * ObjectCreationException.<br>
 *  
 * This Exception is raised when serving a request required the creation of
 * a new instance and that creation failed.
 * It is derived from NotAvailableException.
 *
 */
public class ObjectCreationException extends NotAvailableException
{
	/**
	 * This is also a NotAvailableException, so a failed creation during a request surfaces as
	 * unavailability.
	 */
	public ObjectCreationException(String string)
	{
		super(string);
	}

	public ObjectCreationException()
	{
	}
}
