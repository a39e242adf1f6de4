package isf.util.pool;

/**
 * NoCallerException.<br> 
 *
 * This Exception is thrown by CallStackMonitor when no caller of the given
 * class can be found in the captured call stack.
 * It is derived from RuntimeException, stated that this exception can be thrown
 * without preliminary declaration.
 *
 */
public class NoCallerException extends RuntimeException
{
	/**
	 * Unchecked. An nLevel that reaches past the captured stack raises an index error instead.
	 */
	public NoCallerException(String string)
	{
		super(string);
	}
	public NoCallerException()
	{
	}
}
