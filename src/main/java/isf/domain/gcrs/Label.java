/*
 * Parse-tree node type for labels; jjtAccept dispatches to the visitor's matching visit overload.
 */
package isf.domain.gcrs;

public class Label extends SimpleNode {
  public Label(int i) {
    super(i);
  }

  public Label(ReportExpressionParser p, int i) {
    super(p, i);
  }

  public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
