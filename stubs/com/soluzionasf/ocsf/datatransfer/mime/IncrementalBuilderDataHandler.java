// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import com.soluzionasf.ocsf.xml.IncrementalBuilder;
import com.soluzionasf.ocsf.xml.XMLSerialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * DataHandler whose content is an IncrementalBuilder serialized in a charset, optionally preceded
 * by the XML declaration. writeTo streams the builder straight to the output; the content type is
 * "mimeType; charset=charset".
 */
public class IncrementalBuilderDataHandler extends DataHandler
{
	private final BuilderSource source;

	public IncrementalBuilderDataHandler(
		IncrementalBuilder builder, String mimeType, String charset, boolean withXmlHeader)
	{
		this(new BuilderSource(builder, mimeType, charset == null ? "UTF-8" : charset, withXmlHeader));
	}

	private IncrementalBuilderDataHandler(BuilderSource source)
	{
		super(source);
		this.source = source;
	}

	public void writeTo(OutputStream out) throws IOException
	{
		source.write(out);
	}

	/**
	 * Serializes the builder on each getInputStream.
	 */
	private static class BuilderSource implements DataSource
	{
		private final IncrementalBuilder builder;
		private final String mimeType;
		private final String charset;
		private final boolean withXmlHeader;

		BuilderSource(IncrementalBuilder builder, String mimeType, String charset, boolean withXmlHeader)
		{
			this.builder = builder;
			this.mimeType = mimeType == null ? "text/xml" : mimeType;
			this.charset = charset;
			this.withXmlHeader = withXmlHeader;
		}

		void write(OutputStream out) throws IOException
		{
			Writer w = new OutputStreamWriter(out, charset);

			if(withXmlHeader)
			{
				w.write(XMLSerialization.getHeader(charset, null));
			}
			builder.serialize(w);
			w.flush();
		}

		public InputStream getInputStream() throws IOException
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			write(out);
			return new ByteArrayInputStream(out.toByteArray());
		}

		public OutputStream getOutputStream() throws IOException
		{
			throw new IOException("IncrementalBuilderDataHandler is read-only");
		}

		public String getContentType()
		{
			return mimeType + "; charset=" + charset;
		}

		public String getName()
		{
			return null;
		}
	}
}
