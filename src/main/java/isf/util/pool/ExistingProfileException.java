package isf.util.pool;

/**
 * ExistingProfileException.<br> 
 * 
 * This Exception is thrown if an attempt to insert any extra configuration in a
 * pool referencing a key (namely profile name) that already exists.
 * It is an AbstractPoolException derived.
 * 
 */

public class ExistingProfileException extends AbstractPoolException
{
	/**
	 * Raised by addProfile when the identifier already has a profile; the existing one is left in
	 * place.
	 */
	public ExistingProfileException(String string)
	{
		super(string);
	}

	public ExistingProfileException()
	{
	}
}
