/*
 * Extends the base event request with an item data string, as the non-consumer variant does.
 */
package isf.servlets.gces;

import isf.servlets.InvalidRequest;

public interface RequestRegisterSystemEventForConsumer extends RequestBaseSystemEvent {

    public String getItemData()
                       throws InvalidRequest;
}
