package isf.xml;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements methods to manipulate the W3C DOM using IXPath
 * 
 */

public class XPathResolverBasicImpl implements IXPathResolver {

  /**
   * Inverse of unSerializePath: {"a","b"} gives "a/b"; an empty array gives "".
   */
  public static String serializePath(String[] nodeNames) {
    String strPath = "";
    int len = nodeNames.length;
    for (int i = 0; i < len; i++) {
      strPath += nodeNames[i];
      if (i < len - 1)
        strPath += '/';
    }
    return strPath;
  }

  public static String[] unSerializePath(String strPath) {
    // StringTokenizer drops empty tokens, so "/a//b" gives {"a","b"} and a leading '/' is lost on
    // a round trip.
    StringTokenizer stok = new StringTokenizer(strPath, String.valueOf('/'));
    int len = stok.countTokens();
    String[] nipath = new String[len];

    for (int i = 0; i < len; i++)
      nipath[i] = stok.nextToken();

    return nipath;
  }

  /**
   * Search if a path exists.
   * 
   * @param xpath The path you search.
   * @param n The node that serves a starting point. It can be either an Element or a
   *            Document.
   * @return A boolean indicating if the path was found or not.
   */
  public boolean existsPath(IXPath xpath, Node n) {
    boolean ret = false;
    NodeList nl = searchPath(xpath, n);
    if (nl.getLength() > 0)
      ret = true;
    return ret;
  }

  /**
   * @param xpath The path you search.
   * @param n The node that serves a starting point. It can be either an Element or a
   *            Document.
   * @return A NodeList that contain the searched element.
   */
  public NodeList searchPath(IXPath xpath, Node n) {
    Vector found = new Vector();
    int len = xpath.length();
    Node actNode = n;
    // The walk stops at the first step that matches nothing, so the result holds at most one node,
    // never every match.
    for (int i = 0; actNode != null && i < len; i++) {
      IXPath.Token step = xpath.get(i);
      // An empty first token in a path of more than one token marks an absolute path, so the walk
      // restarts from the owner document.
      if (len > 1 && i == 0 && step.getText().length() == 0) {
        // Absolut path
        actNode = n.getNodeType() == Node.DOCUMENT_NODE ? n : n.getOwnerDocument();
      }
      else {
        actNode = moveStep(actNode, step);
      }
    }

    if (actNode != null) {
      found.addElement(actNode);
    }

    Node[] nodes = new Node[found.size()];
    found.copyInto(nodes);
    return new MyNodeList(nodes);
  }

  private class MyNodeList implements NodeList {
    private Node[] list;

    public MyNodeList(Node[] list) {
      this.list = list;
    }

    public int getLength() {
      return this.list.length;
    }

    public Node item(int num) {
      return this.list[num];
    }
  }

  private static Node moveStep(Node n, IXPath.Token step){
    String attName = null;
    Node result = null;
    int charIndex;

    //////////////////////////////////
    // Split the name of the attribute if exists
    String nodeName = step.getName();
    // A step such as "item@id" selects the element "item" and then its attribute "id".
    charIndex = nodeName.indexOf('@');
    if (charIndex >= 0) {
      attName = nodeName.substring(charIndex + 1);
      nodeName = nodeName.substring(0, charIndex);
    }

    //////////////////////////////////
    // Treat the characterizations
    String caracterization = step.getCaracterization();
    int nodeOccurence = 1; // XPath indexes begin at 1
    String refAttName = null;
    String refAttValue = null;
    if (null != caracterization) {
      int caraclen = caracterization.length();
      try {
        // try to evaluate the occurence
        nodeOccurence = Integer.parseInt(caracterization);
      }
      catch (NumberFormatException nfe) {
        // OK. A characterization is expressed.
        charIndex = caracterization.indexOf('@');
        if (charIndex >= 0) {
          int carIndex1 = caracterization.indexOf('=');
          int carIndex2;
          if (carIndex1 >= 0) {
            carIndex2 = caracterization.indexOf('"', carIndex1);
            if (carIndex2 >= 0) {
              int carIndex3 = caracterization.indexOf('"', carIndex2 + 1);
              // The value must be closed by a second quote, e.g. @id="x" gives "x"; @id alone
              // leaves the value null, meaning any value.
              refAttValue = caracterization.substring(carIndex2 + 1, carIndex3).trim();
            }
          }
          else
            carIndex1 = caraclen;
          // The attribute name runs from '@' to '=' or to the end, trimmed.
          refAttName = caracterization.substring(charIndex + 1, carIndex1).trim();
        }
      }
    }

    //////////////////////////////////
    // Search the first element that verifies the characterizations
    if (refAttName != null)
      result = searchNodeByAttValue(n, nodeName, refAttName, refAttValue, nodeOccurence);
    else
      result = searchNodeByName(n, nodeName, nodeOccurence);

    //////////////////////////////////
    // Select the attribute if asked for
    if (attName != null && result != null) {
      // Only element nodes return attributes; for other nodes the element found is kept as the
      // result.
      NamedNodeMap nnm = result.getAttributes();
      if (nnm != null)
        result = nnm.getNamedItem(attName);
    }

    return result;
  }

  private static Node searchNodeByName(Node startnode, String tagName, int occurence) {
    Node result = null;
    int numNodefounds = 0;

    NodeList nl = startnode.getChildNodes();
    int nll = nl.getLength();

    // Children are counted from 1; an occurrence of 0 or less never matches and gives null.
    for (int i = 0; numNodefounds < occurence && i < nll; i++) {
      Node n = nl.item(i);
      if (tagName.equals(n.getNodeName()))
        if (++numNodefounds == occurence)
          result = n;
    }

    return result;
  }

  private static Node searchNodeByAttValue(
    Node startnode,
    String tagName,
    String attName,
    String attValue,
    int occurence) {

    Node result = null;
    int numNodefounds = 0;

    NodeList nl = startnode.getChildNodes();
    int nll = nl.getLength();

    // Children match on the tag name and the attribute, and the loop stops
    // at the occurrence-th match.
    for (int i = 0; numNodefounds < occurence && i < nll; i++) {
      Node n = nl.item(i);
      String attValueFound = DOMHelper.getAttributeValue(n, attName);
      if (tagName.equals(n.getNodeName())
        && ((null == attValue && null != attValueFound)
        || (null != attValue && attValue.equals(attValueFound)))) {
        result = n;
        numNodefounds++;
      }
    }

    return result;
  }

  /**
   * Creates the DOM Elements corresponding to a path. Elements
   * already existing in the path are never rewritten or deleted.
   * @param xpath The path that you want to create.
   * @param n The node that serves as start point. It can be either an Element or a
   *            Document.
   * @return The "deepest" node of the path, that is the last element.
   */
  public Node createPath(IXPath xpath, Node n) {
    int len = xpath.length();
    Node actNode = n;

    for (int i = 0; actNode != null && i < len; i++) {
      IXPath.Token step = xpath.get(i);
      if (len > 1 && i == 0 && step.getText().length() == 0) {
        // Absolut path
        actNode = n.getNodeType() == Node.DOCUMENT_NODE ? n : n.getOwnerDocument();
      }
      else {
        // Existing nodes are reused; only a missing step gets a new element, appended as the last
        // child.
        Node child = moveStep(actNode, step);
        if (child == null)
          child = createNode(actNode, step);
        actNode = child;
      }
    }
    return actNode;
  }

  /**
   * Deletes the first node found for the path from its parent.
   * @param xpath The path of the element to be deleted.
   * @param n The node that serves as start point. It can be either an Element
   *            or a Document.
   */
  public void deletePath(IXPath xpath, Node n) {
    // Only the first match is removed; nothing happens if none is found or it has no parent.
    NodeList nl = searchPath(xpath, n);
    if (nl.getLength() > 0) {
      Node nn = nl.item(0);
      Node parent = nn.getParentNode();
      if (parent != null) {
        parent.removeChild(nn);
      }
    }
  }

  private Node createNode(Node actNode, IXPath.Token step) {
    Document doc;
    Element element;
    String nodeName;

    doc = actNode.getNodeType() == Node.DOCUMENT_NODE ? (Document) actNode : actNode.getOwnerDocument();
    nodeName = step.getName();
    int charIndex = nodeName.indexOf('@');
    if (charIndex >= 0) {
      // A missing "item@id" step adds the attribute id to the element item, found or created.
      IXPath.Token elementStep = new IXPath.Token(nodeName.substring(0, charIndex)
        + (step.getCaracterization() == null ? "" : "[" + step.getCaracterization() + "]"));
      Node owner = moveStep(actNode, elementStep);
      element = (Element) (owner == null ? createNode(actNode, elementStep) : owner);
      element.setAttribute(nodeName.substring(charIndex + 1), "");
      return element.getAttributeNode(nodeName.substring(charIndex + 1));
    }
    element = doc.createElement(nodeName);
    actNode.appendChild(element);
    return element;
  }

  private static final String LEFT_MARGIN = "  ";

  /**
   * The test program.
   */
  public static void main(String argv[]) throws Throwable {
    if (argv.length >= 3) {
      int i = 0;
      Document doc = DOMHelper.inputStreamToDOM(new FileInputStream(argv[i++]));
      String zeropath = argv[i++];
      String npath = argv[i++];

      IXPath zp = XPathFactory.getXPath(zeropath);
      IXPath np = XPathFactory.getXPath(npath);
      IXPathResolver resolv = XPathResolverFactory.getXPathResolver(zp);

      NodeList nl1 = resolv.searchPath(zp, doc);
      // The start path must resolve, otherwise item(0) indexes an empty list and throws.
      NodeList nl2 = resolv.searchPath(np, nl1.item(0));

      for (int j = 0; j < nl2.getLength(); j++)
        XMLHelper.nodeToXML(nl2.item(j), new PrintWriter(System.out));
    }
    else
      System.out.println("Usage: <filename.xml> <start.path> <target.path>");
  }

}
