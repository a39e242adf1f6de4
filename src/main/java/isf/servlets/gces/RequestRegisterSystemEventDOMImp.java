/*
 * Reads the ItemData element text from the request document as a raw string, adding it to the
 * event and consumer identifiers inherited from the base class.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestRegisterSystemEventDOMImp extends RequestBaseSystemEventDOMImp implements RequestRegisterSystemEvent {

    private static final String ITEM_DATA_TAG_NAME = "ItemData";

    public RequestRegisterSystemEventDOMImp(Document document) {
        super(document);
    }


    /**
     * No number conversion happens here, so the text is returned as found, null included; only
     * exceptions from the DOMHelper calls become InvalidRequest.
     */
    public String getItemData() throws InvalidRequest {
        String ret = null;
        Element n1 = null;
        try{
             ret = isf.xml.DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,ITEM_DATA_TAG_NAME));
        } catch (Exception ex) {
             throw new InvalidRequest( ex.toString() );
        }
        return ret;
    }

}
