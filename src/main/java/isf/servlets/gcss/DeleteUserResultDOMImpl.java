/*
 * DOM result with no extra content; construction only runs the base class.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

public class DeleteUserResultDOMImpl extends ResultDOMImpl implements DeleteUserResult {
	public DeleteUserResultDOMImpl() throws InvalidResult {
		super();
	}
}
