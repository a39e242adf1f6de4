package isf.servlets.gcvs;

import isf.servlets.BaseServlet;
import isf.servlets.HTTPStringHelper;
import isf.util.PropertiesManager;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.ByteArrayInputStream;

/**
 * Both GET and POST run execute and then reply with the same fixed XML message reporting iderror
 * 0.
 */
public class RefreshPropertiesServlet extends javax.servlet.http.HttpServlet {

	/**
	 * Content-Type parameter tag for the HTTP header
	 */
	private static final String CONTENT_TYPE_XML = "text/xml"; //$NON-NLS-1$
	/**
	 * Name of the child element that carries MSG_OK in the reply.
	 */
	private static final String RESULT = "result"; //$NON-NLS-1$
	private static final String MSG_OK = "PropertiesManager cache has been succesfully emptied"; //$NON-NLS-1$

	/**
	 * Handles <code>GET</code> requests: empties the PropertiesManager cache
	 * and answers with an XML result message.
	 * @param servletRequest
	 * @param servletResponse
	 */
	public void doGet(
			javax.servlet.http.HttpServletRequest servletRequest,
			javax.servlet.http.HttpServletResponse servletResponse)
			throws javax.servlet.ServletException, java.io.IOException {
		// IOException is rethrown unchanged. Coder failures are wrapped in ServletException, which
		// keeps only their message.
		try {

			// String containing the data coming from the servlet request
			String strData = null;

			strData = BaseServlet.HTTPRequestHelper.getContentEncoding(servletRequest);

			// Encoded data is decoded; otherwise the query string is used
			if ((strData != null) && (strData.length() > 0)) {
				strData = BaseServlet.HTTPRequestHelper.decode(strData.trim(),
						servletRequest);
			} else
				strData = servletRequest.getQueryString();

			// getQueryString returns null when the URL has no query part, hence this check.
			if (strData != null) {
				strData = HTTPStringHelper
						.convertString(strData);
			}
			// execute runs only after decoding succeeds; an UnableToDecodeException leaves the
			// cache untouched.
			execute();

			String strResultMessage = createResultMessage();

			// Setting XML response contents...
			servletResponse.setContentType(CONTENT_TYPE_XML);

			// Coding response to send...
			BaseServlet.HTTPResultHelper.encode(servletRequest, servletResponse,
					strResultMessage);
		} catch (java.io.IOException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doGet: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw e;
		} catch (isf.servlets.Coder.UnableToDecodeException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doGet: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw new javax.servlet.ServletException(e.getMessage());
		} catch (isf.servlets.Coder.UnableToCodeException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doGet: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw new javax.servlet.ServletException(e.getMessage());
		}
	}

	/**
	 * Handles <code>POST</code> requests: empties the PropertiesManager cache
	 * and answers with an XML result message.
	 * @param servletRequest
	 * @param servletResponse
	 */
	public void doPost(
			javax.servlet.http.HttpServletRequest servletRequest,
			javax.servlet.http.HttpServletResponse servletResponse)
			throws javax.servlet.ServletException, java.io.IOException {

		try {
			// String containing the data coming from the servlet request
			String strData = null;
			// Stream of the request body when no content encoding is given
			java.io.InputStream httpIn = null;

			strData = BaseServlet.HTTPRequestHelper.getContentEncoding(servletRequest);

			// Same rule as doGet: a non-empty content encoding means the data must be decoded;
			// otherwise the raw request body stream is taken.
			if ((strData != null) && (strData.length() > 0)) {
				strData = BaseServlet.HTTPRequestHelper.decode(strData.trim(),
						servletRequest);
				java.io.InputStream bis = new ByteArrayInputStream(strData
						.getBytes());
			} else
				httpIn = (java.io.InputStream) servletRequest.getInputStream();

			// The cache is emptied before the reply is built. An UnableToCodeException while
			// encoding the reply does not undo the refresh.
			execute();
			String strResultMessage = createResultMessage();

			// Setting XML response contents...
			servletResponse.setContentType(CONTENT_TYPE_XML);

			// Coding response to send...
			BaseServlet.HTTPResultHelper.encode(servletRequest, servletResponse,
					strResultMessage);
		} catch (java.io.IOException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doPost: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw e;
		} catch (isf.servlets.Coder.UnableToDecodeException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doPost: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw new javax.servlet.ServletException(e.getMessage());
		} catch (isf.servlets.Coder.UnableToCodeException e) {
			// always log the error
			System.err.println("RefreshPropertiesServlet.doPost: " + e); //$NON-NLS-1$
			// re-throw this exception to be caught
			// by the servlet engine
			throw new javax.servlet.ServletException(e.getMessage());
		}
	}

	/**
	 * Performs anything necessary for completing the action. To be overrided by
	 * inheritance definition
	 */
	protected void execute() {
		// Subclasses replace this single call to change what both handlers do.
		PropertiesManager.getInstance().refresh();
	}

	/**
	 * Returns the formatted XML result string
	 * @return Contains the XML with the result message
	 */
	private String createResultMessage() {
		// The root element is a fixed string with iderror="0", so the reply always reports success
		// once execute returns. The result element holding MSG_OK is then added under it.
		org.w3c.dom.Document xmlDocResult = DOMHelper
				.stringToDOM(XMLHelper.getHeader()  
						+ "<" + "content" + " " + "iderror" + "=\"0\"/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// constructing the complete string to send...
		// add the "result"
		DOMHelper.insertNewChildElement(xmlDocResult.getDocumentElement(),
				RESULT, MSG_OK);

		String strComplete = DOMHelper.getDocumentXML(xmlDocResult);

		return strComplete;
	}
}
