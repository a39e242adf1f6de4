package isf.util.pool;

/**
 * CreationException.<br> 
 * 
 * This Exception is thrown when an attempt to create a object from
 * a factory fails.
 * It is an AbstractPoolException derived.
 * 
 */

public class CreationException extends AbstractPoolException
{
	/**
	 * Declared by ICreator.create and AbstractPool.create when building an instance fails.
	 */
	public CreationException(String string)
	{
		super(string);
	}
	public CreationException()
	{
	}
}
