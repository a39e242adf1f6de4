/*
 * Expression-tree node type extending SimpleNode; jjtAccept dispatches to the visitor overload for
 * NavigationOperator.
 */
package isf.domain.gcrs;

public class NavigationOperator extends SimpleNode {
	public NavigationOperator(int id) {
		super(id);
	}

	public NavigationOperator(ReportExpressionParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
