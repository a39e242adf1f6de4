package isf.servlets;

import isf.util.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SingleNodeRequest extends RequestDOMImp
{
   /** main Node */
   protected Node mainNode = null;
   /** the name of the main node */
   protected String strSimpleNodeName = null;
   
    /**
     * Constructor
     * @param doc the DOM request Document
     * @param strSimpleNodeName the name of the main node
     */
    public SingleNodeRequest(Document doc, String strSimpleNodeName)
    {
		super(doc);
		this.strSimpleNodeName = strSimpleNodeName;
	}

    /**
     * Returns the main (XML) node for the structure.<br>
     * It is the node identified by the field 'strSimpleNodeName'
     */
    protected Node getMainNode() throws NodeNotFoundException
    {
    // The node is looked up on the first call and cached in mainNode, so later calls skip the
    // lookup.
    if (mainNode == null) {
      // No lookup is attempted without a node name. The message comes from the resource bundle.
      if (strSimpleNodeName == null) {
        String strMsg = StringHelper.replaceString(resourceBundle.getString(Integer.toString(
              -2)), "$(0)", strSimpleNodeName);
        throw new NodeNotFoundException(strMsg);
      }
      // If the lookup throws or yields null, mainNode stays null and the next call looks it up
      // again.
      mainNode = getNode(getContentNode(), strSimpleNodeName);
    }
   		
		return mainNode;
    }
}
