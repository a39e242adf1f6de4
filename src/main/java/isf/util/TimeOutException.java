/*
 * Checked exception for a timeout; keeps the given URL in _strUrl.
 */
package isf.util;

public class TimeOutException extends Exception{
	
	protected String _strUrl;
	
	public TimeOutException( String strUrl)
	{
		super();
		_strUrl = strUrl;
	}
}
