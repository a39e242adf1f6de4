package isf.im;

/**
* class: InvalidInterfaceRequest
* Invalid interface object.
*/
public class InvalidInterfaceRequest extends Exception
{
	/**
	 * Checked, so callers must catch or declare it.
	 */
	public InvalidInterfaceRequest(String message)
	{
		super (message);
	}
}
