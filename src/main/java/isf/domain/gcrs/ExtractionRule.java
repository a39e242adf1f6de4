/*
 * Syntax-tree node for a whole extraction rule; jjtAccept hands it to the visitor's matching
 * overload.
 */
package isf.domain.gcrs;


public class ExtractionRule extends SimpleNode {
	public ExtractionRule(int id) {
		super(id);
	}

	public ExtractionRule(ReportExpressionParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(ReportExpressionParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
