/*
 * Spanish messages for the same credential-policy codes, using the same "-11" to "-14" keys as the
 * English bundle. The "_es" suffix lets ResourceBundle.getBundle choose it for Spanish locales.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class CredentialsPolicyBundle_es
	extends ListResourceBundle
	implements CredentialsPolicyBundle_ErrorCodes
{

	/**
	 * Returns the contens of this resource.
	 */
	public Object[][] getContents()
	{
		// Keys must match the English bundle exactly, or a lookup for a Spanish locale will fall
		// back or fail for that code.
		return contents;
	}

	/**
	 * Constants
	 */
	static final Object[][] contents = {
		{ Integer.toString(CAN_NOT_CHANGE_PASSWORD_WHEN_BLOCKED),
		  "No es posible cambiar su " + "password mientras la cuenta est\u00e9 bloqueada." },
		{ Integer.toString(CAN_NOT_CHANGE_PASSWORD_WHEN_DROPPED),
		  "No es posible cambiar su password mientras " + "dado que la cuenta ya no existe." },
		{ Integer.toString(INVALID_ACCOUNT_STATE_WHEN_CHANGING_PASSWORD),
		  "No es posible cambiar la password de esta" + " cuenta. El estado de la cuenta no es el correcto." },
		{ Integer.toString(INVALID_PASSWORD_EQUALS_PREVIOUS_PASSWORD),
		  "La password aportada coincide con la anterior." } };
}
