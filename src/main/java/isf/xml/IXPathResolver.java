/*
 * Resolves an IXPath against a DOM node: it tests whether the path exists, collects matching
 * nodes, or creates the path.
 */
package isf.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface IXPathResolver {

    public boolean existsPath(IXPath xpath, Node ndSource);

    public NodeList searchPath(IXPath xpath, Node ndSource);

    public Node createPath(IXPath xpath, Node ndSource);

}  // IXPathResolver
