/*
 * Business-rule error for a missing session, always with code -7, optionally naming the session
 * id.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class SessionNotFoundException extends BusinessRuleException {

public SessionNotFoundException() {
	super("Session not found", -7L);
}

public SessionNotFoundException(String strSessionId) {
	super("Session '" + strSessionId + "' not found", -7L);
}
}
