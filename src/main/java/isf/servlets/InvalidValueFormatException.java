/*
 * Checked exception that holds only a message and is not part of the InvalidRequest family.
 */
package isf.servlets;

public class InvalidValueFormatException extends Exception
{
	public InvalidValueFormatException(String strMessage)
	{
		super(strMessage);
	}
}
