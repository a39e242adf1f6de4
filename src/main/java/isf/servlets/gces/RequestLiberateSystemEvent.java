/*
 * Extends the base event request with a work item identifier read as a Long.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;

public interface RequestLiberateSystemEvent extends RequestBaseSystemEvent {

    public Long getWorkItemId()
                         throws InvalidRequest;

}
