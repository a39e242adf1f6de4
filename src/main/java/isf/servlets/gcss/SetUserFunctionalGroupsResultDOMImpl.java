/*
 * Pairs SetUserFunctionalGroupsResult with DOM result behaviour inherited unchanged from
 * ResultDOMImpl; it adds no members.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

public class SetUserFunctionalGroupsResultDOMImpl
    extends ResultDOMImpl
    implements SetUserFunctionalGroupsResult
{
    public SetUserFunctionalGroupsResultDOMImpl()
        throws InvalidResult { }
}
