/*
 * Runs an in-process session authority for one organization and system named in its properties
 * file, and mirrors each database session row in memory. Sessions created without a profile wait
 * in the temporal table until associateProfileToSession binds a profile and moves them to the
 * granted table; the four-argument createNewSession puts them there directly. checkSession and the
 * isUserAuthorized methods answer from memory, using a per-profile cache of allowed remote and
 * query method ids that loads on first use. A timer refreshes registered server addresses and
 * deletes idle sessions, and shutDown cancels every session and removes the authority's
 * registration.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.persistence.gcxs.GcxsActiveSessionsHelper;
import isf.persistence.gcxs.GcxsOrganizationHelper;
import isf.persistence.gcxs.GcxsServer;
import isf.persistence.gcxs.GcxsSessionAuthorityHelper;
import isf.persistence.gcxs.GcxsSystemHelper;
import isf.persistence.gcxs.GcxsSystemProfileHelper;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.persistence.gcxs.RecordNotFoundException;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.Timer;
import isf.util.log.Log;
import isf.xml.XMLHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The constructor is private, so instances come only from createNewInstance and
 * createInstanceFromOldRecord; each instance owns its own session tables, profile cache and timer.
 */
class SessionAuthorityLocal implements ISessionAuthority, ISessionAuthorityAdmin
{
	/* =======================   C O N S T A N T S   ======================== */

	public final static String SERVICE_SUFFIX = "local";
	/**
	 * Logged and thrown by registerSessionAuthority, with the underlying exception message
	 * appended.
	 */
	private final static String CANT_REGISTER_HIMSELF = "Can't register SA in table SessionAuthority. Can't find specified server or system.";
	private final static String CANT_UNREGISTER_HIMSELF = "isf.domain.gcxs.SessionAuthorityLocal: Can't unrelease this object on table SessionAuthority.";
	private final static String CANT_GET_LOCAL_IP = "Unable to resolve local IP address.";
	private final static String CANT_LOAD_SESSIONS = "Unable to load old sessions.";
	private final static String INVALID_SYSTEM_CODE =
		"Invalid system code when trying to create session authority";
	private final static int MAX_INSTANCES = 30;
	/**
	 * One generator is shared by every instance, and each new session id takes 128 random bits
	 * from it.
	 */
	private final static SecureRandom SESSION_ID_RANDOM = new SecureRandom();

	/**
	 * This id and the next three are the only method ids isUserAuthorizedForMethod permits for a
	 * session still in the temporal table, that is, one without a profile.
	 */
	private static String ASSOCIATE_PROFILE_TO_SESSION_METHOD_ID = "associateProfile";
	private static String CHANGE_PASSWORD_METHOD_ID = "updateExpiredCredentials";
	private static String GET_USERS_PROFILES_METHOD_ID = "getUsersProfile";
	private static String LOG_OFF_METHOD_ID = "logoff";

	/**
	 * Special DbUserId used at update time.
	 */
	private static final long DEFAULT_DB_USER_ID = 99997;

	/* =============   I N S T A N C E    V A R I A B L E S   ============== */

	private String strId;
	/**
	 * Host name from InetAddress; it prefixes every generated session id and every generated
	 * authority id.
	 */
	private String strLocalHost;
	/**
	 * Stored alongside the host name in the SessionAuthority row written by
	 * registerSessionAuthority.
	 */
	private String strLocalIP;
	private String strSystemCode;
	/**
	 * Resolved once in the constructor from strOrgCode and strSystemCode; both createNewSession
	 * overloads reject any other system id.
	 */
	private long lSystemId;
	private String strOrgCode;
	private long lOrgId;
	/**
	 * Read from local_instance and appended after the dash in a generated authority id, so several
	 * authorities on one host for the same organization and system get distinct ids.
	 */
	private int instance;

  /**
   * Sessions bound to a profile, keyed by session id; authorization checks for these go through
   * the profile cache.
   */
  private Hashtable hashGrantedSessions = null; //Hashtable<String, GrantedSession>
  /**
   * Sessions created without a profile, keyed by session id; associateProfileToSession moves an
   * entry from here into hashGrantedSessions.
   */
  private Hashtable hashTemporalSessions = null; //Hashtable<String, GrantedSession>

	/**
	 * Controls user profile information cache.
	 * Key: ProfileId (String)
	 * Value ProfileDataContainer
	 */
	private Hashtable hashProfileInfo = null;
	/**
	 * Held only by deleteProfileInfoFromCache; other accesses to hashProfileInfo rely on
	 * Hashtable's own per-call locking.
	 */
	private Object objProfileCacheCriticalRegion = new Object();

	/**
	 * Addresses of registered servers, created on the first loadRegisteredServersIP call; the
	 * loader and checkSession synchronize on the list object itself while using it.
	 */
	private List lstLocalServersIP = null;

	private Timer timerLoader;
	/**
	 * Interval between timer runs, in milliseconds once loadProperties converts it from seconds.
	 */
	private int nDBLoadLapse;
	/**
	 * Idle limit in seconds; the sweep methods multiply it by 1000 before comparing it with
	 * elapsed milliseconds.
	 */
	private int nLocalExpiryTimeLapse;
	/**
	 * Delay before the first timer run, in milliseconds.
	 */
	private int nInitialDBLoadLapse;

	/**
	 * Static, so it holds the pool profile set by the most recently constructed instance, and
	 * ProfileDataContainer uses it for its own connections.
	 */
	private static String strDBProfile;
	/**
	 * Sent as a string user id with every session insert and update; loadProperties replaces it
	 * with db_user_id, whose default is this same constant.
	 */
	private long lDBUserId = DEFAULT_DB_USER_ID;
	/**
	 * Overwritten by loadProperties, where check_ip_addresses defaults to true; when true, client
	 * addresses are normalized and compared and the server list is maintained.
	 */
	private boolean bCheckIpAddresses = false;

	/* ===============   C O N S T R U C T O R S   ============== */

	/**
	 * Creates a SessionAuthorityLocal. When strId is null a new identifier
	 * is built and the authority is registered in the database.
	 */
  private SessionAuthorityLocal(String strId) throws SessionAuthorityException
  {
		// Must be set before the first pool call below; as a static field, this also overwrites
		// the value every existing instance uses.
		strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
		// Runs before the lookups because strOrgCode and strSystemCode come from the properties it
		// reads.
		loadProperties();
		hashGrantedSessions = new Hashtable();
		hashTemporalSessions = new Hashtable();
		hashProfileInfo = new Hashtable();

		try
		{
			strLocalHost = InetAddress.getLocalHost().getHostName();
			strLocalIP = InetAddress.getLocalHost().getHostAddress();

			Connection conn = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityLocal.constructor");
			try
			{
				conn.setAutoCommit(false);
				lOrgId = GcxsOrganizationHelper.getOrganizationId(conn, strOrgCode);
				// The system is looked up within the organization just resolved, so an unknown
				// organization stops the constructor before this call.
				lSystemId = GcxsSystemHelper.getSystemId(conn, lOrgId, strSystemCode);
			}
			catch(SQLException e) {
				e.printStackTrace();
				// SQL failures surface as an unchecked exception, while unknown codes become
				// SessionAuthorityException.
				throw new RuntimeException(e.toString());
			}
			catch (GcxsOrganizationHelper.UnknownOrganizationException e)
			{
				Log.getInstance().error(
						"No organization found with code '" + e.getOrganizationCode() +
					"' in pool profile '" + strDBProfile + "'");
				e.printStackTrace();
				throw new SessionAuthorityException(e.toString());
			}
			catch (GcxsSystemHelper.UnknownSystemException e)
			{
				e.printStackTrace();
				throw new SessionAuthorityException(e.toString());
			}
			finally {
				// The connection serves only the two id lookups and returns to the pool before
				// registration, which hands the pool profile to the helper instead of this
				// connection.
				if(conn!=null) {
					Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityLocal.constructor", conn);
					conn = null;
				}
			}
			// A given id reuses an existing authority record, so no new registration row is
			// written.
			if (strId != null) {
				this.strId = strId;
			}
			else {
				// Builds host.org.system.local-instance; for example, host h1, org ORG1, system
				// SYS1 and instance 0 give h1.ORG1.SYS1.local-0.
				this.strId = strLocalHost + "." + strOrgCode +
					"." + strSystemCode + "." + SERVICE_SUFFIX + "-" + instance;
				// Called only after this.strId is set, because the registration stores
				// getFullServiceName().
				registerSessionAuthority();
			}
		}
		catch (UnknownHostException ex)
		{
			// Failure to resolve the local host is reported with the INVALID_SYSTEM_CODE message.
			throw new SessionAuthorityException(INVALID_SYSTEM_CODE);
		}

		// Needs strId and lSystemId from above, since its search selects rows by authority id and
		// system id.
		loadOldSessions();

		// Creates the timer that refreshes the list of remote server ips and removes inactive sessions.
		timerLoader = new Timer(nDBLoadLapse, new BDLoader());
		// The first timer run is delayed by nInitialDBLoadLapse instead of nDBLoadLapse.
		timerLoader.setInitialDelay(nInitialDBLoadLapse);
		// Loaded now rather than left to the timer because checkSession synchronizes on
		// lstLocalServersIP when address checks are on, and only this call creates the list;
		// waiting for the delayed first timer run would leave it null.
		if(bCheckIpAddresses)
			loadRegisteredServersIP();
		timerLoader.start();
  }

	/**
	 * Builds a fresh authority with a generated id and registers it in the database.
	 */
	static SessionAuthorityLocal createNewInstance() throws SessionAuthorityException {
		return new SessionAuthorityLocal(null);
	}

	/**
	 * Rebuilds an authority under an existing id, without registering it again, and reloads that
	 * id's sessions.
	 */
	static SessionAuthorityLocal createInstanceFromOldRecord(String strId) throws SessionAuthorityException {
		return new SessionAuthorityLocal(strId);
	}

	/**
	 * Loads properties from the class's typical properties file.
	 */
	private void loadProperties() {
		URL config_file = PropertiesHelper.getTypicalPropertiesURL(getClass());

		// Values come back in the order of this array, so the indexes read below must change with
		// any change to it; each entry pairs a property key with its default.
		Object[] values = PropertiesHelper.getAllValues(
				PropertiesLoader.getInstance().getProperties(config_file),
				new PropertyInfo[] {
					new PropertyInfo_Number("local_expiry_time", 3601),
					new PropertyInfo_Boolean("check_ip_addresses", true),
					new PropertyInfo_Number("db_user_id", DEFAULT_DB_USER_ID),
					new PropertyInfo_Number("db_load_lapse", 3600),
					new PropertyInfo_Number("initial_db_load_lapse", 3600),
					new PropertyInfo_String("org_code", null),
					new PropertyInfo_String("subsystem", null),
					new PropertyInfo_Number("local_instance", 0)
				}
			);

		nLocalExpiryTimeLapse = ((Number)values[0]).intValue();
		bCheckIpAddresses = ((Boolean)values[1]).booleanValue();
		lDBUserId = ((Number)values[2]).intValue();
		// Lapses are configured in seconds and kept in milliseconds, so the default 3600 becomes
		// 3,600,000, one hour.
		nDBLoadLapse = 1000 * ((Number)values[3]).intValue();
		nInitialDBLoadLapse = 1000 * ((Number)values[4]).intValue();

		strOrgCode = (String)values[5];
		strSystemCode = (String)values[6];
		// Trimmed so that stray spaces in the file do not break the organization and system
		// lookups; a missing value stays null.
		if(strOrgCode != null)
			strOrgCode = strOrgCode.trim();
		if(strSystemCode != null)
			strSystemCode = strSystemCode.trim();
		instance = ((Number)values[7]).intValue();
	}

  private String generateNewSessionId()
  {
    StringBuffer strbuffSessionId = new StringBuffer();

    // Produces host-random, where the random part is a 128-bit non-negative number written in base
    // 32, at most 26 digits since 32^26 is 2^130; for host h1 an id is h1- followed by those
    // digits.
    return strbuffSessionId.append(strLocalHost).
                            append("-").
                            append(new java.math.BigInteger(128, SESSION_ID_RANDOM).toString(32)).
                            toString();
  }

	/**
	 * Opens a session with no profile yet: after the system and user checks it inserts the
	 * database row and puts the session in the temporal table, where only four method ids are
	 * allowed until associateProfileToSession runs.
	 */
	public GrantedSession createNewSession(long lSystemId, long lUserId, String strIPAddress)
    throws SessionAuthorityException
  {
		/** @todo Add Signature to security measures */
    if (lSystemId != this.lSystemId) {
			Log.getInstance().error(
					"Session does not manage security information for this system. (SessionAuthority: " + strId +
					" RequestedSystem: " + lSystemId + ")");
			throw new SessionAuthorityException.WrongSystemException(
					"Session does not manage security information for this system. (SessionAuthority: " + strId +
					" RequestedSystem: " + lSystemId + ")");
		}
		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile, "SessionAuthorityLocal.createNewSession");

		GrantedSession newSession = null;

		try {
			conn.setAutoCommit(false);
			// Requires a systems-user row and at least one profile row for the user in this
			// system.
			if (false == isUserOfSystem(conn, lSystemId, lUserId)) {
				throw new SessionAuthorityException.UnknownUserException(
						"User is not a registered user of the system.");
			}

			String strSessionId = generateNewSessionId();

			if (bCheckIpAddresses)
				strIPAddress = InetAddress.getByName(strIPAddress.trim()).getHostAddress();

			// This overload takes no profile id; rows whose profile id is null are the ones
			// loadOldSessions restores into the temporal table.
			newSession = GcxsActiveSessionsHelper.insertActiveSession(
				conn, "" + lDBUserId, getClass().getName() + ".createNewSession",
				strId, strSessionId, lSystemId, lUserId, strIPAddress);

			hashTemporalSessions.put(strSessionId, newSession);

			conn.commit();
		}
		catch (UnknownHostException ex) {
			throw new SessionAuthorityException.InvalidUsersIPAddressException(ex.getMessage());
		}
		catch (SQLException ex)
		{
			Log.getInstance().error(ex.toString());
			throw new SessionAuthorityException(ex.getMessage());
		}
		finally {
			// Runs on every exit: after a successful commit nothing is left to undo, and on a
			// failure it discards the uncommitted insert before the connection goes back to the
			// pool.
			try{conn.rollback();} catch(SQLException ex){}
			(objConnPool).freeConnection(strDBProfile, "SessionAuthorityLocal.createNewSession", conn);
		}

    return newSession;
  }

	/**
	 * Binds a profile to a session of this authority and returns the session; a temporal session
	 * is promoted to the granted table, while a granted one just has its profile replaced. The
	 * code must name a profile of this system that the session's user holds.
	 */
	public GrantedSession associateProfileToSession(String strSessionId,
			String strProfileCode)
			throws SessionAuthorityException, SessionNotFoundException
	{
		GrantedSession session = null;
		boolean bPermanent = true;
		// bPermanent records which table held the session, because the two cases update memory
		// differently after the database write.
		session = (GrantedSession)hashGrantedSessions.get(strSessionId);
		if (session == null) {
			session = (GrantedSession)hashTemporalSessions.get(strSessionId);

			if (session == null) {
				throw new SessionNotFoundException();
			}
			bPermanent = false;
		}

		long lProfileId = -1;
		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile,
																								"SessionAuthorityLocal.associateProfileToSession");

		try {
			conn.setAutoCommit(false);

			try {
				// The code is trimmed before the lookup, and an unknown code becomes
				// InvalidProfileException.
				lProfileId = GcxsSystemProfileHelper.getProfileId(conn,
						lSystemId, strProfileCode.trim());
			}
			catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex) {
				throw new SessionAuthorityException.InvalidProfileException();
			}

			// Checks against the profiles the ProfileProvider lists for the user, using the system
			// and user stored in the session.
			if (false == hasUserProfile(conn, session.getSystemId(),
																	session.getUserId(), lProfileId)) {
				throw new SessionAuthorityException.InvalidProfileForUserException();
			}

			GcxsActiveSessionsHelper.updateSessionsProfile(
					conn, "" + lDBUserId, "SessionAuthorityLocal.associateProfileToSession",
					session.getSessionId(), lProfileId);

			if (bPermanent) {
				/** @todo verify correct session rules handling. */
				removeProfilesActiveSessions(lProfileId);

				if (countProfilesActiveSessions(lProfileId) <= 0) {
					deleteProfileInfoFromCache(lProfileId);
				}
				session.setProfileId(lProfileId);
			}
			else {
				// Removed from the temporal table before being added to the granted one, so the id
				// ends up in only one table.
				hashTemporalSessions.remove(strSessionId);
				session.setProfileId(lProfileId);
				hashGrantedSessions.put(strSessionId, session);
			}

			// Makes sure a cache container exists for the new profile; its method lists load
			// later, on the first authorization check.
			updateSecurityCache(session.getProfileId());
			conn.commit();
		}
		catch (SQLException ex) {
			Log.getInstance().error(ex.toString());
			throw new SessionAuthorityException(ex.toString());
		}
		catch(RecordNotFoundException ex) {
			// A missing session row is reported as SessionNotFoundException, the same as an id
			// absent from memory.
			Log.getInstance().error("Can't find sessi\u00f3n.");
			throw new SessionNotFoundException();
		}
		catch(GcgcCorruptedRegisterException ex) {
			Log.getInstance().error(ex.toString());
			throw new SessionAuthorityException(ex.toString());
		}
		catch(GcxsUsersShadowHelper.UnknownUserException ex) {
			Log.getInstance().error(ex.toString());
			throw new SessionAuthorityException.UnknownUserException();
		}
		finally {
			if (conn != null) {
				// Same role as in createNewSession: nothing to undo after a commit, and an undo on
				// every failure path.
				try{conn.rollback();} catch(SQLException ex){}
				(objConnPool).freeConnection(strDBProfile,
																		 "SessionAuthorityLocal.associateProfileToSession",
																		 conn);
			}
		}
		return session;
	}

	/**
	 * Opens a session already bound to a profile: it also checks that the user holds the profile,
	 * then stores the session straight in the granted table and makes sure the profile has a cache
	 * container.
	 */
	public GrantedSession createNewSession(
			long lSystemId,
			long lUserId,
			long lProfileId,
			String strIPAddress) throws SessionAuthorityException
	{
		if (lSystemId != this.lSystemId) {
			Log.getInstance().error(
					"Session does not manage security information for this system. (SessionAuthority: " + strId +
					" RequestedSystem: " + lSystemId + ")");
			throw new SessionAuthorityException.WrongSystemException(
					"Session does not manage security information for this system. (SessionAuthority: " + strId +
					" RequestedSystem: " + lSystemId + ")");
		}

		String strSessionId = generateNewSessionId();
		GrantedSession newSession = null;

		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile, "SessionAuthorityLocal.createNewSession");

		try {
			conn.setAutoCommit(false);
			if (false == isUserOfSystem(conn, lSystemId, lUserId)) {
				throw new SessionAuthorityException.UnknownUserException(
						"User is not a registered user of the system.");
			}
			// Runs after the membership check, so a non-member gets UnknownUserException rather
			// than a profile error.
			if (false == hasUserProfile(conn, lSystemId, lUserId, lProfileId)) {
				throw new SessionAuthorityException.InvalidProfileForUserException(
						"User doesn't have requested profile.");
			}
			if (bCheckIpAddresses)
				strIPAddress = InetAddress.getByName(strIPAddress.trim()).getHostAddress();

			newSession = GcxsActiveSessionsHelper.insertActiveSession(
				conn,"" + lDBUserId, getClass().getName() + ".createNewSession",
				strId, strSessionId, lSystemId, lUserId, lProfileId, strIPAddress);

			hashGrantedSessions.put(strSessionId, newSession);

			updateSecurityCache(lProfileId);

			conn.commit();
		}
		catch (GcxsUsersShadowHelper.UnknownUserException ex) {
			// Raised by hasUserProfile when the user's code cannot be found.
			throw new SessionAuthorityException.UnknownUserException("Can't find user.");
		}
		catch (UnknownHostException ex) {
			throw new SessionAuthorityException.InvalidUsersIPAddressException(ex.getMessage());
		}
		catch (SQLException ex)
		{
			throw new SessionAuthorityException(ex.getMessage());
		}
		finally {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException ex) {
				}
				(objConnPool).freeConnection(strDBProfile,
																		 "SessionAuthorityLocal.createNewSession",
																		 conn);
			}
		}
		return newSession;
	}

	/**
	 * Deletes the session row, then drops the session from whichever table holds it; an id unknown
	 * to this authority, or a database failure, ends in SessionNotFoundException.
	 */
	public void cancelSession(String strSessionId) throws SessionNotFoundException
	{
		GrantedSession objSession = null;
		Connection conn = null;
		Pool objConnPool = Pool.getInstance();
		conn = objConnPool.getConnection(strDBProfile, "SessionAuthorityLocal.cancelSession");

		try {
			conn.setAutoCommit(false);
			try {
				GcxsActiveSessionsHelper.removeActiveSession(conn, strSessionId);
			}
			catch (GcgcCorruptedRegisterException ex) {
				// A corrupted-register failure is retried once; if the retry fails the same way,
				// the outer catch turns it into SessionNotFoundException.
				GcxsActiveSessionsHelper.removeActiveSession(conn, strSessionId);
			}
			objSession = (GrantedSession)hashGrantedSessions.get(strSessionId);
			if (objSession == null) {
				objSession = (GrantedSession)hashTemporalSessions.get(strSessionId);

				if (null == objSession) {
					// Thrown before the commit, so the finally block rolls back the row deletion
					// above and the database keeps the row.
					throw new SessionNotFoundException();
				}

				hashTemporalSessions.remove(strSessionId);
				// Temporal sessions have no profile, so there is no cache entry to deal with.
				objSession = null;
			}
			else {
				long profileId = objSession.getProfileId();
				hashGrantedSessions.remove(strSessionId);
				removeProfilesActiveSessions(profileId);

				if(countProfilesActiveSessions(profileId) <= 0) {
					/** @todo See if it's correct to removeProfile from cache.*/
					deleteProfileInfoFromCache(profileId);
				}
			}
			conn.commit();
		}
		catch (SQLException ex) {
			Log.getInstance().error("SessionAuthorityLocal.java.cancelSession: strSessionId=" + strSessionId +
					", ex=" + ex);
			throw new SessionNotFoundException();
		}
		catch (GcgcCorruptedRegisterException ex) {
			Log.getInstance().error("SessionAuthorityLocal.java.cancelSession: strSessionId=" + strSessionId +
					", ex=" + ex);
			throw new SessionNotFoundException();
		}
		finally {
			if (conn != null) {
				try{conn.rollback();} catch(SQLException ex){}

			(objConnPool).freeConnection(strDBProfile, "SessionAuthorityLocal.cancelSession", conn);
			}
		}
	}

	/**
	 * Reloads the method lists of a profile already in the cache; a profile without a container is
	 * ignored.
	 */
	public void updateProfileInfo(long lProfileId) {
		ProfileDataContainer profileData = (ProfileDataContainer)hashProfileInfo.get("" + lProfileId);

		if (null != profileData) {
			profileData.syncWithDatabase();
		}
	}

	/**
	 * Checks that the session is known here, belongs to the given user and, when address checks
	 * are on, comes from the address it was created with or from a registered server. It returns
	 * true whenever it returns normally, because each failed check throws instead.
	 */
	public boolean checkSession(String strSessionId, User objUser, String strIpAdd) throws
			SessionNotFoundException,
			InvalidUserException,
			InvalidIPAddressException
	{
		GrantedSession objGrantedSession = null;
		boolean bValidSession = true;

		objGrantedSession = (GrantedSession)hashGrantedSessions.get(strSessionId);
		if(objGrantedSession == null) {
			objGrantedSession = (GrantedSession)hashTemporalSessions.get(strSessionId);
			if(objGrantedSession == null) {
				throw new SessionNotFoundException();
			}
		}

		if(objGrantedSession.getUserId() != objUser.getId()) {
				throw new InvalidUserException();
		}
		else if(bCheckIpAddresses) {

			String strTrimmedIP = strIpAdd.trim();
			String strNewIP;

			try
			{
				// Normalized the same way as at session creation, so the same address compares
				// equal as a string.
				strNewIP = InetAddress.getByName(strTrimmedIP).getHostAddress();
			}
			catch (UnknownHostException ex)
			{
				throw new InvalidIPAddressException();
			}

			bValidSession = objGrantedSession.getIPAddress().equals(strNewIP);
			if (false == bValidSession) {
				/*
				 * Verifies if the request came from one of the registered
				 * servers. If it did then we consider it valid.
				 */
				synchronized(lstLocalServersIP) {
					// A request relayed by a registered server is accepted even though its address
					// differs from the client's.
					bValidSession = lstLocalServersIP.contains(strNewIP);
				}

				if(false == bValidSession)
					throw new InvalidIPAddressException();
			}
		}

		return bValidSession;
	}

	/**
	 * Records activity for a session that was already granted.
	 */
	public void updateSession(String strSessionId)
	{
		GrantedSession objGrantedSession = null;
		Connection conn = null;
		Pool objConnPool = Pool.getInstance();
		conn = objConnPool.getConnection(strDBProfile, "SessionAuthorityLocal.updateSession");

		try {
			conn.setAutoCommit(false);
			// The lookup runs inside try, so an unknown id returns through the finally block and
			// the connection is still released.
			objGrantedSession = (GrantedSession)hashGrantedSessions.get(strSessionId);
			if (objGrantedSession == null) {
				objGrantedSession = (GrantedSession)hashTemporalSessions.get(strSessionId);

				if (null == objGrantedSession) {
					Log.getInstance().warning("Session authority + " + strId +
																		" is receiving inexistence sessions");
					return;
				}
			}
			Date dtNow = new Date(System.currentTimeMillis());
			// The database is updated first, and the in-memory date is set only if that call does
			// not throw.
			GcxsActiveSessionsHelper.updateActiveSession(
					conn, "" + lDBUserId, getClass().getName() + ".updateSession" , strSessionId);
			objGrantedSession.setLastRecordedActivityDate(dtNow);
			conn.commit();
		}
		catch (Exception ex) {
			// Every failure is logged and swallowed, so callers never see an exception from this
			// method.
			Log.getInstance().error(ex.toString());
		}
		finally {
			if (conn != null) {
				try{conn.rollback();} catch(SQLException ex){}
				(objConnPool).freeConnection(strDBProfile, "SessionAuthorityLocal.updateSession",
																		 conn);
			}
		}
	}

	/**
	 * Called by the timer; it sweeps granted sessions first and then temporal ones, over one
	 * connection.
	 */
	public void removeLocalInactiveSessions()
	{
		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile,
				getClass().getName() + ".removeLocalInactiveSessions");
		try {
			conn.setAutoCommit(false);
			removeInactiveGrantedSessions(conn);
			removeInactiveTemporalSessions(conn);
		}
		catch (SQLException ex) {
			Log.getInstance().error(ex.toString());
			try {
				// A SQL failure stops the sweep, but sessions deleted before it stay deleted
				// because each deletion was committed on its own.
				conn.rollback();
			}
			catch (SQLException ex2) {
			}
		}
		finally {
			if (conn != null) {
				try{conn.rollback();} catch(SQLException ex){}
				objConnPool.freeConnection(strDBProfile,
																	 getClass().getName() + ".removeLocalInactiveSessions",
																	 conn);
			}
		}
	}

	/**
	 * Note: This operation removes inactive sessions parting from the date of
	 * the last activity hold by this session, possibly updated by
	 * updateSession().
	 * @throws SQLException
	 * @see #removeLocalInactiveSessions
	 */
	private void removeInactiveTemporalSessions(Connection conn) throws SQLException {
		Date dtLastUpdate = null;
		GrantedSession objGrantedSession = null;

		// One clock reading serves the whole sweep, so every session is measured against the same
		// instant.
		long ldNow = System.currentTimeMillis();
		long lExpiryTimeLapse = 0;
		long lSessionTimeSpan = 0;
		long lSessionDeltaTime = 0;
		String strSQL = null;
		lExpiryTimeLapse = nLocalExpiryTimeLapse * 1000;
		Enumeration enumeration = null;

		enumeration = hashTemporalSessions.elements();
		while (enumeration.hasMoreElements()) {
			objGrantedSession = (GrantedSession)enumeration.nextElement();
			dtLastUpdate = objGrantedSession.getLastRecordedActivityDate();
			// Idle time in milliseconds; with the default limit of 3601 seconds, a session last
			// active 3,700 seconds ago has a span of 3,700,000 against a limit of 3,601,000 and is
			// removed.
			lSessionDeltaTime = lExpiryTimeLapse - (lSessionTimeSpan = ldNow - dtLastUpdate.getTime());
			if (lSessionTimeSpan >= lExpiryTimeLapse) {
				GcxsActiveSessions objActiveSession = null;
				String strSessionId = objGrantedSession.getSessionId();
				objActiveSession = GcxsActiveSessions.read(conn, strSessionId);
				// A missing row, or one marked eternal, leaves the session in memory untouched.
				if(objActiveSession!=null && !objActiveSession.getIndEternal()){
					try
					{
						objActiveSession.delete(conn);
						hashTemporalSessions.remove(strSessionId);
						// Committed per session, so a later failure does not undo earlier
						// deletions.
						conn.commit();
					}
					catch (GcgcCorruptedRegisterException ex) {
						// Sessions that could not be deleted are skipped.
					}
				}
			}
		}
	}

	/**
	 * Note: This operation removes inactive sessions parting from the date of
	 * the last activity hold by this session, possibly updated by
	 * updateSession().
	 * @throws SQLException
	 * @see #removeLocalInactiveSessions
	 */
	private void removeInactiveGrantedSessions(Connection conn) throws SQLException {
		Date dtLastUpdate = null;
		GrantedSession objGrantedSession = null;

		long ldNow = System.currentTimeMillis();
		long lExpiryTimeLapse = 0;
		long lSessionTimeSpan = 0;
		long lSessionDeltaTime = 0;
		String strSQL = null;
		lExpiryTimeLapse = nLocalExpiryTimeLapse * 1000;

		Enumeration enumeration = null;

		enumeration = hashGrantedSessions.elements();
		while (enumeration.hasMoreElements()) {
			objGrantedSession = (GrantedSession)enumeration.nextElement();
			dtLastUpdate = objGrantedSession.getLastRecordedActivityDate();
			lSessionDeltaTime = lExpiryTimeLapse - (lSessionTimeSpan = ldNow - dtLastUpdate.getTime());

			// Same rule as the temporal sweep: a span equal to or above the limit qualifies.
			if (lSessionTimeSpan >= lExpiryTimeLapse) {
				GcxsActiveSessions objActiveSession = null;
				String strSessionId = objGrantedSession.getSessionId();
				objActiveSession = GcxsActiveSessions.read(conn, strSessionId);
				if(objActiveSession!=null && !objActiveSession.getIndEternal()){
					try
					{
						objActiveSession.delete(conn);
						// The profile cache is not touched here, so the removed session's profile
						// container stays in hashProfileInfo.
						hashGrantedSessions.remove(strSessionId);
						conn.commit();
					}
					catch (GcgcCorruptedRegisterException ex) {
						// Sessions that could not be deleted are skipped.
					}
				}
			}
		}
	}

  /**
   * Writes this authority's row, keyed by getFullServiceName(), to the SessionAuthority table; any
   * failure is logged and rethrown with the CANT_REGISTER_HIMSELF message.
   */
  private synchronized void registerSessionAuthority()
    throws SessionAuthorityException
  {
    try {
			GcxsSessionAuthorityHelper.insertSessionAuthority(
				strDBProfile, "" + lDBUserId, getClass().getName(), strLocalHost,
				strLocalIP, lSystemId, 0, getFullServiceName());
    }
    catch (Exception ex1) {
			Log.getInstance().error("isf.domain.gcxs.SessionAuthorityLocal.registerSessionAuthority: " +
					CANT_REGISTER_HIMSELF + ": " + ex1.toString());
			throw new SessionAuthorityException(CANT_REGISTER_HIMSELF + " " +
																					ex1.getMessage());
    }
  }

	/**
	 * Cancels the sessions of both tables one by one through cancelSession and ignores ids already
	 * gone, so each row is deleted and committed separately.
	 */
	private void cancelAllSessions() throws SessionNotFoundException {
		Enumeration enumeration;
		enumeration = hashGrantedSessions.elements();
		while(enumeration.hasMoreElements()) {
			GrantedSession session = (GrantedSession)enumeration.nextElement();
			String strSessionId = session.getSessionId();
			try {
				cancelSession(strSessionId);
			}
			catch(SessionNotFoundException e) {}
		}
		enumeration = hashTemporalSessions.elements();
		while(enumeration.hasMoreElements()) {
			GrantedSession session = (GrantedSession)enumeration.nextElement();
			String strSessionId = session.getSessionId();
			try {
				cancelSession(strSessionId);
			}
			catch(SessionNotFoundException e) {}
		}
	}

  /**
   * Cancels all sessions before removing the registration row; a failure in either step surfaces
   * as the CANT_UNREGISTER_HIMSELF message.
   */
  private synchronized void unregisterSessionAuthority()
    throws SessionAuthorityException
  {
    try {
			cancelAllSessions();
			GcxsSessionAuthorityHelper.removeSessionAuthority(
				strDBProfile, getFullServiceName());
    }
    catch (Exception ex2) {
      Log.getInstance().error(
					" Error when trying to release a SessionAuthority " + ex2.toString());

      throw new SessionAuthorityException(CANT_UNREGISTER_HIMSELF);
    }
  }

  /**
   * Builds a service name for the local host from the given codes and this class's suffix, without
   * using any instance.
   */
  public static String createServiceName(
			String strUnitCode,
			String strApplicationCode,
			String strGroupId)
    throws UnknownHostException
  {
    String strServiceName;
    String strMachineName;

    strMachineName = InetAddress.getLocalHost().getHostName();

		strServiceName = StorableRemoteInfo.createServiceName(
			strMachineName, strUnitCode, strApplicationCode,
			SessionAuthorityLocal.SERVICE_SUFFIX, strGroupId);

    return strServiceName;
  }

	public String[] getSiblings() {
    Vector vecSiblings = null;
    int nSiblings = 0;
    String [] arrSiblings = new String[nSiblings];
    SessionAuthorityInfo siblingInfo = null;

    try {
      vecSiblings = GcxsSessionAuthorityHelper.getAll(strDBProfile);
      nSiblings = vecSiblings.size();
      arrSiblings = new String[nSiblings];
      for(int i = 0; i < nSiblings; i++){
        siblingInfo = (SessionAuthorityInfo)vecSiblings.elementAt(i);
        arrSiblings[i] = siblingInfo.getFullRMIName();
      }
    }
    catch(SQLException ex) {
      // When the lookup throws, the zero-length array created above is what the method returns.
      Log.getInstance().error(
					"isf.domain.gcxs.SessionAuthorityLocal.getSiblings: " + ex.toString());
    }
    return arrSiblings;
  }

  /**
   * The same id is written to the registration row and used as the authority id of each session
   * row.
   */
  public String getFullServiceName()
  {
    return strId;
  }

  /**
   * Lists only sessions with a profile; temporal sessions are left out, unlike in collectSessions.
   */
  public String[] getActiveSessions()
  {
    Enumeration enumeration = hashGrantedSessions.elements();
    GrantedSession session;
    Vector vecSessions = new Vector();
    while(enumeration.hasMoreElements()){
      session = (GrantedSession)enumeration.nextElement();
      vecSessions.addElement(session.getSessionId());
    }
    String[] strArraySessions = new String[vecSessions.size()];
    vecSessions.copyInto(strArraySessions);
    return strArraySessions;
  }

  public void shutDown() throws SessionAuthorityException {
		try {
			// The timer is interrupted before unregistering, so the cancellation of all sessions
			// comes after it.
			timerLoader.interrupt();
			unregisterSessionAuthority();
			System.out.println("SessionAuthorityLocal [" + getFullServiceName() + "] dropped");
		}
		catch(Exception ex) {
			throw new SessionAuthorityException(ex.getMessage());
		}
	}

	/**
	 * Loads all the sessions that already exist for this authority and system.
	 */
	private void loadOldSessions() {
		Vector vecOldSessions;
		GrantedSession objSession;
		String strSessionId;
		String strSearchRules;
		GcxsUsersShadow objUsersShadow;
		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile,
																								getClass().getName() + ".SessionAuthorityLocal");

		// Selects this authority's rows for its system, which is why strId and lSystemId must be
		// set before the call.
		strSearchRules = "authority_id='" + getFullServiceName() + "'" +
				" AND system_id='" + lSystemId + "'";

		// Clears only the granted table; the constructor has just created both tables empty.
		hashGrantedSessions.clear();

		try {
			conn.setAutoCommit(false);
			vecOldSessions = GcxsActiveSessions.search(conn, strSearchRules, null);
			for(int i = 0, nElements = vecOldSessions.size(); i < nElements; i++){
				GcxsActiveSessions session =
					(GcxsActiveSessions)vecOldSessions.elementAt(i);
				strSessionId = session.getSessionId();
				// The user's name comes from the shadow record, so the rebuilt session carries a
				// full User.
				objUsersShadow = GcxsUsersShadow.read(conn, session.getUserId());
				objSession = new GrantedSession(
					session.getAuthorityId(), strSessionId, session.getSystemId(),
					new User(session.getUserId(), objUsersShadow.getName()), session.getProfileId(),
					session.getIpAddress(), new Date(session.getAssignmentDateTs().getTime()),
					new Date(session.getLastRecordedActivityDateTs().getTime()));
				// A row without a profile goes back to the temporal table, and one with a profile
				// goes to the granted table with a cache container, matching how the two
				// createNewSession overloads store sessions.
				if (session.isNullProfileId()) {
					hashTemporalSessions.put(strSessionId, objSession);
				}
				else {
					hashGrantedSessions.put(strSessionId, objSession);
					updateSecurityCache(session.getProfileId());
				}
			}
		}
		catch(SQLException ex) {
			Log.getInstance().error(CANT_LOAD_SESSIONS + ": " + ex.getMessage());
			// A load failure aborts construction with an unchecked exception.
			throw new RuntimeException(CANT_LOAD_SESSIONS + ": " + ex.toString());
		}
		finally {
			if(conn!=null) {
				try{conn.rollback();} catch(SQLException ex){}
				objConnPool.freeConnection(strDBProfile,
																	 getClass().getName() + ".SessionAuthorityLocal",
																	 conn);
			}
		}
	}

	/**
	 * Answers from memory only: unknown ids are refused, sessions without a profile get the fixed
	 * list of four method ids, and sessions with a profile defer to that profile's cached method
	 * list.
	 */
	public boolean isUserAuthorizedForMethod(String strSessionId, String strMethodId) {
		long lProfile = -1;
		GrantedSession session = null;
		ProfileDataContainer profileData = null;
		session = (GrantedSession)hashGrantedSessions.get(strSessionId);
		if (session == null) {
			session = (GrantedSession)hashTemporalSessions.get(strSessionId);
			if (session == null) {
				Log.getInstance().error(
						" Sessi\u00f3n authority is receiving requests for sessions that where not granted" +
						" by her. (SessionId: " + strSessionId.trim()+
						" SessionAuthority: " + strId + ")");
				return false;
			}
			return strMethodId.equals(ASSOCIATE_PROFILE_TO_SESSION_METHOD_ID) ||
					strMethodId.equals(CHANGE_PASSWORD_METHOD_ID) ||
					strMethodId.equals(GET_USERS_PROFILES_METHOD_ID) ||
					strMethodId.equals(LOG_OFF_METHOD_ID);
		}
		lProfile = session.getProfileId();
		// The cache key is the decimal string of the id; profile 42 uses key 42, the same form
		// that updateSecurityCache and deleteProfileInfoFromCache use.
		profileData = (ProfileDataContainer)hashProfileInfo.get("" + lProfile);
		if (profileData == null) {
			Log.getInstance().error(" Sessi\u00f3n authority cache for a profile is invalid." +
					" (SessionAuthority: " + strId +
					" ProfileId: " + lProfile + ")" );
			return false;
		}
		return profileData.isRemoteMethodAuthorized(strMethodId);
	}

	/**
	 * Unlike isUserAuthorizedForMethod, this gives no allowance to sessions without a profile;
	 * they are refused as if unknown.
	 */
	public boolean isUserAuthorizedForQueryMethod(String strSessionId, String strQueryId) {
		long profileId = -1;
		GrantedSession session = null;
		ProfileDataContainer profileData = null;
		session = (GrantedSession)hashGrantedSessions.get(strSessionId);
		if (session == null) {
			Log.getInstance().error(
					" Sessi\u00f3n authority is receiving requests for sessions that where not granted" +
					" by her. (SessionId: " + strSessionId.trim()+
					" SessionAuthority: " + strId + ")");
			return false;
		}

		profileId = session.getProfileId();
		profileData = (ProfileDataContainer)hashProfileInfo.get("" + profileId);
		if (profileData == null) {
			Log.getInstance().error(" Sessi\u00f3n authority cache for a profile is invalid." +
					" (SessionAuthority: " + strId +
					" ProfileId: " + profileId + ")" );
			return false;
		}
		// Trimmed because the cached query ids are stored trimmed.
		return profileData.isQueryMethodAuthorized(strQueryId.trim());
	}

	/* ========   I M P L E M E N T A T I O N    M E T H O D S   ========== */

	/**
	 * Get all active sessions.
	 */
	public Collection collectSessions() {

		// Copies the references from both tables into a new list, so later changes to the tables
		// do not show up in the returned read-only collection.
		ArrayList list = new ArrayList(
				hashGrantedSessions.values().size() + hashTemporalSessions.values().size());
		list.addAll(hashGrantedSessions.values());
		list.addAll(hashTemporalSessions.values());

		return Collections.unmodifiableCollection(list);
	}

	// #######################################
	// ###   P R I V A T E   M E T H O D S

	private void loadRegisteredServersIP() {
		GcxsServer register = null;
		Iterator iterator = null;
		List lstLoadedSessions = null;
		InetAddress address = null;
		Pool objConnPool = Pool.getInstance();
		Connection conn = objConnPool.getConnection(strDBProfile,
			getClass().getName() + ".loadLocalServersIP");

		// Created only on the first call; later calls reuse the same object, so code that
		// synchronizes on it keeps one lock.
		if(null == lstLocalServersIP) {
			lstLocalServersIP = new ArrayList();
		}

		try {
			conn.setAutoCommit(false);
			// The self-comparing rule SERVER_ID=SERVER_ID is the search condition, so all server
			// rows with a SERVER_ID come back.
			lstLoadedSessions =
				GcxsServer.search(conn, "SERVER_ID=SERVER_ID", null);
			//synchronization block
			iterator = lstLoadedSessions.iterator();
			// The list is cleared and refilled under its lock, so checkSession never sees it
			// half-built.
			synchronized(lstLocalServersIP) {
				lstLocalServersIP.clear();
				register = null;

				while(iterator.hasNext()){
					register = (GcxsServer)iterator.next();
					try{
						// Stored addresses are normalized like client addresses, so the string
						// comparison in checkSession matches.
						address = InetAddress.getByName(register.getIpAddress().trim());
						lstLocalServersIP.add(address.getHostAddress());
						register = null;
						address = null;
					}
					catch(UnknownHostException ex){
						// An unresolvable entry is logged and skipped, and the rest of the list
						// still loads.
						Log.getInstance().warning("Invalid IP Address in GCXS_SERVER table. " +
							register.getIpAddress().trim());
					}
				}
				register = null;
				iterator = null;
				lstLoadedSessions = null;
			}
		}
		catch(SQLException ex){
			Log.getInstance().error(ex.toString());
		}
		finally {
			if (conn != null) {
				try{conn.rollback();} catch(SQLException ex){}
				objConnPool.freeConnection(strDBProfile,
																	 getClass().getName() + ".loadLocalServersIP",
																	 conn);
			}
		}
	}

	/**
	 * Creates the ProfileData for the profile in the hashed cache if it
	 * doesn't exist. Doesn't synchronize container's data with database.
	 */
	private void updateSecurityCache(long profileId) throws SQLException {
		ProfileDataContainer profileInfo = null;

		// Only creates a missing container; an existing one keeps its loaded lists, and nothing is
		// read from the database here.
		profileInfo = (ProfileDataContainer)hashProfileInfo.get("" + profileId);
		if(null == profileInfo) {
			profileInfo = new ProfileDataContainer(strOrgCode, strSystemCode, profileId);
			hashProfileInfo.put("" + profileId, profileInfo);
		}

	}

	private int countProfilesActiveSessions(long profileId) {
		/** @todo Make it work */
		return 1;
	}

	private void addProfilesActiveSessions(long profileId) {
		/** @todo Make it work */
	}

	private void removeProfilesActiveSessions(long profileId) {
		/** @todo Make it work */
	}

	/**
	 * Removes the profile's container under the cache lock, so the next use of that profile gets a
	 * new container that must load its lists again.
	 */
	private void deleteProfileInfoFromCache(long profileId) {
		synchronized(objProfileCacheCriticalRegion) {
			hashProfileInfo.remove(profileId + "");
		}
	}

	/**
	 * Returns true when one of the profile codes the ProfileProvider lists for the user in this
	 * system resolves to lProfileId. For example, codes ADM and OPS that resolve to 5 and 9, with
	 * lProfileId 9, fail on the first and pass on the second, which also ends the loop.
	 */
	private boolean hasUserProfile(Connection conn, long lSystemId, long lUserId, long lProfileId) throws
		SQLException, GcxsUsersShadowHelper.UnknownUserException {

		String strProfileCode = null;
		long lProfId = -1;
		String strUserCode = null;

		boolean bPass = false;
		ProfileProvider provider = ProfileProvider.getInstance();

		// An unknown user id throws UnknownUserException, which the callers turn into their own
		// unknown-user exceptions.
		strUserCode = GcxsUsersShadowHelper.getUsersCode(conn, lUserId);

		List usersProfilesList = provider.getUsersProfilesInSystem(
			strUserCode, strSystemCode, strOrgCode);

		Iterator iterator = usersProfilesList.iterator();

		/* For each profile in list, gets profileid and compares it with
		 * provided one. */
		while(iterator.hasNext() && !bPass) {
			strProfileCode = (String)iterator.next();
			try {
				lProfId = GcxsSystemProfileHelper.getProfileId(conn, lSystemId, strProfileCode.trim());
				if ( (lProfileId == lProfId) ) {
					bPass = true;
				}
				strProfileCode = null;
				lProfId = -1;
			}
			catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex) {
				// A listed code this system does not know is logged and skipped instead of failing
				// the whole check.
				Log.getInstance().warning(" Invalid profile " +
						strProfileCode + " for system " + strSystemCode +
						" returned from ProfileProvider.");
			}
		}

		return bPass;
	}

	/**
	 * Verifies if a user belong to a system.
	 * @param connection
	 * @param lSystemId The server side code that identifies the system to which
	 * the user supposedly belong.
	 * @param lUserId The database server side code that identifies the user.
	 * @return true if the user is registered in the system and has at least
	 * one profile in it.
	 * @throws SQLException
	 */
	private boolean isUserOfSystem(Connection connection, long lSystemId, long lUserId) throws SQLException {
		Vector systemsUsers = null;
		boolean bPassTest = false;

		// Without a systems-user row the result is false and no profile rows are queried.
		GcxsSystemsUser objSystemsUser = GcxsSystemsUser.read(connection, lSystemId, lUserId);

		if(objSystemsUser != null){
			// At least one profile row is required, so a user registered in the system but holding
			// no profile there is rejected.
			systemsUsers = GcxsSystemUsersProfile.search(connection,
				 " SYSTEM_ID='" + lSystemId + "' AND USER_ID='" + lUserId + "'", null);
			if(systemsUsers.size() > 0){
				bPassTest = true;
			}
			objSystemsUser = null;
			systemsUsers = null;
		}
		return bPassTest;
	}

	/* =====   I N N E R    C L A S S E S    F O R    S E C U R I T Y =====  */

	private static class ProfileDataContainer {

		private static final String SERVERSIDE_GROUP_TAG = "GROUP";
		private static final String REMOTE_METHOD_TAG = "REMOTE_METHOD";
		private static final String QUERY_METHOD_TAG = "QUERY_METHOD";
		private static final String REMOTE_METHOD_ID_ATT_TAG = "ID";
		private static final String QUERY_METHOD_ID_ATT_TAG = "ID";

		/**
		 * Both lists stay null until the first check or sync loads them; after a completed load
		 * neither is null, even when nothing could be read.
		 */
		private List listQueryMethods = null;
		private List listRemoteMethods = null;
		private long lProfileId = -1;
		private String strOrgCode;
		private String strSysCode;

		public ProfileDataContainer(String strOrgCode, String strSysCode, long profileId) {
			lProfileId = profileId;
			this.strOrgCode = strOrgCode;
			this.strSysCode = strSysCode;
		}

		/**
		 * Loads on first use; loaded lists hold trimmed ids, so the requested id is trimmed too.
		 */
		public synchronized boolean isRemoteMethodAuthorized(String strMethodId) {
			boolean bAuthorized = false;

			if(listQueryMethods == null || listRemoteMethods == null) {
				loadSecureResources();
			}

			if(null != listRemoteMethods) {
				bAuthorized = listRemoteMethods.contains(strMethodId.trim());
			}

			return bAuthorized;
		}

		public synchronized boolean isQueryMethodAuthorized(String strQueryId) {
			boolean bAuthorized = false;

			if(listQueryMethods == null || listRemoteMethods == null) {
				loadSecureResources();
			}

			if(null != listRemoteMethods) {
				bAuthorized = listQueryMethods.contains(strQueryId.trim());
			}

			return bAuthorized;
		}

		/**
		 * Synchronizes container's data with database versions. Loads from
		 * database all authorized server side groups and then generates
		 * security lists.
		 */
		public synchronized void syncWithDatabase() {
			// Reloads unconditionally and replaces any lists built earlier.
			loadSecureResources();
		}

    private void loadSecureResources() {
			String strServerSideGroups = getProfileServerSideGroups(lProfileId);

			// No XML, whether the profile has no definition or the lookup failed, leaves both
			// lists empty, so every check for this profile is refused until a later sync.
			if(null==strServerSideGroups) {
				listQueryMethods = new ArrayList();
				listRemoteMethods = new ArrayList();
				return;
			}

			Document objDOM = XMLHelper.stringToDOM(strServerSideGroups);

			// The same happens when stringToDOM gives no document.
			if(objDOM == null) {

				listQueryMethods = new ArrayList();
				listRemoteMethods = new ArrayList();
				return;
			}

			// Built in locals and assigned to the fields only at the end, so a failure part way
			// through leaves the previous lists in place.
			List listRemoteMethods = new ArrayList();
			List listQueryMethods = new ArrayList();

			// Every GROUP element at any depth is read, and each yields the methods among all its
			// descendants, so ids are gathered across every group of the profile.
			NodeList arrGroup = objDOM.getElementsByTagName(SERVERSIDE_GROUP_TAG);
			int nGroups = arrGroup.getLength();
			NodeList arrRemoteMethod, arrQueryMethod;
			Element objCurrentGroup, objTempElement;
			String strAttValue = null;
			int nMethods, nQueries;

			for(int i = 0; i < nGroups; i++) {

				objCurrentGroup = (Element)arrGroup.item(i);

				arrRemoteMethod =
					objCurrentGroup.getElementsByTagName(REMOTE_METHOD_TAG);

				nMethods = arrRemoteMethod.getLength();

				for(int j = 0; j < nMethods; j++) {

					objTempElement = (Element)arrRemoteMethod.item(j);
					strAttValue = objTempElement.getAttribute(REMOTE_METHOD_ID_ATT_TAG);

					// Ids are trimmed and kept once each, so an id named by several groups appears
					// only once.
					if(strAttValue != null &&
						 false == listRemoteMethods.contains(strAttValue.trim())) {
						listRemoteMethods.add(strAttValue.trim());
					}
				}

				arrQueryMethod =
					objCurrentGroup.getElementsByTagName(QUERY_METHOD_TAG);

				nQueries = arrQueryMethod.getLength();

				for(int j = 0; j < nQueries; j++) {

					objTempElement = (Element)arrQueryMethod.item(j);
					strAttValue = objTempElement.getAttribute(QUERY_METHOD_ID_ATT_TAG);

					if(strAttValue != null &&
						 false == listQueryMethods.contains(strAttValue.trim())) {
						listQueryMethods.add(strAttValue.trim());
					}
				}

				strAttValue = null;
				objTempElement = null;
				objCurrentGroup = null;

			}

			arrRemoteMethod = null;
			arrQueryMethod = null;
			objDOM = null;
			this.listQueryMethods = listQueryMethods;
			this.listRemoteMethods = listRemoteMethods;
		}

		private String getProfileServerSideGroups(long profileId) {

			String serverSideGroups = null;
			Pool objConnPool = Pool.getInstance();

			Connection connection =
				objConnPool.getConnection(strDBProfile, "ServerSidePermissionHelper.getProfileServerSideGroups");
			try{
				ProfileProvider provider = ProfileProvider.getInstance();
				// Resolves the profile code from the id over this container's own pool connection.
				String profileCode = GcxsSystemProfileHelper.getProfileCode(connection, profileId);

				// A null code leaves the result null.
				if(profileCode != null){
					serverSideGroups =
						provider.getProfileServerSideSecurity(
						profileCode, strSysCode, strOrgCode);
				}
			}
			catch(SQLException ex){
				Log.getInstance().error(ex.toString());
			}
			catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex) {
				Log.getInstance().error(ex.toString());
			}
			finally{
				if(null != connection) {
					try{connection.rollback();} catch(SQLException ex1){}
					objConnPool.freeConnection(
							strDBProfile, "ServerSidePermissionHelper.getProfileServerSideGroups", connection);
				}
			}
			// Null on any failure; loadSecureResources treats that as a profile with no allowed
			// methods.
			return serverSideGroups;
		}
	}

	/* =================    INNER CLASSES    ==================== */

	private class BDLoader implements ActionListener {

		public BDLoader() {}

		/** @todo: Mejorar la concurrencia */
		public void actionPerformed(ActionEvent e) {
			try {
				// Each run first refreshes server addresses, when address checks are on, and then
				// sweeps idle sessions.
				if(bCheckIpAddresses)
					loadRegisteredServersIP();
				removeLocalInactiveSessions();
			}
			catch (ConcurrentModificationException ex) {
				// Ignored; the next timer run retries.
			}
			catch(Throwable ex) {
				// Any other failure is logged as critical and not rethrown, so no exception leaves
				// actionPerformed.
				Log.getInstance().criticalError(ex.toString());
			}
		}
	}
	/* ======================    E N D   O F   C L A S S    ========================== */
}
