/*
 * Extends the base event request with an item data string.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;

public interface RequestRegisterSystemEvent extends RequestBaseSystemEvent {

    public String getItemData()
                       throws InvalidRequest;
}
