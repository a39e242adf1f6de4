package isf.domain.gcss;

import isf.servlets.User;
import isf.util.log.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementación local del SessionAuthorityManager. Contiene un SessionAuthority
 * con todos los datos y el motor del session authority.
 * El data original se encuentra en la base de datos y en la memoria del session
 * authority.
 */
class SessionAuthorityManagerLocal extends SessionAuthorityManager {
	
	private final SessionAuthorityLocal sessionAuthorityLocal;
	
	/**
	 * Service name to authority; also the lock for adding authorities on demand.
	 */
	private Map authorities = Collections.synchronizedMap (new HashMap ()); // serviceName -> SessionAuthorityLocal
	
	/**
	 * super() runs first, so the base constructor still loads configuration, fills the table from
	 * the database and starts the reload timer before the local authority exists.
	 */
	SessionAuthorityManagerLocal () {
		super ();
		sessionAuthorityLocal = SessionAuthorityLocal.createNewInstance ();
		authorities.put (sessionAuthorityLocal.getFullServiceName (), sessionAuthorityLocal);
	}
	
	/* (non-Javadoc)
	 * @see isf.domain.gcss.SessionAuthorityManager#checkIfExcludedIP(java.lang.String)
	 */
	public boolean checkIfExcludedIP (String ip) throws SecurityManagementException {
		return sessionAuthorityLocal.checkIfExcludedIP (ip);
	}

	/* (non-Javadoc)
	 * @see isf.domain.gcss.SessionAuthorityManager#resolveAuthority(java.lang.String)
	 */
	public ISessionAuthority resolveAuthority(String strSAServiceName) throws SessionAuthorityNotFoundException {
		return privateResolveAuthority (strSAServiceName);
	}

	/**
	 * The own authority answers directly; any other name gets a record-backed instance, built once
	 * and cached, with a second check under the lock to avoid duplicates.
	 */
	private ISessionAuthority privateResolveAuthority (String serviceName) 
	throws SessionAuthorityNotFoundException {
		ISessionAuthority ret;
		if (sessionAuthorityLocal.getFullServiceName ().equals (serviceName)) {
			ret = sessionAuthorityLocal;
		} else {
			ret = (ISessionAuthority)authorities.get (serviceName);
			if (ret == null) {
				synchronized (authorities) {
					ret = (ISessionAuthority)authorities.get (serviceName);
					if (ret == null) {
						ret = createSessionAuthority (serviceName);
						authorities.put (serviceName, ret);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * La idea de este método es resolver La autoridad con un objeto que apunta
	 * a la base. Representaría al session authority existente en la base.
	 */
	private ISessionAuthority createSessionAuthority (String serviceName) 
	throws SessionAuthorityNotFoundException {
		return SessionAuthorityLocal.createInstanceFromOldRecord (serviceName);
	}
	
	/* (non-Javadoc)
	 * @see isf.domain.gcss.SessionAuthorityManager#createNewSession(isf.servlets.User, java.lang.String, boolean)
	 */
	public GrantedSession createNewSession(
		User usuario,
		String terminalId,
		boolean bReadOnly)
		throws SessionAuthorityNotFoundException, SessionAuthorityException {
		return sessionAuthorityLocal.createNewSession (usuario, terminalId, bReadOnly);
	}

	/* (non-Javadoc)
	 * @see isf.domain.gcss.SessionAuthorityManager#cancelSessionAtAuthority(java.lang.String, java.lang.String)
	 */
	public void cancelSessionAtAuthority (String authorityId, String sessionId)
	throws SessionAuthorityNotFoundException, SessionNotFoundException {
		// A RemoteException is logged and swallowed, so the caller sees success.
		try {
			ISessionAuthority sa = privateResolveAuthority (authorityId);
			sa.cancelSession (sessionId);
		} catch (RemoteException e) {
			e.printStackTrace (System.err);
			Log.getInstance ().error (e.toString ());
		}
	}

	Iterator iterateSessions () {
		// Collects under the lock into a new list, so the returned iterator is unaffected by later
		// additions.
		Collection col = new ArrayList (200);
		synchronized (authorities) {
			for (Iterator it=authorities.values ().iterator (); it.hasNext ();) {
				col.addAll (((SessionAuthorityLocal)it.next ()).collectSessions ());
			}
		}
		return col.iterator ();
	}
	
	/* (non-Javadoc)
	 * @see isf.domain.gcss.SessionAuthorityManager#removeInactiveSessions(int)
	 */
	public void removeInactiveSessions (int nSecInactivity)
	throws SecurityManagementException {
		// Only the own authority is purged; ones added on demand are not.
		sessionAuthorityLocal.removeInactiveSessions (nSecInactivity);
	}

}
