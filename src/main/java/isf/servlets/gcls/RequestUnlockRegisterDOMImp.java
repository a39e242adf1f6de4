/*
 * Reads the entity and idEntity elements of the request document as strings; the lock request
 * subclass inherits both readers and works on the same document.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestUnlockRegisterDOMImp extends RequestDOMImp implements RequestUnlockRegister {

     private static final String ENTITY_TAG_NAME = "entity";
     private static final String ENTITY_ID_TAG_NAME = "idEntity";

    public RequestUnlockRegisterDOMImp(Document document) {
        super(document);
    }

    /**
     * Returns the entity element text as found, null included, wrapping any DOMHelper exception in
     * InvalidRequest.
     */
    public String getEntity()  throws InvalidRequest
    {
        String ret = null;
        Element n1 = null;
        try{
             ret = isf.xml.DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,ENTITY_TAG_NAME));
        } catch (Exception ex) {
             throw new InvalidRequest( ex.toString() );
        }
        return ret;
    }


    /**
     * The identifier stays a string here, unlike the Long identifiers in the event requests, so no
     * numeric check is made and any text is accepted.
     */
    public String getEntityId()  throws InvalidRequest
    {
        String ret = null;
        Element n1 = null;
        try{
             ret = isf.xml.DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,ENTITY_ID_TAG_NAME));
        } catch (Exception ex) {
             throw new InvalidRequest( ex.toString() );
        }
        return ret;
    }
}
