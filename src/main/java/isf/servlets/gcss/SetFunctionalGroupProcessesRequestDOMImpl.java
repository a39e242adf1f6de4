/*
 * Reads a request that sets a functional group's processes. The target id comes from an attribute
 * of the group element, and the process ids come from the id attribute of each process child under
 * its processes element. Each getter queries the DOM through SingleNodeRequest helpers when
 * called.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <code>SetFunctionalGroupProcessesRequestDOMImpl</code> implements the xml structure representing
 * a request setting the processes of a functional group. 
 * 
 */
public class SetFunctionalGroupProcessesRequestDOMImpl extends SingleNodeRequest implements SetFunctionalGroupProcessesRequest{

	private static final String _attTargetUserId = "targetFunctionalGroupId";
	private static final String _processesTag = "processes";
	private static final String _singleProcessTag = "process";
	private static final String _attGroupProcessIdTag = "id";
	private static final String _mainNodeTag = "group";

    public SetFunctionalGroupProcessesRequestDOMImpl(Document document) {	    
        super(document, _mainNodeTag);
    }
	
	/**
	 * Keeps document order, one id per process child. For example, ids "3" and "9" give {3, 9},
	 * and an empty processes element gives an empty array. A missing or unparsable id on any child
	 * fails the whole call.
	 */
	public long[] getGroupProcesses() throws InvalidRequest{
		new Vector();
        Node[] possibleProcesses = getChildrenByKey(getNode(getMainNode(), _processesTag), _singleProcessTag);
        int size = possibleProcesses.length;
        long[] processIds = new long[size];
		for (int i = 0; i < size; i++){
			processIds[i] = getAttFromNode_Long(possibleProcesses[i], _attGroupProcessIdTag);
		}
        return processIds;
	}
	
	/**
	 * The attribute name held in _attTargetUserId is targetFunctionalGroupId, so that is the
	 * attribute read here.
	 */
	public long getTargetFunctionalGroupId() throws InvalidRequest{
		return getAttFromNode_Long(getMainNode(), _attTargetUserId);
	}

}
