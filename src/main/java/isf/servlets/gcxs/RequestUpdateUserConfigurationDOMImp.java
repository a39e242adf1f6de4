/*
 * Reads two values from an UpdateUserConfiguration request document by tag name: the user
 * configuration text and the numeric optimistic-lock value. Each getter looks up its node through
 * DOMHelper on every call and turns any failure into InvalidRequest after logging it.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;

public class RequestUpdateUserConfigurationDOMImp extends RequestDOMImp implements IRequestUpdateUserConfiguration {

    private final String CONTENT_TAG_NAME = "content";
    private final String USER_CONFIGURATION_TAG_NAME = "userConfiguration";
    private final String OPTIMIST_LOCK_TAG_NAME = "optimist_lock";

    public RequestUpdateUserConfigurationDOMImp(Document document) {
        super(document);
    }

    public String getUserConfiguration() throws InvalidRequest {
        String sReturn = null;
        try {
            // Any exception from the lookup, not only a missing tag, ends up as InvalidRequest.
            sReturn = DOMHelper.getValueFromNode(_document, USER_CONFIGURATION_TAG_NAME);
            
        } catch (Exception e) {
            Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -customize-");
            throw new InvalidRequest(e.toString());
        }
        return sReturn;
    }

    /**
     * Works in two stages: first the text is looked up, then it is parsed, and each stage logs and
     * throws InvalidRequest on its own. For example "42" gives 42, while "4x" or a null value
     * makes new Long throw NumberFormatException, which becomes InvalidRequest.
     */
    public long getOptimistLock() throws InvalidRequest {
        Long nReturn = null;
        String sLock = null;
        try {
            sLock = DOMHelper.getValueFromNode(_document, OPTIMIST_LOCK_TAG_NAME);
        } catch (Exception e) {
            Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -optimist_lock-");
            throw new InvalidRequest(e.toString());
        }
       try {
           nReturn = new Long(sLock);
       } catch (NumberFormatException e) {
           Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -optimist_lock-");
           throw new InvalidRequest(e.toString());
       }
       return nReturn.longValue();
    }
}
