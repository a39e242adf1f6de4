// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

/**
 * The input is not a well-formed MIME message.
 */
public class MimeMessageFormatException extends Exception
{
	public MimeMessageFormatException(String message)
	{
		super(message);
	}
}
