/*
 * English messages for the credential-policy error codes, keyed by the code's decimal string. For
 * example, INVALID_PASSWORD_EQUALS_PREVIOUS_PASSWORD (-14) is looked up as "-14". Implementing the
 * codes interface lets the table use the constant names directly.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class CredentialsPolicyBundle_en
	extends ListResourceBundle
	implements CredentialsPolicyBundle_ErrorCodes
{

	/**
	 * Returns the contens of this resource.
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle calls this to build its key-to-message lookup, so every key must be a
		// String.
		return contents;
	}

	/**
	 * Constants
	 */
	static final Object[][] contents = {
		{ Integer.toString(CAN_NOT_CHANGE_PASSWORD_WHEN_BLOCKED),
		  "It is not possible to change the password of a blocked acount." },
		{ Integer.toString(CAN_NOT_CHANGE_PASSWORD_WHEN_DROPPED),
		  "It is not possible to change the password of a dropped acount." },
		{ Integer.toString(INVALID_ACCOUNT_STATE_WHEN_CHANGING_PASSWORD),
		  "It is not possible to change the password of this account." },
		{ Integer.toString(INVALID_PASSWORD_EQUALS_PREVIOUS_PASSWORD),
		  "New password equals previous password." } };
}
