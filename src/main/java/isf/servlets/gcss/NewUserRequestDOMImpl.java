/*
 * Reads a new user request from attributes of the user element and from the text of its
 * userCustomization child. Each getter queries the DOM through SingleNodeRequest helpers when
 * called. accessConfigurationId is optional and defaults to 0, while the other attributes are
 * required, and their lookup or parse errors reach the caller as InvalidRequest.
 */
package isf.servlets.gcss;

import isf.servlets.AttributeNotFoundException;
import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import java.sql.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <code>NewUserRequestDOMImpl</code> implements the xml structure representing a new user request. 
 * 
 */
public class NewUserRequestDOMImpl extends SingleNodeRequest implements NewUserRequest{

	private static final String _attAccessConfigurationIdTag = "accessConfigurationId";
	private static final String _attCompanyIdTag = "companyId";
	private static final String _attNameTag = "name";
	private static final String _attLoginTag = "login";
	private static final String _attPasswordTag = "password";
	private static final String _attCreationDateTag = "creationDate";
	private static final String _attProgrammedDropDateTag = "programmedDropDate";
	private static final String _mainNodeTag = "user";
	private static final String _customizationNodeTag = "userCustomization";

    public NewUserRequestDOMImpl(Document document) {	    
        super(document, _mainNodeTag);
    }
	
	/**
	 * Only AttributeNotFoundException is absorbed, which leaves 0. A value present but malformed
	 * still raises an error.
	 */
	public long getAccessConfigurationId() throws InvalidRequest{
		long accessConfigurationId = 0;
		try{
			accessConfigurationId = getAttFromNode_Long(getMainNode(), _attAccessConfigurationIdTag);
		}catch (AttributeNotFoundException e) {
			//do nothing
		}
		return accessConfigurationId;
	}
	
	public long getCompanyId() throws InvalidRequest{
		return getAttFromNode_Long(getMainNode(), _attCompanyIdTag);
	}
	
	public String getName() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attNameTag);
	}
	
	public String getLogin() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attLoginTag);
	}
	
	public String getPassword() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attPasswordTag);
	}

	/**
	 * Parsing into java.sql.Date is left to getAttFromNode_Date, so the accepted text format is
	 * whatever that helper accepts.
	 */
	public Date getCreationDate() throws InvalidRequest{
		return getAttFromNode_Date(getMainNode(), _attCreationDateTag);
		
	}	

	public Date getProgrammedDropDate() throws InvalidRequest{
		return getAttFromNode_Date(getMainNode(), _attProgrammedDropDateTag);
	}
		
	/**
	 * Takes the value of the first child of userCustomization. An empty element has no child and
	 * gives "". Under DOM rules, a first child that is an element rather than text has a null node
	 * value.
	 */
	public String getCustomization() throws InvalidRequest{
		Node customizationValueNode = getNode(getMainNode(), _customizationNodeTag).getFirstChild();
		if (customizationValueNode == null) {
			return "";
		}
		return customizationValueNode.getNodeValue();
	}
		
}
