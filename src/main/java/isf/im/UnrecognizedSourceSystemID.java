package isf.im;

/**
* class: UnrecognizedSourceSystemID
* Used to signal that the source system to which belongs a certain local
* or interface method ID is invalid or unrecognized.
*/

public class UnrecognizedSourceSystemID extends RuntimeException
{
	/**
	* method: UnrecognizedSourceSystemID()
	* data: message The message about the exception
	*/
	public	UnrecognizedSourceSystemID	(String message)
	{
		// Unchecked, so it can be thrown from lookups that declare no exceptions.
		super (message);
	}
}
