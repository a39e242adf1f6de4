/*
 * Logoff result that carries only what the ResultDOMImpl constructor builds and adds no content of
 * its own.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

/**
 * Implements the <code>LogoffResult</code> interface
 * 
 */
public class LogoffResultDOMImpl extends ResultDOMImpl implements LogoffResult {

    public LogoffResultDOMImpl() throws InvalidResult {
        super();
    }
}
