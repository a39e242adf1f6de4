package isf.util;

/** Exception signalling that a resource file could not be found.
 */
public class ResourceFileNotFound extends RuntimeException 
{
	/** Creates a new instance of this exception with no details message.
	 */
	public ResourceFileNotFound()
	{
	    // This exception is unchecked, so methods may throw it without declaring it and callers
	    // need not catch it.
	    super();
	}
	
	/** Creates a new instance of this exception.
	 * @param strMessage Information for the exception.
	 */
	public ResourceFileNotFound(String strMessage)
	{
	    super(strMessage);
	}
}
