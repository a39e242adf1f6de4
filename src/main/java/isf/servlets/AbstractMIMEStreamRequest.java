/*
 * Reads a request body as a streamed MIME message and exposes its attachments by file name. parse
 * runs first: a multipart stream must have at least one body, and that first body, if it has a
 * content type, must be text/xml before it goes to the XML handler. A non-multipart stream is
 * parsed as XML directly. Attachments are later pulled from the same forward-only body sequence,
 * and every parse or lookup failure is rethrown as InvalidRequest.
 */
package isf.servlets;

import com.soluzionasf.ocsf.datatransfer.mime.IMultipartBody;
import com.soluzionasf.ocsf.datatransfer.mime.MimeMessageFormatException;
import com.soluzionasf.ocsf.datatransfer.mime.StreamedMimeMessageParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

/***
 * This abstract class represents an incoming request sent in the ARQv10 format,
 * that is, with a MIME multipart/mixed message 
 */
public abstract class AbstractMIMEStreamRequest
	extends AbstractRequest
	implements Request
{
	/**
	 * Holds each attachment name already requested; the values are placeholders, since only
	 * whether a key is present is checked.
	 */
	private final Map readBodies = new HashMap();

	private final String mimeType;
	private IMultipartBody mimeMessage;

	protected AbstractMIMEStreamRequest(
		Session session,
		String mimeType)
	{
		super(session);
		this.mimeType = mimeType;
	}
	
	protected AbstractMIMEStreamRequest(Session session)
	{
		this(session, "multipart/mixed");
	}
	
	protected void parse0(
		final InputStream in,
		final AbstractStreamHandler handler)
		throws
			InvalidRequest,
			MimeMessageFormatException,
			IOException
	{
		// parse must run before locateAttachment, nextBody or hasMoreBodies, because those methods
		// read this field.
		this.mimeMessage = new StreamedMimeMessageParser(in);
		
		if(mimeMessage.isMultipart())
		{
			if(!mimeMessage.hasMoreBodies())
			{
				throw new InvalidRequest(
					"At least one body was expected in a multipart message");
			}

			final IMultipartBody rootBody = nextBody();

			// A root body with no content type is consumed but never passed to the handler, so no
			// XML is parsed.
			if(rootBody.getContentType() != null)
			{
				if(!rootBody.getContentType().equals("text/xml"))
				{
					throw new InvalidRequest(
						"First body in an ARQv10 multipart message should have content-type text/xml");
				}
				
				StreamXMLParser.parse(rootBody.getContent(), handler);
			}
		}
		else
		{
			// The XML is read from the raw stream given to this method, not through the parsed
			// message.
			StreamXMLParser.parse(in, handler);
		}		
	}

	protected void parse(
		final InputStream in,
		final AbstractStreamHandler handler)
		throws InvalidRequest
	{
		try
		{
			parse0(in, handler);
		}
		catch(MimeMessageFormatException e)
		{
			throw new InvalidRequest(e.toString());
		}
		catch(IOException e)
		{
			throw new InvalidRequest(e.toString());
		}
	}

	/**
	 * @deprecated Method getDocument is no longer supported.
	 */
	public Document getDocument()
	{
		throw new UnsupportedOperationException("This operation is no longer supported. Review your code.");
	}

	/**
	 * @deprecated Method setDocument is no longer supported.
	 */
	public void setDocument(final Document doc)
	{
		throw new UnsupportedOperationException("This operation is no longer supported. Review your code.");
	}

	protected InputStream locateAttachment(final String name) throws InvalidRequest
	{
		try
		{
			return findAttachment(name);
		}
		catch(AttachmentException e)
		{
			throw new InvalidRequest(e.toString());
		}
		catch(IOException e)
		{
			throw new InvalidRequest(e.toString());
		}
		catch(MimeMessageFormatException e)
		{
			throw new InvalidRequest(e.toString());
		}
	}
	
	private InputStream findAttachment(final String name)
		throws
			AttachmentException,
			IOException,
			MimeMessageFormatException
	{
		// The name is recorded before the search, so a name that was not found also fails with
		// AttachmentAlreadyReadException on a second request.
		if(readBodies.containsKey(name))
		{
			throw new AttachmentAlreadyReadException(name);
		}

		readBodies.put(name, new Object());

		IMultipartBody body = null;

		// Bodies skipped here are consumed and lost: with bodies root, a, b, asking for "b" skips
		// "a", and asking for "a" afterwards throws AttachmentNotFoundException.
		while(hasMoreBodies() && body == null)
		{
			body = nextBody();

			if(!name.equals(body.getFileName()))
			{
				body = null;
			}
		}

		if(body == null)
		{
			throw new AttachmentNotFoundException(name);
		}
		
		return body.getContent();
	}
	
	/**
	 * Each call advances the shared stream past one body, for both parse and attachment lookup.
	 */
	protected IMultipartBody nextBody() throws IOException, MimeMessageFormatException
	{
		return mimeMessage.nextBody();
	}

	protected boolean hasMoreBodies()
	{
		return mimeMessage.hasMoreBodies();
	}
	
	/**
	 * Base type that lets locateAttachment turn both lookup failures into InvalidRequest with a
	 * single catch.
	 */
	protected static class AttachmentException extends Exception
	{
		public AttachmentException(final String msg)
		{
			super(msg);
		}
	}
	
	protected static class AttachmentAlreadyReadException extends AttachmentException
	{
		public AttachmentAlreadyReadException(final String attachmentName)
		{
			super(attachmentName);
		}
	}
	
	protected static class AttachmentNotFoundException extends AttachmentException
	{
		public AttachmentNotFoundException(final String attachmentName)
		{
			super(attachmentName);
		}
	}
	
	protected static class AbstractStreamHandler extends StreamXMLParser.Handler
	{
		private final AbstractMIMEStreamRequest request;

		protected AbstractStreamHandler(final AbstractMIMEStreamRequest request)
		{
			this.request = request;
		}
	}
}
