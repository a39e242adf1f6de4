/*
 * Checked base exception that the other request exception types here extend; it holds only a
 * message.
 */
package isf.servlets;

public class InvalidRequest extends Exception
{
	public InvalidRequest(String strMessage)
	{
		super(strMessage);
	}
}
