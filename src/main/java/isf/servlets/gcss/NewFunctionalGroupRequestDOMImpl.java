/*
 * Reads a new functional group request from attributes of the group element and from alias
 * children under its aliases element. Each getter re-reads the DOM through SingleNodeRequest
 * helpers when called. Some fields default instead of failing when absent: parentGroupId becomes
 * 0, alias name or description becomes "", and restricted access becomes false. companyId,
 * defaultName and defaultDescription are mandatory, so their lookup errors propagate as
 * InvalidRequest.
 */
package isf.servlets.gcss;

import isf.domain.gcss.Alias;
import isf.servlets.AttributeNotFoundException;
import isf.servlets.InvalidRequest;
import isf.servlets.NodeNotFoundException;
import isf.servlets.SingleNodeRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <code>NewFunctionalGroupRequestDOMImpl</code> implements the xml structure representing a new functional group request. 
 * 
 */
public class NewFunctionalGroupRequestDOMImpl extends SingleNodeRequest implements NewFunctionalGroupRequest{

	private static final String _nodeAliasesTag = "aliases";
	private static final String _nodeAliasTag = "alias";
	private static final String _attDefaultNameTag = "defaultName";
	private static final String _attDefaultDescriptionTag = "defaultDescription";
	private static final String _attParentGroupIdTag = "parentGroupId";
	private static final String _attCompanyIdTag = "companyId";
	private static final String _attNameTag = "name";
	private static final String _attDescriptionTag = "description";
    private static final String _attRestrictedAccessAllowed = "allowRestrictedAccess";
	private static final String _mainNodeTag = "group";

    public NewFunctionalGroupRequestDOMImpl(Document document) {	    
        super(document, _mainNodeTag);
    }
	
	/**
	 * Only NodeNotFoundException is absorbed, and then the id stays 0. Any other lookup or parse
	 * error is raised to the caller.
	 */
	public long getParentGroupId() throws InvalidRequest{
		long parentGroupId = 0;
		try{
			parentGroupId = getAttFromNode_Long(getMainNode(), _attParentGroupIdTag);
		}catch (NodeNotFoundException e) {
			//do nothing
		}
		return parentGroupId;
	}
	
	public long getCompanyId() throws InvalidRequest{
		return getAttFromNode_Long(getMainNode(), _attCompanyIdTag);
	}
	
	public String getDefaultName() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attDefaultNameTag);
	}
	
	public String getDefaultDescription() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attDefaultDescriptionTag);
	}
	
    /**
     * A missing attribute on one alias yields "", so a partly filled alias still produces an Alias
     * object instead of failing the whole list.
     */
    private String getAttrFromAlias(Node aliasNode, String attName) throws InvalidRequest{
    	String retVal = "";
        try{ 
        	retVal = searchAttributeValue(aliasNode, attName);
        }catch (AttributeNotFoundException e) {
        // do nothing
        }
        return retVal;
    }

	/**
	 * Builds one Alias per alias child in document order. For example, two alias children, where
	 * the second has no description, give an array of length 2 whose second entry has description
	 * "". A missing aliases element fails through getNode.
	 */
	public Alias[] getAliases(int languageIndex) throws InvalidRequest{
        Node[] possibleAliases = getChildrenByKey(getNode(getMainNode(), _nodeAliasesTag), _nodeAliasTag);
        int size = possibleAliases.length;
        Alias[] aliases = new Alias[size];
		for (int i = 0; i < size; i++){
			aliases[i] = new Alias(getAttrFromAlias(possibleAliases[i], _attNameTag), getAttrFromAlias(possibleAliases[i], _attDescriptionTag));
		}
        return aliases;

	}

    /**
     * Only the exact value 1 means allowed. A missing attribute leaves 0, so it gives false, and a
     * value such as 2 also gives false.
     */
    public boolean getRestrictedAccessAllowed() throws InvalidRequest{
        long allowRestrictedAccess = 0;
        try{
            allowRestrictedAccess = getAttFromNode_Long(getMainNode(), _attRestrictedAccessAllowed);
        }catch (AttributeNotFoundException e) {
            // do nothing
        }
        return allowRestrictedAccess == 1;
    }

}
