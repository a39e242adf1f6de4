/*
 * Expression-tree node type extending SimpleNode; jjtAccept dispatches to the visitor overload for
 * PathExpresion.
 */
package isf.domain.gcrs;

public class PathExpresion extends SimpleNode {
	public PathExpresion(int id) {
		super(id);
	}

	public PathExpresion(ReportExpressionParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
