/*
 * Checked exception for security management failures. It carries an optional message, and the
 * no-argument form leaves the message null.
 */
package isf.domain.gcss;

public class SecurityManagementException extends Exception
{

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	public SecurityManagementException()
	{
		super();
	}

	public SecurityManagementException(String message)
	{
		super(message);
	}

}
