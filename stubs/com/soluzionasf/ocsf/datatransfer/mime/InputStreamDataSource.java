// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only DataSource over a stream. The stream is handed out as it is, so it can be read once.
 */
public class InputStreamDataSource implements DataSource
{
	private final InputStream in;
	private final String mimeType;
	private final String name;

	public InputStreamDataSource(InputStream in, String mimeType, String name)
	{
		this.in = in;
		this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
		this.name = name;
	}

	public InputStream getInputStream() throws IOException
	{
		return in;
	}

	public OutputStream getOutputStream() throws IOException
	{
		throw new IOException("InputStreamDataSource is read-only");
	}

	public String getContentType()
	{
		return mimeType;
	}

	public String getName()
	{
		return name;
	}
}
