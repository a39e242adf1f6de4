package isf.util.expr;

public class ParseExpressionException extends Exception
{
	/**
	 * Contructor
	 * @param message  the message of the exception.
	 */
	public ParseExpressionException(String message)
	{
		super(message);
	}

	/**
	 * Leaves the message null.
	 */
	public ParseExpressionException()
	{}
}
