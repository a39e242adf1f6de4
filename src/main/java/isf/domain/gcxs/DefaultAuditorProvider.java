/*
 * Implements every IAuditorProvider notification shown here with an empty body, so audit events
 * are accepted and then discarded. The class has no state, so one instance can be shared freely.
 */
package isf.domain.gcxs;

import java.rmi.RemoteException;

/**
 * El proveedor de auditoría por defecto.
 *
 */
public class DefaultAuditorProvider implements IAuditorProvider
{

	/**
	 *  DefaultAuditorProvider constructor
	 */
	public DefaultAuditorProvider()
	{
		// Only the Object constructor runs, because the class has no fields to set up.
		super();
	}

	public void notifyExpiredCredentials(
		String sessionId,
		String ipAddress,
		String userName)
	{
	}

	/**
	 * The user's credential is received here but is neither stored nor logged.
	 */
	public void notifyInvalidCredentials(
		String userId,
		String userCredential,
		String ipAddress,
		String sessionId,
		String userLogged)
	{
	}

	public void notifyAccessWhenAccountBlocked(
		String userId,
		String ipAddress,
		String sessionId)
	{
	}

	public void notifyUserNotAllowedToExecuteMethod(
		String message,
		String ipAddress,
		long profileId,
		String processName)
	{
	}

	public void notifyInvalidIpAddress(
		String expectedIPaddress,
		String recievedIPAddress,
		long profileId,
		String sessionId,
		String userLogged)
	{
	}

	public void notifyInvalidSession(
		String expectedSessionId,
		String recievedSessionId,
		long profileId,
		String ipAddress,
		String userLogged)
	{
	}

	public void notifyInvalidSessionAuthority(
		String expectedProfileName,
		String recievedProfileName,
		long userId,
		String sessionId,
		String ipAddress,
		String userLogged)
	{
	}

	/**
	 * The remote exception is neither logged nor rethrown, so reporting it through this provider
	 * has no effect.
	 */
	public void notifyRemoteExceptionDetected(
			String sessionId,
			String ipAddress,
			RemoteException _remoteEx)
		{
		}

	public void notifyUserNotAllowedToExecuteMethodQS(
			String ipAddress,
			String sessionId,
			long profileId,
			String message)
		{
		}


}
