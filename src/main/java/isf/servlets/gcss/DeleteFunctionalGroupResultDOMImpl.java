/*
 * DOM result with no content of its own; it only runs the base constructor.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

public class DeleteFunctionalGroupResultDOMImpl extends ResultDOMImpl implements DeleteFunctionalGroupResult {
	public DeleteFunctionalGroupResultDOMImpl() throws InvalidResult {
		super();
	}
}
