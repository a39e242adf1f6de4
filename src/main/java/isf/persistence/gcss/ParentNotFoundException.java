package isf.persistence.gcss;

/**
 * Thrown to indicate that the parent record does not exist in the database.
 */
public class ParentNotFoundException extends java.lang.Exception
{
	/**
	 * Construct a ParentNotFoundException without message.
	 */
	public ParentNotFoundException()
	{
		super();
	}

	/**
	 * Construct a ParentNotFoundException naming the missing parent.
	 *
	 * @param mes missing parent
	 */
	public ParentNotFoundException(String mes)
	{
		super("Parent '"+mes+"' not found ");
	}
}
