/*
 * Business-rule error with the message "Session not found" and code -7.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;

public class SessionNotFoundException extends BusinessRuleException {

    public SessionNotFoundException() {
        super ("Session not found", -7L);
    }
}
