/*
 * Loads a Properties table from a DOM element, one entry per direct child element that holds no
 * children or a single text child, keyed by the element name and valued by its text. getRootNode
 * parses the XML content read from a URL and resolves a dotted path to exactly one node, logging
 * and throwing when the path matches no node or several. The nested browser uses the same test to
 * split children: elements that are not property nodes become sub-browsers, while property nodes
 * are its data nodes.
 */
package isf.util;

import isf.util.log.Log;
import isf.xml.DOMHelper;
import isf.xml.IXPath;
import isf.xml.XPathFactory;
import isf.xml.XPathResolverFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class DOMProperties extends Properties {
  /** Creates a DOMProperties from a node.
      @param nodeRoot nodo desde el que se carga a las propiedades. */
  public DOMProperties(Node nodeRoot) throws PathNotFoundException {
    super();
    // Only direct children are read, so nested elements are not flattened into keys; a repeated
    // element name overwrites the earlier entry, so the last one wins.
    fetchPropertyNodes(nodeRoot);
  }

  private static Node getRootNode(URL url, String path) throws IOException, PathNotFoundException {
    Document doc = null;
    doc = DOMHelper.stringToDOM(ResourceHelper.getURLContent(url));
    Node nodeRoot = null;
    NodeList nodeRootList = null;
    IXPath ixpathRoot = null;

    // A path such as "a.b.c" becomes the XPath "a/b/c", searched from the document element.
    ixpathRoot = XPathFactory.getXPath(path.replace('.', '/'));
    nodeRootList = XPathResolverFactory.getXPathResolver(ixpathRoot).searchPath(ixpathRoot, doc.getDocumentElement());
    if(nodeRootList.getLength()==0) {
      String msg = "Path '"+path+"' not found in URL '"+url+"'";
      Log.getInstance().error(msg);
      throw new PathNotFoundException(msg);
    }
    // More than one match is treated like no match, so callers must give a path that picks out a
    // single node.
    if(nodeRootList.getLength()>1) {
      String msg = "Path '"+path+"' ambiguous in URL '"+url+"'";
      Log.getInstance().error(msg);
      throw new PathNotFoundException(msg);
    }
    nodeRoot = nodeRootList.item(0);
    return nodeRoot;
  }

  private void fetchPropertyNodes(Node node) {
    NodeList nodes = node.getChildNodes();
    if(nodes==null) return;
    int length = nodes.getLength();
    String nodeName, nodeValue;
    for(int i=0; i<length; i++) {
      Node propNode = nodes.item(i);
      if(isPropertyNode(propNode)) {
        nodeName = propNode.getNodeName();
        nodeValue = DOMHelper.getNodeValue(propNode);
        // A missing value is stored as "" because Properties, being a Hashtable, rejects null
        // values.
        if(nodeValue==null) nodeValue = "";
        if(nodeName!=null)
          this.put(nodeName, nodeValue);
      }
    }
  }

  /**
   * True for an element with no children, or with exactly one child that is a text node: <a/> and
   * <a>1</a> qualify, while <a><b/></a> and a text child followed by a comment do not.
   */
  private static boolean isPropertyNode(Node node) {
    int nNodes = node.getChildNodes().getLength();
    boolean res = (node.getNodeType()==Node.ELEMENT_NODE && nNodes<=1);
    if(res) {
      if(nNodes==1) {
        Node child = node.getFirstChild();
        if(!(child!=null && child.getNodeType()==Node.TEXT_NODE)) res = false;
      }
    }
    return res;
  }

  private static boolean isContainerNode(Node node) {
    // The & does not short-circuit, so both sides are evaluated; the result is true only for
    // elements that fail the property test, such as <a><b/></a>.
    return !isPropertyNode(node) & node.getNodeType()==Node.ELEMENT_NODE;
  }

  public static class MyDOMDirectoryBrowser extends DOMDirectoryBrowser {
    public MyDOMDirectoryBrowser(Node nodeRoot, URL url) {
      super(nodeRoot, url);
    }
    /**
     * Returns only the container children, in document order, each wrapped as a nested browser.
     */
    public Enumeration getAll() {
      NodeList childs = getNodeRoot().getChildNodes();
      int lengthChilds = childs.getLength();
      Vector res = new Vector(lengthChilds);
      for(int i=0; i<lengthChilds; i++) {
        Node node = childs.item(i);
        if(DOMProperties.isContainerNode(node)) {
          try {
            // The child URL extends the parent's text with "." and the element name, so a parent
            // ending in "conf.xml" and a child "db" give "conf.xml.db"; if that URL were malformed
            // the empty catch would leave that child out.
            MyDOMDirectoryBrowser directoryBrowser = new MyDOMDirectoryBrowser(node, new URL(getURL().toString()+"."+node.getNodeName()));
            res.addElement(directoryBrowser);
          } catch(MalformedURLException murle) { /* Never */ }
        }
      }
      return res.elements();
    }
    protected boolean isDataNode(Node node) {
      return DOMProperties.isPropertyNode(node);
    }
  }
}
