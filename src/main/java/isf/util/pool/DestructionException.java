package isf.util.pool;

/**
 * DestructionException.<br> 
 * 
 * This Exception is thrown when an attempt to destroy a object from
 * a factory fails.
 * It is an AbstractPoolException derived.
 * 
 */

public class DestructionException extends AbstractPoolException
{
	/**
	 * During shutdown this is printed to the error stream and not rethrown.
	 */
	public DestructionException(String string)
	{
		super(string);
	}

	public DestructionException()
	{
	}

}
