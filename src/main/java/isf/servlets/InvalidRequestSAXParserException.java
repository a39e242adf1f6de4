/*
 * Wraps a ParserConfigurationException, which is raised when an XML parser cannot be configured,
 * as an InvalidRequest; the message is its toString, and getException returns it.
 */
package isf.servlets;

import javax.xml.parsers.ParserConfigurationException;

public class InvalidRequestSAXParserException extends InvalidRequest
{
	private ParserConfigurationException exception;
	
	public InvalidRequestSAXParserException(ParserConfigurationException pcve)
	{
		super(pcve.toString());
		exception=pcve;
	}
	
	public ParserConfigurationException getException()
	{
		return exception;
	}
}
