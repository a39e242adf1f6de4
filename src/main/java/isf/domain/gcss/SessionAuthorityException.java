/*
 * Checked exception for session authority failures. It carries an optional message, and the
 * no-argument form leaves the message null.
 */
package isf.domain.gcss;

public class SessionAuthorityException extends Exception
{

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	public SessionAuthorityException()
	{
		super();
	}

	public SessionAuthorityException(String message)
	{
		super(message);
	}

}
