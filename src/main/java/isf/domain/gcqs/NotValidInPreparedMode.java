/*
 * An exception that carries a numeric error code and message, both passed unchanged to
 * GcqsQuerySystemException.
 */
package isf.domain.gcqs;

import isf.util.GcqsQuerySystemException;

public class NotValidInPreparedMode extends GcqsQuerySystemException {
    //~ Constructors ===============================================================
    public NotValidInPreparedMode(long errorCode, String message) {
        super(errorCode, message);
    }
}
