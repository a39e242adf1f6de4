package isf.im;

import isf.servlets.BusinessRuleException;

/**
 * <code>InterfaceException</code> is a custom exception class designed to
 * encapsulate exception that could be thrown within the Facade.
 * 
 *
 */

public class InterfaceException extends isf.servlets.BusinessRuleException
{
  public InterfaceException()
  {
  }
  
  /**
	 * Attempts to create a new exception with
	 * the given String used as the detail
	 * message and a custom exception ID to identify
	 * the application-specific reason for the failure.
	 *
	 * @param isfMessage a String containing a description of the exception.
	 * @param lExceptionID custom exception ID.
	 * @see isf.servlets.BusinessRuleException
	 */
  public InterfaceException(String isfMessage, long lExceptionID)
  {
		// Message and id are passed unchanged to BusinessRuleException, so handlers for that type
		// also catch this one.
		super(isfMessage, lExceptionID);
  }

}
