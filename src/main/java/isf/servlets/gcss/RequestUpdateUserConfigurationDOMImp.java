/*
 * Reads the userConfiguration and optimist_lock values from the request document through
 * DOMHelper.getValueFromNode. Any lookup failure is logged and turned into an InvalidRequest
 * holding the exception text.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;

public class RequestUpdateUserConfigurationDOMImp extends RequestDOMImp implements RequestUpdateUserConfiguration {

    private final String CONTENT_TAG_NAME = "content";
    private final String USER_CONFIGURATION_TAG_NAME = "userConfiguration";
    private final String OPTIMIST_LOCK_TAG_NAME = "optimist_lock";


	public RequestUpdateUserConfigurationDOMImp(Document document) {
        super(document);
	}

	public String getUserConfiguration() throws InvalidRequest{
        String userConfiguration = null;
		try{
            // Any exception here, whatever its type, is converted, so callers only ever see
            // InvalidRequest.
            userConfiguration = DOMHelper.getValueFromNode(_document, USER_CONFIGURATION_TAG_NAME);
        }
        catch(Exception e){
            Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -customize-");
            throw new InvalidRequest(e.toString());
        }
		return userConfiguration;
	}

	/**
	 * The text is parsed as a decimal long. For example, "42" gives 42, while "4x" or an empty
	 * value causes a NumberFormatException that is logged and rethrown as InvalidRequest.
	 */
	public long getOptimistLock() throws InvalidRequest{
        String optimistLock = null;
		try{
            optimistLock = DOMHelper.getValueFromNode(_document, OPTIMIST_LOCK_TAG_NAME);
        }
        catch(Exception e){
            Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -optimist_lock-");
            throw new InvalidRequest(e.toString());
        }
		try{
            return (new Long(optimistLock)).longValue();
        }
        catch(NumberFormatException e){
            Log.getInstance().error("InvalidRequest por UpdateUserConfiguration -optimist_lock-");
            throw new InvalidRequest(e.toString());
        }
	}

}
