// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.InputStream;

/**
 * Description of one body part to be written: its name, content and MIME headers.
 */
public class BodyInfo
{
	public final String name;
	public final InputStream input;
	public final String mimeType;
	public final String description;
	public final String contentTransferEncoding;

	public BodyInfo(
		String name,
		InputStream input,
		String mimeType,
		String description,
		String contentTransferEncoding)
	{
		this.name = name;
		this.input = input;
		this.mimeType = mimeType;
		this.description = description;
		this.contentTransferEncoding = contentTransferEncoding;
	}
}
