package isf.persistence;

/**
 * This Exception is thrown the GCGC (Generic Entity Cache Controler) when a
 * register loaded doesn't have a cache identifier or it is null.
 * @stereotype Exception
 */
public class GcgcCorruptedRegisterException extends Exception
{

	public GcgcCorruptedRegisterException()
	{
		super();
	}

	/**
	 * 
	 * @param message the detail message
	 */
	public GcgcCorruptedRegisterException(String message)
	{
		super(message);
	}

}
