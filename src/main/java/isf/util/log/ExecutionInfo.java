package isf.util.log;

/**
 * Contains inforation related with the point of invocation of a Log
 */
public class ExecutionInfo {
	
	
	/**
	 * All four fields start null and are stored without checks. The loggers print a null line
	 * position as "?" and the other null fields as "null".
	 */
	private String _strClassName  = null;
	private String _strMethod     = null;
	private String _strLinePos    = null;
	private String _strThreadId   = null;
	
	/**
	 * Default constructor
	 */
	public ExecutionInfo()
	{
	}

	/**
	 * Sets the name of the class where the log is invoked
	 * @param strClassName
	 */
	public void setClassName( String strClassName )
	{
		_strClassName = strClassName;
	}
	
	/**
	 * @return The name of the class where the log is invoked
	 */
	public String getClassName()
	{
		return _strClassName;
	}

	/**
	 * Sets the name of the method where the log is invoked
	 * @param strMethodName
	 */
	public void setMethodName( String strMethodName )
	{
		_strMethod = strMethodName;
	}
	
	/**
	 * @return The name of the method where the log is invoked
	 */
	public String getMethodName()
	{
		return _strMethod;
	}

	/**
	 * Sets the line position in the class where the log is invoked
	 * @param strLinePos
	 */
	public void setLinePos( String strLinePos )
	{
		_strLinePos = strLinePos;
	}
	
	/**
	 * @return The line position in the class where the log is invoked
	 */
	public String getLinePos()
	{
		return _strLinePos;
	}
	
	/**
	 * Sets the id of the thread that is invoking the log
	 * @param strThreadId
	 */
	public void setThreadId( String strThreadId )
	{
		// The value is stored as given. Nothing here derives it from the current thread.
		_strThreadId = strThreadId;
	}
	
	/**
	 * @return The id of the thread that is invoking the log
	 */
	public String getThreadId()
	{
		return _strThreadId;
	}
	
}
