/*
 * Query-system exception for a name that was not found; the one-argument constructor fixes the
 * error code at 13.
 */
package isf.domain.gcqs;

import isf.util.GcqsQuerySystemException;

public class NameNotFoundException extends GcqsQuerySystemException {
    public NameNotFoundException(long errorCode, String message) {
        super(errorCode, message);
    }

    public NameNotFoundException(String message) {
        super(13L, message);
    }
}
