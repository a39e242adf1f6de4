/*
 * Request contract naming an entity and its identifier, both as strings that may raise
 * InvalidRequest.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface RequestUnlockRegister extends Request {

    public String getEntity()
                     throws InvalidRequest;

    public String getEntityId()
                       throws InvalidRequest;
}
