package isf.servlets.gcps;

import isf.servlets.InvalidRequest;
import isf.servlets.Result;

/**
 * Result side of the processing service, taking a single result string.
 */
public interface ResultProcessService extends Result
{
    /**
     * setResult
     * set a result
     * @param   strResult - result
     */
    void setResult(String strResult) throws InvalidRequest;
}
