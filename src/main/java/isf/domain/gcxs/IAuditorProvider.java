/*
 * Receives the security events that a caller reports, such as bad or expired credentials, blocked
 * accounts, refused method calls, address and session mismatches, and remote errors. Every method
 * returns nothing and declares no checked exception, so an implementation cannot report a failure
 * back to the caller except through an unchecked exception.
 */
package isf.domain.gcxs;

import java.rmi.RemoteException;

/**
 * Proveedor de auditoría: recibe los sucesos de seguridad. Los dos primeros argumentos son los
 * códigos de organización y sistema.
 */
public interface IAuditorProvider
{
	void notifyExpiredCredentials(String strOrganizationCode, String strSystemCode, String strUsersCode);
	/**
	 * The login and the password are passed exactly as submitted, together with the client IP
	 * address.
	 */
	void notifyInvalidCredentials(String strOrganizationCode, String strSystemCode, String strLogin, String strPassword, String strIPAddress);
	void notifyAccessWhenAccountBlocked(String strOrganizationCode, String strSystemCode, String strUsersCode);
	/**
	 * This event is for a refused method, while the QS variant below takes the name of a refused
	 * query system query instead.
	 */
	void notifyUserNotAllowedToExecuteMethod(String strOrganizationCode, String strSystemCode, long lUserId, String strMethod);
	void notifyUserNotAllowedToExecuteMethodQS(String strOrganizationCode, String strSystemCode, long lUserId, String strQuery);
	void notifyInvalidIpAddress(String strOrganizationCode, String strSystemCode, long lUserId, String strSessionId, String strIPAddress);
	void notifyInvalidSession(String strOrganizationCode, String strSystemCode, long lUserId, String strSessionId, String strIPAddress);
	/**
	 * This event carries both the session id and the authority id that did not match, along with
	 * the client IP address.
	 */
	void notifyInvalidSessionAuthority(String strOrganizationCode, String strSystemCode, long lUserId, String strSessionId, String strAuthorityId, String strIPAddress);
	void notifyRemoteExceptionDetected(String strOrganizationCode, String strSystemCode, RemoteException ex);
}
