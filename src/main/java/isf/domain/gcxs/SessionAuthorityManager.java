package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSessionAuthority;
import isf.util.NumberRandomizer;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.Timer;
import isf.util.log.Log;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds information about session authorities in the system.
 * Its a singleton. To get its only instance, call
 * <code>SessionAuthorityManager.getInstance()</code>.<BR><BR><B>SPECIFIC API</B><BR>
 * It acts as a facade, providing the caller with the appropiate session authority
 * for any given session.
 */
class SessionAuthorityManager {

	/** Default period between successive updates in database.*/
	private static int DEFAULT_DB_LOAD_LAPSE = 60;

	// Properties info
	private final static PropertyInfo infoProperties[] = {
		new PropertyInfo_Number("port", new Integer(java.rmi.registry.Registry.REGISTRY_PORT)),
		new PropertyInfo_Number("db_save_lapse", DEFAULT_DB_LOAD_LAPSE)
	};

	// Singleton related stuff
	private static final Object lock = new Object();
	/**
	 * Built once under lock. Whether the RMI or the local manager is built depends on the use_rmi
	 * property read by useRMI().
	 */
	private static volatile SessionAuthorityManager _instance = null;
	/** Maps each service name (a String) to SessionAuthorityInfo. */
	protected Hashtable  _hashSessionAuthorities = new Hashtable();

	private int    nPort;             // RMI registry port used to look up the authorities
	/**
	 * Seconds between reloads from the database. The constructor multiplies it by 1000 for the
	 * timer, so 60 gives 60000 ms.
	 */
	private int    nBDSaveLapse;
	private Timer timer;

	protected String strSystemCode;  // Identifies whose system's session this manager belongs to
	protected Long   loSystemId;
	/**
	 * Set during field initialization, so it is already available when the constructor calls
	 * loadSessionAuthorities.
	 */
	protected String strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();

	/**
	 * Static lock shared by all managers. It keeps hit counts from changing while orderArrayByHits
	 * compares them, and refresh stamps are set and checked under it.
	 */
	protected static Object objLockHitcounter = new Object();

	/**
	 * Constructs a SessionAuthorityManager object.<BR>
	 * Loads its local table with all available session authorities and
	 * starts the authorities' loader timer.
	 */
	protected SessionAuthorityManager() {
		// Must run first, because the timer delay below is derived from nBDSaveLapse, which stays
		// zero until the config is read.
		loadConfigFile();
		// Starts loading timer.
		timer = new Timer(1000*nBDSaveLapse, new SessionAuthoritiesLoader());
		// Fills the table once before the timer starts, so getInstance never returns a manager
		// with an empty, unloaded table. A subclass override runs here, before the subclass
		// constructor body.
		loadSessionAuthorities();
		timer.start();
	}

	/**
	 * Gets the code of the subsystem represented by this objects.
	 * @return String Subsystem code.
	 */
	public String getSubsystem()  {
		return strSystemCode;
	}

	/** Returns the database profile used by this object
	  * @return String Profile name
	  */
	protected String getDBProfile() {
		return strDBProfile;
	}

	/**
	 * Filled on first use by the checks in useRMI and loadConfigFile, so the class is looked up by
	 * name only once.
	 */
	static Class sessionAuthorityManagerClass;

	/**
	 * Returns the only instance of this class.
	 * @return SessionAuthorityManager This class instance.
	 */
	public static SessionAuthorityManager getInstance() {
		if (null == _instance){
			synchronized(lock) {
				if (null == _instance)
					if (useRMI())
						_instance = new SessionAuthorityManager();
					else
						_instance = new SessionAuthorityManagerLocal();
			}
		}
		return _instance;
	}

	/**
	 * A missing properties file or a missing use_rmi property both mean RMI. Any value other than
	 * "true", in any case, selects the local manager.
	 */
	private static boolean useRMI() {
		Properties props = null;
		String strAux = "true";
		boolean useRMI = true;
		try {
			java.net.URL configURL = isf.util.PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass==null?(sessionAuthorityManagerClass=loadClass("isf.domain.gcxs.SessionAuthorityManager")):sessionAuthorityManagerClass);
			props = isf.util.PropertiesLoader.getInstance().getProperties ( configURL );
		} catch (ResourceFileNotFound e) {
			Log.getInstance().warning("Not found properties resource for SessionAuthorityManager. Using default values. ");
		}
		// strAux is assigned inside the condition, and the second test runs only when props is
		// non-null.
		if (null == props || null == (strAux = props.getProperty("use_rmi"))) {
			Log.getInstance().warning("Property use_rmi not found. Using default value (true).");
		} else {
			useRMI = strAux.equalsIgnoreCase("TRUE");
		}
		return useRMI;
	}

	/**
	 * Creates an array with the enumeration of objects.
	 * @return Object[] The array.
	 */
	protected static SessionAuthorityInfo_Hits[] enumerationToArray(Enumeration enumeration) {
		// Every element must be a SessionAuthorityInfo_Hits, or copyInto throws
		// ArrayStoreException. An empty enumeration gives a zero-length array.
		SessionAuthorityInfo_Hits      objAux[] = null;
		Vector vector = new Vector();

		while (enumeration.hasMoreElements()) {
			vector.addElement(enumeration.nextElement());
		}

		objAux = new SessionAuthorityInfo_Hits[vector.size()];
		vector.copyInto(objAux);
		return objAux;
	}

	/**
	 * Take one array and create a new one with it's elements in random order.
	 * @param arrayObjOld Array with objects that will be shuffled.
	 * @return Array with shuffeld objects.
	 */
	private static SessionAuthorityInfo_Hits[] randomArray(SessionAuthorityInfo_Hits[] arrayObjOld) {
		SessionAuthorityInfo_Hits objAux[] = null;
		int size = arrayObjOld.length;
		NumberRandomizer objNR = new NumberRandomizer(size);
		objAux = new SessionAuthorityInfo_Hits[size];
		size = 0;
		while (objNR.hasMoreElements()) {
			objAux[size++] = arrayObjOld[((Integer)objNR.nextElement()).intValue()];
		}
		return objAux;
	}

	/**
	 * Take one array and create a new one with it's elements in order, from low to
	 * high values returned by de method getHits().
	 * @param arrayObjOld Array with objects that will be reordened.
	 * @return Array with reordened objects.
	 */
	protected static SessionAuthorityInfo_Hits[] orderArrayByHits(SessionAuthorityInfo_Hits[] arrayObjOld) {
		// Stable insertion sort into a new array, leaving the input unchanged. An element goes
		// before the first one with strictly more hits, so equal counts keep input order: hits
		// 2,0,2,1 come out as 0,1,2,2, with the two 2s in their original order.
		boolean lessThan;
		int nField, size;
		Vector vec;
		SessionAuthorityInfo_Hits aux;
		SessionAuthorityInfo_Hits auxOld;

		size = arrayObjOld.length;
		vec = new Vector(size);
		synchronized (objLockHitcounter) {
			for (nField = 0; nField < size; nField++) {
				auxOld = arrayObjOld[nField];
				lessThan = false;
				for (int i = 0; !lessThan && i < nField; i++) {
					aux = (SessionAuthorityInfo_Hits) vec.elementAt(i);
					// Setting lessThan also ends the inner loop. Continuing after the insert would
					// meet the shifted larger element again and insert the same entry twice.
					if ((lessThan = auxOld.getHits() < aux.getHits())) {
						vec.insertElementAt(auxOld, i);
					}
				}
				if (!lessThan) {
					vec.addElement(auxOld);
				}
			}
		}
		arrayObjOld = new SessionAuthorityInfo_Hits[size];
		vec.copyInto(arrayObjOld);
		return arrayObjOld;
	}

	/**
	 * Gets the session authority object for a given session authority information.
	 * @param info Session authority information.
	 * @return ISessionAuthority The session authority object.
	 */
	protected ISessionAuthority getRMIObject(SessionAuthorityInfo info)
		throws NotBoundException, MalformedURLException, UnknownHostException,
		RemoteException {
		// The RMI URL comes from the authority's info and the configured registry port. An unbound
		// name or an unreachable registry surfaces as one of the declared exceptions.
		return (ISessionAuthority) java.rmi.Naming.lookup(info.getFullRMIName(nPort));
	}

	/**
	 * Reads the properties file of this class and loads the
	 * values.
	 */
	private void loadConfigFile() {
		// Values come back in infoProperties order: index 0 is the registry port and index 1 the
		// reload lapse in seconds.
		Object values[] = null;
		java.net.URL configURL = isf.util.PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass==null?(sessionAuthorityManagerClass=loadClass("isf.domain.gcxs.SessionAuthorityManager")):sessionAuthorityManagerClass);
		values = isf.util.PropertiesHelper.getAllValues(isf.util.PropertiesLoader.getInstance().getProperties (configURL), infoProperties);
		nPort               = ((Number)values[0]).intValue();
		nBDSaveLapse        = ((Number)values[1]).intValue();
	}

	/**
	 * Indicates if a given session authority is active (i.e. running).
	 * @param authority Session authority.
	 * @return boolean true if is active, false otherwise.
	 */
	protected boolean isSessionAuthorityActive(ISessionAuthority authority) {
		// Any exception from this remote call counts as inactive, not only RemoteException. The
		// call serves only as a liveness probe.
		boolean blnAux = false;
		try {
			authority.getFullServiceName();
			blnAux = true;
		} catch (Exception e) { }
		return blnAux;
	}

	/**
	 * Gets the session authority information for a given service.
	 * @param strService Service.
	 * @return SessionAuthorityInfo Authority's information. Null if could not find.
	 */
	protected SessionAuthorityInfo getSessionAuthorityInfo(String strService) {
		return (SessionAuthorityInfo)_hashSessionAuthorities.get(strService);
	}

	/**
	 * Resolves a service name into a session authority object.
	 * @param strService String Service to resolve.
	 * @return ISessionAuthority Session authority object.
	 * @exception SessionAuthorityNotFoundException If can't find.
	 */
	public ISessionAuthority resolveAuthority(String strService)
			throws SessionAuthorityNotFoundException {
		ISessionAuthority     objAux   = null;
		// An unknown service and a failed lookup both end as SessionAuthorityNotFoundException. No
		// liveness probe is made here, unlike in getAvailableAuthority.
		SessionAuthorityInfo  objInfo      = (SessionAuthorityInfo)_hashSessionAuthorities.get(strService);

		if (null != objInfo) {
			try {
				objAux = getRMIObject(objInfo);
			} catch (Exception e) {
				objAux=null;
			}
		}
		if (objAux == null) {
			throw new SessionAuthorityNotFoundException();
		}

		return objAux;
	}

	/**
	 * Gets the local authority information from an array of authorities.
	 * @param strHost The local ip.
	 * @param arrayInfos Array of session authority information.
	 * @return SessionAuthorityInfo Local authority infos, null if it could not be found.
	 */
	private SessionAuthorityInfo getLocalAuthorityInfo(String strHost, SessionAuthorityInfo[] arrayInfos) {
		// Returns the first match on both host and system code. strHost and strSystemCode must be
		// non-null, or equals throws.
		SessionAuthorityInfo     objInfo     = null;
		StorableRemoteInfo       objAux      = null;

		for (int i = 0; null == objInfo && i < arrayInfos.length; i++) {
			objAux=arrayInfos[i];
			if (strHost.equals(objAux.getHost()) &&
				strSystemCode.equals(objAux.getSystemCode())) {
				objInfo = arrayInfos[i];
			}
		}

		return objInfo;
	}

	/**
	 * Gets the local authorities informations from an array of authorities.
	 * There will be only session authorities within the array returned.
	 * @param strHost The local ip.
	 * @param arrayInfos Array of session authority information.
	 * @return SessionAuthorityInfo[] Array of local authority infos.
	 */
	private SessionAuthorityInfo_Hits[] getLocalAuthorityInfos(String strHost, SessionAuthorityInfo[] arrayInfos) {
		// Keeps only entries on this host and system whose suffix is "ssn". Matching entries must
		// be SessionAuthorityInfo_Hits instances, or copyInto throws ArrayStoreException.
		Vector                    vector    = new Vector(arrayInfos.length);
		StorableRemoteInfo        objAux    = null;
		String                    strSuffix = "ssn";

		for (int i=0; i < arrayInfos.length; i++) {
			objAux=arrayInfos[i];
			if (strHost.equals(objAux.getHost()) &&
				strSystemCode.equals(objAux.getSystemCode()) &&
				strSuffix.equals(objAux.getSuffix())) {
				vector.addElement(objAux);
			}
		}
		SessionAuthorityInfo_Hits[] arrayHits = new SessionAuthorityInfo_Hits[vector.size()];
		vector.copyInto(arrayHits);
		return arrayHits;
	}

	/**
	 * Gets an available session authority.
	 * @return ISessionAuthority A session authority.
	 * @exception SessionAuthorityNotFoundException If can't find.
	 */
	public ISessionAuthority getAvailableAuthority()
		throws SessionAuthorityNotFoundException {
		// Picks the least-loaded authority that answers. Candidates are tried in ascending hit
		// order, skipping any that fail the lookup or the liveness probe. The chosen one's count
		// is then raised, so later calls lean toward the others.
		ISessionAuthority                  objAux   = null;
		SessionAuthorityInfo_Hits          objInfo  = null;
		int                                i, total;

		objInfo = null;
		i = 0;
		SessionAuthorityInfo_Hits[] arrayObjAuthorities = enumerationToArray(_hashSessionAuthorities.elements());
		SessionAuthorityInfo_Hits[] arrayObjAuthoritiesOrdered = orderArrayByHits(arrayObjAuthorities);
		total = arrayObjAuthoritiesOrdered.length;
		while (null == objAux && i < total) {
			try {
				// Tries to get the object
				objInfo = arrayObjAuthoritiesOrdered[i];
				objAux  = getRMIObject(objInfo);

				// Checks if it is active
				if (!isSessionAuthorityActive(objAux)) {
					objAux = null;
				}
			} catch (IOException e) { objAux = null;
			} catch (NotBoundException e) {	objAux = null;
			}
			i++;
		}
		if (null == objAux) {
			throw new SessionAuthorityNotFoundException();
		} else {
			if (objInfo != null) {
				// If found some session authority, increase hit count
				synchronized (objLockHitcounter) {
					// Balanced only by decHits in cancelSessionAtAuthority. Sessions never
					// cancelled there keep counting.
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
	 * Indicates if an IP is excluded. Always returns <code>false</code>.
	 *
	 * @param strIP IP to be checked.<br>
	 * @return boolean Always <code>false</code>.
	 * @throws SecurityManagementException If an error occurs while trying to obtain the exclusion's
	 * status.
	 */
	public boolean checkIfExcludedIP(String strIP) throws SecurityManagementException {
		return false;
	}

	/**
	 * Cancels a given session, informing the authority controlling it.
	 * @param strSessionToken SessionToken of the session to be cancelled.
	 * @param strServiceName Name of the authority controlling the session.
	 * @exception SessionNotFoundException If can't find the session.
	 * @exception SessionAuthorityNotFoundException If can't resolve given service name.
	 * @exception RemoteException RMI error.
	 */
	public void cancelSessionAtAuthority(String strServiceName, String strSessionToken)
		throws SessionAuthorityNotFoundException, SessionNotFoundException, RemoteException {
		SessionAuthorityInfo_Hits objInfo = null;

		// Resolves the service into the session authority object
		ISessionAuthority authority = resolveAuthority(strServiceName);
		// Hits are lowered only after the authority accepts the cancel, so if cancelSession
		// throws, the count stays. A service dropped from the table in the meantime gets no
		// decrement.
		authority.cancelSession(strSessionToken);

		// Reduces the session authority hits
		objInfo = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get(strServiceName);
		if (objInfo != null) {
			synchronized (objLockHitcounter) {
				objInfo.decHits();
			}
		}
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
		int               size                 = 0;
		GcxsSessionAuthority  objAuth       = null;
		SessionAuthorityInfo_Hits objInfo       = null;

		// System code and id are re-read on every reload, so a change in RepresentedSystem takes
		// effect at the next timer tick.
		strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
		loSystemId    = new Long(RepresentedSystem.getInstance().getRepresentedSystemId());
		if (loSystemId == null) {
			Log.getInstance().warning("Can't locate system's session authorities because an invalid or inexistent session code was specified in the configuration file.");
			_hashSessionAuthorities.clear();
			return ;
		}
		// A SQLException leaves the table unchanged, since the query fails before the refresh
		// block is reached.
		try {
			// Retrieves all active session authorities' information for our subsystem
			connection = objPool.getConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities");
			vector     = GcxsSessionAuthority.search(connection, "SYSTEM_ID= '" + loSystemId.longValue() + "'", "");
			// Freed and nulled right after the query, so the finally block does not free it a
			// second time.
			objPool.freeConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities", connection);
			connection = null;

			// For each of them, try to update local table.
			size = vector.size();
			synchronized (objLockHitcounter) {
				// One timestamp stamps every row found in this pass. Any entry left with an older
				// stamp was not returned and is removed below. Existing entries are reused, so
				// their hit counts survive the reload.
				currentTimeMillis = System.currentTimeMillis();
				for (int j = 0; j < size; j++) {
					objAuth = (GcxsSessionAuthority)vector.elementAt(j);
					// A row that throws IllegalArgumentException is skipped and gets no new stamp,
					// so an existing entry for it is removed below.
					try {
						// Adds or updates the authority in the local table
						String strObjName = objAuth.getAuthorityId();
						objInfo  = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get(strObjName);
						if (objInfo == null) {
							objInfo=new SessionAuthorityInfo_Hits(strObjName);
							_hashSessionAuthorities.put(strObjName, objInfo);
						}
						objInfo.setRefreshTic(currentTimeMillis);
					} catch (IllegalArgumentException _ex){
					}
				}
				// Removing deleted session authorities
				Enumeration enu = _hashSessionAuthorities.elements();
				while (enu.hasMoreElements()) {
					objInfo = (SessionAuthorityInfo_Hits)enu.nextElement();
					if (objInfo.getRefreshTic() != currentTimeMillis) {
						_hashSessionAuthorities.remove(objInfo.getService());
					}
				}
			}
		} catch (SQLException e) {
			Log.getInstance().warning("SessionAuthorityManager.loadSessionAuthorities: could not load session authorities: " + e);
		} finally {
			if (connection != null) {
				objPool.freeConnection(strDBProfile, getClass().getName() + ".loadSessionAuthorities", connection);
			}
		}
	}

	/** Associates a sessoin to a profile within a session authority
	  * @param sessionAuthorityId Session authority id.
	  * @param sessionToken Session token.
	  * @param profileName Profile name.
	  * @throws SessionAuthorityNotFoundException If can't find the session
	  * authority.
	  * @throws SessionAuthorityException A problem was detected while
	  * performing this operation.
	  * @throws SessionNotFoundException If can't find the session.
	  * @throws RemoteException Given RemoteException.
	  */
	public GrantedSession associateSessionToProfile(
		String sessionAuthorityId,
		String sessionToken,
		String profileName
	) throws	RemoteException,
				SessionAuthorityNotFoundException,
				SessionNotFoundException,
				SessionAuthorityException {
		ISessionAuthority authority;

		authority = resolveAuthority(sessionAuthorityId);
		return authority.associateProfileToSession(sessionToken, profileName);
	}

	/** Updates all profile caches (privileges and holders) in all session
	  * authorities. See
	  * {@linkplain ISessionAuthority#updateProfileInfo(long)}.
	  * @param commitId Commit identifier.
	  * @return True if all profiles caches were updated, false otherwise.
	  */
	public boolean updateAllProfilesCache(long commitId)
	{
		boolean allUpdated = true;
		ISessionAuthority objAux = null;
		SessionAuthorityInfo_Hits objInfo = null;

		// Every authority is attempted even after a failure, and any single failure makes the
		// result false.
		SessionAuthorityInfo_Hits[] arrayObjAuthorities = enumerationToArray(_hashSessionAuthorities.elements());
		for (int j = 0, total=arrayObjAuthorities.length; j < total; j++)
		{
			try
			{
				objInfo = arrayObjAuthorities[j];
				objAux = getRMIObject(objInfo);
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

	/**
	 * Removes those lost sessions that became inactive in every session
	 * authority.
	 */
	public void removeInactiveSessions(int timeout) throws SecurityManagementException
	{
		ISessionAuthorityAdmin objAdmin = null;
		SessionAuthorityInfo_Hits objInfo = null;

		// Unreachable authorities are skipped. Each looked-up object must also implement
		// ISessionAuthorityAdmin, because a failed cast is not caught and ends the loop.
		SessionAuthorityInfo_Hits[] arrayObjAuthorities = enumerationToArray(_hashSessionAuthorities.elements());
		for (int j = 0, total=arrayObjAuthorities.length; j < total; j++)
		{
			try
			{
				objInfo = arrayObjAuthorities[j];
				objAdmin = (ISessionAuthorityAdmin) getRMIObject(objInfo);
				objAdmin.removeLocalInactiveSessions();
			}
			catch (IOException ex)
			{
				objInfo = null;
			}
			catch (NotBoundException ex)
			{
				objInfo = null;
			}
		}
	}

	/**
	 * Timer callback that reloads the table from the database on each tick.
	 */
	private class SessionAuthoritiesLoader implements java.awt.event.ActionListener  {
		/* ActionListener interface implementation */
		public void actionPerformed(ActionEvent ev) {
			loadSessionAuthorities();
		}
	}

	/**
	 * Small utility class used to store the number of sessions opened at a
	 * session authority.<br>
	 */
	protected class SessionAuthorityInfo_Hits extends SessionAuthorityInfo {
		/**
		 * Sessions handed out by getAvailableAuthority minus those cancelled through
		 * cancelSessionAtAuthority. Used only to order authorities and guarded by objLock.
		 */
		private int       nHits;
		/**
		 * Stamp of the last reload that found this authority, written and compared under
		 * objLockHitcounter.
		 */
		private long lRefreshTic;
		private Object objLock = new Object();

		/**
		 * Object constructor.
		 */
		public SessionAuthorityInfo_Hits(String strService) {
			// New entries start at zero hits, so they sort first and take new sessions until they
			// catch up.
			super(strService);
			nHits = 0;
		}

		/**
		 * Increases the amount of connections.
		 */
		public void incHits() {
			synchronized (objLock) {
				nHits++;
			}
		}

		/**
		 * Decreases the amount of connections.
		 */
		public void decHits() {
			synchronized (objLock) {
				nHits--;
			}
		}

		/**
		 * Gets the amount of connections.
		 */
		public int getHits() {
			synchronized (objLock) {
				return nHits;
			}
		}

		/**
		 * String representation of the object.
		 */
		public String toString() {
			return super.toString() + " (" + nHits + ")";
		}

		/**
		 * @return Returns the lRefreshTic.
		 */
		public long getRefreshTic() {
			return this.lRefreshTic;
		}

		/**
		 * @param refreshTic The lRefreshTic to set.
		 */
		public void setRefreshTic(long refreshTic) {
			this.lRefreshTic = refreshTic;
		}

	}

	static Class loadClass(String className) {
		// A missing class becomes NoClassDefFoundError, an Error, so callers need no checked
		// handler.
		Class clazz;
		try {
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return clazz;
	}

}
