package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

/**
 * Tira esta expcepción cuado no encuentra sesion authority propio del sistema
 */
public class SessionAuthorityNotFoundException extends BusinessRuleException {

	/**
	 * Constructor for SessionAuthorityNotFoundException.
	 */
	public SessionAuthorityNotFoundException () {
		// Same message and code -6 whether the authority is unknown or unreachable.
		super ("Session Authority not found", -6);
	}

}
