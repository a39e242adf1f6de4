package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;

/**
 * Tira esta expcepción cuado no encuentra sesion authority propio del sistema
 */
public class SessionAuthorityNotFoundException extends BusinessRuleException {

	public SessionAuthorityNotFoundException () {
		super ("Session Authority not found", -6);
	}
}
