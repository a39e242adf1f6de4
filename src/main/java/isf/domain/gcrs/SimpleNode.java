package isf.domain.gcrs;

/**
 * Base of the expression tree nodes built by ReportExpressionParser; besides the JJTree
 * members it keeps the image of the token a node was built from.
 */
public class SimpleNode implements Node {
  protected Node parent;
  protected Node[] children;
  protected int id;
  protected ReportExpressionParser parser;
  protected String image;

  public SimpleNode(int i) {
    id = i;
  }

  public SimpleNode(ReportExpressionParser p, int i) {
    this(i);
    parser = p;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    return (children == null) ? 0 : children.length;
  }

  public String getImage() { return image; }
  public void setImage(String s) { image = s; }

  /** Accept the visitor. **/
  public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /** Accept the visitor on each child. **/
  public Object childrenAccept(ReportExpressionParserVisitor visitor, Object data) {
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        children[i].jjtAccept(visitor, data);
      }
    }
    return data;
  }

  public String toString() {
    return ReportExpressionParserTreeConstants.jjtNodeName[id] + (image == null ? "" : " " + image);
  }
}
