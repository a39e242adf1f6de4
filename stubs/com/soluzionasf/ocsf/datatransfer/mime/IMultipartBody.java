// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.IOException;
import java.io.InputStream;

/**
 * A MIME entity read forward only: a whole message or one body of a multipart message.
 */
public interface IMultipartBody
{
	/**
	 * True when the content type is multipart/*: the bodies are then read with nextBody.
	 */
	boolean isMultipart();

	/**
	 * True while another body may follow. Any unread content of the current body is skipped.
	 */
	boolean hasMoreBodies();

	IMultipartBody nextBody() throws IOException, MimeMessageFormatException;

	/**
	 * Content type without parameters, in lower case (e.g. "text/xml"), or null with no
	 * Content-Type header.
	 */
	String getContentType();

	/**
	 * The body content, with its Content-Transfer-Encoding undone.
	 */
	InputStream getContent();

	/**
	 * The filename parameter of Content-Disposition (else the name parameter of Content-Type), or
	 * null.
	 */
	String getFileName();
}
