/*
 * Checked exception with an optional detail message, for event-manager failures.
 */
package isf.domain.gces;

public class EventManagerException extends Exception
{
	public EventManagerException()
	{
	}

	public EventManagerException(String detail)
	{
		super(detail);
	}
}
