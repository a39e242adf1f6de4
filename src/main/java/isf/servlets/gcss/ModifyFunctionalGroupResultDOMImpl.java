/*
 * Result of modifying a functional group, consisting only of what the ResultDOMImpl constructor
 * builds, with no extra elements.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

/**
 * <code>ModifyFunctionalGroupResultDOMImpl</code> implements a <code>ModifyFunctionalGroupResult</code> in an
 * xml document. 
 * 
 */
public class ModifyFunctionalGroupResultDOMImpl extends ResultDOMImpl implements ModifyFunctionalGroupResult{

    public ModifyFunctionalGroupResultDOMImpl() throws InvalidResult {
        super(); 
    }

}
