/*
 * Wraps a SAXException as an InvalidRequest; the message is the cause's toString, and getException
 * hands back the original.
 */
package isf.servlets;

import org.xml.sax.SAXException;

public class InvalidRequestSAXException extends InvalidRequest
{
	private SAXException exception;
	
	public InvalidRequestSAXException(SAXException saxe)
	{
		super(saxe.toString());
		exception=saxe;
	}
	
	public SAXException getException()
	{
		return exception;
	}
}
