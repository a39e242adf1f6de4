/*
 * Syntax-tree node for a function call whose children are name, path and arguments; jjtAccept
 * dispatches to the visitor.
 */
package isf.domain.gcrs;


public class FunctionExpresion extends SimpleNode {
	public FunctionExpresion(int id) {
		super(id);
	}

	public FunctionExpresion(ReportExpressionParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
