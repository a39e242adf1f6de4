/*
 * Read-side contract for event requests, exposing the event and consumer identifiers as Long
 * values that may raise InvalidRequest.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface RequestBaseSystemEvent extends Request {

    public Long getEventId()
                       throws InvalidRequest;

    public Long getConsumerId()
                        throws InvalidRequest;
}
