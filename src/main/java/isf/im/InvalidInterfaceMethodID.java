package isf.im;

/**
* class: InvalidInterfaceMethodID
* Invalid interface method ID provided.
*/

public class InvalidInterfaceMethodID extends RuntimeException
{
	/**
	* method: InvalidInterfaceMethodID()
	* data: message The message relating the exception
	*/
	public InvalidInterfaceMethodID(String message)
	{
		// Unchecked, so callers of getInterfaceResolver need not declare it.
		super (message);
	}
}
