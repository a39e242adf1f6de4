/*
 * Write-side contract for an event result, setting the work item identifier and the item data,
 * each of which may raise InvalidResult.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface ResultGetEvent extends Result {

    public void setEventWorkItemId(long workItemId)
                            throws InvalidResult;

    public void setEventItemData(String itemData)
                          throws InvalidResult;
}
