package isf.domain.gcrs;


/**
 * Tree node naming a function; visiting it does nothing.
 */
public class FunctionIdentifier extends SimpleNode {
	public FunctionIdentifier(int id) {
		super(id);
	}

	public FunctionIdentifier(ReportExpressionParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
