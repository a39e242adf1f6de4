/*
 * Turns a DOM document into an XML string by writing it through XMLSerialization with the
 * character encoding that InternationalizationManager reports; a null document gives an empty
 * string.
 */
package isf.xml;

import com.soluzionasf.ocsf.xml.XMLSerialization;

import isf.servlets.InternationalizationManager;

import java.io.IOException;
import java.io.StringWriter;

import org.w3c.dom.Document;

final class DOMSerializerAdvanced implements IDOMSerializer {

    /**
     * @see isf.xml.IDOMSerializer#serializeDocument(Document)
     */
    public String serializeDocument(Document doc) {

        // Constantes
        int BUFFER_LENGTH = 4096;

        // Declaraciones
        StringWriter swDOMSource;
        String strCharset;
        String strXML;
        InternationalizationManager ivmInternationalizator;

        // Sentencias
		if (doc == null)
			return "";

  		// Grabar el DOM en un String
  		swDOMSource = new StringWriter(BUFFER_LENGTH);

  		try {
   		ivmInternationalizator = InternationalizationManager.getInstance();
			// The encoding is fetched anew for every document rather than cached.
			strCharset = ivmInternationalizator.getCharacterEncoding();

  			XMLSerialization.serializeDocument(doc, swDOMSource, strCharset, Boolean.TRUE.booleanValue());

 			strXML = swDOMSource.toString();
   	} catch (IOException e) {
  	    // Only the message is kept, so callers lose the original IOException's type and stack
  	    // trace and see an unchecked exception instead.
  	    throw new RuntimeException(e.getMessage())
  	    ;
  	} // try ... catch(IOException);

		return strXML; 
    } // serializeDocumet 

} // class DOMSerializerAdvanced
