package isf.util.pool;

/**
 * InitializationException.<br>
 *
 * This Exception is thrown when a problem occurs during initialization of the
 * Pool.
 *
 * It is an RuntimeException derived.
 */
public class InitializationException extends RuntimeException
{
	/**
	 * Unchecked, so constructors and init need not declare it; only the cause's message is kept.
	 */
	public InitializationException(String string)
	{
		super(string);
	}
	public InitializationException()
	{
	}
}
