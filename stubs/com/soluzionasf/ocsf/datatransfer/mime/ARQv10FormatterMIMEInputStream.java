// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Presents an HTTP multipart body (which has no MIME headers of its own) as a complete MIME
 * message: the boundary is taken from the first line starting with "--", and MIME-Version and
 * Content-Type multipart/mixed headers are put in front; the body bytes follow unchanged.
 * While the bytes go by, the first body's headers and XML prolog are skipped and the start tag of
 * the XML root element is captured; getJustRootNodeXML returns it (preceded by the XML
 * declaration, if any) once the byte closing that tag has been returned by read. Every byte taken
 * from the underlying stream has been returned by then, so the caller can go on with the
 * underlying stream itself.
 */
public class ARQv10FormatterMIMEInputStream extends InputStream
{
	private static final int MAX_HEAD = 16384;
	private static final int MAX_MARKUP = 65536;

	private static final int S_PREAMBLE = 0;
	private static final int S_HEADERS = 1;
	private static final int S_PROLOG = 2;
	private static final int S_MARKUP = 3;
	private static final int S_DONE = 4;

	private final InputStream in;
	private boolean started = false;
	private byte[] pending;
	private int pendingPos;
	private int scanFrom;

	private String dashBoundary;
	private int state = S_PREAMBLE;
	private final StringBuffer line = new StringBuffer();
	private final StringBuffer markup = new StringBuffer();
	private char quote = 0;
	private int depth = 0;
	private String declaration = "";
	private String rootXML = null;

	public ARQv10FormatterMIMEInputStream(InputStream body)
	{
		this.in = body;
	}

	/**
	 * The XML declaration (if any) and the start tag of the root element of the first body, e.g.
	 * &lt;content method="x" user="1"&gt;, as ISO-8859-1 text of the original bytes; null until
	 * that tag has been read.
	 */
	public String getJustRootNodeXML()
	{
		return rootXML;
	}

	public int read() throws IOException
	{
		byte[] b = new byte[1];
		int n;

		while((n = read(b, 0, 1)) == 0)
		{
		}
		return n < 0 ? -1 : b[0] & 0xFF;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		if(len == 0)
		{
			return 0;
		}
		if(!started)
		{
			start();
		}
		if(pending != null)
		{
			int n = Math.min(len, pending.length - pendingPos);

			System.arraycopy(pending, pendingPos, b, off, n);
			for(int i = 0; i < n; i++)
			{
				if(pendingPos + i >= scanFrom)
				{
					scan(b[off + i]);
				}
			}
			pendingPos += n;
			if(pendingPos == pending.length)
			{
				pending = null;
			}
			return n;
		}

		int n = in.read(b, off, len);

		for(int i = 0; i < n; i++)
		{
			scan(b[off + i]);
		}
		return n;
	}

	public int available() throws IOException
	{
		return (pending == null ? 0 : pending.length - pendingPos) + in.available();
	}

	public void close() throws IOException
	{
		in.close();
	}

	/**
	 * Reads up to the end of the first "--" line and queues the MIME headers plus those bytes.
	 */
	private void start() throws IOException
	{
		started = true;

		ByteArrayOutputStream head = new ByteArrayOutputStream(256);
		int lineStart = 0;
		int c;

		while((c = in.read()) >= 0)
		{
			head.write(c);
			if(c == '\n')
			{
				byte[] h = head.toByteArray();
				String l = new String(h, lineStart, h.length - lineStart, StandardCharsets.ISO_8859_1).trim();

				if(l.startsWith("--") && l.length() > 2)
				{
					dashBoundary = l;
					break;
				}
				lineStart = h.length;
			}
			if(head.size() >= MAX_HEAD)
			{
				break;
			}
		}

		byte[] body = head.toByteArray();

		if(dashBoundary == null)
		{
			// No boundary line: the bytes pass through as they are and no root is reported.
			state = S_DONE;
			pending = body;
			scanFrom = body.length;
		}
		else
		{
			byte[] prefix = ("MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\""
				+ dashBoundary.substring(2) + "\"\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);

			pending = new byte[prefix.length + body.length];
			System.arraycopy(prefix, 0, pending, 0, prefix.length);
			System.arraycopy(body, 0, pending, prefix.length, body.length);
			scanFrom = prefix.length;
		}
		pendingPos = 0;
		if(pending.length == 0)
		{
			pending = null;
		}
	}

	/**
	 * Follows one body byte through preamble, first delimiter, first body headers and XML prolog
	 * up to the end of the root start tag.
	 */
	private void scan(byte b)
	{
		char c = (char)(b & 0xFF);

		switch(state)
		{
			case S_PREAMBLE:
			case S_HEADERS:
				if(c != '\n')
				{
					if(line.length() < MAX_HEAD)
					{
						line.append(c);
					}
					return;
				}

				String l = line.toString().trim();

				line.setLength(0);
				if(state == S_PREAMBLE)
				{
					if(l.equals(dashBoundary))
					{
						state = S_HEADERS;
					}
				}
				else if(l.length() == 0)
				{
					state = S_PROLOG;
				}
				return;

			case S_PROLOG:
				if(c == '<')
				{
					markup.setLength(0);
					markup.append(c);
					quote = 0;
					depth = 0;
					state = S_MARKUP;
				}
				else if(!Character.isWhitespace(c) && c != 0xEF && c != 0xBB && c != 0xBF)
				{
					// The first body is not XML.
					state = S_DONE;
				}
				return;

			case S_MARKUP:
				markup.append(c);
				if(markup.length() > MAX_MARKUP)
				{
					state = S_DONE;
					return;
				}
				endOfMarkup(c);
				return;

			default:
		}
	}

	private void endOfMarkup(char c)
	{
		String m = markup.toString();
		int len = m.length();

		if(m.startsWith("<?"))
		{
			if(len >= 4 && m.endsWith("?>"))
			{
				if(m.startsWith("<?xml") && Character.isWhitespace(m.charAt(5)))
				{
					declaration = m;
				}
				state = S_PROLOG;
			}
			return;
		}
		if(len < 4 && "<!--".startsWith(m))
		{
			return;
		}
		if(m.startsWith("<!--"))
		{
			if(len >= 7 && m.endsWith("-->"))
			{
				state = S_PROLOG;
			}
			return;
		}
		if(quote != 0)
		{
			if(c == quote)
			{
				quote = 0;
			}
			return;
		}
		if(c == '"' || c == '\'')
		{
			quote = c;
			return;
		}
		if(m.startsWith("<!"))
		{
			// DOCTYPE, possibly with an internal subset in brackets.
			if(c == '[')
			{
				depth++;
			}
			else if(c == ']')
			{
				depth--;
			}
			else if(c == '>' && depth <= 0)
			{
				state = S_PROLOG;
			}
			return;
		}
		if(c == '>')
		{
			rootXML = declaration + m;
			state = S_DONE;
		}
	}
}
