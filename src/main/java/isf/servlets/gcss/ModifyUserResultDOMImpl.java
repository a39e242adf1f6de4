package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

/**
 * <code>ModifyUserResultDOMImpl</code> implements a <code>ModifyUserResult</code> in an
 * xml document. 
 * 
 */
public class ModifyUserResultDOMImpl extends ResultDOMImpl implements ModifyUserResult{

    public ModifyUserResultDOMImpl() throws InvalidResult {
        super(); 
    }

}
