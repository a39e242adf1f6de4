/*
 * Checked exception that carries only a message and sits outside the InvalidRequest hierarchy.
 */
package isf.servlets;

public class InvalidResult extends Exception
{
	public InvalidResult(String strMessage)
	{
		super(strMessage);
	}
}
