/*
 * Write-side contract for a consumer registration result carrying one boolean indicator.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface ResultRegisterEventForConsumer extends Result {

    public void setResultIndicator(boolean fValue)
                            throws InvalidResult;

}
