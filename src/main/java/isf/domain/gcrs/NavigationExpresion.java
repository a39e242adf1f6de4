/*
 * Expression-tree node type extending SimpleNode; jjtAccept dispatches to the visitor overload for
 * NavigationExpresion.
 */
package isf.domain.gcrs;

public class NavigationExpresion extends SimpleNode {
	public NavigationExpresion(int id) {
		super(id);
	}

	public NavigationExpresion(ReportExpressionParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
