/*
 * Syntax-tree node for one extra argument of a function call; jjtAccept dispatches to its visitor
 * overload.
 */
package isf.domain.gcrs;


public class FunctionArgument extends SimpleNode {
	public FunctionArgument(int id) {
		super(id);
	}

	public FunctionArgument(ReportExpressionParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
