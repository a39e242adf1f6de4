/*
 * Presents a DOM document under another root name. DocumentProxy wraps the document, and its inner
 * ElementProxy stands in for the real root, giving the alias as its node name while handing most
 * other calls to the real root. Document reads and node factories go straight to the wrapped
 * document, but getDocumentElement, first and last child and the child list all return the proxy
 * element. Attribute edits on the proxy element change the real root's attribute map. Below the
 * root, callers reach the real nodes, whose parent is the real root rather than the proxy.
 */
package isf.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DocumentProxy implements Document {
	/**
	 * Wrapped document that receives the calls the proxy does not answer itself.
	 */
	private final Document docSource;
	/**
	 * Single proxy for the root, created once per DocumentProxy, so repeated getDocumentElement
	 * calls return the same object.
	 */
	private final ElementProxy myElement;
	
	public DocumentProxy(Document doc, String strAlias) {
		super();
		docSource = doc;
		// Must follow the assignment of docSource, because the ElementProxy constructor reads
		// docSource.getDocumentElement(); in the other order it would see null and fail.
		myElement = new ElementProxy(strAlias);
	}

	public boolean hasAttributes() {
		return docSource.hasAttributes();
	}

	public boolean hasChildNodes() {
		return docSource.hasChildNodes();
	}

	public boolean isSupported(String feature, String version) {
		return docSource.isSupported(feature, version);
	}

	public String getLocalName() {
		return docSource.getLocalName();
	}

	public String getNamespaceURI() {
		return docSource.getNamespaceURI();
	}

	public String getNodeName() {
		return docSource.getNodeName();
	}

	public String getNodeValue() throws DOMException {
		return docSource.getNodeValue();
	}

	public String getPrefix() {
		return docSource.getPrefix();
	}

	public Attr createAttribute(String name) throws DOMException {
		return docSource.createAttribute(name);
	}

	public Attr createAttributeNS(String namespaceURI, String qualifiedName)
		throws DOMException {
		return docSource.createAttributeNS(namespaceURI,qualifiedName);
	}

	public CDATASection createCDATASection(String data) throws DOMException {
		return docSource.createCDATASection(data);
	}

	public Comment createComment(String data) {
		return docSource.createComment(data);
	}

	public Document getOwnerDocument() {
		return docSource.getOwnerDocument();
	}

	public DocumentFragment createDocumentFragment() {
		return docSource.createDocumentFragment();
	}

	public DocumentType getDoctype() {
		return docSource.getDoctype();
	}

	public DOMImplementation getImplementation() {
		return docSource.getImplementation();
	}

	public Element createElement(String tagName) throws DOMException {
		return docSource.createElement(tagName);
	}

	public Element createElementNS(
		String namespaceURI,
		String qualifiedName)
		throws DOMException {
		return docSource.createElementNS(namespaceURI,qualifiedName);
	}

	public Element getDocumentElement() {
		return myElement;
	}

	public Element getElementById(String elementId) {
		// Returns the wrapped document's match only when the requested id equals the alias name;
		// for example, alias "P" with elementId "x" gives null without any search.
		return (myElement.getNodeName().equals(elementId)) ?
	                docSource.getElementById(elementId) : null;
	}

	public EntityReference createEntityReference(String name) throws DOMException {
		return docSource.createEntityReference(name);
	}

	public NamedNodeMap getAttributes() {
		return docSource.getAttributes();
	}

	/**
	 * Adds nothing and returns null, so the document's child list stays the single proxy element;
	 * insertBefore below behaves the same way.
	 */
	public Node appendChild(Node newChild) throws DOMException {
		return null;
	}

	/**
	 * Clones the wrapped document, so the copy carries the real root name, not the alias.
	 */
	public Node cloneNode(boolean deep) {
		return docSource.cloneNode(deep);
	}

	/**
	 * First and last child are both the proxy element, matching the one-item list from
	 * getChildNodes.
	 */
	public Node getFirstChild() {
		return myElement;
	}

	public Node getLastChild() {
		return myElement;
	}

	/**
	 * A document node has no parent or siblings, so these return null.
	 */
	public Node getNextSibling() {
		return null;
	}

	public Node getParentNode() {
		return null;
	}

	public Node getPreviousSibling() {
		return null;
	}

	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		return docSource.importNode(importedNode, deep);
	}

	public Node insertBefore(Node newChild, Node refChild) throws DOMException {
		return null;
	}

	/**
	 * Removal and replacement are passed to the wrapped document and act on its real children.
	 */
	public Node removeChild(Node oldChild) throws DOMException {
		return docSource.removeChild(oldChild);
	}

	public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
		return docSource.replaceChild(newChild, oldChild);
	}

	public NodeList getChildNodes() {
		return new SingleNodeList(myElement);
	}

	public NodeList getElementsByTagName(String tagname) {
		// Matches only the proxy element by its alias name; descendants of the root are not
		// searched, so a tag that exists deeper gives an empty list.
		return (myElement.getNodeName().equals(tagname)) ?
			         new SingleNodeList(myElement) : new SingleNodeList();
	}

	public NodeList getElementsByTagNameNS(
		String namespaceURI,
		String localName) {
		// Always empty, whatever namespace or local name is asked for.
		return new SingleNodeList();
	}

	public ProcessingInstruction createProcessingInstruction(
		String target,
		String data)
		throws DOMException {
		return docSource.createProcessingInstruction(target,data);
	}

	public Text createTextNode(String data) {
		return docSource.createTextNode(data);
	}

	/**
	 * The type comes from the wrapped document, so the proxy reports itself as a document node.
	 */
	public short getNodeType() {
		return docSource.getNodeType();
	}

	public void normalize() {
		docSource.normalize();
	}

	public void setNodeValue(String nodeValue) throws DOMException {
		docSource.setNodeValue(nodeValue);
	}

	public void setPrefix(String prefix) throws DOMException {
		docSource.setPrefix(prefix);
	}


	/**
	 * Read-only list of zero or one node, used to expose the proxy element as the document's only
	 * child or as an empty match.
	 */
	private class SingleNodeList implements NodeList {
		private Node node;

		public SingleNodeList(Node singleNode) {
			node = singleNode;			
		}

		public SingleNodeList() {
			this(null);
		}

		public int getLength()	{ return (node != null) ? 1 : 0; }

		/**
		  * @param index
		  * @return the single node for index 0, otherwise null
		  */
		public Node item(int index) {
			// Index 0 gives the node when there is one; any other index, negatives included, gives
			// null, as NodeList.item does out of range.
			return (index == 0 && node != null) ? node : null;
		}

	}

	private class ElementProxy implements Element	{
		private final String strName;
		private final Element eleSource;
		/**
		 * Attribute map of the real root, taken once at construction; DOM attribute maps are live,
		 * so edits through it change the real root and later changes to the root show here.
		 */
		private final NamedNodeMap mapAttributes;
			

	/**
	 * Constructor for ElementProxy.
	 */
		public ElementProxy(String nodeName) {
			super();
			strName = nodeName;
			// Captured when the DocumentProxy is built; if the wrapped document's root is replaced
			// later, this still points to the old root.
			eleSource = docSource.getDocumentElement();
			// A document with no root element leaves eleSource null and this call fails, so
			// DocumentProxy needs a document that already has a root.
			mapAttributes = eleSource.getAttributes();
		}

		public Attr getAttributeNode(String name) {
			return (Attr)mapAttributes.getNamedItem(name);
		}

		public Attr getAttributeNodeNS(String namespaceURI, String localName) {
			// Namespace-aware attribute calls are not passed on: the NS getters return null or
			// false, and the NS setters and remover do nothing.
			return null;
		}

		public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
			// Removes by the given attribute's name, whichever attribute object currently holds
			// that name; if none does, removeNamedItem throws a DOMException.
			return (Attr)mapAttributes.removeNamedItem(oldAttr.getNodeName());
		}

		public Attr setAttributeNode(Attr newAttr) throws DOMException {
			// Replaces any attribute of the same name and returns the one replaced, or null if
			// there was none.
			return (Attr)mapAttributes.setNamedItem(newAttr);
		}

		public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
			return null;
		}

		public boolean hasAttribute(String name) {
			return (mapAttributes.getNamedItem(name) != null);
		}

		public boolean hasAttributeNS(String namespaceURI, String localName) {
			return false;
		}

		public boolean hasAttributes() {
			return eleSource.hasAttributes();
		}

		public boolean hasChildNodes() {
			return eleSource.hasChildNodes();
		}

		public boolean isSupported(String feature, String version) {
			return eleSource.isSupported(feature,version);
		}

		public Document getOwnerDocument() {
			// Owner and parent are the proxy document, so climbing up from the proxy element never
			// reaches the real document directly.
			return DocumentProxy.this;
		}

		public NamedNodeMap getAttributes() {
			return mapAttributes;
		}

		public Node appendChild(Node newChild) throws DOMException {
			// Child changes go to the real root, so they are visible in the wrapped document too.
			return eleSource.appendChild(newChild);
		}

		public Node cloneNode(boolean deep) {
			return eleSource.cloneNode(deep);
		}

		public Node getFirstChild() {
			return eleSource.getFirstChild();
		}

		public Node getLastChild() {
			return eleSource.getLastChild();
		}

		public Node getNextSibling() {
			return eleSource.getNextSibling();
		}

		public Node getParentNode() {
			return DocumentProxy.this;
		}

		public Node getPreviousSibling() {
			return eleSource.getPreviousSibling();
		}

		public Node insertBefore(Node newChild, Node refChild) throws DOMException {
			return eleSource.insertBefore(newChild, refChild);
		}

		public Node removeChild(Node oldChild) throws DOMException {
			return eleSource.removeChild(oldChild);
		}

		public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
			return eleSource.replaceChild(newChild, oldChild);
		}

		public NodeList getChildNodes() {
			return eleSource.getChildNodes();
		}

		public NodeList getElementsByTagName(String tagname) {
			return eleSource.getElementsByTagName(tagname);
		}

		public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
			return eleSource.getElementsByTagNameNS(namespaceURI, localName);
		}

		public short getNodeType() {
			return eleSource.getNodeType();
		}

		public String getAttribute(String name) {
			Node node = mapAttributes.getNamedItem(name);
			// A missing attribute gives an empty string rather than null, as Element.getAttribute
			// specifies.
			return (node != null) ? node.getNodeValue() : "";
		}

		public String getAttributeNS(String namespaceURI, String localName) {
			return null;
		}

		public String getLocalName() {
			return eleSource.getLocalName();
		}

		public String getNamespaceURI() {
			return eleSource.getNamespaceURI();
		}

		/**
		 * Only this method returns the alias; getTagName and getLocalName still report the real
		 * root's name, so alias "P" over root "doc" gives "P" here and "doc" from getTagName.
		 */
		public String getNodeName() {
			return strName;
		}

		public String getNodeValue() throws DOMException {
			return eleSource.getNodeValue();
		}

		public String getPrefix() {
			return eleSource.getPrefix();
		}

		public String getTagName() {
			return eleSource.getTagName();
		}

		public void normalize() {
			eleSource.normalize();
		}

		public void removeAttribute(String name) throws DOMException {
			// The check comes first because removeNamedItem throws a DOMException when the name is
			// absent, so removing a missing attribute does nothing.
			if (mapAttributes.getNamedItem(name) != null)
				mapAttributes.removeNamedItem(name);
		}

		public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
		}

		public void setAttribute(String name, String value) throws DOMException {
			// createAttribute here is the enclosing DocumentProxy's, which asks the wrapped
			// document, so the new attribute belongs to the same document as the root and the map
			// accepts it.
			Node attr = createAttribute(name);
			attr.setNodeValue(value);
			// Setting a name that already exists replaces the old attribute in the root's map.
			mapAttributes.setNamedItem(attr);		
		}

		public void setAttributeNS(String namespaceURI, String qualifiedName, String value)	throws DOMException {
		}

		public void setNodeValue(String nodeValue) throws DOMException {
			eleSource.setNodeValue(nodeValue);
		}

		public void setPrefix(String prefix) throws DOMException {
			eleSource.setPrefix(prefix);
		}

		// DOM level 3 methods, handed to the wrapped root.
		public org.w3c.dom.TypeInfo getSchemaTypeInfo() { return eleSource.getSchemaTypeInfo(); }
		public void setIdAttribute(String name, boolean isId) throws org.w3c.dom.DOMException { eleSource.setIdAttribute(name, isId); }
		public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws org.w3c.dom.DOMException { eleSource.setIdAttributeNS(namespaceURI, localName, isId); }
		public void setIdAttributeNode(org.w3c.dom.Attr idAttr, boolean isId) throws org.w3c.dom.DOMException { eleSource.setIdAttributeNode(idAttr, isId); }
		public String getBaseURI() { return eleSource.getBaseURI(); }
		public short compareDocumentPosition(org.w3c.dom.Node other) throws org.w3c.dom.DOMException { return eleSource.compareDocumentPosition(other); }
		public String getTextContent() throws org.w3c.dom.DOMException { return eleSource.getTextContent(); }
		public void setTextContent(String textContent) throws org.w3c.dom.DOMException { eleSource.setTextContent(textContent); }
		public boolean isSameNode(org.w3c.dom.Node other) { return eleSource.isSameNode(other); }
		public String lookupPrefix(String namespaceURI) { return eleSource.lookupPrefix(namespaceURI); }
		public boolean isDefaultNamespace(String namespaceURI) { return eleSource.isDefaultNamespace(namespaceURI); }
		public String lookupNamespaceURI(String prefix) { return eleSource.lookupNamespaceURI(prefix); }
		public boolean isEqualNode(org.w3c.dom.Node other) { return eleSource.isEqualNode(other); }
		public Object getFeature(String feature, String version) { return eleSource.getFeature(feature, version); }
		public Object setUserData(String key, Object data, org.w3c.dom.UserDataHandler handler) { return eleSource.setUserData(key, data, handler); }
		public Object getUserData(String key) { return eleSource.getUserData(key); }

	}  // ElementProxy

	// DOM level 3 methods, handed to the wrapped document.
	public String getInputEncoding() { return docSource.getInputEncoding(); }
	public String getXmlEncoding() { return docSource.getXmlEncoding(); }
	public boolean getXmlStandalone() { return docSource.getXmlStandalone(); }
	public void setXmlStandalone(boolean xmlStandalone) throws org.w3c.dom.DOMException { docSource.setXmlStandalone(xmlStandalone); }
	public String getXmlVersion() { return docSource.getXmlVersion(); }
	public void setXmlVersion(String xmlVersion) throws org.w3c.dom.DOMException { docSource.setXmlVersion(xmlVersion); }
	public boolean getStrictErrorChecking() { return docSource.getStrictErrorChecking(); }
	public void setStrictErrorChecking(boolean strictErrorChecking) { docSource.setStrictErrorChecking(strictErrorChecking); }
	public String getDocumentURI() { return docSource.getDocumentURI(); }
	public void setDocumentURI(String documentURI) { docSource.setDocumentURI(documentURI); }
	/**
	 * Adopted and renamed nodes belong to the wrapped document; renaming its root leaves the alias
	 * reported by the proxy element unchanged.
	 */
	public org.w3c.dom.Node adoptNode(org.w3c.dom.Node source) throws org.w3c.dom.DOMException { return docSource.adoptNode(source); }
	public org.w3c.dom.DOMConfiguration getDomConfig() { return docSource.getDomConfig(); }
	public void normalizeDocument() { docSource.normalizeDocument(); }
	public org.w3c.dom.Node renameNode(org.w3c.dom.Node node, String namespaceURI, String qualifiedName) throws org.w3c.dom.DOMException { return docSource.renameNode(node, namespaceURI, qualifiedName); }
	public String getBaseURI() { return docSource.getBaseURI(); }
	public short compareDocumentPosition(org.w3c.dom.Node other) throws org.w3c.dom.DOMException { return docSource.compareDocumentPosition(other); }
	public String getTextContent() throws org.w3c.dom.DOMException { return docSource.getTextContent(); }
	public void setTextContent(String textContent) throws org.w3c.dom.DOMException { docSource.setTextContent(textContent); }
	public boolean isSameNode(org.w3c.dom.Node other) { return docSource.isSameNode(other); }
	public String lookupPrefix(String namespaceURI) { return docSource.lookupPrefix(namespaceURI); }
	public boolean isDefaultNamespace(String namespaceURI) { return docSource.isDefaultNamespace(namespaceURI); }
	public String lookupNamespaceURI(String prefix) { return docSource.lookupNamespaceURI(prefix); }
	public boolean isEqualNode(org.w3c.dom.Node other) { return docSource.isEqualNode(other); }
	public Object getFeature(String feature, String version) { return docSource.getFeature(feature, version); }
	public Object setUserData(String key, Object data, org.w3c.dom.UserDataHandler handler) { return docSource.setUserData(key, data, handler); }
	public Object getUserData(String key) { return docSource.getUserData(key); }

}  // DocumnetProxy
