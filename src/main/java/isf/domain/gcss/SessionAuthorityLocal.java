/*
 * Keeps an in-memory copy of the database's active sessions and excluded IP addresses for one
 * authority, and registers that authority in the database when it is created under a new id.
 * createNewSession writes a session row in a transaction and opens the user's security profile.
 * checkSession answers from the in-memory map and reloads from the database on a miss, while
 * cancelSession and removeInactiveSessions delete rows and close profiles. A Timer started in the
 * constructor calls reloadDataFromDB through SessionsReloadTask, which replaces the session map
 * and the address set wholesale, until shutDown cancels it.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssActiveSessionsHelper;
import isf.persistence.gcss.GcssExcludedIpAddresses;
import isf.persistence.gcss.GcssServerHelper;
import isf.persistence.gcss.GcssSessionAuthority;
import isf.persistence.gcss.GcssSessionAuthorityHelper;
import isf.persistence.gcss.RecordNotFoundException;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

class SessionAuthorityLocal implements ISessionAuthority {

	/**
	 * Last dotted part of a generated authority id, placed just before the instance number.
	 */
	private static final String SERVICE_SUFFIX = "local";

	private static final String CANT_RELEASE_HIMSELF = "isf.domain.gcss.SessionAuthorityLocal: Can't release this object on table SessionAuthority.";
	private static final String RECORD_NOT_FOUND = CANT_RELEASE_HIMSELF + " Record not found.";
	private static final String CANT_GET_LOCAL_IP = "Unable to resolve local IP address.";
	private static final String CANT_PARSE_AUTHORITIES = "Unable to parse other session authorities.";

	/**
	 * One generator shared by all instances; generateNewSessionId draws its random part from it.
	 */
	private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();

	private String dbProfile;
	
	/**
	 * Milliseconds between timer reloads, taken from db_save_lapse, which is given in seconds.
	 */
	private int sessionReloadPeriod;

	private String subsystem;

	private int instance;

	private int maxUserCacheSize;
	
	private int initialUserCacheSize;

	private final String hostName;
	private final String hostIP;


	private String authorityId;

	/**
	 * Guards every write and replacement of sessionsMap, and the slow-path reads in checkSession.
	 */
	private final Object sessionsLock = new Object();
	
	/**
	 * Maps session id to GrantedSession; a reload swaps in a new map rather than editing this one.
	 */
	private Map sessionsMap = new HashMap(10);
	
	/**
	 * Excluded addresses whose UNTIL was in the future at the last reload; volatile so
	 * checkIfExcludedIP sees a new set without locking.
	 */
	private volatile Set  addressesSet = new HashSet(10);

	/**
	 * Maps a Long user id to a profile; createNewSession and getUserProfile lock on the map
	 * itself.
	 */
	private final Map usersMap;
	
	private final Timer sessionsReloaderTimer;

	private SessionAuthorityLocal(String authorityId) {

		try {

			// Resolved first, because both values go into the authority id, the server
			// registration and every session id.
			hostName = InetAddress.getLocalHost().getHostName();
			hostIP = InetAddress.getLocalHost().getHostAddress();

		} catch (UnknownHostException uhe) {

			uhe.printStackTrace(System.err);

			throw new RuntimeException(CANT_GET_LOCAL_IP);
		}

		// Must run before the profile map is built, since its cache sizes come from the
		// properties.
		loadProperties();
		
		usersMap = new UserProfilesMap(this, maxUserCacheSize, initialUserCacheSize);
		
		// A given id reuses an existing record as it is; only a generated id is checked against
		// the database.
		if (authorityId != null) {


			this.authorityId = authorityId;
		
		} else {

			final String CALLER = "SessionAuthorityLocal.constructor";


			// For host web1, subsystem app and instance 2 this gives web1.app.local-2.
			this.authorityId = hostName + "." + subsystem + "." + SERVICE_SUFFIX + "-" + instance; 

			Pool pool = Pool.getInstance();

			Connection connection =	pool.getConnection(dbProfile, CALLER);

			try {

				// The server and authority rows are written in one transaction, so they are
				// committed together or rolled back together.
				connection.setAutoCommit(false);

				GcssSessionAuthority server = GcssSessionAuthority.read(connection, this.authorityId);
				
				// register this authority (and its server) only when no record exists yet
				if (server == null) {
					
					
					releaseHimself(connection);

					connection.commit();
				}

			} catch (SQLException sqle) {

				try {

					connection.rollback();

				} catch (SQLException sqle1) {

					sqle1.printStackTrace(System.err);

					Log.getInstance().error(sqle1.toString());
				}

				sqle.printStackTrace(System.err);

				// Failures surface as unchecked exceptions, so the factory methods declare none;
				// the connection is still freed in finally.
				throw new SessionAuthorityLocalException(CANT_RELEASE_HIMSELF);
			
			} catch (GcgcCorruptedRegisterException gcre) {

				try {

					connection.rollback();

				} catch (SQLException sqle) {

					sqle.printStackTrace(System.err);

					Log.getInstance().error(sqle.toString());
				}

				gcre.printStackTrace(System.err);

				throw new SessionAuthorityLocalException(RECORD_NOT_FOUND);

			} finally {

				pool.freeConnection(dbProfile, CALLER, connection);
			}
		}

		this.sessionsReloaderTimer = new Timer();
		
		// A delay of 0 runs the first reload at once on the timer thread; new Timer() starts a
		// non-daemon thread that lives until shutDown cancels it.
		sessionsReloaderTimer.schedule(new SessionsReloadTask(this), 0, sessionReloadPeriod);
	}

	static SessionAuthorityLocal createNewInstance(){

		return new SessionAuthorityLocal(null);
	}

	static SessionAuthorityLocal createInstanceFromOldRecord(String oldAuthorityId){

		return new SessionAuthorityLocal(oldAuthorityId);
	}

	private void loadProperties(){

		URL propertiesURL = PropertiesHelper.getTypicalPropertiesURL(SessionAuthorityManager.class);

		PropertyInfo[] propertiesInfo = new PropertyInfo[] {new PropertyInfo_String("security_profile",			"dbarq"),
															new PropertyInfo_Number("db_save_lapse",			new Integer(60)),
															new PropertyInfo_String("subsystem",				null),
															new PropertyInfo_Number("local_instance",			new Integer(0)),
															new PropertyInfo_Number("max_user_cache_size",		new Integer(1024)),
															new PropertyInfo_Number("initial_user_cache_size",	new Integer(100))};

		Object[] values = PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(propertiesURL), propertiesInfo);

		int indexPropertyValue = 0;
		dbProfile				= (String) 	values[indexPropertyValue++];
		// Values come back in the order of propertiesInfo, so the index must follow that array; a
		// db_save_lapse of 60 gives 60000 ms.
		sessionReloadPeriod		= 1000 * (	(Number)values[indexPropertyValue++]).intValue();
		subsystem				= (String) 	values[indexPropertyValue++];
		instance				= ((Number)	values[indexPropertyValue++]).intValue();
		maxUserCacheSize		= ((Number)	values[indexPropertyValue++]).intValue();
		initialUserCacheSize	= ((Number)	values[indexPropertyValue++]).intValue();
	}

	private void releaseHimself(Connection connection) throws SQLException, GcgcCorruptedRegisterException{

		final String CALLER = "SessionAuthorityLocal.releaseHimself";

		
		try {
			
			// Reuses the server row when this host name and IP already exist; the not-found path
			// inserts one instead.
			GcssServerHelper.searchServerByNameIP(hostName, hostIP, connection);
			
		} catch (RecordNotFoundException rnfe) {
			
			
			GcssServerHelper.insertServer(ISecurityConstants.DB_SECURITY_USER, CALLER, hostName, hostIP, connection);
		}

		// The authority row is keyed by getFullServiceName, which returns the authorityId the
		// constructor set before calling here.
		GcssSessionAuthorityHelper
				.insertSessionAuthority(ISecurityConstants.DB_SECURITY_USER, CALLER, hostName,	hostIP, getFullServiceName(), connection);
	}

	public GrantedSession createNewSession(User user, String ipAddress)
			throws SessionAuthorityException {

		return createNewSession(user, ipAddress, false);
	}

	/**
	 * useCaching only picks the profile class when the user has no profile in usersMap yet; an
	 * existing profile is reused whatever the flag says.
	 */
	public GrantedSession createNewSession(User user, String ipAddress, boolean useCaching) throws SessionAuthorityException {

		// The host name plus a random part from a secure generator.
		String sessionId = generateNewSessionId();
		
		final String CALLER = "SessionAuthorityLocal.createNewSession";

		Connection connection = Pool.getInstance().getConnection(dbProfile, CALLER);

		GrantedSession grantedSession = null;

		IUserSecurityProfile openedProfile = null;

		try {

			connection.setAutoCommit(false);

			// The row is inserted before anything in memory changes, so a failure here leaves only
			// a rollback to do.
			grantedSession = GcssActiveSessionsHelper.insertActiveSession(connection, ISecurityConstants.DB_SECURITY_USER, CALLER, authorityId, sessionId, user, ipAddress);
			
			Long userIdentifier = new Long(user.getId());
			
			IUserSecurityProfile profile;

			synchronized (usersMap) {

			profile = (IUserSecurityProfile)usersMap.get(userIdentifier);
			
			if (profile == null) {

				profile = useCaching ? (IUserSecurityProfile)new CachedJDBCUserSecurityProfile(user) : (IUserSecurityProfile)new JDBCUserSecurityProfile(user);
				
				usersMap.put(userIdentifier, profile);
			
			} 
			
			}

			// Each openSession here is matched by a closeSession, either in cancelSession or in
			// the SQLException path below.
			profile.openSession();

			openedProfile = profile;

			synchronized (sessionsLock) {

				// The entry is put before the commit; if the commit throws, the SQLException
				// handler removes it again.
				sessionsMap.put(sessionId, grantedSession);
			}
			
			connection.commit();

		} catch (SQLException sqle) {

			sqle.printStackTrace(System.err);

			synchronized (sessionsLock) {

				sessionsMap.remove(sessionId);
			}

			try {

				connection.rollback();

			} catch (SQLException sqle1) {

				sqle1.printStackTrace(System.err);
				Log.getInstance().error(sqle1.toString());
			}

			// Set only after openSession has succeeded, so a profile is closed here only if this
			// call opened it.
			if (openedProfile != null) {

				try {

					openedProfile.closeSession();

				} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {

					usspe.printStackTrace(System.err);
				}
			}

			throw new SessionAuthorityException(
					"isf.domain.gcss.SessionAuthorityLocal.createNewSession: "
							+ sqle.toString());
			
		} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {

			// In the order above, every profile call comes before sessionsMap.put, so nothing in
			// memory needs undoing; the profile itself stays in usersMap.
			usspe.printStackTrace(System.err);

			try {

				connection.rollback();

			} catch (SQLException sqle) {

				sqle.printStackTrace(System.err);
				Log.getInstance().error(sqle.toString());
			}

			throw new SessionAuthorityException(usspe.toString());
	
		} finally {
			
			Pool.getInstance().freeConnection(dbProfile, CALLER, connection);
		}

		return grantedSession;
	}
	
	private String generateNewSessionId() {

		// A 128-bit random value in base 32 has at most 26 digits, fewer with leading zeros, so
		// ids read as web1- followed by up to 26 characters.
		return (hostName + "-" + new java.math.BigInteger(128, SESSION_ID_RANDOM).toString(32));
	}

	public void cancelSession(String sessionId)
			throws SessionNotFoundException {

		try {

			// Memory is touched only when the database reports a removal; an unknown id returns
			// quietly without an exception.
			if (GcssActiveSessionsHelper.removeActiveSession(dbProfile, sessionId)) {

				GrantedSession grantedSession;
				
				synchronized (sessionsLock) {
				
					grantedSession = (GrantedSession)sessionsMap.remove(sessionId);
				}
			
				if (grantedSession == null) {
					
					
					// A row can exist without a map entry, for example before the next reload, so
					// this case is only traced.
					Log.getInstance().trace("cancelSession: GrantedSession for sessionId " + sessionId + " not found.");

				} else {
				
					User user = grantedSession.getUser();
				
					Long userIdentifier = new Long(user.getId());
		
					IUserSecurityProfile profile = (IUserSecurityProfile)usersMap.get(userIdentifier);
				
					if (profile != null) {
					
						try {
					
							// Balances the openSession that createNewSession made for this login.
							profile.closeSession();
					
						} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {
					
							usspe.printStackTrace(System.err);
					
							Log.getInstance().error("Error while closing session " + sessionId + " at user " + user.toString() + " at session authority " + authorityId);
						}
					
					} else {
					
						Log.getInstance().error("User " + user.toString() + " not found in inner users map at session authority " + authorityId);
					}
				}
			} 
										
		} catch (SQLException sqle) {

			sqle.printStackTrace();

			// Database failures are reported as a missing session once the stack trace is printed.
			throw new SessionNotFoundException();

		} catch (GcgcCorruptedRegisterException gcre) {
			
			gcre.printStackTrace();
			
			throw new SessionNotFoundException();
		}
	}

	public boolean checkSession(String sessionId, User user, String ipAddress)
			throws SessionNotFoundException, InvalidUserException,
			InvalidIPAddressException {
				
		// Fast path without the lock; on a miss the map is read again under sessionsLock before
		// the database is queried.
		GrantedSession grantedSession = (GrantedSession)sessionsMap.get(sessionId);

		if (grantedSession == null) {
			
			synchronized (sessionsLock) {
			
				grantedSession = (GrantedSession)sessionsMap.get(sessionId);
				
				if (grantedSession == null) {

					// Runs while holding the lock, so a thread that waited reads the fresh map
					// first and reloads only if its id is still missing; rows from every authority
					// are loaded.
					reloadSessions();
					
					grantedSession = (GrantedSession)sessionsMap.get(sessionId);
					
					if (grantedSession == null) {

						throw new SessionNotFoundException();
					}
				}
			}
		}

		// Once the session is found, the user and then the IP must match; the method either
		// returns true or throws.
		if (!grantedSession.getUser().equals(user)) {

			throw new InvalidUserException();
		}

		if (!grantedSession.getIPAddress().equals(ipAddress) ) {

			throw new InvalidIPAddressException();
		}

		return true;
	}

	/**
	 * Called by the timer task; catching every Exception keeps the Timer alive, since an exception
	 * escaping TimerTask.run cancels it. If the sessions fail to load, the addresses are skipped
	 * that round.
	 */
	final void reloadDataFromDB() {

		Pool pool = Pool.getInstance();

		final String CALLER = "SessionAuthorityLocal.loadSessions";

		Connection connection =	pool.getConnection(dbProfile, CALLER);

		try {

			reloadSessions(connection);
			
			reloadIPAddresses(connection);

		} catch (Exception e) {

			e.printStackTrace(System.err);

			Log.getInstance().error(e.toString());

		} finally {

			pool.freeConnection(dbProfile, CALLER, connection);
		}
	}

	private void reloadSessions() {

		Pool pool = Pool.getInstance();

		final String CALLER = "SessionAuthorityLocal.reloadSessions";

		Connection connection =	pool.getConnection(dbProfile, CALLER);

		try {

			connection.setAutoCommit(false);
			
			reloadSessions(connection);
			
		} catch (SQLException sqle) {

			sqle.printStackTrace(System.err);

			Log.getInstance().error("Error reloading sessions from DB: " + sqle.toString());
	
		} finally {

			pool.freeConnection(dbProfile, CALLER, connection);
		}
	}

	private void reloadSessions(Connection connection) throws SQLException {

		synchronized (sessionsLock) {

			// Replaces rather than merges, so any entry that has no row in the table is dropped.
			sessionsMap = loadSessions(connection);			
		}
		
		Log.getInstance().info(sessionsMap.size() + " sessions reloaded for proxy authority " + authorityId);
	}

	private void reloadIPAddresses() {

		Pool pool = Pool.getInstance();

		final String CALLER = "SessionAuthorityLocal.reloadIPAddresses";

		Connection connection =	pool.getConnection(dbProfile, CALLER);

		try {

			connection.setAutoCommit(false);
			
			reloadIPAddresses(connection);
			
		} catch (SQLException sqle) {

			sqle.printStackTrace(System.err);

			Log.getInstance().error("Error reloading sessions from DB: " + sqle.toString());
	
		} finally {

			pool.freeConnection(dbProfile, CALLER, connection);
		}
	}
	
	private void reloadIPAddresses(Connection connection) throws SQLException {

		synchronized (addressesSet) {

			addressesSet = loadIPAddresses(connection);			
		}
		
		Log.getInstance().info(addressesSet.size() + " IP addresses reloaded for proxy authority " + authorityId);
	}
	

	private Map loadSessions(Connection connection) throws SQLException {

		// Sized at twice the current count, so a reload of similar size fills it without
		// rehashing.
		Map map = new HashMap(2*sessionsMap.size());
		

		// An inner join on USER_ID, so a session whose user row is missing is not loaded.
		String querySQL =	"SELECT	S.USER_ID, "
						+	"		S.SESSION_ID, "
						+	"		S.LAST_RECORDED_ACTIVITY_DATE, "
						+	"		S.ASSIGNMENT_DATE, "
						+	"		S.MESSAGING_SERVICE_PORT, "
						+	"		S.IP_ADDRESS, "
						+	"		S.AUTHORITY_ID, "
						+	"		S.IND_ETERNAL, "
						+	"		U.NAME USER_NAME "
						+	"FROM	GCSS_ACTIVE_SESSIONS S, GCSS_USER U "
						+	"WHERE	S.USER_ID=U.USER_ID";

		PreparedStatement ps = connection.prepareStatement(querySQL);

		try {

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				
				map.put(rs.getString("SESSION_ID"), 
						new GrantedSession(	rs.getString("AUTHORITY_ID"),
											rs.getString("SESSION_ID"),
											new User(rs.getLong("USER_ID"), rs.getString("USER_NAME")),
											rs.getString("IP_ADDRESS"),
											new java.sql.Date(rs.getTimestamp("ASSIGNMENT_DATE").getTime()),
											new java.sql.Date(rs.getTimestamp("LAST_RECORDED_ACTIVITY_DATE").getTime())));
										
			}

			return map;

		} finally {

			// Closing the statement also closes its ResultSet.
			ps.close();
		}
	}
	
	private Set loadIPAddresses(Connection connection) throws SQLException {

		Set set = new HashSet(2 * addressesSet.size());
		
		// The database evaluates UNTIL > SYSDATE against its own clock, so expired exclusions drop
		// out at the next reload.
		Iterator iterator = GcssExcludedIpAddresses.search(connection, "UNTIL > SYSDATE", null).iterator();
		
		while (iterator.hasNext()) {
		
			set.add(((GcssExcludedIpAddresses)iterator.next()).getIpAddress());
		}
		
		return set;
	}
	
	
	public void updateSession(String sessionId) {

		final String CALLER = "SessionAuthorityLocal.updateSession";

		try {

			// Only the database row is updated; the in-memory session keeps its old activity date,
			// which removeInactiveSessions reads, until the next reload.
			GcssActiveSessionsHelper.updateActiveSession(dbProfile, ISecurityConstants.DB_SECURITY_USER, CALLER, sessionId);
		
		} catch (RecordNotFoundException rnfe) {
			
			
			synchronized (sessionsLock) {
			
				// Without this entry, a later checkSession for the id goes through the reload path
				// and fails if the row is gone.
				sessionsMap.remove(sessionId);
			}
			
			Log.getInstance().info("Session " + sessionId + " no found in DB; was removed from memory cache"); 
			
		} catch (GcgcCorruptedRegisterException gcre) {

			gcre.printStackTrace(System.err);

			Log.getInstance().error(gcre.toString());
			
		} catch (SQLException sqle) {

			sqle.printStackTrace(System.err);

			Log.getInstance().error(sqle.toString());
		}
	}

	

	public String getFullServiceName() {
		
		return authorityId;
	}

	public void shutDown() throws SessionAuthorityException {

		// Stops future reloads; a reload that is already running finishes.
		sessionsReloaderTimer.cancel();

	}

	public String[] getSiblings() {

		
		// Always empty for this authority.
		return new String[0];
	}

	public String[] getActiveSessions() {

		// A copy of the current keys; later changes to the map do not affect it.
		return (String[])sessionsMap.keySet().toArray(new String[0]);
	}

	
	public boolean isUserAuthorizedForMethod(long userId, String method) {

		try {
			
			// Any profile failure is answered as not authorized.
			return getUserProfile(userId).isAuthorizedForMethod(method);
		
		} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {
			
			usspe.printStackTrace(System.err);
			
			return false;
		}
	}
	
	public boolean isUserAuthorizedForQueryMethod(long userId, String queryName) {

		try {
			
			return getUserProfile(userId).isAuthorizedForQuery(queryName);
		
		} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {
			
			usspe.printStackTrace(System.err);
			
			return false;
		}
	}
	
	/**
	 * The user's profile; a session reloaded from the database, or whose profile was evicted, has
	 * none in usersMap, so it is made here as a login's createNewSession makes it.
	 */
	private IUserSecurityProfile getUserProfile(long userId) throws IUserSecurityProfile.UserSecurityProfileException {

		Long userIdentifier = new Long(userId);

		synchronized (usersMap) {

			IUserSecurityProfile profile = (IUserSecurityProfile)usersMap.get(userIdentifier);

			if (profile == null) {

				// Always the cached class, and no openSession is called here, whatever
				// createNewSession chose for this user.
				profile = new CachedJDBCUserSecurityProfile(new User(userId));

				usersMap.put(userIdentifier, profile);
			}

			return profile;
		}
	}
	
	public boolean checkIfExcludedIP(String ipAddress) {
		
		
		// True means the address had an unexpired exclusion at the last reload.
		return addressesSet.contains(ipAddress);
	}

	public Collection collectSessions() {

		synchronized (sessionsLock) {
		
			// An unmodifiable view of the map held at this moment; a later reload replaces the
			// field, and the view keeps showing the old map.
			return Collections.unmodifiableCollection(sessionsMap.values());
		}
	}
	
	public void removeInactiveSessions(int inactivityLimit) throws SecurityManagementException {		

		// The limit is in seconds: 600 gives 600000 ms.
		long inactivityLimitMillis = inactivityLimit * 1000L;

		// cancelSession removes entries from sessionsMap, so walk over a snapshot
		Iterator iterator;

		synchronized (sessionsLock) {

			iterator = new ArrayList(sessionsMap.values()).iterator();
		}

		while (iterator.hasNext()) {

			GrantedSession session = (GrantedSession)iterator.next();

			// With a limit of 600 and a last activity at t ms, the session is cancelled once the
			// current time passes t + 600000.
			if ((session.getLastRecordedActivityDate().getTime() + inactivityLimitMillis) < System.currentTimeMillis()) {


				try {

					cancelSession(session.getSessionId());

					Log.getInstance().info("Session '" + session.getSessionId() + "' removed by timeout.");

				} catch (SessionNotFoundException snfe) {

					// A failed cancellation is logged and the loop goes on with the remaining
					// sessions.
					snfe.printStackTrace(System.err);

					Log.getInstance().error(snfe.toString());
				}
			}
		}
	}
}
