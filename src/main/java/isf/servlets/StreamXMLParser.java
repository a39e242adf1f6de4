package isf.servlets;

import isf.util.StartSkippingInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static utility; the private constructor prevents instances.
 */
public class StreamXMLParser {

	/**
	 * Marker of the first '<' byte, given to StartSkippingInputStream below.
	 */
	private static final byte[] XML_START = "<".getBytes();

	/**
	 * Shared factory. Each call builds its own SAXParser, because SAXParser instances must not be
	 * used by two parses at once.
	 */
	private static final SAXParserFactory factory = SAXParserFactory.newInstance();
	
	private StreamXMLParser() {
	}

	/**
	 * Parse the XML flux.
	 */
	public static void parse0(InputStream in, Handler handler) throws IOException, SAXException, ParserConfigurationException {
		
		try {
			// Only streams without mark/reset support are wrapped; the others are passed to
			// StartSkippingInputStream unchanged.
			if (!in.markSupported())
				in = new BufferedInputStream(in, 1024);

			StartSkippingInputStream startSkipIn = new StartSkippingInputStream(in, XML_START, false);

			SAXParser parser = factory.newSAXParser();
			// Do not resolve external entities from the request
			XMLReader reader = parser.getXMLReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Registered as lexical handler so that comment, CDATA, DTD and entity callbacks reach
			// the Handler. Those callbacks do nothing.
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			// The Handler throws EndOfRootElementException as soon as the root element closes.
			// Bytes after the root are therefore never read, and that exception is caught below as
			// normal completion. Any other SAXException propagates to the caller.
			parser.parse(startSkipIn, handler);
		}
		catch(EndOfRootElementException e) {
			// Terminated parsing after parsed the root end element
		}
	}

	/**
	 * Parse the XML flux.
	 */
	public static void parse(InputStream in, Handler handler) throws InvalidRequest {
		try {
			// Maps each checked failure to its own InvalidRequest subtype, keeping the original
			// exception.
			parse0(in, handler);
		}
		catch(IOException e) {
			throw new InvalidRequestIOException(e);
		}
		catch(SAXException e) {
			throw new InvalidRequestSAXException(e);
		}
		catch(ParserConfigurationException e) {
			throw new InvalidRequestSAXParserException(e);
		}
	}

	/**
	 * SAX handler which stops the parsing at the end of the root element.
	 */
	static public class Handler extends DefaultHandler implements LexicalHandler {
		/**
		 * Current element depth: 0 outside the root, 1 directly inside it.
		 */
		private int treeLevel = 0;

		public Handler() {
			super();
		}

		/**
		 * Receive notification of the start of an element.
		 * Increments the depth in the tree.
		 *
		 * @param uri The Namespace URI, or the empty string if the
		 *        element has no Namespace URI or if Namespace
		 *        processing is not being performed.
		 * @param localName The local name (without prefix), or the
		 *        empty string if Namespace processing is not being
		 *        performed.
		 * @param qName The qualified name (with prefix), or the
		 *        empty string if qualified names are not available.
		 * @param attributes The attributes attached to the element.
		 * @throws org.xml.sax.SAXException Any SAX exception, possibly
		 *            wrapping another exception.
		 * @see org.xml.sax.ContentHandler#startElement
		 */
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// For <a><b/></a> the depth goes 1, 2, back to 1 at the end of b, then 0 at the end of
			// a.
			treeLevel++;
		}

		/**
		 * Receive notification of the end of an element.
		 * Decrements the depth in the tree, and stops the parsing
		 * when the root element is closed.
		 *
		 * @param uri The Namespace URI, or the empty string if the
		 *        element has no Namespace URI or if Namespace
		 *        processing is not being performed.
		 * @param localName The local name (without prefix), or the
		 *        empty string if Namespace processing is not being
		 *        performed.
		 * @param qName The qualified name (with prefix), or the
		 *        empty string if qualified names are not available.
		 * @throws org.xml.sax.SAXException Any SAX exception, possibly
		 *            wrapping another exception.
		 * @see org.xml.sax.ContentHandler#endElement
		 */
		public void endElement(String uri, String localName, String qName)
		    throws SAXException {

			treeLevel--;
			// Zero is reached only when the root element closes, so the parse ends there even if
			// more data follows on the stream.
			if (treeLevel == 0)
				throw new EndOfRootElementException();
		}

		/**
		 * Handle an error.
		 *
		 * @see org.xml.sax.ErrorHandler#error
		 */
		public void error(SAXParseException e) throws SAXException {
			// Recoverable errors are only printed. Returning normally lets the parser go on.
			System.err.println(e.toString());
			e.printStackTrace(System.err);
		}

		/**
		 * Handle a fatal error.
		 *
		 * @see org.xml.sax.ErrorHandler#fatalError
		 */
		public void fatalError(SAXParseException e) throws SAXException {
			// Only printed here. After a fatal error the SAX contract treats the document as
			// unusable, so the parser is not expected to continue normally.
			System.err.println(e.toString());
			e.printStackTrace(System.err);
		}

		/* Lexical Handler */
		
		/**
		 * Report the start of DTD declarations, if any.
		 *
		 * @param name The document type name.
		 * @param publicId The declared public identifier for the
		 *        external DTD subset, or null if none was declared.
		 * @param systemId The declared system identifier for the
		 *        external DTD subset, or null if none was declared.
		 * @throws org.xml.sax.SAXException The application may raise an
		 *            exception.
		 * @see #endDTD
		 * @see #startEntity
		 */
		public void startDTD(String name, String publicId,
		    String systemId) throws SAXException {
		}

		/**
		 * Report the end of DTD declarations.
		 *
		 * @throws org.xml.sax.SAXException The application may raise an
		 *            exception.
		 * @see #startDTD
		 */
		public void endDTD()
		    throws SAXException {
		}

		/**
		 * Report the beginning of some internal and external XML entities.
		 *
		 * @param name The name of the entity.  If it is a parameter
		 *        entity, the name will begin with '%', and if it is a
		 *        general entity, the name will not.
		 * @throws org.xml.sax.SAXException The application may raise an
		 *            exception.
		 * @see #endEntity
		 */
		public void startEntity(String name)
			throws SAXException {
		}

		/**
		 * Report the end of an entity.
		 *
		 * @param name The name of the entity that is ending.
		 * @throws org.xml.sax.SAXException The application may raise an exception.
		 * @see #startEntity
		 */
		public void endEntity(String name)
		    throws SAXException {
		}

		/**
		 * Report the start of a CDATA section.
		 *
		 * @throws org.xml.sax.SAXException The application may raise an exception.
		 * @see #endCDATA
		 */
		public void startCDATA()
		    throws SAXException {
		}

		/**
		 * Report the end of a CDATA section.
		 *
		 * @throws org.xml.sax.SAXException The application may raise an exception.
		 * @see #startCDATA
		 */
		public void endCDATA()
		    throws SAXException {
		}

		/**
		 * Report an XML comment anywhere in the document.
		 *
		 * @param ch An array holding the characters in the comment.
		 * @param start The starting position in the array.
		 * @param length The number of characters to use from the array.
		 * @throws org.xml.sax.SAXException The application may raise an
		 *            exception.
		 */
		public void comment(char[] ch, int start, int length)
		    throws SAXException {
		}
	}

	/**
	 * Exception raised when the end element of the root is met by the parser.
	 * Thrown only by this class.
	 */
	static class EndOfRootElementException extends SAXException {

		/**
		 * Extends SAXException because content handler callbacks may only throw SAXException.
		 * parse0 catches this subtype apart from real parse errors.
		 */
		public EndOfRootElementException() {
			super("End of root element successfully parsed");
		}
	}
}
