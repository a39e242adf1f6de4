package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSessionAuthority;
import isf.util.log.Log;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * In-process manager, built by getInstance when use_rmi is not "true". Authorities are held as
 * objects in authorities instead of being looked up through RMI.
 */
class SessionAuthorityManagerLocal extends SessionAuthorityManager {

	private SessionAuthorityLocal sessionAuthorityLocal;
	/**
	 * Maps service name to authority object. Its own monitor guards creation and the session
	 * snapshot.
	 */
	private Map authorities;

	/**
	 * Same as the RMI version, but a RemoteException becomes a RuntimeException, since this
	 * signature does not declare it.
	 */
	public GrantedSession associateSessionToProfile(
		String sessionAuthorityId,
		String sessionToken,
		String profileName
	) throws
				SessionAuthorityNotFoundException,
				SessionNotFoundException,
				SessionAuthorityException {
		ISessionAuthority authority;

		authority = resolveAuthority(sessionAuthorityId);
		try {
			return authority.associateProfileToSession(sessionToken, profileName);
		} catch (RemoteException ex) {
			// Since it's a local call, I must wrap this exception.
			ex.printStackTrace();
			throw new RuntimeException(ex.toString());
		}
	}

	public boolean updateAllProfilesCache(long commitId)
	{
		boolean allUpdated = true;
		ISessionAuthority objAux = null;
		SessionAuthorityInfo_Hits objInfo = null;

		SessionAuthorityInfo_Hits[] arrayObjAuthorities = enumerationToArray(_hashSessionAuthorities.elements());
		for (int j = 0, total=arrayObjAuthorities.length; j < total; j++)
		{
			try
			{
				objInfo = arrayObjAuthorities[j];
				// A name missing from authorities gives null here. The resulting exception is
				// caught and reported as a failed update.
				objAux = (ISessionAuthority )authorities.get(objInfo.getService());
				objAux.updateProfileInfo(commitId);
			}
			catch (Exception ex)
			{
				Log.getInstance().warning("Error trying to update session authority : " + objInfo.getFullRMIName() + " exception : " + ex);
				allUpdated = false;
			}
		}

		return allUpdated;
	}

	public ISessionAuthority resolveAuthority(String sessionAuthorityId) throws SessionAuthorityNotFoundException {
		return privateResolveAuthority(sessionAuthorityId);
	}

	private ISessionAuthority createSessionAuthority(String sessionAuthorityId) throws SessionAuthorityNotFoundException, SessionAuthorityException {
		return SessionAuthorityLocal.createInstanceFromOldRecord(sessionAuthorityId);
	}

	public GrantedSession createNewSession(long userId, long roleId, long validForHours,
										   String reason) throws SessionAuthorityException {
		return sessionAuthorityLocal.createNewSession(userId, roleId, validForHours, reason);
	}

	private ISessionAuthority privateResolveAuthority(String strService) throws SessionAuthorityNotFoundException {
		ISessionAuthority result = null;
		// This process's own authority is matched by full service name and returned without
		// touching the map.
		if (sessionAuthorityLocal.getFullServiceName().equals(strService)) {
			result = sessionAuthorityLocal;
		} else {
			result = (ISessionAuthority) authorities.get(strService);
			if (null == result) {
				synchronized (authorities) {
					// Checked again under the lock, so two threads cannot both create an authority
					// for the same name.
					result = (ISessionAuthority) authorities.get(strService);

					if (null == result) {
						
						try {
							result = createSessionAuthority(strService);
						} catch (SessionAuthorityException ex) {
							// Since it's a local call, I must wrap this exception.
							ex.printStackTrace();
							throw new RuntimeException(ex.toString());
						}
						authorities.put(strService, result);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads session authorities into the local table, adding new ones and
	 * deleting those that have disappeared.
	 */
	protected void loadSessionAuthorities() {
		Pool              objPool           = Pool.getInstance();
		long              currentTimeMillis;
		Vector            vector            = null;
		Connection        connection        = null;
		int                   size                 = 0;
		GcxsSessionAuthority  objAuth       = null;
		SessionAuthorityInfo_Hits objInfo       = null;

		// Runs first from the superclass constructor, before this class's constructor body. These
		// fields have no initializers, so what is set here is kept; adding an initializer would
		// discard it.
		if (null == sessionAuthorityLocal)
		{
			try {
				sessionAuthorityLocal = SessionAuthorityLocal.createNewInstance();
			} catch (SessionAuthorityException e) {
				// Since it's a local call, I must wrap this exception.
				e.printStackTrace();
				throw new RuntimeException(e.toString());
			}
			authorities = Collections.synchronizedMap(new HashMap());
		}
		strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
		loSystemId    = new Long(RepresentedSystem.getInstance().getRepresentedSystemId());
		if (loSystemId == null) {
			Log.getInstance().warning("Can't locate system's session authorities because an invalid or inexistent session code was specified in the configuration file.");
			_hashSessionAuthorities.clear();
			return ;
		}
		try {
			// Retrieves all active session authorities' information for our subsystem
			connection = objPool.getConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities");
			vector     = GcxsSessionAuthority.search(connection, "SYSTEM_ID= '" + loSystemId.longValue() + "'", "");
			objPool.freeConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities", connection);
			connection = null;

			// For each of them, try to update local table.
			size = vector.size();
			synchronized (objLockHitcounter) {
				currentTimeMillis = System.currentTimeMillis();
				for (int j = 0; j < size; j++) {
					objAuth = (GcxsSessionAuthority)vector.elementAt(j);
					try {
						// Adds or updates the authority in the local table
						String strObjName = objAuth.getAuthorityId();
						objInfo  = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get(strObjName);
						if (objInfo == null) {
							objInfo=new SessionAuthorityInfo_Hits(strObjName);
							_hashSessionAuthorities.put(strObjName, objInfo);
							// Resolving takes the authorities lock while objLockHitcounter is
							// held, so other code must not take these two locks in the opposite
							// order.
							ISessionAuthority auth = resolveAuthority(strObjName);
							authorities.put(strObjName, auth);
						}
						objInfo.setRefreshTic(currentTimeMillis);
					} catch (IllegalArgumentException _ex){
					} catch (SessionAuthorityNotFoundException _ex){
						// A session authority object should always be found.
						_ex.printStackTrace();
						// This leaves the loop mid-pass and propagates out of the method, so the
						// removal step below is skipped for this reload.
						throw new RuntimeException(_ex.toString());
					}
				}
				// Removing deleted session authorities
				Enumeration enu = _hashSessionAuthorities.elements();
				while (enu.hasMoreElements()) {
					objInfo = (SessionAuthorityInfo_Hits)enu.nextElement();
					if (objInfo.getRefreshTic() != currentTimeMillis) {
						_hashSessionAuthorities.remove(objInfo.getService());
						// Dropped from both tables, so a removed authority no longer appears in
						// iterateSessions or removeInactiveSessions.
						authorities.remove(objInfo.getService());
					}
				}
			}
		} catch (SQLException e) {
			Log.getInstance().warning("Error loading session authorities : " + e);
		} finally {
			if (connection != null) {
				objPool.freeConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities", connection);
			}
		}
	}

	/**
	 * Gets an available session authority.
	 * @return ISessionAuthority A session authority.
	 * @exception SessionAuthorityNotFoundException If can't find.
	 */
	public ISessionAuthority getAvailableAuthority()
		throws SessionAuthorityNotFoundException {
		ISessionAuthority                  objAux   = null;
		SessionAuthorityInfo_Hits          objInfo  = null;
		int                                i, total;

		objInfo = null;
		i = 0;
		SessionAuthorityInfo_Hits[] arrayObjAuthorities = enumerationToArray(_hashSessionAuthorities.elements());
		SessionAuthorityInfo_Hits[] arrayObjAuthoritiesOrdered = orderArrayByHits(arrayObjAuthorities);
		total = arrayObjAuthoritiesOrdered.length;
		// No liveness probe here: the first candidate in hit order that has an object in
		// authorities wins.
		while (null == objAux && i < total) {
				// Tries to get the object
				objInfo = arrayObjAuthoritiesOrdered[i];
				objAux  = (ISessionAuthority)authorities.get(objInfo.getService());

			i++;
		}
		if (null == objAux) {
			throw new SessionAuthorityNotFoundException();
		} else {
			if (objInfo != null) {
				// If found some session authority, increase hit count
				synchronized (objLockHitcounter) {
					objInfo.incHits();
				}
			} else {
				try {
					Log.getInstance().criticalError("SessionAuthorityManager.createNewSession: Not found authority " + objAux.getFullServiceName() + " in local table");
				} catch (RemoteException e) {
				}
			}
		}
		return objAux;
	}

	/**
	 * Cancels a given session, informing the authority controlling it.
	 * @param strSessionToken SessionToken of the session to be cancelled.
	 * @param strServiceName Name of the authority controlling the session.
	 * @exception SessionNotFoundException If can't find the session.
	 * @exception SessionAuthorityNotFoundException If can't resolve given service name.
	 */
	public void cancelSessionAtAuthority(String strServiceName, String strSessionToken)
		throws SessionAuthorityNotFoundException, SessionNotFoundException {
		SessionAuthorityInfo_Hits objInfo = null;

		// Resolves the service into the session authority object
		ISessionAuthority authority = resolveAuthority(strServiceName);
		try {
			authority.cancelSession(strSessionToken);
		} catch (RemoteException ex) {
			// Wrap this exception since this in not a remote method.
			ex.printStackTrace();
			throw new RuntimeException(ex.toString());
		}

		// Reduces the session authority hits
		objInfo = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get(strServiceName);
		if (objInfo != null) {
			synchronized (objLockHitcounter) {
				objInfo.decHits();
			}
		}
	}

	/**
	 * Copies every authority's sessions into a new list under the authorities lock, so callers
	 * iterate a snapshot. Every value must be a SessionAuthorityLocal. The own authority is
	 * included only when a database row names it.
	 */
	Iterator iterateSessions() {
		Collection result = new ArrayList(200);
		synchronized (authorities) {
			Collection values = authorities.values();
			Iterator it = values.iterator();
			while (it.hasNext()) {
				SessionAuthorityLocal sa = (SessionAuthorityLocal) it.next();
				result.addAll(sa.collectSessions());
			}
		}
		return result.iterator();
	}

	/**
	 * Removes those lost sessions that became inactive in every session
	 * authority.
	 */
	public void removeInactiveSessions(int timeout) {
		SessionAuthorityLocal sa;
		Collection values;
		synchronized (authorities) {
			values = new ArrayList(authorities.values());
		}
		Iterator it = values.iterator();
		while (it.hasNext()) {
			sa = (SessionAuthorityLocal) it.next();
			sa.removeLocalInactiveSessions();
		}
	}

}
