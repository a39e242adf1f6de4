/*
 * Reads the target functional group id from a request whose main node is the "group" element,
 * parsing that node's targetFunctionalGroupId attribute as a long.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import org.w3c.dom.Document;

public class DeleteFunctionalGroupRequestDOMImpl extends SingleNodeRequest implements DeleteFunctionalGroupRequest {
	//Tags Constants
	private static final String _attTargetFunctionalGroupIdTag = "targetFunctionalGroupId";
	private static final String _mainNodeTag = "group";
	//--
	
	public DeleteFunctionalGroupRequestDOMImpl(Document doc) {
		super(doc, _mainNodeTag);
	}
	
	public long getTargetFunctionalGroupId() throws InvalidRequest {
		return getAttFromNode_Long(getMainNode(), _attTargetFunctionalGroupIdTag);
	}
}
