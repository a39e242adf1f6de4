/*
 * Serializes a DOM document by handing it to XMLHelper.getDocumentXMLClassic and returning that
 * result unchanged.
 */
package isf.xml;

import org.w3c.dom.Document;

final class DOMSerializerClassic implements IDOMSerializer {

    /**
     * @see isf.xml.IDOMSerializer#serializeDocument(Document)
     */
    public String serializeDocument(Document doc) {

       return XMLHelper.getDocumentXMLClassic(doc);
    } // serializeDocument

} // class DOMSerializerClassic
