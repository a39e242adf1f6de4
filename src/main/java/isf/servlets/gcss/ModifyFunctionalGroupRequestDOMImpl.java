/*
 * Reads a functional group modification request. Group fields come from the inherited new-group
 * parsing, and the target group id comes from a DeleteFunctionalGroupRequestDOMImpl built over the
 * same document.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;

import org.w3c.dom.Document;

public class ModifyFunctionalGroupRequestDOMImpl extends NewFunctionalGroupRequestDOMImpl implements ModifyFunctionalGroupRequest{

	private DeleteFunctionalGroupRequestDOMImpl deleteRequest;
	
 	public ModifyFunctionalGroupRequestDOMImpl(Document document) {
        super(document);
        deleteRequest = new DeleteFunctionalGroupRequestDOMImpl(document);
    }
    
	public long getTargetFunctionalGroupId() throws InvalidRequest {
		return deleteRequest.getTargetFunctionalGroupId();
	}

}
