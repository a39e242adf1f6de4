/*
 * Reads the target user id from the "user" main node of the request document, parsing its
 * targetUserId attribute as a long.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import org.w3c.dom.Document;

public class DeleteUserRequestDOMImpl extends SingleNodeRequest implements DeleteUserRequest {
	//Tags Constants
	private static final String _attTargetUserId = "targetUserId";
	private static final String _mainNodeTag = "user";
	//--
	
	public DeleteUserRequestDOMImpl(Document doc) {
		super(doc, _mainNodeTag);
	}

	public long getTargetUserId() throws InvalidRequest {
		return getAttFromNode_Long(getMainNode(), _attTargetUserId);
	}
}
