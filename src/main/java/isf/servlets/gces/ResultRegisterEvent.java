/*
 * Write-side contract for a registration result carrying one boolean indicator.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface ResultRegisterEvent extends Result {

    public void setResultIndicator(boolean fValue)
                            throws InvalidResult;

}
