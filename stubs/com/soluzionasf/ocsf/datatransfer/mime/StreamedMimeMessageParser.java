// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeUtility;

/**
 * Forward-only parser of a MIME message read from a stream: the headers are read at once; the
 * bodies of a multipart message are split off one by one, in order, as nextBody is called, and
 * a body not read to its end is skipped. A stream starting with '<' (plain XML, no headers) is
 * taken as a single body with no content type; the stream is left untouched for the caller when
 * it supports mark/reset.
 */
public class StreamedMimeMessageParser implements IMultipartBody
{
	private static final int MAX_LINE = 65536;

	private Map<String, String> headers;
	private String contentType;
	private String fileName;
	private InputStream content;
	private Splitter splitter;
	private IOException pendingError;

	public StreamedMimeMessageParser(InputStream in)
		throws IOException, MimeMessageFormatException
	{
		InputStream raw = in;
		Map<String, String> h;
		int first;

		if(in.markSupported())
		{
			in.mark(4);
			first = in.read();
			in.reset();
		}
		else
		{
			first = in.read();
			if(first >= 0)
			{
				PushbackInputStream p = new PushbackInputStream(in, 1);

				p.unread(first);
				raw = p;
			}
		}
		if(first < 0)
		{
			throw new MimeMessageFormatException("Empty MIME message");
		}
		if(first == '<' || first == 0xEF)
		{
			h = new LinkedHashMap<String, String>();
		}
		else
		{
			h = readHeaders(raw);
		}
		init(h, raw);
	}

	private StreamedMimeMessageParser(Map<String, String> headers, InputStream raw)
		throws MimeMessageFormatException
	{
		init(headers, raw);
	}

	private void init(Map<String, String> headers, InputStream raw)
		throws MimeMessageFormatException
	{
		this.headers = headers;

		String ct = headers.get("content-type");
		String boundary = null;

		try
		{
			if(ct != null)
			{
				ContentType type = new ContentType(ct);

				contentType = type.getBaseType().toLowerCase();
				boundary = type.getParameter("boundary");
				fileName = type.getParameter("name");
			}

			String cd = headers.get("content-disposition");

			if(cd != null)
			{
				String f = new ContentDisposition(cd).getParameter("filename");

				if(f != null)
				{
					fileName = f;
				}
			}
			if(fileName != null)
			{
				fileName = MimeUtility.decodeText(fileName);
			}
		}
		catch(MessagingException e)
		{
			throw new MimeMessageFormatException(e.toString());
		}
		catch(java.io.UnsupportedEncodingException e)
		{
			throw new MimeMessageFormatException(e.toString());
		}

		if(isMultipart())
		{
			if(boundary == null || boundary.length() == 0)
			{
				throw new MimeMessageFormatException("Multipart content type without boundary: " + ct);
			}
			splitter = new Splitter(raw, boundary);
		}
		else
		{
			String cte = headers.get("content-transfer-encoding");

			content = raw;
			if(cte != null)
			{
				cte = cte.trim().toLowerCase();
				if(!cte.equals("7bit") && !cte.equals("8bit") && !cte.equals("binary"))
				{
					try
					{
						content = MimeUtility.decode(raw, cte);
					}
					catch(MessagingException e)
					{
						throw new MimeMessageFormatException(e.toString());
					}
				}
			}
		}
	}

	public boolean isMultipart()
	{
		return contentType != null && contentType.startsWith("multipart/");
	}

	/**
	 * Never reads into a body already handed out by nextBody: while that body has not been read
	 * to its end this answers true, and nextBody throws MimeMessageFormatException if no body
	 * follows after all. Otherwise the answer is exact (the preamble is skipped to find out; an
	 * I/O error met there is kept and thrown by nextBody).
	 */
	public boolean hasMoreBodies()
	{
		if(splitter == null)
		{
			return false;
		}
		if(pendingError != null)
		{
			return true;
		}
		if(splitter.current != null && !splitter.current.ended)
		{
			if(splitter.current.handedOut)
			{
				return true;
			}
			try
			{
				splitter.skipCurrent();
			}
			catch(IOException e)
			{
				pendingError = e;
				return true;
			}
		}
		return !splitter.closed;
	}

	public IMultipartBody nextBody() throws IOException, MimeMessageFormatException
	{
		if(splitter == null)
		{
			throw new MimeMessageFormatException("Not a multipart message");
		}
		if(pendingError != null)
		{
			IOException e = pendingError;

			pendingError = null;
			throw e;
		}
		splitter.skipCurrent();
		if(splitter.closed)
		{
			throw new MimeMessageFormatException("No more bodies in the multipart message");
		}

		Map<String, String> partHeaders = readHeaders(splitter.in);

		splitter.current = new PartStream(splitter);
		splitter.current.handedOut = true;
		return new StreamedMimeMessageParser(partHeaders, splitter.current);
	}

	public String getContentType()
	{
		return contentType;
	}

	/**
	 * Null for a multipart entity, whose content is read through nextBody.
	 */
	public InputStream getContent()
	{
		return content;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Reads header lines up to the empty line; names are kept in lower case, folded lines are
	 * joined, and the first of repeated headers wins.
	 */
	private static Map<String, String> readHeaders(InputStream in)
		throws IOException, MimeMessageFormatException
	{
		Map<String, String> h = new LinkedHashMap<String, String>();
		String name = null;
		StringBuffer value = null;

		while(true)
		{
			String line = readLine(in);

			if(line == null)
			{
				throw new MimeMessageFormatException("End of input inside MIME headers");
			}
			if(line.length() == 0)
			{
				break;
			}
			if(line.charAt(0) == ' ' || line.charAt(0) == '\t')
			{
				if(name == null)
				{
					throw new MimeMessageFormatException("Continuation line without header: " + line);
				}
				value.append(' ').append(line.trim());
				continue;
			}
			if(name != null && !h.containsKey(name))
			{
				h.put(name, value.toString());
			}

			int colon = line.indexOf(':');

			if(colon <= 0)
			{
				throw new MimeMessageFormatException("Invalid MIME header line: " + line);
			}
			name = line.substring(0, colon).trim().toLowerCase();
			value = new StringBuffer(line.substring(colon + 1).trim());
		}
		if(name != null && !h.containsKey(name))
		{
			h.put(name, value.toString());
		}
		return h;
	}

	/**
	 * One line without its CR LF (or LF), as UTF-8 when valid, else ISO-8859-1; null at end of
	 * input.
	 */
	private static String readLine(InputStream in) throws IOException, MimeMessageFormatException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream(80);
		int c;

		while((c = in.read()) >= 0 && c != '\n')
		{
			b.write(c);
			if(b.size() > MAX_LINE)
			{
				throw new MimeMessageFormatException("MIME header line too long");
			}
		}
		if(c < 0 && b.size() == 0)
		{
			return null;
		}

		byte[] bytes = b.toByteArray();
		int n = bytes.length;

		if(n > 0 && bytes[n - 1] == '\r')
		{
			n--;
		}
		try
		{
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, 0, n)).toString();
		}
		catch(CharacterCodingException e)
		{
			return new String(bytes, 0, n, StandardCharsets.ISO_8859_1);
		}
	}

	/**
	 * Splits a multipart body on its boundary delimiters.
	 */
	private static final class Splitter
	{
		final PushbackInputStream in;
		final byte[] dashBoundary;
		boolean closed = false;
		PartStream current;

		Splitter(InputStream raw, String boundary)
		{
			dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			in = new PushbackInputStream(new BufferedInputStream(raw), dashBoundary.length + 24);
			// The preamble is read as a body that is never returned.
			current = new PartStream(this);
		}

		void skipCurrent() throws IOException
		{
			if(current != null)
			{
				byte[] buf = new byte[512];

				while(current.read(buf, 0, buf.length) >= 0)
				{
				}
				current = null;
			}
		}

		/**
		 * Called where a delimiter may start (after a line break, or at the start of a body).
		 * Consumes "--boundary" with the rest of its line and returns true, or pushes every byte
		 * back and returns false. Sets closed on the closing delimiter.
		 */
		boolean tryDelimiter() throws IOException
		{
			byte[] seen = new byte[dashBoundary.length + 20];
			int n = 0;
			int c;

			for(int i = 0; i < dashBoundary.length; i++)
			{
				c = in.read();
				if(c >= 0)
				{
					seen[n++] = (byte)c;
				}
				if(c != (dashBoundary[i] & 0xFF))
				{
					in.unread(seen, 0, n);
					return false;
				}
			}

			c = in.read();
			if(c == '-')
			{
				int c2 = in.read();

				if(c2 == '-')
				{
					closed = true;
					return true;
				}
				if(c2 >= 0)
				{
					in.unread(c2);
				}
				in.unread(c);
				in.unread(seen, 0, n);
				return false;
			}
			while((c == ' ' || c == '\t') && n < seen.length - 2)
			{
				seen[n++] = (byte)c;
				c = in.read();
			}
			if(c == '\r')
			{
				int c2 = in.read();

				if(c2 == '\n')
				{
					return true;
				}
				if(c2 < 0)
				{
					closed = true;
					return true;
				}
				in.unread(c2);
			}
			else if(c == '\n')
			{
				return true;
			}
			else if(c < 0)
			{
				closed = true;
				return true;
			}
			in.unread(c);
			in.unread(seen, 0, n);
			return false;
		}
	}

	/**
	 * The raw bytes of one body, up to (not including) the line break before the next delimiter.
	 */
	private static final class PartStream extends InputStream
	{
		private final Splitter sp;
		private boolean atStart = true;
		boolean ended = false;
		boolean handedOut = false;

		PartStream(Splitter sp)
		{
			this.sp = sp;
		}

		public int read() throws IOException
		{
			if(ended)
			{
				return -1;
			}
			if(atStart)
			{
				atStart = false;
				if(sp.tryDelimiter())
				{
					ended = true;
					return -1;
				}
			}

			int c = sp.in.read();

			if(c < 0)
			{
				// End of input without a closing delimiter.
				ended = true;
				sp.closed = true;
				return -1;
			}
			if(c == '\r')
			{
				int c2 = sp.in.read();

				if(c2 == '\n')
				{
					if(sp.tryDelimiter())
					{
						ended = true;
						return -1;
					}
					sp.in.unread(c2);
				}
				else if(c2 >= 0)
				{
					sp.in.unread(c2);
				}
				return c;
			}
			if(c == '\n' && sp.tryDelimiter())
			{
				ended = true;
				return -1;
			}
			return c;
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			if(len == 0)
			{
				return 0;
			}

			int n = 0;

			while(n < len)
			{
				int c = read();

				if(c < 0)
				{
					break;
				}
				b[off + n++] = (byte)c;
				if(sp.in.available() == 0)
				{
					break;
				}
			}
			return n == 0 ? -1 : n;
		}
	}
}
