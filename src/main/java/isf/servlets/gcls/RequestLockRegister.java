/*
 * Lock request contract: the unlock request's entity fields plus a timeout.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidRequest;

public interface RequestLockRegister extends RequestUnlockRegister {
    public Long getTimeout() throws InvalidRequest;
}
