/*
 * Checked exception that carries only a description, passed on as Exception's message.
 */
package isf.domain.gcrs;

public class TimeoutCallingQuerySystem extends Exception
{
	public TimeoutCallingQuerySystem(String strDescription)
	{
		super(strDescription);
	}
}
