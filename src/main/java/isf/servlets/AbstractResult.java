package isf.servlets;

import com.soluzionasf.ocsf.datatransfer.mime.BodyInfo;
import com.soluzionasf.ocsf.datatransfer.mime.IncrementalBuilderDataHandler;
import com.soluzionasf.ocsf.datatransfer.mime.InputStreamDataSource;
import com.soluzionasf.ocsf.xml.IncrementalBuilder;
import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;
import com.soluzionasf.ocsf.xml.XMLSerialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Base class for implementation of ISF result objects. Creates an object
 * containing session data and content data. Session data consists of parameters
 * indicating the execution context in which the content was generated, such as
 * method, country, language. Contents represent the response by the
 * server to an ISF request.<br/>
 * Result can be serialized as an XML document or in binary form as a MIME
 * message.
 */
public abstract class AbstractResult
	implements
		Result,
		MIMEResult
{
	/**
	 * This incremental builder buffers the result content as this is being generated.
	 */
	protected final IncrementalBuilder builder;

	/**
	 * Session information associated to this result.
	 */
	private final WritableSession session;
	
	/**
	 * Error identification number (may be zero for success or a non-zero value for some error condition).
	 */
	private long errorCode;
	
	/**
	 * Textual error description.
	 */
	private String strErrorDescription;
	
	/**
	 * MIME type for the root body in this result.
	 */
	private final String contentType;

	/**
	 * Collection of objects representing MIME body parts in this messages.
	 */
	private final Collection bodies = new ArrayList();

	/**
	 * Constructor.
	 * @param builder Contents buffer for this Result object.
	 * @param session Session used to generate this Result.
	 * @param contentType MIME type that will be used for the root body.
	 */
	protected AbstractResult(
		final IncrementalBuilder builder, final Session session, final String contentType)
	{
		// Content written through the put* helpers goes into this builder. serialize nests it
		// inside the "content" element.
		this.builder = builder;
		this.session = new WritableSession(session);
		// With no content type, text/xml is used. That selects plain XML output instead of a MIME
		// message.
		this.contentType = contentType == null ? "text/xml" : contentType;
	}

	/**
	 * Default constructor. Creates a Result object with empty content and session data.
	 * Prepares this Result object for receiving content data (during serialization) and
	 * session data (may be received via Session interface).
	 */
	protected AbstractResult()
	{
		// The null session is passed through to WritableSession.
		this(new TokensIncrementalBuilder(), null,null);
	}

	/**
	 * @see Session#setMethod
	 */	
	public void setMethod(final Method method) throws InvalidResult
	{
		session.setMethod(method);
	}

	/**
	 * @see Session#setUser
	 */		
	public void setUser(final User user) throws InvalidResult
	{
		session.setUser(user);
	}

	/**
	 * @see Session#setProfile
	 */		
	public void setProfile(final Profile profile) throws InvalidResult
	{
		session.setProfile(profile);
	}

	/**
	 * @see Session#setLanguage
	 */		
	public void setLanguage(final Language language) throws InvalidResult
	{
		session.setLanguage(language);
	}

	/**
	 * @see Session#setCountry
	 */		
	public void setCountry(final Country country) throws InvalidResult
	{
		session.setCountry(country);
	}

	/**
	 * @see Session#setSessionId
	 */		
	public void setSessionId(final String sessionId) throws InvalidResult
	{
		session.setSessionId(sessionId);
	}

	/**
	 * @see Session#setSessionAuthorityId
	 */		
	public void setSessionAuthorityId(final String sessionAuthorityId)
		throws InvalidResult
	{
		session.setSessionAuthorityId(sessionAuthorityId);
	}

	/**
	 * @see Result#setErrorCode(long)
	 */		
	public void setErrorCode(final long lngErrorId) throws InvalidResult
	{
		errorCode=lngErrorId;
	}

	/**
	 * @see Result#setErrorDescription
	 */		
	public void setErrorDescription(final String strErrorDescription) throws InvalidResult
	{
		this.strErrorDescription=strErrorDescription;
	}
	
	/**
	 * @see Session#getSessionAuthorityId
	 */		
	public String getSessionAuthorityId()
	{
		return session.getSessionAuthorityId();
	}

	/**
	 * @see Session#getSessionId
	 */		
	public String getSessionId()
	{
		return session.getSessionId();
	}

	/**
	 * @see Session#getMethod
	 */		
	public Method getMethod()
	{
		return session.getMethod();
	}

	/**
	 * @see Session#getUser
	 */		
	public User getUser()
	{
		return session.getUser();
	}

	/**
	 * @see Session#getProfile
	 */		
	public Profile getProfile()
	{
		return session.getProfile();
	}

	/**
	 * @see Session#getLanguage
	 */		
	public Language getLanguage()
	{
		return session.getLanguage();
	}

	/**
	 * @see Session#getCountry
	 */		
	public Country getCountry()
	{
		return session.getCountry();
	}

	/**
	 * @see Result#getErrorId()
	 */			
	public long getErrorId()
	{
		return errorCode;
	}

	/**
	 * @see Result#getErrorDescription()
	 */			
	public String getErrorDescription()
	{
		return strErrorDescription;
	}

	/**
	 * @see MIMEResult#getContentType()
	 */			
	public String getContentType()
	{
		return contentType;
	}

	/**
	 * @see Result#serialize
	 */			
	public void serialize(
		final OutputStream out, final String charsetID)
		throws IOException
	{
		final IncrementalBuilder resultBuilder = new TokensIncrementalBuilder();

		//session data
		resultBuilder.putOpenTag("content");
		// iderror is always written. A result where setErrorCode was never called reports 0.
		resultBuilder.putAttr("iderror", Long.toString(getErrorId()));

		String errorDescription = getErrorDescription();
		// errormessage is always present. A null description becomes an empty attribute value.
		errorDescription = errorDescription==null?"":errorDescription;

		resultBuilder.putAttr("errormessage", errorDescription);
			
		// Each remaining session attribute is written only when it is non-null. All attributes
		// must be added before putBuilder, because they attach to the open "content" tag.
		if(getMethod() != null)
		{
			resultBuilder.putAttr("method", getMethod().getMethodName());
		}

		if(getCountry() != null)
		{
			resultBuilder.putAttr("country", getCountry().getCountryCode());
		}

		if(getLanguage() != null)
		{
			resultBuilder.putAttr("language", getLanguage().getLanguageCode());
		}
	
		if(getUser() != null)
		{
			resultBuilder.putAttr("user", Long.toString(getUser().getId()));
			resultBuilder.putAttr("userName", getUser().getName());
		}

		if(getProfile() != null)
		{
			resultBuilder.putAttr("profileId", Long.toString(getProfile().getId()));
		}

		if(getSessionId() != null)
		{
			resultBuilder.putAttr("sessionId", getSessionId());
		}

		if(getSessionAuthorityId() != null)
		{
			resultBuilder.putAttr("authorityId", getSessionAuthorityId());
		}

		//contents
		resultBuilder.putBuilder(builder);
		resultBuilder.putCloseTag("content");
			
		//multipart builder only used if the rootbody content-type is a multipart type
		if(contentType != null && contentType.startsWith("multipart/"))
		{
			try
			{
				final Multipart multipart = new MimeMultipart();
				final Properties properties = new Properties();
					properties.setProperty("Content-Transfer-Encoding", "binary");

				// getDefaultInstance returns a process-wide JavaMail session. The properties
				// passed here take effect only when that session is first created.
				final javax.mail.Session session =
					javax.mail.Session.getDefaultInstance(properties, null);

				final MimeMessage msg = new MimeMessage(session);
					
				// The XML root is always the first body part. Attachments follow in the order they
				// were added.
				multipart.addBodyPart(
					createRootBodyPart(
						resultBuilder, charsetID, "8bit"));

				for(Iterator it = bodies.iterator(); it.hasNext(); )
				{
					multipart.addBodyPart(createBodyPart((BodyInfo)it.next()));
				}

				msg.setContent(multipart);
				// saveChanges updates the message headers, such as the multipart Content-Type with
				// its boundary, before the message is written.
				msg.saveChanges();
				msg.writeTo(out);
			}
			catch(MessagingException e)
			{
				e.printStackTrace(System.err);
				// The failure is rethrown as IOException to fit this method's signature. The stack
				// trace is printed to stderr first.
				throw new IOException(e.toString());
			}
		}
		else //default serialization is plain xml
		{
			// Bytes and the XML header both use charsetID, so the declared encoding matches the
			// actual one.
			final OutputStreamWriter writer =
				new OutputStreamWriter(out, charsetID);

			writer.write(XMLSerialization.getHeader(charsetID, null));			

			resultBuilder.serialize(writer);
			// The writer is flushed but not closed, so the caller's stream stays open.
			writer.flush();
		}
	}

	/**
	 * Prepares the root body part of the MIME message to be
	 *  generated during the serialization of this object.
	 */ 				 				
	private BodyPart createRootBodyPart(
		final IncrementalBuilder resultBuilder, final String charset, final String encoding)
		throws MessagingException
	{
		final BodyPart part = new MimeBodyPart();
	
		part.setDataHandler(
			new IncrementalBuilderDataHandler(
				resultBuilder, "text/xml", charset, true));

		if(encoding != null)
		{	
			part.setHeader(
				"Content-Transfer-Encoding", encoding);
		}
			
		// The ".root" description marks this part as the XML root among the body parts.
		part.setDescription(".root");
		return part;
	}
		
	/**
	 * Prepares the body part to be saved to the MIME message during this object serialization.
	 */ 				 				
	private BodyPart createBodyPart(final BodyInfo bodyInfo)
		throws MessagingException
	{
		final BodyPart part = new MimeBodyPart();
		final InputStream in = bodyInfo.input;

		final InputStreamDataSource ds =
			new InputStreamDataSource(
				in, bodyInfo.mimeType, null); 

		part.setDataHandler(new DataHandler(ds));

		String cte = bodyInfo.contentTransferEncoding;
			
		// Attachments with no transfer encoding are sent as 8bit.
		if(cte == null)
		{
			cte = "8bit";
		}

		part.setHeader("Content-Transfer-Encoding", cte);
		part.setDescription(bodyInfo.description);
		// The attachment's location becomes the part's file name, which is what getFileName
		// returns on the receiving side.
		part.setFileName(bodyInfo.name);
			
		return part;
	}

	/**
	 * Adds a new <code>&lt;tag&gt;</code> to the contents of this result.
	 */	
	protected void putOpenTag(final String tag) throws InvalidResult
	{
		try
		{
			builder.putOpenTag(tag);
    }
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds a new attribute to the last open tag element.
	 */	
	protected void putAttr(final String attrName, final String attrValue) throws InvalidResult
	{
		try
		{
			builder.putAttr(attrName, attrValue);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds text data.
	 */	
	protected void putText(final String text) throws InvalidResult
	{
		try
		{
			builder.putText(text);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds a comment.
	 */	 			
	protected void putComment(final String comment) throws InvalidResult
	{
		try
		{
			builder.putComment(comment);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds an instruction.
	 */	 			
	protected void putInstruction(
		final String opCode, final String text) throws InvalidResult
	{
		try
		{
			builder.putInstruction(opCode, text);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds special data to the contents (dangerous as the data
	 * will not be escaped on serialization.)
	 */	 					
	protected void putSpecialData(final String strText) throws InvalidResult
	{
		try
		{
			builder.putSpecialData(strText);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Closes a tag element.
	 */	 					
	protected void putCloseTag(final String tag) throws InvalidResult
	{
		try
		{
			builder.putCloseTag(tag);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Adds text content for an open tag element.
	 */	
	protected void putTextTag(final String tag, final String text) throws InvalidResult
	{
		try
		{
			builder.putTextTag(tag, text);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Appends the contents of another builder to this result.
	 */	 			
	protected void putBuilder(final IncrementalBuilder builder) throws InvalidResult
	{
		try
		{
			this.builder.putBuilder(builder);
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	/**
	 * Leaves an "[attchment=location]" comment at the current point in the content, and queues the
	 * stream to be written as a separate body part.
	 */
	protected void putAttachment(
		final String location,
		final InputStream in,
		final String mimeType,
		final String cte,
		final String description)
		throws InvalidResult
	{
		try
		{
			builder.putComment("[attchment=" + location + "]");
			bodies.add(new BodyInfo(location, in, mimeType, description, cte));
		}
    catch(IncrementalBuilder.InvalidStateException e)
    {
    	throw new InvalidResult(e.toString());
    }
	}

	protected void putAttachment(
		final String location, final InputStream in) throws InvalidResult
	{
		putAttachment(
			location,
			in,
			"application/octet-stream",
			"8bit",
			null);
	}

	/**
	 * Returns result as character string, serialized with the character
	 * encoding configured in the internationalization manager.
	 */
	public String toString()
	{
		try
		{
			// The same encoding is used to serialize and to decode the bytes. For example,
			// ISO-8859-1 output read back as ISO-8859-1 round-trips every character.
			final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			final String strEncoding = InternationalizationManager.getInstance().getCharacterEncoding();

			serialize(outStream, strEncoding);				
			return outStream.toString(strEncoding);
    }
    catch(java.io.IOException e)
    {
    	// toString cannot throw checked exceptions, so the IOException is rethrown unchecked.
    	throw new RuntimeException(e.toString());
    }
	} 
}
