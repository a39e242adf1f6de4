/*
 * Reads the event and consumer identifiers out of the request's DOM document, which RequestDOMImp
 * holds in _document, and converts each element's text to a Long. Subclasses reuse the same
 * document and add their own tag lookups.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestBaseSystemEventDOMImp extends RequestDOMImp implements RequestBaseSystemEvent {
    
    private static final String EVENT_ID_TAG_NAME = "EventId";
    private static final String CONSUMER_ID_TAG_NAME = "ConsumerId";
    
    public RequestBaseSystemEventDOMImp(Document document) {
        super(document);
    }
    
    /**
     * Returns null when the EventId lookup yields null text; non-numeric text such as "12a" makes
     * the Long constructor throw NumberFormatException, and that or any lookup failure is rethrown
     * as InvalidRequest carrying the exception's text.
     */
    public Long getEventId() throws InvalidRequest {
        Long ret = null;
        Element n1 = null;
        String tmpStr = null;
        try {
            String text = 
                DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document, 
                                                              EVENT_ID_TAG_NAME));
            if (text != null) {
                ret = new Long(text);
            }
        } catch (Exception ex) {
            throw new InvalidRequest(ex.toString());
        }
        return ret;
    }
    
    /**
     * Same steps as getEventId, applied to the ConsumerId element, so null text gives null and bad
     * text gives InvalidRequest.
     */
    public Long getConsumerId() throws InvalidRequest {
        Long ret = null;
        Element n1 = null;
        String tmpStr = null;
        try {
            String text = 
                DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document, 
                                                              CONSUMER_ID_TAG_NAME));
            if (text != null) {
                ret = new Long(text);
            }
        } catch (Exception ex) {
            throw new InvalidRequest(ex.toString());
        }
        return ret;
    }
}
