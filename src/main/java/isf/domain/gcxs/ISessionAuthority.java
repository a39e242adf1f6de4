/*
 * Remote contract through which callers obtain a GrantedSession for a system, user and client IP
 * address, then refer to that session by its string id to check, refresh, re-profile, authorize or
 * cancel it. Every method can throw RemoteException, as RMI requires of a Remote interface.
 */
package isf.domain.gcxs;

import isf.servlets.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Autoridad de sesiones: crea, comprueba y cancela las sesiones de un sistema y guarda los
 * permisos de cada perfil.
 */
public interface ISessionAuthority extends Remote
{
	GrantedSession createNewSession(long lSystemId, long lUserId, String strIPAddress)
		throws RemoteException, SessionAuthorityException;

	GrantedSession createNewSession(long lSystemId, long lUserId, long lProfileId, String strIPAddress)
		throws RemoteException, SessionAuthorityException;

	GrantedSession associateProfileToSession(String strSessionId, String strProfileCode)
		throws RemoteException, SessionAuthorityException, SessionNotFoundException;

	void cancelSession(String strSessionId) throws RemoteException, SessionNotFoundException;

	/**
	 * Callers must handle both a false result and the three checked exceptions declared here
	 * besides RemoteException.
	 */
	boolean checkSession(String strSessionId, User objUser, String strIpAdd)
		throws RemoteException, SessionNotFoundException, InvalidUserException, InvalidIPAddressException;

	void updateSession(String strSessionId) throws RemoteException;

	void updateProfileInfo(long lProfileId) throws RemoteException;

	boolean isUserAuthorizedForMethod(String strSessionId, String strMethodId) throws RemoteException;

	boolean isUserAuthorizedForQueryMethod(String strSessionId, String strQueryId) throws RemoteException;

	String getFullServiceName() throws RemoteException;

	String[] getSiblings() throws RemoteException;

	String[] getActiveSessions() throws RemoteException;

	void shutDown() throws RemoteException, SessionAuthorityException;
}
