package isf.util.csql;

/**
 * This class represents a problem while parsing a CSQL file.
 */
public class CompositeSQLParseException extends CompositeSQLException
{
	/**
	 * Constructor with a message.
	 */
	public CompositeSQLParseException(String message)
	{ super(message); }


	/**
	 * Default constructor.
	 */
	public CompositeSQLParseException()
	{ super(); }
}
