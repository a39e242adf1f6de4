/*
 * Result of creating a user, which can carry the new user's id as a userId element in the content
 * node.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

/**
 * <code>NewUserResultDOMImpl</code> implements a <code>NewUserResult</code> in an
 * xml document. 
 * 
 */
public class NewUserResultDOMImpl extends ResultDOMImpl implements NewUserResult{

	private static final String _userIdTag = "userId";

    public NewUserResultDOMImpl() throws InvalidResult {
        super(); 
    }

	/**
	 * Each call appends another userId element holding the id as decimal text.
	 */
	public void setUserId(long newUserId) throws InvalidResult{
		DOMHelper.insertNewChildElement(getContentNode(), _userIdTag, Long.toString(newUserId));
	}

	
}
