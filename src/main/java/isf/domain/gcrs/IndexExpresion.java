/*
 * Parse-tree node type for report expressions; jjtAccept dispatches to the visitor's visit
 * overload for this class.
 */
package isf.domain.gcrs;

public class IndexExpresion extends SimpleNode {
  public IndexExpresion(int i) {
    super(i);
  }

  public IndexExpresion(ReportExpressionParser p, int i) {
    super(p, i);
  }

  public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
