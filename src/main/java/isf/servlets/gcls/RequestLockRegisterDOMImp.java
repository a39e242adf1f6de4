/*
 * Reads the timeout from the timeout element of the request document, on top of the entity name
 * and identifier read by the unlock request parent.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidRequest;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequestLockRegisterDOMImp extends RequestUnlockRegisterDOMImp implements RequestLockRegister  {

    private static final String TIME_OUT_TAG_NAME = "timeout";

    public RequestLockRegisterDOMImp(Document document) {
        super(document);
    }


    /**
     * Null text gives a null timeout; text "30" becomes 30L, and unparsable text or a lookup
     * failure becomes InvalidRequest.
     */
    public Long getTimeout()  throws InvalidRequest
    {
        Long ret = null;
        Element n1 = null;
        String tmpStr = null;
        try{
             String text = isf.xml.DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,TIME_OUT_TAG_NAME));
             if ( text != null ) {
                ret = new Long(text);
             }
        } catch (Exception ex) {
             throw new InvalidRequest( ex.toString() );
        }
        return ret;
    }
}
