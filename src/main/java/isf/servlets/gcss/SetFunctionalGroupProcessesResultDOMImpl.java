/*
 * Binds SetFunctionalGroupProcessesResult to DOM result behaviour inherited unchanged from
 * ResultDOMImpl; it adds no members.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

public class SetFunctionalGroupProcessesResultDOMImpl
    extends ResultDOMImpl
    implements SetFunctionalGroupProcessesResult
{
    public SetFunctionalGroupProcessesResultDOMImpl()
        throws InvalidResult { }
}
