/*
 * Parse-tree node type for index ranges; jjtAccept dispatches to the visitor's matching visit
 * overload.
 */
package isf.domain.gcrs;

public class IndexRange extends SimpleNode {
  public IndexRange(int i) {
    super(i);
  }

  public IndexRange(ReportExpressionParser p, int i) {
    super(p, i);
  }

  public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
