package isf.util.pool;

/**
 * AbstractPoolException.<br>
 *
 * This class and its hierarchy represent the checked exceptions that the
 * AbstractPool class will throw.
 */

public abstract class AbstractPoolException extends Exception
{
	/**
	 * AbstractPool keeps only this message when it rewraps failures as InitializationException.
	 */
	public AbstractPoolException(String string)
	{
		super(string);
	}

	public AbstractPoolException()
	{
	}
}
