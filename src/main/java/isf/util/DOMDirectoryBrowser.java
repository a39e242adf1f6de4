package isf.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Presents a DOM node as a browsable entry with a URL; each child node becomes a new browser whose
 * URL extends the parent's. The first level adds "#" plus the node name. Deeper levels, whose URL
 * already has a fragment, add "." instead, e.g. base#config, then base#config.db.
 */
public class DOMDirectoryBrowser implements IDirectoryBrowser {

    // Instance attributes **************************************************
    private Node    nodeRoot;
    private URL     urlRoot;

    // Constructors *********************************************************
    public DOMDirectoryBrowser(Node node, URL url) {
	this.nodeRoot = node;
	this.urlRoot = url;
    }

    // Instance methods *****************************************************
    protected Node getNodeRoot() {
	return nodeRoot;
    }

    public Enumeration getAll() {
	NodeList nodeList = nodeRoot.getChildNodes();
	Vector vecList = new Vector(nodeList.getLength());
	for (int i=0; i<nodeList.getLength(); i++) {
	    Node node = nodeList.item(i);
	    try {
		String strRef = urlRoot.getRef();
		String strSeparator = (strRef != null && strRef.length()>0?".":"#");
		// A child whose URL cannot be built is skipped and left out of the list.
		vecList.addElement(new DOMDirectoryBrowser(node, new URL(urlRoot.toString() + strSeparator + node.getNodeName())));
	    } catch (MalformedURLException e) {
	    }
	}
	return vecList.elements();
    }

    public URL getURL() throws MalformedURLException {
	return urlRoot;
    }

    public boolean isContainer() {
	boolean ret = false;
	NodeList nodeList = nodeRoot.getChildNodes();
	for (int i=0; !ret && i<nodeList.getLength(); i++) {
	    Node node = nodeList.item(i);
	    // True as soon as one child is not a data node; since isDataNode here always returns
	    // false, any child makes this a container.
	    ret = !isDataNode(node);
	}
	return ret;
    }

    /**
     * Returns false for every node; subclasses can override it to mark leaf data nodes.
     */
    protected boolean isDataNode(Node node) {
	return false;
    }

    public boolean hasURL() {
	return urlRoot != null;
    }
}
