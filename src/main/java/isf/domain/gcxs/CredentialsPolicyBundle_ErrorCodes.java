/*
 * Negative error codes for credential-change failures; their decimal strings are the keys of the
 * CredentialsPolicyBundle message bundles.
 */
package isf.domain.gcxs;

public interface CredentialsPolicyBundle_ErrorCodes
{
	int CAN_NOT_CHANGE_PASSWORD_WHEN_BLOCKED = -11;
	int CAN_NOT_CHANGE_PASSWORD_WHEN_DROPPED = -12;
	int INVALID_ACCOUNT_STATE_WHEN_CHANGING_PASSWORD = -13;
	int INVALID_PASSWORD_EQUALS_PREVIOUS_PASSWORD = -14;
}
