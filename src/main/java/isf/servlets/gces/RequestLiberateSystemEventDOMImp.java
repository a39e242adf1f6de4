/*
 * Reads the work item identifier from the EventWorkItemId element of the inherited request
 * document, alongside the event and consumer identifiers that the parent class reads.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestLiberateSystemEventDOMImp extends RequestBaseSystemEventDOMImp implements RequestLiberateSystemEvent {


    private static final String WORK_ITEM_ID_TAG_NAME = "EventWorkItemId";
    

    public RequestLiberateSystemEventDOMImp(Document document) {
        super(document);
    }

    /**
     * Null text gives a null result; text like "7" becomes 7L, while unparsable text or a failed
     * lookup surfaces as InvalidRequest.
     */
    public Long getWorkItemId() throws InvalidRequest
    {
        Long ret = null;
        Element n1 = null;
        String tmpStr = null;
        try{
             String text = isf.xml.DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,WORK_ITEM_ID_TAG_NAME));
             if ( text != null ) {
                ret = new Long(text);
             }
        } catch (Exception ex) {
             throw new InvalidRequest( ex.toString() );
        }
        return ret;
    }

}
