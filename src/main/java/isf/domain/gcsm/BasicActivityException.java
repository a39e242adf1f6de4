/*
 * Activity failure carrying an optional message and numeric error code to BusinessRuleException.
 */
package isf.domain.gcsm;

import isf.servlets.BusinessRuleException;

public class BasicActivityException extends BusinessRuleException
{

	public BasicActivityException()
	{
	}

	public BasicActivityException(String message, long errCode)
	{
		super(message, errCode);
	}
}
