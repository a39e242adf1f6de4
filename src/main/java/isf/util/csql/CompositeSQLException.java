package isf.util.csql;

/**
 * This class is the root for all the Exceptions which can happen while
 * processing a Composite SQL document.
 */
public class CompositeSQLException extends RuntimeException
{
	/**
	 * Constructor with a message.
	 */
	public CompositeSQLException(String message)
	{ super(message); }


	/**
	 * Default constructor.
	 */
	public CompositeSQLException()
	{ super(); }
}
