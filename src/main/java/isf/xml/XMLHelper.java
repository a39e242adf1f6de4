package isf.xml;

import isf.servlets.InternationalizationManager;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Static helper methods to parse XML into DOM documents and to serialize DOM documents.
 */
public class XMLHelper {
/******* CONSTANTES *******/
	public final static String DEFAULT_ENCODING = InternationalizationManager.getInstance().getCharacterEncoding();
	public final static String DEFAULT_VERSION = InternationalizationManager.getInstance().getVersion();
	/**
	 * Static fields initialize in textual order. The header must stay below DEFAULT_VERSION and
	 * DEFAULT_ENCODING, or it would capture null for both.
	 */
	private final static String DEFAULT_HEADER = "<?xml version=\"" + DEFAULT_VERSION + "\" encoding=\"" + DEFAULT_ENCODING + "\"?>";
	private static IDOMSerializer serializer;
	public final static String CONTENT_TAG = "content";
/******* F I N   C O N S T A N T E S *******/
/******* INICIALIZACION
 Dependiendo del properties, se usa una clase de serializacion u otra
 *******/
 	static {
 		// Used when the properties lack serialization_class or when the properties file is not
 		// found.
 		final String defaultSerializerClassName = "isf.xml.DOMSerializerClassic";
 		String serializerClassName = null;
 		
 		try{
 			/**
 			 * Leemos los properties para obtener el nombre de la clase desde el fichero.
 			 */
			try{
				URL url = PropertiesHelper.getTypicalPropertiesURL(XMLHelper.class);
				Properties prop = PropertiesLoader.getInstance().getProperties(url);
				serializerClassName = prop.getProperty("serialization_class", defaultSerializerClassName);
			}catch (ResourceFileNotFound e) {
				serializerClassName = defaultSerializerClassName;
				System.err.println("No resources file found for class " + XMLHelper.class.getName() + ". Using serialization class " + defaultSerializerClassName + " by default." );
				
			}
 			
 			
   			// The class needs a no-argument constructor and must implement IDOMSerializer. A
   			// failed cast is not caught here. Any failure aborts class initialization, and every
   			// later use of XMLHelper then fails with NoClassDefFoundError.
   			serializer = (IDOMSerializer) Class.forName( serializerClassName ).newInstance();
 			
 		}catch( ClassNotFoundException e ){
			System.err.println("Unable to find implementation class " + serializerClassName + ": " + e.toString());
			// A RuntimeException thrown from a static initializer surfaces to the first caller as
			// ExceptionInInitializerError.
			throw new RuntimeException("Unable to find implementation class " + serializerClassName + ": " + e.toString());
 		}catch( InstantiationException e ){
			System.err.println("Unable to instantiate implementation class " + serializerClassName + ": " + e.toString());
			throw new RuntimeException("Unable to instantiate implementation class " + serializerClassName + ": " + e.toString());
 		}catch( IllegalAccessException e ){
			System.err.println("Unable to access default constructor in class " + serializerClassName + ": " + e.toString());
			throw new RuntimeException("Unable to access default constructor in class " + serializerClassName + ": " + e.toString());
 		}

 	}
/******* F I N   INICIALIZACION *******/
 	
	/**
 	 * Suministra un Document a partir de un String con un XML dentro.
 	 * @param strXml String con un XML dentro.
 	 * @return el DOMDocument correspondiente el XML, o NULL si no lo pudo serializar.
 	 */
	public final static Document stringToDOM ( String strXml ) {
		// Returns null on any parse failure. The whole input string is printed to stderr.
		return (XMLHelper.parse( strXml ) );
	}


	/**
	 * Convierte un input stream leido a un document DOM
	 */
	 public static Document inputStreamToDOM( InputStream in ) {
		// DEFAULT_ENCODING is still null while this class initializes, as it reads the
		// configuration repository through here; the parser then takes the document's own
		// declared encoding.
		if ( DEFAULT_ENCODING == null )
			return XMLHelper.inputSourceToDOM( new InputSource( in ) );
		Document doc = null;
		try {
			// The bytes are decoded with DEFAULT_ENCODING, and the stream is not closed here.
			doc = XMLHelper.parse( XMLHelper.readInputStreamFully( in ) );
		} catch (IOException ex) {
			// I/O failures are logged and null is returned.
			XMLHelper.handleException( ex );
		}
		return doc;
	 }


	/**
	 * Convierte un Reader leído a un document DOM
	 */
	public static Document readerToDOM(Reader reader) {
		Document doc = null;
		try {
			doc = XMLHelper.parse( XMLHelper.readReaderFully( reader ) );
		} catch (IOException ex) {
			XMLHelper.handleException( ex );
		}
		return( doc );
	}


	/**
	 * Generation of the DOM Document from an InputSource.
	 * @param is InputSource to create the DOM Document from.
	 * @return Contents of the resource, as a Document object.
	 */
	 public static Document inputSourceToDOM( InputSource is ) {
		Document document = null;
		Locator loc = null;
		try {
			// Any exception returns null after a stack trace on stderr; nothing is rethrown.
			document = parseInputSource( is );
		} catch( Exception e ) {
			System.err.println( "XMLHelper.inputSourceToDOM: EXCEPTION " +e.getClass().getName() +
			                        "(" +e.getMessage() +
			                        "): (unknown xml string)" );
			e.printStackTrace( System.err );
		}
		return document;
	 }


	/**
 	 * Obtiene el XML del Document suministrado usando el serializador configurado.
 	 * @param document documento del que se quiere obtener su XML
 	 * @return el XML correspondiente al DOMDocument.
 	 */
	public final static String getDocumentXML (Document document){
		// Uses the serializer chosen once at class load.
		return (XMLHelper.serializer.serializeDocument (document));
	}

	/**
 	 * Obtiene el XML del Document suministrado.
 	 * @param document documento del que se quiere obtener su XML
 	 * @return el XML correspondiente al DOMDocument.
 	 */
	public final static String getDocumentXMLClassic (Document document){
		StringWriter out = new StringWriter ( 2048);
		// This path always writes through nodeToXML, whatever serializer is configured.
		XMLHelper.documentToWriter (document, new PrintWriter (out));
		return (out.toString ());
	}


	/**
 	 * Vuelca el XML del DOMDocument en el stream suministrado
 	 * @param document documento de origen
 	 * @param os stream de salida
 	 */
	public static void documentToXML (Document document, OutputStream os) {
		try {
			// A null document writes nothing. The wrapping writer is flushed but never closed, so
			// os stays open for the caller.
			if (document !=null)
			 	XMLHelper.nodeToXML (document, new PrintWriter (new OutputStreamWriter (os, XMLHelper.DEFAULT_ENCODING)));
		} catch (UnsupportedEncodingException wce){
			XMLHelper.handleException (wce);
		}
	}

	/**
 	 * Vuelca el XML del Document suministrado en el Writer suministrado.
 	 * El volcado del XML del DOMDocument se hace de manera clásica (usando el PrintWriter)
 	 * @param document documento del que se quiere obtener su XML
 	 * @param out Writer al que se quiere enviar el XML correspondiente al DOMDocument. El volcado se hará por partes usando el flush del Writer.
 	 */
	public final static void documentToWriter (Document document, PrintWriter out) {
		if (document !=null)
			XMLHelper.nodeToXML (document, out);
	}


	/**
 	 * Obtiene el XML del DOMDocument suministrado.
 	 * @param document documento del que se quiere obtener su XML
 	 * @return el XML correspondiente al DOMDocument.
 	 */
	public static String getDocumentXMLEsc (Document document){
		StringWriter out = new StringWriter ( 2048);
		XMLHelper.documentToWriterEsc (document, new PrintWriter (out));
		return (out.toString ());
	}


	/**
 	 * Vuelca el XML del DOMDocument en el stream suministrado
 	 * @param document documento de origen
 	 * @param os stream de salida
 	 */
	public static void documentToXMLEsc (Document document, OutputStream os) {
		try {
			if (document !=null)
			 	XMLHelper.nodeToXMLEsc (document, new PrintWriter (new OutputStreamWriter (os, XMLHelper.DEFAULT_ENCODING)));
		} catch (UnsupportedEncodingException wce){
			XMLHelper.handleException (wce);
		}

	}

	/**
 	 * Vuelca el XML del DOMDocument suministrado en el Writer suministrado.
 	 * El volcado del XML del DOMDocument se hace de manera clásica (usando el PrintWriter)
 	 * @param document documento del que se quiere obtener su XML
 	 * @param out Writer al que se quiere enviar el XML correspondiente al DOMDocument. El volcado se hará por partes
 	 */
	public final static void documentToWriterEsc (Document document, PrintWriter out) {
		if (document !=null)
			XMLHelper.nodeToXMLEsc (document, out);
	}


	/**
	 * Pinta un nodo concreto de un DOM serializado
	 * en la salida que se suministra.
	 */
	public static void nodeToXML(Node node, PrintWriter out) {
		// Recurses once per child node and flushes out after every node. Attributes and text go
		// through escapeControlChars, while CDATA content and entity names are written as they
		// are. Node types not listed, such as a doctype, produce no output.
		short type = node.getNodeType();
		NamedNodeMap attrs = null;
		StringBuffer strbuf = new StringBuffer(1024);
		NodeList nl=null;
		int j, l;
        switch (type) {
        // The header comes from getHeader, not from the parsed document's own declaration.
        case Node.DOCUMENT_NODE:
			// Pintamos la cabecera
			out.print(XMLHelper.getHeader());
            // pasamos a por el nodo document element
            XMLHelper.nodeToXML (((Document)node).getDocumentElement(), out);
			break;

        case Node.ELEMENT_NODE:
			strbuf.append("<");
			strbuf.append(node.getNodeName());
			// atributos del elemento
			attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				strbuf.append(" ");
				strbuf.append(attr.getNodeName());
				strbuf.append("=\"");
                //Genero el atributo y Escapo caracteres especiales
				strbuf.append(DOMHelper.escapeControlChars(attr.getNodeValue()));
				strbuf.append("\"");
			}
			// hijos del elemento
			nl= node.getChildNodes ();
			int nIndiceHijos = nl.getLength() ;
			strbuf.append(">");
			// coger lo que va antes de los hijos
			out.print(strbuf.toString());

			// llamar a recursión por cada hijo
			for (j = 0, l = nl.getLength(); j<l; j++) {
				XMLHelper.nodeToXML (nl.item(j), out);
			}
			// cerramos la tag
			out.print("</"+ node.getNodeName() +">");

            break;

        case Node.ENTITY_REFERENCE_NODE:
			strbuf.append("&");
			strbuf.append(node.getNodeName());
			strbuf.append(";");
			out.print(strbuf.toString ());
            break;

        case Node.CDATA_SECTION_NODE:
			strbuf.append("<![CDATA[");
			strbuf.append(node.getNodeValue());
			strbuf.append("]]>");
			out.print(strbuf.toString ());
            break;

        case Node.TEXT_NODE:
			// escapo los caracteres especiales
			out.print(DOMHelper.escapeControlChars(node.getNodeValue ()));
            break;

        case Node.PROCESSING_INSTRUCTION_NODE:
			strbuf.append("<?");
			strbuf.append(node.getNodeName());
			strbuf.append(" ");
			strbuf.append(DOMHelper.escapeControlChars(node.getNodeValue()));
			strbuf.append("?>");
			out.print(strbuf.toString());
            break;

        case Node.COMMENT_NODE:
			strbuf.append("<!--");
			strbuf.append(DOMHelper.escapeControlChars(node.getNodeValue()));
			strbuf.append("-->");
			out.print(strbuf.toString());
            break;

		default:
			break;
        }
        out.flush ();
    }

    /**
	 * Pinta un nodo concreto de un DOM serializado
	 * en la salida que se suministra.
	 * Con esta funcion se escapan los atributos y el TEXT_NODE
	 */
	public static void nodeToXMLEsc(Node node, PrintWriter out) {
		// The body matches nodeToXML, so escaping changes must be made in both methods.
		short type = node.getNodeType();
		NamedNodeMap attrs = null;
		StringBuffer strbuf = new StringBuffer(1024);
		NodeList nl=null;
		int j, l;
        switch (type) {
        case Node.DOCUMENT_NODE:
			// Pintamos la cabecera
			out.print(XMLHelper.getHeader());
            // pasamos a por el nodo document element
            XMLHelper.nodeToXMLEsc (((Document)node).getDocumentElement(), out);
			break;

        case Node.ELEMENT_NODE:
			strbuf.append("<");
			strbuf.append(node.getNodeName());
			// atributos del elemento
			attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				strbuf.append(" ");
				strbuf.append(attr.getNodeName());
				strbuf.append("=\"");
                //Genero el atributo y Escapo caracteres especiales
				strbuf.append(DOMHelper.escapeControlChars(attr.getNodeValue()));
				strbuf.append("\"");
			}
			// hijos del elemento
			nl= node.getChildNodes ();
			int nIndiceHijos = nl.getLength() ;
			strbuf.append(">");
			// coger lo que va antes de los hijos
			out.print(strbuf.toString());

			// llamar a recursión por cada hijo
			for (j = 0, l = nl.getLength(); j<l; j++) {
				XMLHelper.nodeToXMLEsc (nl.item(j), out);
			}
			// cerramos la tag
			out.print("</"+ node.getNodeName() +">");

            break;

         case Node.ENTITY_REFERENCE_NODE:
			strbuf.append("&");
			strbuf.append(node.getNodeName());
			strbuf.append(";");
			out.print(strbuf.toString ());
            break;

         case Node.CDATA_SECTION_NODE:
			strbuf.append("<![CDATA[");
			strbuf.append(node.getNodeValue());
			strbuf.append("]]>");
			out.print(strbuf.toString ());
            break;

        case Node.TEXT_NODE:
			// escapo los caracteres especiales
			out.print(DOMHelper.escapeControlChars(node.getNodeValue ()));
            break;
            

        case Node.PROCESSING_INSTRUCTION_NODE:
			strbuf.append("<?");
			strbuf.append(node.getNodeName());
			strbuf.append(" ");
			strbuf.append(DOMHelper.escapeControlChars(node.getNodeValue()));
			strbuf.append("?>");
			out.print(strbuf.toString());
            break;

        case Node.COMMENT_NODE:
			strbuf.append("<!--");
			strbuf.append(DOMHelper.escapeControlChars(node.getNodeValue()));
			strbuf.append("-->");
			out.print(strbuf.toString());
            break;

		default:
			break;
        }
        out.flush ();
    }

    /**
	* Returns the default xml header, specifiing version and encoding.
	*
	* @return header
	*/
	public final static String getHeader(){
		return DEFAULT_HEADER;
	}


	/*
	 * Reports exceptions generally.
	 */
	private static final void handleException(Exception ex) {
		StringBuffer buf = new StringBuffer (ex.getClass ().getName ());
		buf
		.append (": ")
		.append (ex.getMessage ());
		Log.getInstance().error (buf.toString ());
	}


	/**
	 * Catches every exception and returns null, unlike parseString, which propagates them.
	 */
	private static Document parse (String strXML) {
		Document document = null;

		try {
			document = XMLHelper.parseString( strXML );
		} catch( Exception e ) {
			System.err.println( "XMLHelper.parse: EXCEPTION " + e.getClass().getName() +
					"(" + e.getMessage() + "): strXML=" + strXML );
			e.printStackTrace( System.err );
		}
		return document;
	}

    private static Document parseInputSource ( InputSource is )
    throws SAXException, IOException {
		Document document     = null;
		DocumentBuilder dp = null;

        DOMParserPool pool = DOMParserPool.getInstance();
        try {
			// The parser is borrowed from a pool keyed by this class name. If the pool returns
			// null, the result is a null document with no exception.
			dp = pool.getDOMParser(XMLHelper.class.getName());
			if ( dp != null)
				document = dp.parse( is );
		} finally {
			// The parser is released in finally so that a failing parse still returns it.
			// freeDOMParser is also called when dp is null.
			pool.freeDOMParser(dp);
		}

		return document;
    }


    public static Document parseString ( String xmlStr )
    throws SAXException, IOException {

		StringReader sReader = new StringReader(xmlStr);
		InputSource is = new InputSource( sReader );

		return ( XMLHelper.parseInputSource(is) );
    }


    private static String readReaderFully(Reader reader) throws IOException {
	    int READ_BUFFER_SIZE = 2048;
	    char[] buff = new char[ READ_BUFFER_SIZE ];

	    List list = new ArrayList(1000);
	    int allReadChars = 0;
	    int readChars;
	    do {
		    // Reads until read returns 0 or -1. Each chunk is copied because buff is reused on the
		    // next read. The exact total sizes the final buffer, so it never grows.
		    readChars = reader.read(buff);
	        if ( readChars > 0 ) {
		        char[] auxBuff = new char[ readChars ];
		        System.arraycopy( buff, 0, auxBuff, 0, readChars );
		        list.add(auxBuff);
		        allReadChars += readChars;
		    }
	    } while ( readChars > 0 );

	    StringBuffer result = new StringBuffer(allReadChars);
	    for ( int i = 0; i < list.size(); i++ ) {
            result.append((char[])list.get(i));
        }

        return result.toString();
    }


    private static String readInputStreamFully(InputStream in) throws IOException {
	    int READ_BUFFER_SIZE = 2048;
	    byte[] buff = new byte[ READ_BUFFER_SIZE ];

	    List list = new ArrayList(1000);
	    int allReadBytes = 0;
	    int readBytes;
	    do {
		    readBytes = in.read(buff);
	        if ( readBytes > 0 ) {
		        byte[] auxBuff = new byte[ readBytes ];
		        System.arraycopy( buff, 0, auxBuff, 0, readBytes );
		        list.add(auxBuff);
		        allReadBytes += readBytes;
		    }
	    } while ( readBytes > 0 );

	    byte[] allBytes = new byte[ allReadBytes ];
	    int offset = 0;
	    for ( int i = 0; i < list.size(); i++ ) {
            // The chunks are joined first and decoded once with DEFAULT_ENCODING.
            byte[] chunk = (byte[])list.get(i);
            System.arraycopy( chunk, 0, allBytes, offset, chunk.length );
            offset += chunk.length;
        }

        return new String( allBytes, DEFAULT_ENCODING );
    }


    /**
     * Applies the same rules as ResultSetHelper.buildValidDOMName. For example, "9.x y" becomes
     * "_9.x_y", and null input throws NullPointerException.
     */
    public static String getValidXMLName( String inStr ) {
		char[] buf = inStr.toCharArray();
		int len = buf.length;
		// names cannot start with numbers in XML
		if ( (len > 0) && Character.isDigit(buf[0]) ) {
			buf = ("_" + inStr).toCharArray(); 
			len = buf.length;
		}
		for ( int i=0; i < len; i++ ) {
			char curChar = buf[i];
			// only letters, underscores, dots or (not in first position) digits allowed.
			// All others replace with an '_'
			if ( !Character.isLetter(curChar) && curChar != '_' && curChar != '.' && ((i <= 0) || (!Character.isDigit(curChar))) ) {
			 	buf[i] = '_';
			}
		}
		return new String( buf );
    }

}
