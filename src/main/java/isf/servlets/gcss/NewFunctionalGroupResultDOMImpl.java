/*
 * Result of creating a functional group, which can carry the new group's id as a functionalGroupId
 * element inside the content node.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

/**
 * <code>NewFunctionalGroupResultDOMImpl</code> implements a <code>NewFunctionalGroupResult</code> in an
 * xml document. 
 * 
 */
public class NewFunctionalGroupResultDOMImpl extends ResultDOMImpl implements NewFunctionalGroupResult{

	private static final String _functionalGroupIdTag = "functionalGroupId";

    /** 
    * @throws InvalidResult 
    */
    public NewFunctionalGroupResultDOMImpl() throws InvalidResult {
        // The no-error code and message are set right after the base construction, so a new result
        // reports success until something overwrites them.
        super();
        setErrorCode(_noError);
        setErrorDescription(_noErrorMessage);
    }

	/**
	 * Each call appends another functionalGroupId element holding the decimal text of the id, for
	 * example 57 becomes "57".
	 */
	public void setFunctionalGroupId(long newUserId) throws InvalidResult{
		DOMHelper.insertNewChildElement(getContentNode(), _functionalGroupIdTag, Long.toString(newUserId));
	}

}
