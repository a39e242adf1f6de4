/*
 * Reads the ItemData element text from the request document; the code matches
 * RequestRegisterSystemEventDOMImp and differs only in the interface it implements.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestRegisterSystemEventForConsumerDOMImp extends RequestBaseSystemEventDOMImp implements RequestRegisterSystemEventForConsumer{

    private static final String ITEM_DATA_TAG_NAME = "ItemData";

    public RequestRegisterSystemEventForConsumerDOMImp(Document document) {
        super(document);
    }


    /**
     * Returns the text unconverted, null when the lookup yields null, and wraps any DOMHelper
     * exception in InvalidRequest.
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
