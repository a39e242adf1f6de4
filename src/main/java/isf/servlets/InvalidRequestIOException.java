/*
 * Wraps an IOException as an InvalidRequest whose message is the cause's toString; getException
 * returns that same cause.
 */
package isf.servlets;

import java.io.IOException;

public class InvalidRequestIOException extends InvalidRequest
{
	private IOException exception;
	
	public InvalidRequestIOException(IOException ioe)
	{
		super(ioe.toString());
		exception=ioe;
	}
	
	public IOException getException()
	{
		return exception;
	}
}
