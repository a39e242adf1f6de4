/*
 * Reads a user modification request. User fields come from the inherited new-user parsing, and the
 * target user id comes from a DeleteUserRequestDOMImpl built over the same document.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;

import org.w3c.dom.Document;

public class ModifyUserRequestDOMImpl extends NewUserRequestDOMImpl implements ModifyUserRequest{

	private DeleteUserRequestDOMImpl deleteRequest;
	
 	public ModifyUserRequestDOMImpl(Document document) {
        super(document);
        deleteRequest = new DeleteUserRequestDOMImpl(document);
    }
    
	public long getTargetUserId() throws InvalidRequest {
		return deleteRequest.getTargetUserId();
	}

}
