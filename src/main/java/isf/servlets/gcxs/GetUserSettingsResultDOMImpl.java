/*
 * Assembles the getUserSettings result as XML under the result's content node. Menu data is parsed
 * from a string, and its menus, panels and toolbars nodes are copied into a new menu_info element,
 * with an empty placeholder for each one that is missing. Process data goes into the first
 * menu_info found in the document, which is created if there is none. Customization and
 * redirection bodies become new elements directly, and the setNull methods add the same elements
 * empty.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.Method;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetUserSettingsResultDOMImpl extends ResultDOMImpl implements IGetUserSettingsResult {
	
	private static final String _menuTag				= "menu_info";
	private static final String _customizationTag		= "customization_info";
	private static final String _redirectionTag			= "redirection_info";
	private static final String _processTag				= "process";
	/**
	 * Set as the method name by the no-argument constructor.
	 */
	private static final String _methodName				= "getUserSettings";
	
	public GetUserSettingsResultDOMImpl() throws InvalidResult {
		super();

		Method method = new Method(_methodName);
		setMethod(method);
	}

	/**
	 * @param menuInfoBody java.lang.String
	 */
	public void setMenuInfo(String menuInfoBody) throws InvalidResult {
		
		Document doc = XMLHelper.stringToDOM(menuInfoBody);
		// A null document means the body could not be parsed; the exception then carries an empty
		// message.
		if(doc == null) throw new InvalidResult("");
		
		Node contentNode = getContentNode();
		// Unlike setProcessInfo, this does not look for an existing menu_info; it always inserts a
		// new one.
		Element menuNode =  DOMHelper.insertNewChildElement(getContentNode(), _menuTag, null);
		
		Node n = DOMHelper.getNodeByKey(doc, "menus");
		// Each missing tag gets an empty placeholder under menu_info; found tags
		// are copied under menu_info.
		if (n == null) {
			DOMHelper.insertNewChildElement(menuNode, "menus", null);			
		} else {
			DOMHelper.cloneNodeIntoNode(n, menuNode);
		}
		
		n = DOMHelper.getNodeByKey(doc, "panels");
		if (n == null) {
			DOMHelper.insertNewChildElement(menuNode, "panels", null);
		} else {
			DOMHelper.cloneNodeIntoNode(n, menuNode);
		}
		
		n = DOMHelper.getNodeByKey(doc, "toolbars");
		if (n == null) {
			DOMHelper.insertNewChildElement(menuNode, "toolbars", null);
		} else {
			DOMHelper.cloneNodeIntoNode(n, menuNode);			
		}
	}

	/**
	 * @param customizationInfoBody java.lang.String
	 */
	public void setCustomizationInfo(String customizationInfoBody) throws InvalidResult {
		// The body string is passed straight to insertNewChildElement without being parsed, unlike
		// in the menu and process setters.
		DOMHelper.insertNewChildElement(getContentNode(), _customizationTag, customizationInfoBody);
	}

	/**
	 * @param redirectionInfoBody java.lang.String
	 */
	public void setRedirectionInfo(String redirectionInfoBody) throws InvalidResult {
		DOMHelper.insertNewChildElement(getContentNode(), _redirectionTag, redirectionInfoBody);
	}

	/**
	 * @param processInfoBody java.lang.String
	 */
	public void setProcessInfo(String processInfoBody) throws InvalidResult {
		
		Document doc = DOMHelper.stringToDOM(processInfoBody);
		if(doc == null) throw new InvalidResult("");

		Node contentNode = getContentNode();
		// The lookup covers the whole owner document. If setMenuInfo ran first, the process node
		// lands in its menu_info; otherwise a new menu_info is created under the content node.
		Node menuNode = DOMHelper.getNodeByKey(getContentNode().getOwnerDocument(), _menuTag);
		if(menuNode == null) {
			menuNode = DOMHelper.insertNewChildElement(getContentNode(), _menuTag, null);
		}

		Node processNode =  DOMHelper.getNodeByKey(doc, _processTag);
		// A missing process tag adds an empty process element instead of raising an error.
		if(processNode == null)
			DOMHelper.insertNewChildElement(menuNode, _processTag, null);
		else
			DOMHelper.cloneNodeIntoNode(processNode, menuNode);
	}

	/**
	 * Produces the same menu_info shape as setMenuInfo, with all three children empty.
	 */
	public void setNullMenuInfo() throws InvalidResult {
		Node contentNode = getContentNode();
		Element menuInfo = DOMHelper.insertNewChildElement(getContentNode(), _menuTag, null);
		DOMHelper.insertNewChildElement(menuInfo, "menus", null);
		DOMHelper.insertNewChildElement(menuInfo, "panels", null);
		DOMHelper.insertNewChildElement(menuInfo, "toolbars", null);
	}

	public void setNullCustomizationInfo() throws InvalidResult {
		DOMHelper.insertNewChildElement(getContentNode(), _customizationTag, null);
	}

	public void setNullRedirectionInfo() throws InvalidResult {
		DOMHelper.insertNewChildElement(getContentNode(), _redirectionTag, null);
	}

	public void setNullProcessInfo() throws InvalidResult {
		Node contentNode = getContentNode();
		// Uses the same lookup-or-create rule for menu_info as setProcessInfo, so an existing
		// menu_info receives the empty process element.
		Node menuNode = DOMHelper.getNodeByKey(getContentNode().getOwnerDocument(), _menuTag);
		if(menuNode == null) {
			menuNode = DOMHelper.insertNewChildElement(getContentNode(), _menuTag, null);
		}
		DOMHelper.insertNewChildElement(menuNode, _processTag, null);
	}
}
