/*
 * Contract for turning a raw XML request, from a stream of known length or from a string, into a
 * Request, and for creating session-bound documents and error results.
 */
package isf.servlets;

import java.io.InputStream;

import org.w3c.dom.Document;

public interface DocumentFactory {

	public Request getRequest (InputStream textStream, int contentLength)
	throws InvalidRequest, ServiceNotFound, ServiceParameterImplementationNotAvailable;

	public Request getRequest (String requestXML) throws InvalidRequest, ServiceNotFound, ServiceParameterImplementationNotAvailable;

	public ErrorResult newErrorResult(Session session);

	public Document createNewDocument(Session session);
}
