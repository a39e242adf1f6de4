/*
 * Builds the getUserSettings result by adding three children under the result's content node. The
 * DOM contents of the menu info string are cloned into a single menu_info element, which is reused
 * when the method is called again. Customization and redirection info go through
 * DOMHelper.insertNewChildElement, each under its own tag.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.Method;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetUserSettingsResultDOMImpl extends ResultDOMImpl implements GetUserSettingsResult {
//Tags Constants
	private static final String _menuTag = "menu_info";
	private static final String _customizationTag = "customization_info";
	private static final String _redirectionTag = "redirection_info";
	private static final String _methodName = "getUserSettings";
	//--

	public GetUserSettingsResultDOMImpl() throws InvalidResult {
		super();
   	// Tags the result with the getUserSettings method name.
   	setMethod(new Method(_methodName));
	}
	
	public void setMenuInfo(String menuInfo) throws InvalidResult {
		Element contentNode = (Element)getContentNode();
		// getElementsByTagName searches all descendants, not just direct children, so a menu_info
		// anywhere under content is reused. A new one is appended only when none exists.
		NodeList nlChilds = contentNode.getElementsByTagName(_menuTag);		

		Node nodeChild;
		//if not exists...
		if (nlChilds.getLength() == 0)
			//it is created
			nodeChild = contentNode.appendChild(contentNode.getOwnerDocument().createElement(_menuTag));
		else
			nodeChild = nlChilds.item(0);

		//the contents of the result DOM are cloned
		DOMHelper.cloneStringDOMContentsIntoNode(menuInfo, nodeChild);
	}
	
	public void setCustomizationInfo(String customizationInfo) throws InvalidResult {
		DOMHelper.insertNewChildElement(this.getContentNode(), _customizationTag,	customizationInfo);
	}
	
	public void setRedirectionInfo(String redirectionInfo) throws InvalidResult {
		DOMHelper.insertNewChildElement(this.getContentNode(), _redirectionTag,	redirectionInfo);
	}
}
