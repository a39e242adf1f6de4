/*
 * Subtype of InvalidRequest; when no message is given, its text is the class name.
 */
package isf.servlets;

public class IncompleteRequestException extends InvalidRequest
{
	public IncompleteRequestException(String strMessage)
	{
		super(strMessage);
	}
	
	public IncompleteRequestException()
	{
		super("IncompleteRequestException");
	}
}
