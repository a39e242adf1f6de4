/*
 * Runs an RMI-exported session authority that grants, checks, refreshes and cancels user sessions.
 * Each session is kept both as a database row and as an entry in an in-memory Hashtable keyed by
 * session id. Construction reads the database profile, registers this authority in the authority
 * table, starts a timer that periodically reloads excluded IP addresses, and reloads this
 * authority's sessions and the registered remote methods and queries. createRMIObject then binds
 * the object in the RMI registry, and shutDown cancels the sessions, removes the registration,
 * unbinds and unexports it. Method and query permissions are cached under the main user of each
 * user's functional group: they are filled when a session is created with cache updating, and
 * dropped when a main user's last session here ends.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssActiveSessions;
import isf.persistence.gcss.GcssActiveSessionsHelper;
import isf.persistence.gcss.GcssExcludedIpAddresses;
import isf.persistence.gcss.GcssExcludedIpAddressesHelper;
import isf.persistence.gcss.GcssSessionAuthorityHelper;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.TableMonitor;
import isf.util.Timer;
import isf.util.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* This class manages the sessions of an application or subsystem.
*/
class SessionAuthorityRMI
    extends UnicastRemoteObject
    implements ISessionAuthority, ISessionAuthorityAdmin {

    /**
     * Appended as the suffix by createServiceName, so every authority's service name carries this
     * marker.
     */
    public final static String RMI_SERVICE_SUFFIX = "ssn";
    private static final String CANT_RELEASE_HIMSELF = "isf.domain.gcss.SessionAuthorityRMI: Can't release this object on table SessionAuthority.";
    private static final String CANT_UNRELEASE_HIMSELF = "isf.domain.gcss.SessionAuthorityRMI: Can't unrelease this object on table SessionAuthority.";
    private static final String CANT_GET_LOCAL_IP = "Unable to resolve local IP address.";
    private static final String CANT_LOAD_SESSIONS = "Unable to load old sessions.";
    /**
     * Shared by all instances; this one generator supplies the random part of every session id.
     */
    private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();
    /**
     * Column labels read from the result sets; they must match the select lists of the queries
     * below.
     */
    private static final String REMOTE_METHOD_ID_TAG = "REMOTE_METHOD_ID";

    private static final String QUERY_NAME_TAG = "QUERY_NAME";
    private static final String GET_ALL_REMOTE_METHODS_QUERY = "select REMOTE_METHOD_ID from "+
                                    "GCSS_REMOTE_METHOD";

    private static final String GET_ALL_QUERYS_QUERY = "select QUERY_NAME from "+
                                    "GCSS_QUERY";

    /**
     * Bound to the main user's id, not to the id of the session's user.
     */
    private static final String GET_USERS_METHODS_QUERY = "select REMOTE_METHOD_ID from "+
                                    "GCSS_USER_REMOTE_METHOD where USER_ID = ?";

    /**
     * The join turns the user's QUERY_ID rows into query names. The alias makes the column
     * readable under QUERY_NAME_TAG, the same label that GET_ALL_QUERYS_QUERY returns.
     */
    private static final String GET_USERS_QUERYS_QUERY = "select GCSS_QUERY.QUERY_NAME as " +
                                    "QUERY_NAME from GCSS_USER_QUERY, GCSS_QUERY where GCSS_USER_QUERY.USER_ID"+
                                    " = ? AND GCSS_USER_QUERY.QUERY_ID = GCSS_QUERY.QUERY_ID";

    /**
     * The full service name; it is also the authority id stored with every session row and the
     * name this object is bound and unbound under.
     */
    private String _strId;
    private String strLocalHost;
    private String strLocalIP;
    /**
     * Maps a session id to the GrantedSession this authority currently holds; filled from the
     * database at startup and kept in step with inserts and deletes.
     */
    private Hashtable _hashGrantedSessions;
    /**
     * Maps a remote method id to a Vector of Long main-user ids allowed to call it; a missing key
     * makes isUserAuthorizedForMethod return false.
     */
    private java.util.Hashtable _hashRMethods = null;
    /**
     * Maps a query name to a Vector of Long main-user ids, with the same rules as _hashRMethods.
     */
    private java.util.Hashtable _hashQuerys = null;
    /**
     * Maps an IP address to its ExcludedIPAddress, reloaded every database refresh period.
     */
    private volatile Hashtable _hashExcludedIPAddresses;
    /**
     * Null unless monitoring was requested; every use checks for null first.
     */
    private TableMonitor sessionsMonitor;
    private Timer timerLoader;
    /**
     * Derived from seconds in the constructor, e.g. 60 becomes 60000.
     */
    private int nBDLoadLapse; //in milliseconds
    private int nInitialBDLoadLapse; //in milliseconds
    /**
     * Lazily filled cache from a Long user id to the Long id returned for its functional group's
     * main user.
     */
    private java.util.Hashtable hashMainUsers = new java.util.Hashtable();
    private int nPort;
    /**
     * Static, so the profile is read once and shared by every instance in the JVM.
     */
    private static String strDBProfile;
    /**
     * Bound checked in main on the number of instances; a count of 30 or more is rejected.
     */
    private static final int MAX_INSTANCES = 30;

    /**
    * Creates a new SessionAuthotiryRMI object and initializes it.
    */
    private SessionAuthorityRMI(
        int rmiPort,
        String strSubsystemID,
        int nServiceNumber,
        int nBDLoadLapseAbs,
        int nInitialBDLoadLapseAbs,
        boolean bMonitorization) throws java.rmi.RemoteException, SessionAuthorityException {

        nPort = rmiPort;
        // The seconds are multiplied by 1000 in int arithmetic, so values above 2147483 seconds
        // overflow.
        nBDLoadLapse = 1000 * nBDLoadLapseAbs; //passing miliseconds elapsed
        nInitialBDLoadLapse = 1000 * nInitialBDLoadLapseAbs; //passing miliseconds elapsed

        // Must run before releaseHimself and the loaders, because every database call below uses
        // strDBProfile.
        loadProperties();

        _hashGrantedSessions = new Hashtable();
        _hashRMethods = new java.util.Hashtable();
        _hashQuerys = new java.util.Hashtable();
        _hashExcludedIPAddresses = new Hashtable();

        try {
            // Host name and address both go into the authority row; an UnknownHostException here
            // aborts construction with a SessionAuthorityException.
            strLocalHost = InetAddress.getLocalHost().getHostName();
            strLocalIP = InetAddress.getLocalHost().getHostAddress();

            _strId = SessionAuthorityRMI.createServiceName(rmiPort, strSubsystemID,
                java.lang.Integer.toString(nServiceNumber));

            // Runs after _strId is set, because the inserted row uses getFullServiceName(); a
            // database failure propagates and the object is not created.
            releaseHimself(); //takes info to authority table

        } catch (UnknownHostException e) {
            throw new SessionAuthorityException("isf.domain.gcss.SessionAuthorityRMI: " +
                "constructor: " + CANT_GET_LOCAL_IP);
        } // catch (UnknownHostException e)

        //monitoring
        if (bMonitorization) {
            //General
            String[] strTitle = new String[] { "Id Sesión", "Id Usr", "Usuario", "Dirección IP", "Asignación",
            //Tracking
                "Actividad" };
            // These six widths match the six titles and the six cells built per row in
            // refreshMonitoring; changing one list means changing the others.
            float[] floatColumns =
                new float[] { 36f, 7f, 21f, 12f, 13f, //General
                    13f }; //Tracking
            sessionsMonitor = new TableMonitor("Active sessions on authority " +
                getFullServiceName(), strTitle, floatColumns);
            sessionsMonitor.setCountText("sessions");
        } // if (bMonitorization)
        // BDLoader fires every nBDLoadLapse milliseconds once the initial delay has passed.
        timerLoader = new Timer(nBDLoadLapse, new BDLoader());
        // Loading synchronously before the timer starts means checkSession sees exclusions from
        // its first call, not only after the initial delay.
        loadExcludedIP();
        timerLoader.setInitialDelay(nInitialBDLoadLapse);
        timerLoader.start();

        //Recarga las sesiones viejas
        loadOldSessions();
        // Seeds the method and query tables with empty user lists. Users of reloaded sessions get
        // no permissions here; those come only through createNewSession with bUpdateCache.
        loadRegisteredRemoteMethods();
        loadRegisteredQuerys();

    } //SessionAuthorityRMI

    private static void loadProperties() {
        // The lookup runs only on the first call; later constructions reuse the static value.
        if (strDBProfile == null) {
            // The properties URL is located relative to the SessionAuthorityManager class, which
            // is loaded once and kept in sessionAuthorityManagerClass.
            URL urlPropertiesURL =
                PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass == null ?
                    (sessionAuthorityManagerClass = loadClass("isf.domain.gcss.SessionAuthorityManager")) :
                    sessionAuthorityManagerClass);

            // Index 0 is taken as the value of the single security_profile entry requested.
            strDBProfile = (String) PropertiesHelper.getAllValues(
                PropertiesLoader.getInstance().getProperties(urlPropertiesURL),
                new PropertyInfo[] {
                new PropertyInfo_String("security_profile", "dbarq"),})[0];

        } //end if strDBProfile
    } //end loadProperties

    /**
     * The id is the local host name followed by 128 random bits printed in base 32. Since 128 / 5
     * bits per digit = 25.6, the random part has at most 26 digits, and fewer when the high bits
     * are zero.
     */
    private String generateNewSessionId() {
        // The random part comes from a secure generator. The host-name prefix keeps ids from
        // different hosts apart.
        return strLocalHost + "-" + new java.math.BigInteger(128, SESSION_ID_RANDOM).toString(32);
    } //public String generateNewSessionId

    /**
     * Same as the three-argument form, without loading the user's permissions into the caches.
     */
    public GrantedSession createNewSession(User user, String strIPAddress)
        throws RemoteException, SessionAuthorityException {
        return createNewSession(user, strIPAddress, false);
    } //public GrantedSession createNewSession

    /**
     * The database row is inserted first, and the session enters the in-memory table only if that
     * insert succeeds. An SQLException is rethrown as SessionAuthorityException, and the table is
     * not touched.
     */
    public GrantedSession createNewSession(User user, String strIPAddress, boolean bUpdateCache)
        throws RemoteException, SessionAuthorityException {
        String strSessionId = generateNewSessionId();
        GrantedSession session = null;
        try {
            session = GcssActiveSessionsHelper.insertActiveSession(strDBProfile,
                ISecurityConstants.DB_SECURITY_USER,
                getClass().getName() + ".createNewSession",
                _strId, strSessionId, user, strIPAddress);

            _hashGrantedSessions.put(strSessionId, session);
            // Only sessions created with bUpdateCache add the user's main-user id to the method
            // and query permission lists.
            if (bUpdateCache == true) {
                //Se genera el metodo para actualizar el cache
                updateSecurityCache(user);
            } // if (true == bUpdateCache)
            refreshMonitoring();
            return session;
        } catch (SQLException ex) {
            throw new SessionAuthorityException(
                "isf.domain.gcss.SessionAuthority.createNewSession: " +
                ex.getMessage());
        } // catch
    } //createNewSession

    /**
     * The not-found check uses only the in-memory table, so a session that exists only in the
     * database raises SessionNotFoundException.
     */
    public void cancelSession(String strSessionId) throws RemoteException, SessionNotFoundException {

        GrantedSession session = (GrantedSession) _hashGrantedSessions.get(strSessionId);
        if (session == null) {
            throw new SessionNotFoundException();
        }

        try {
            // The in-memory entry is dropped only when the helper reports the row removed; a false
            // return leaves the session active here. Exceptions are printed to standard error and
            // not rethrown.
            if (GcssActiveSessionsHelper.removeActiveSession(strDBProfile, strSessionId)  == true) {
                _hashGrantedSessions.remove(strSessionId);
                refreshMonitoring();
                //Volvemos a revisar las sessiones del usuario en este servidor.
                User objMainUser = session.getUser();
                // countActiveSessions stops at two, which is enough to test for zero. When no
                // session remains for this user id, deleteUserFromCache decides whether the
                // permissions go.
                if (1 > countActiveSessions(objMainUser)) {
                    //Borramos las queries y metodos asociados al usuario.
                    deleteUserFromCache(objMainUser);
                } // end if (1 > countActiveSessions(objMainUser))
            }
        } catch (Exception ex) {
            System.err.println("SessionAuthorityRMI.java.cancelSession: strSessionId=" +
                strSessionId + ", ex=" + ex);
        } // catch

    } //cancelSession

    /**
     * Returns true or throws, never false. The checks run in order: the session exists, it belongs
     * to the same user, it is bound to the same IP address, and that address is not excluded.
     */
    public boolean checkSession(String strSessionId, User user, String strIPAddress) throws RemoteException,
        SessionNotFoundException, InvalidUserException, InvalidIPAddressException {
        boolean bSessionValid = true;

        GrantedSession session = (GrantedSession) _hashGrantedSessions.get(strSessionId);
        if (session == null) {
            throw new SessionNotFoundException();
        } //end if session == null

        // Relies on User.equals, so a different user presenting a valid session id is rejected.
        if (!session.getUser().equals(user)) {
            throw new InvalidUserException();
        }

        String strSessionIPAddress = session.getIPAddress();
        // A session stored with a null IP address accepts requests from any address.
        if (strSessionIPAddress != null && !strSessionIPAddress.equals(strIPAddress)) {
            throw new InvalidIPAddressException();
        } //end if IP address differs from the one assigned to the session

        // A null caller address skips the exclusion check.
        if (strIPAddress != null && checkIfExcludedIP(strIPAddress)) {
            throw new InvalidIPAddressException();
        } //end if excluded IP address
        return bSessionValid;
    } //checkSession

    /**
     * The in-memory activity date is set before the database update, and database errors are
     * swallowed, so the two dates can differ until a later update succeeds.
     */
    public void updateSession(String strSessionId) throws RemoteException {
        GrantedSession session = (GrantedSession) _hashGrantedSessions.get(strSessionId);

        session.setLastRecordedActivityDate(new Date(System.currentTimeMillis()));
        try {
            GcssActiveSessionsHelper.updateActiveSession(strDBProfile,
                ISecurityConstants.DB_SECURITY_USER,
                getClass().getName() + ".updateSession",
                strSessionId);
        } catch (Exception ex) {
        } //catch
    } //updateSession

    /**
    * @param nInactivityLimit in miliseconds
    */
    public void removeInactiveSessions(int nInactivityLimit) throws RemoteException {
        // One pooled connection serves the whole sweep and is returned after the loop.
        Pool objPool = Pool.getInstance();
        Connection conn = objPool.getConnection(strDBProfile, getClass().getName() +
            ".removeInactiveSessions");

        for (Enumeration e = _hashGrantedSessions.elements(); e.hasMoreElements(); ) {
            try {
                GrantedSession session = (GrantedSession) e.nextElement();
                long nCurrentDate = System.currentTimeMillis();
                long nSessionLastActivityDate = session.getLastRecordedActivityDate().
                    getTime();
                // E.g. with a limit of 1800000 ms (30 minutes), a session last active 40 minutes
                // ago gives a lapse of 2400000. That is at least the limit, so the session becomes
                // a candidate for removal.
                long nLapse = nCurrentDate - nSessionLastActivityDate;

                if (nLapse >= nInactivityLimit) {
                    String strSessionId = session.getSessionId();
                    GcssActiveSessions objGcssActiveSession = GcssActiveSessions.read(conn,
                        strSessionId);
                    // A session with no database row, or one marked eternal, stays in memory
                    // however long it has been idle.
                    if (objGcssActiveSession != null) {
                        if (!objGcssActiveSession.getIndEternal()) {
                            objGcssActiveSession.delete(conn);
                            _hashGrantedSessions.remove(strSessionId);
                        } //end if ind_eternal
                    } //end if objGcssActiveSession
                } //end test RemoveInactiveSessions
                // Committing after each session means an exception rolls back only that session's
                // work, and the sweep continues with the next one.
                conn.commit();
            } catch (Exception ex) {
                try {
                    conn.rollback();
                } catch (SQLException sqle) {}
            } // catch
        } //end for

        objPool.freeConnection(strDBProfile, getClass().getName() +
            ".removeInactiveSessions", conn);
        // The monitor is redrawn once, after the whole sweep.
        refreshMonitoring();
    } //removeInactiveSessions

    /**
     * Registers this authority's host, IP address and full service name in the authority table;
     * any failure is logged and rethrown, so construction fails.
     */
    private synchronized void releaseHimself() throws SessionAuthorityException {
        try {
            GcssSessionAuthorityHelper.insertSessionAuthority(strDBProfile,
                ISecurityConstants.DB_SECURITY_USER,
                getClass().getName(),
                strLocalHost,
                strLocalIP,
                getFullServiceName());
        } catch (Exception ex) {
            Tracer.getInstance().log(getClass().getName() + ".releaseHimself: " + CANT_RELEASE_HIMSELF +
                ": " +
                ex.toString());
            throw new SessionAuthorityException(CANT_RELEASE_HIMSELF +
                " " +
                ex.getMessage());
        } // catch
    } //releaseHimself

    /**
     * Cancels each held session through cancelSession and ignores per-session errors. Afterwards
     * it throws SessionNotFoundException if any entry is still in the table.
     */
    private void cancelAllSessions() throws SessionNotFoundException {
        String strSessionId = null;

        //iterates over GrantedSession objects, cancelling them
        for (Enumeration enumSessions = _hashGrantedSessions.elements(); enumSessions.hasMoreElements();
            ) {
            strSessionId = ( (GrantedSession) enumSessions.nextElement()).getSessionId();
            try {
                cancelSession(strSessionId);
            } catch (SessionNotFoundException e) {
            } //maybe it was closed by other task, do nothing
            catch (RemoteException e) {
            } //maybe it was closed by other task, do nothing
        } //for
        //Error if there still remain some active sessions
        if (_hashGrantedSessions.elements().hasMoreElements()) {
            throw new SessionNotFoundException();
        } //if any session could not be closed!!
    } //cancelAllSessions

    /**
     * If cancelAllSessions leaves sessions behind, its SessionNotFoundException is swallowed and
     * the authority row is not removed. Any other failure becomes a SessionAuthorityException.
     */
    private synchronized void unReleaseHimself() throws SessionAuthorityException {
        try {
            cancelAllSessions();
            GcssSessionAuthorityHelper.removeSessionAuthority(strDBProfile, getFullServiceName());
        } //try
        catch (SessionNotFoundException e) {
        } //maybe it was closed by other task, do nothing
        catch (Exception ex) {
            Tracer.getInstance().log(getClass().getName() + ".unReleaseHimself: " + ex.toString());
            throw new SessionAuthorityException(CANT_UNRELEASE_HIMSELF);
        } // catch
    } //unReleaseHimself

    public static ISessionAuthority createRMIObject(
        int nPort,
        String strSubsystemID,
        int nServiceNumber,
        int nTimeToCheckDB,
        int nTimeToLoadFirstDBCheck,
        boolean bMonitorization) throws RemoteException,
        MalformedURLException, UnknownHostException,
        SessionAuthorityException {

        SessionAuthorityRMI newObj = new SessionAuthorityRMI(nPort, strSubsystemID, nServiceNumber,
            nTimeToCheckDB, nTimeToLoadFirstDBCheck, bMonitorization);

        String strSessionAuthorityId = newObj.getFullServiceName();
        String strRMIName = "rmi://" + InetAddress.getLocalHost().getHostName() + ":" +
            nPort + "/" +
            strSessionAuthorityId;

        Naming.rebind(strRMIName, newObj);

        System.out.println("SessionAuthorityRMI registered as [" +
            newObj.getFullServiceName() + "]");

        return newObj;
    } //createRMIObject

    /**
    * Creates service name
    * */
    public static String createServiceName(int nPort,
                                            String strSubsystemID,
                                            String strServiceNumber) throws java.net.UnknownHostException {

        // Built from the local host name, the subsystem id, the ssn suffix and the service number;
        // shutDown unbinds under the same name.
        return StorableRemoteInfo.createServiceName(
         java.net.InetAddress.getLocalHost().getHostName(),
         strSubsystemID,
         RMI_SERVICE_SUFFIX,
         strServiceNumber );
    } // createServiceName

    /**
     * An address counts as excluded only while it is in the table and its next valid date is still
     * after now. Once that date passes, the address is allowed even before the next reload drops
     * the entry.
     */
    public boolean checkIfExcludedIP(String strIPAddress) throws RemoteException {
        boolean bIsExcluded = false;
        int nPeriod = 0;
        Date dUntil = null;
        // The volatile field is read once for the lookup, so a reload that swaps the table cannot
        // affect this call halfway through.
        ExcludedIPAddress objExcludedIPAddress = (ExcludedIPAddress) _hashExcludedIPAddresses.get(
            strIPAddress);

        bIsExcluded = (null == objExcludedIPAddress ? false : true);
        if (true == bIsExcluded) {
            //La IP se encuentra excluida, se verifica si la fecha vigente esta dentro de los limites necesarios.
            Date dCurrentDate = new Date(System.currentTimeMillis());
            //Si la fecha maxima es despues de la fecha actual la IP aun no se puede acceder.
            bIsExcluded = objExcludedIPAddress.getNextValidDate().after(dCurrentDate);
        } // if ( true == bIsExcluded )
        return bIsExcluded;
    } // checkIfExcludedIP

    /**
     * Returns the RMI names of the authorities in the authority table; on an SQLException the
     * empty array is returned.
     */
    public String[] getSiblings() throws RemoteException {
        String[] strSiblings = {};

        try {
            Vector _vSessionAuthorities = GcssSessionAuthorityHelper.getAll(strDBProfile);

            strSiblings = new String[_vSessionAuthorities.size()];

            for (int a = 0; a < strSiblings.length; a++) {
                strSiblings[a] = ( (SessionAuthorityInfo) _vSessionAuthorities.elementAt(a)).
                    getFullRMIName();
            } //for

        } //try
        catch (java.sql.SQLException sqle) {
            Tracer.getInstance().log(getClass().getName() + ".getSiblings: " + sqle.toString());
            //return empty designated
        } //end catch
        return strSiblings;
    } //getSiblings()

    public String getFullServiceName() throws RemoteException {
        return _strId;
    } //getFullServiceName

    /**
     * Returns a copy of the session ids at the time of the call; later changes to the table do not
     * alter the returned array.
     */
    public String[] getActiveSessions() throws RemoteException {
        // the current list of sessions
        Enumeration enumSessions = _hashGrantedSessions.elements();
        Vector vResult = new Vector();

        for (; enumSessions.hasMoreElements(); ) {
            String strSessionId = ( (GrantedSession) enumSessions.nextElement()).getSessionId();
            vResult.addElement(strSessionId);
        } //end for

        //  result as an array of Strings
        String[] strResult = new String[vResult.size()];
        vResult.copyInto(strResult);
        return strResult;
    } //getActiveSessions

    /**
     * Steps run in order: cancel the sessions and remove the registration, unbind from the
     * registry, close the monitor, stop the timer, then force the unexport so calls in progress
     * are not waited for. Any exception skips the remaining steps and is rethrown with only its
     * message.
     */
    public void shutDown() throws RemoteException, SessionAuthorityException {
        try {

            //unregister table
            unReleaseHimself(); //invalidates all sessions
            Naming.unbind("rmi://" + InetAddress.getLocalHost().getHostName() + ":" +
                nPort + "/" +
                getFullServiceName());

            System.out.println("SessionAuthorityRMI [" + getFullServiceName() +
                "] dropped");
            if (sessionsMonitor != null) {
                sessionsMonitor.dispose();
            }
            timerLoader.interrupt();
            UnicastRemoteObject.unexportObject(this, true);
        } //try
        catch (Exception ex) {
            throw new SessionAuthorityException(ex.getMessage());
        } //catch
    } //shutDown

    /**
     * Rebuilds the session table from the rows whose authority_id equals this service name, so an
     * authority started with the same name takes back those sessions.
     */
    private void loadOldSessions() throws RemoteException {
        String strFilter = "authority_id='" + getFullServiceName() + "'";
        Pool objPool = Pool.getInstance();
        Connection conn = objPool.getConnection(strDBProfile, getClass().getName() +
            ".SessionAuthorityRMI");

        // The table is cleared before the query, so a failed query leaves it empty.
        _hashGrantedSessions.clear();
        try {
            //for each old session, create object
            Vector vSessions = GcssActiveSessions.search(conn, strFilter, null);

            for (int a = 0; a < vSessions.size(); a++) {
                GcssActiveSessions objSession = (GcssActiveSessions) vSessions.elementAt(a);
                String strSessionId = objSession.getSessionId();
                User user = new User();
                user.setId(objSession.getUserId());
                // Only the user id is stored per row, so reloaded sessions show the name ? in the
                // monitor.
                user.setName("?");
                GrantedSession g = new GrantedSession(objSession.getAuthorityId(),
                    strSessionId,
                    user,
                    objSession.getIpAddress(),
                    objSession.getAssignmentDate(),
                    objSession.getLastRecordedActivityDate());
            //put granted session on hash table, with session key
                _hashGrantedSessions.put(strSessionId, g);
            } //end for (a)
        } catch (SQLException e) {
            Tracer.getInstance().log(CANT_LOAD_SESSIONS +
                ": " +
                e.getMessage());
        } finally {
            // The finally block returns the connection and redraws the monitor whether or not the
            // query failed.
            objPool.freeConnection(strDBProfile, getClass().getName() +
                ".SessionAuthorityRMI", conn);
            refreshMonitoring();
        } //end finally
    } //loadOldSessions

    /**
     * Only exclusions valid at the current date are requested. The table is replaced only after the
     * query succeeds, so an SQLException keeps the previous contents.
     */
    private void loadExcludedIP() {
        try {
            Date dCurrentDate = new Date(System.currentTimeMillis());
            Vector vExcludedIPAddresses = GcssExcludedIpAddressesHelper.getAll(strDBProfile,
                dCurrentDate);
            int nSize = vExcludedIPAddresses.size();
            Hashtable hashNewExcluded = new java.util.Hashtable(nSize);
            GcssExcludedIpAddresses objGcssExcludedIPAddress = null;
            ExcludedIPAddress objExcludedIPAddress = null;
            for (int nOffset = 0; nOffset < nSize; nOffset++) {
                objGcssExcludedIPAddress = (GcssExcludedIpAddresses)
                    vExcludedIPAddresses.elementAt(nOffset);
                String strIPAddress = objGcssExcludedIPAddress.getIpAddress();
                Date dUntil = objGcssExcludedIPAddress.getUntil();
                objExcludedIPAddress = new ExcludedIPAddress(strIPAddress, dUntil);
                hashNewExcluded.put(strIPAddress, objExcludedIPAddress);
            } //end for (nOffset = 0;
            // A single reference assignment swaps in the complete new table, so readers never see
            // a partly filled one.
            _hashExcludedIPAddresses = hashNewExcluded;
        } catch (SQLException sqle) {
            Tracer.getInstance().log(getClass().getName() +
                ".loadExcludedIPAddresses: " +
                sqle.getMessage());
        }
    } //end loadExcludedIP

    /**
     * Rebuilds the whole monitor from the session table on every call; does nothing when
     * monitoring is off.
     */
    private void refreshMonitoring() {
        // the current list of sessions
        Enumeration enumSessions = _hashGrantedSessions.elements();
        if (sessionsMonitor!=null && enumSessions!=null) {
            sessionsMonitor.clear();

            for (; enumSessions.hasMoreElements(); ) {
                GrantedSession session = (GrantedSession) enumSessions.nextElement();
                String strSessionID = session.getSessionId();
                // Null assignment or activity dates are shown as (vacio) instead of calling
                // toString on null.
                String[] strRow = new String[] {
                    strSessionID,
                    java.lang.Long.toString(session.getUser().getId()),
                    session.getUser().getName(),
                    session.getIPAddress(),
                    session.getAssignmentDate() == null ? "(vacio)"
                        : session.getAssignmentDate().toString(),
                    session.getLastRecordedActivityDate() == null ? "(vacio)"
                        : session.getLastRecordedActivityDate().toString()
                };
                sessionsMonitor.insertRow(strRow);
            } // for
        } //if
    } //refreshMonitoring

    /**
     * An unregistered method id returns false with no user lookup. Otherwise the caller is mapped
     * to its group's main user, so a grant cached for the main user covers the group. E.g. user 42
     * whose main user is 7 is authorized for a method whose list holds 7.
     */
    public boolean isUserAuthorizedForMethod(long idUsuario, String strIdMetodo) throws java.rmi.RemoteException {
        boolean bAutorizado = false;
        Vector vUsuarios = (Vector) _hashRMethods.get(strIdMetodo);

        if (null != vUsuarios) {
            long idUsuarioPrincipal = getMainUserInGroup(idUsuario);
            // Long.equals compares values, so a newly created Long matches the stored elements.
            Long objLong = new Long(idUsuarioPrincipal);
            if (true == vUsuarios.contains(objLong))
                bAutorizado = true;
            else
                bAutorizado = false;
        } //end if not null
        return bAutorizado;
    } //end isUserAuthorizedForMethod

    /**
     * Same rules as isUserAuthorizedForMethod, applied to the query table.
     */
    public boolean isUserAuthorizedForQueryMethod(long idUsuario, String strQueryName) throws java.rmi.RemoteException {
        boolean bAutorizado = false;
        Vector vUsuarios = (Vector) _hashQuerys.get(strQueryName);

        if (null != vUsuarios) {
            long idUsuarioPrincipal = getMainUserInGroup(idUsuario);
            Long objLong = new Long(idUsuarioPrincipal);
            if (true == vUsuarios.contains(objLong))
                bAutorizado = true;
            else
                bAutorizado = false;
        } //end if not null
        return bAutorizado;
    } //end isUserAuthorizedForQueryMethod

   /**
    * Called once, from the constructor; a later call would put an empty list in place of each
    * existing list.
    */
   private void loadRegisteredRemoteMethods(){
    ResultSet rsRegisteredQuerys = null;
    Statement objStatement = null;
    Pool objPool = Pool.getInstance();
    Connection conn = null;
    try {
        conn = objPool.getConnection(strDBProfile,
        getClass().getName() +
        ".loadRegisteredRemoteMethods");
        objStatement = conn.createStatement();
        rsRegisteredQuerys = objStatement.executeQuery(GET_ALL_REMOTE_METHODS_QUERY);

        while (rsRegisteredQuerys.next() == true) {
            String strRemoteMethodId = rsRegisteredQuerys.getString(REMOTE_METHOD_ID_TAG);
            _hashRMethods.put(strRemoteMethodId, new Vector());
        } //while

        // Closed here on success; the catch closes whatever is still non-null, and the finally
        // always returns the connection.
        objStatement.close();
        objStatement = null;
        rsRegisteredQuerys.close();
        rsRegisteredQuerys = null;

    } //try
    catch (SQLException sqle) {
        try {
            if (objStatement != null)
                objStatement.close();
            if (rsRegisteredQuerys != null)
                rsRegisteredQuerys.close();
        } //try
        catch (SQLException sqleClose) {}

        Tracer.getInstance().log(getClass().getName() + ".loadRegisteredRemoteMethods():" +
        sqle.toString());
    } //end catch
    finally {
        objPool.freeConnection(strDBProfile,
        getClass().getName() +
        ".loadRegisteredRemoteMethods",
        conn);
    } //end finally
   } //end loadRegisteredRemoteMethods

   /**
    * Same steps as loadRegisteredRemoteMethods, reading GCSS_QUERY names into _hashQuerys.
    */
   private void loadRegisteredQuerys(){
    ResultSet rsRegisteredQuerys = null;
    Statement objStatement = null;
    Pool objPool = Pool.getInstance();
    Connection conn = null;
    try {
        conn = objPool.getConnection(strDBProfile,
                                     getClass().getName() +
                                     ".loadRegisteredQuerys");
        objStatement = conn.createStatement();
        rsRegisteredQuerys = objStatement.executeQuery(GET_ALL_QUERYS_QUERY);

        while (rsRegisteredQuerys.next() == true) {
            String strQueryName = rsRegisteredQuerys.getString(QUERY_NAME_TAG);
            _hashQuerys.put(strQueryName, new Vector());
        } //while

        objStatement.close();
        objStatement = null;
        rsRegisteredQuerys.close();
        rsRegisteredQuerys = null;

    } //try
    catch (SQLException sqle) {
        try {
            if (objStatement != null)
                objStatement.close();
            if (rsRegisteredQuerys != null)
                rsRegisteredQuerys.close();
        } //try
        catch (SQLException sqleClose) {}

        Tracer.getInstance().log(getClass().getName() + ".loadRegisteredQuerys():" +
                                 sqle.toString());
    } //end catch
    finally {
        objPool.freeConnection(strDBProfile,
                               getClass().getName() +
                               ".loadRegisteredQuerys",
                               conn);
    } //end finally
   } //end loadRegisteredQuerys

   /**
    * Method and query permissions are loaded separately, each with its own connection and error
    * handling, so one can fail while the other succeeds.
    */
   private void updateSecurityCache(User user){
    updateMethodsCache(user);
    updateQuerysCache(user);
   } //end updateSecurityCache

   /**
    * Fetches the methods granted to the user's main user and adds that id to each method's list. A
    * list is created for any method id missing from the registered set.
    */
   private void updateMethodsCache(User user){
    ResultSet rsUserRegisteredMethods = null;
    PreparedStatement objPreparedStatement = null;
    Pool objPool = Pool.getInstance();
    Connection conn = null;
    try {
        long idUsuario = user.getId();
        conn = objPool.getConnection(strDBProfile,
        getClass().getName() + ".updateMethodsCache");
        // The query is keyed by the main user, not by the session's user.
        long idUsuarioPrincipal = getMainUserInGroup(idUsuario);
        objPreparedStatement = conn.prepareStatement(GET_USERS_METHODS_QUERY);
        objPreparedStatement.setLong(1, idUsuarioPrincipal);
        rsUserRegisteredMethods = objPreparedStatement.executeQuery();

        while (rsUserRegisteredMethods.next() == true) {
            String strRemoteMethodId = rsUserRegisteredMethods.getString(REMOTE_METHOD_ID_TAG);
            Vector vUsuarios = (Vector) _hashRMethods.get(strRemoteMethodId);
            if (null == vUsuarios) {
                vUsuarios = new Vector();
                _hashRMethods.put(strRemoteMethodId, vUsuarios);
            } //end if
            Long objLong = new Long(idUsuarioPrincipal);
            // The contains check keeps each id at most once, even when several users of one group
            // open sessions.
            if (false == vUsuarios.contains(objLong))
                vUsuarios.addElement(objLong);
        } //while

        objPreparedStatement.close();
        objPreparedStatement = null;
        rsUserRegisteredMethods.close();
        rsUserRegisteredMethods = null;

    } //try
    catch (SQLException sqle) {
        try {
            if (objPreparedStatement != null)
                objPreparedStatement.close();
            if (rsUserRegisteredMethods != null)
                rsUserRegisteredMethods.close();
        } //try
        catch (SQLException sqleClose) {}

        Tracer.getInstance().log(getClass().getName() + ".updateMethodsCache():" +
        sqle.toString());
    } //end catch
    finally {
        objPool.freeConnection(strDBProfile,
        getClass().getName() + ".updateMethodsCache",
        conn);
    } //end finally
   } //end updateMethodsCache

   /**
    * Same steps as updateMethodsCache, using GET_USERS_QUERYS_QUERY and _hashQuerys.
    */
   private void updateQuerysCache(User user){
    ResultSet rsUserRegisteredQuerys = null;
    PreparedStatement objPreparedStatement = null;
    Pool objPool = Pool.getInstance();
    Connection conn = null;
    try {
        long idUsuario = user.getId();
        conn = objPool.getConnection(strDBProfile,
                                     getClass().getName() +
                                     ".updateQuerysCache");
        long idUsuarioPrincipal = getMainUserInGroup(idUsuario);
        objPreparedStatement = conn.prepareStatement(GET_USERS_QUERYS_QUERY);
        objPreparedStatement.setLong(1, idUsuarioPrincipal);
        rsUserRegisteredQuerys = objPreparedStatement.executeQuery();

        while (rsUserRegisteredQuerys.next() == true) {
            String strQueryName = rsUserRegisteredQuerys.getString(
                QUERY_NAME_TAG);
            Vector vUsuarios = (Vector) _hashQuerys.get(strQueryName);
            if (null == vUsuarios) {
                vUsuarios = new Vector();
                _hashQuerys.put(strQueryName, vUsuarios);
            } //end if
            Long objLong = new Long(idUsuarioPrincipal);
            if (false == vUsuarios.contains(objLong))
                vUsuarios.addElement(objLong);
        } //while

        objPreparedStatement.close();
        objPreparedStatement = null;
        rsUserRegisteredQuerys.close();
        rsUserRegisteredQuerys = null;

    } //try
    catch (SQLException sqle) {
        try {
            if (objPreparedStatement != null)
                objPreparedStatement.close();
            if (rsUserRegisteredQuerys != null)
                rsUserRegisteredQuerys.close();
        } //try
        catch (SQLException sqleClose) {}

        Tracer.getInstance().log(getClass().getName() + ".updateQuerysCache():" +
                                 sqle.toString());
    } //end catch
    finally {
        objPool.freeConnection(strDBProfile,
                               getClass().getName() + ".updateQuerysCache",
                               conn);
    } //end finally
   } //end updateQuerysCache

   /**
    * Caches the id returned by GcssUserFunctionalGroupHelper for this user; on an SQLException
    * nothing is stored.
    */
   private void updateMainUsers(long idUser) {
        Pool objPool = Pool.getInstance();
        Connection conn = null;
        try {
            conn = objPool.getConnection(strDBProfile, getClass().getName() +
                ".updateMainUsers");

            long idMainUser = GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself(conn, idUser);
            Long objKey = new Long(idUser);
            Long objMainUser = new Long(idMainUser);

            hashMainUsers.put(objKey, objMainUser);
        } //try
        catch (SQLException sqle) {
            Tracer.getInstance().log(getClass().getName() + ".updateMainUsers" +
                sqle.toString());
        } //end catch
        finally {
            objPool.freeConnection(strDBProfile, getClass().getName() +
                ".updateMainUsers", conn);
        } //end finally
    } //end updateMainUsers

    /**
     * Checks the cache first and goes to the database on a miss. Returns -1 when the lookup fails,
     * and because nothing is cached in that case, the next call queries again.
     */
    private long getMainUserInGroup(long idSecondaryUser) {
        Long objKey = new Long(idSecondaryUser);
        Long objMainUser = (Long) hashMainUsers.get(objKey);
        if (null == objMainUser) {
            //Se debe insertar el usuario secundario en la tabla hash
            updateMainUsers(idSecondaryUser);
            objMainUser = (Long) hashMainUsers.get(objKey);
        } //end if
        return null != objMainUser ? objMainUser.longValue() : -1;
    } // getMainUserInGroup

    /**
     * Permissions are removed only when the session's user is its own main user. When a secondary
     * user's last session ends, the main user's shared entries stay.
     */
    private void deleteUserFromCache(User objMainUser){
        long idMainUser = getMainUserInGroup(objMainUser.getId());
        //Obtiene el id que por grupos funcionales tenga este usuario
        //y lo compara contra si mismo.
        if (objMainUser.getId() == idMainUser) {
            //Solo cuando el usuario principal este en la sesion se borra
            deleteUsersMethod(objMainUser);
            deleteUsersQuerys(objMainUser);
        } // end if
   } //end deleteUserFromCache

   /**
    * Removes the user's id from every method's list but keeps the method keys, so registered
    * methods stay known.
    */
   private void deleteUsersMethod(User objMainUser){
    Vector vUsuarios = null;
    Long objKey = null;
    Long objLong = null;

    objKey = new Long(objMainUser.getId());
    for ( Enumeration e = _hashRMethods.keys();
          e.hasMoreElements(); ) {
        String strIdMetodo = (String)e.nextElement();
        vUsuarios =  (Vector)_hashRMethods.get(strIdMetodo);
        if (true == vUsuarios.contains(objKey))
            vUsuarios.removeElement(objKey);
    } //end for
   } //end deleteUsersMethod

   /**
    * Query-table counterpart of deleteUsersMethod.
    */
   private void deleteUsersQuerys(User objMainUser){
    Vector vUsuarios = null;
    Long objKey = null;
    Long objLong = null;

    objKey = new Long(objMainUser.getId());
    for ( Enumeration e = _hashQuerys.keys();
          e.hasMoreElements(); ) {
        String strQueryName = (String)e.nextElement();
        vUsuarios =  (Vector)_hashQuerys.get(strQueryName);
        if (true == vUsuarios.contains(objKey))
            vUsuarios.removeElement(objKey);
    } //end for
   } //end deleteUsersQuerys

   /**
    * Counts sessions whose user id equals the given user's id and stops at two; the ids are
    * compared directly, not through main users.
    */
   private int countActiveSessions(User objMainUser){
    GrantedSession objGrantedSession = null;
    int nCount = 0;
    long idMainUser = 0;
    long idMainUserFromSession = 0;

    idMainUser = objMainUser.getId();
    //Revisa las sesiones abiertas de este usuario; deja de contar al llegar a dos.
    for (Enumeration enumSessions = _hashGrantedSessions.elements() ;
    nCount < 2 && enumSessions.hasMoreElements() ;) {
        objGrantedSession = (GrantedSession)enumSessions.nextElement();
        idMainUserFromSession = (objGrantedSession.getUser().getId());
        if (idMainUserFromSession == idMainUser) {
            //Este usuario tiene sesiones activas en esta instancia
            nCount++;
        } //end if
    } //end for (Enumeration enumSessions
    return nCount;
   } //end countActiveSessions

   /**
    * Arguments, in order: RMI port, subsystem, refresh period in seconds, instance count, and Y or
    * y to enable monitoring. With fewer than five arguments it only prints the usage line.
    */
   public static void main(String[] args) throws Throwable {
        if (args.length >= 5) {
            int i = 0;
            int rmiPort = Integer.parseInt(args[i++]);
            String strSubsystemID = args[i++];
            int nServiceNumber = Integer.parseInt(args[i++]);
            int nBDLoadLapseAbs = Integer.parseInt(args[i++]);
            boolean bMonitorization = args[i++].toLowerCase().equals("y") ? true : false;

            // The value read into nBDLoadLapseAbs is the instance count; a count of 30 or more is
            // rejected before anything is created.
            if (nBDLoadLapseAbs >= MAX_INSTANCES)
                throw new IllegalArgumentException("Too many instances! (max: " + MAX_INSTANCES + ")");
            ISessionAuthority[] sessionAuthorities = new ISessionAuthority[nBDLoadLapseAbs];
            for (i = 0; i < nBDLoadLapseAbs; i++) {
                // Instance i+1 gets service number i+1, the period read into nServiceNumber, and
                // an initial delay of (i * period) / count seconds, which staggers the reloads.
                // E.g. a period of 60 with 3 instances gives delays of 0, 20 and 40.
                sessionAuthorities[i] = createRMIObject(rmiPort,
                        strSubsystemID,
                        i + 1,
                        nServiceNumber,
                        (i * nServiceNumber) / nBDLoadLapseAbs,
                        bMonitorization);
            } //end for (i = 0

            System.out.println("-- Press [BREAK] to exit --");
        } //end if (args.length >= 5
        else System.out.println("Usage: SessionAuthorityRMI" +
                " <rmi.port> <subsystem> <bd.refresh.period(seconds)> <num.instances> <monitorization(Y/N)>");
   } //end main

   /**
    * Holds the class used to locate the properties file; set on first use by loadProperties.
    */
   static Class sessionAuthorityManagerClass;
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers need
    * no handler.
    */
   static Class loadClass( String strClass ) {
        try {
            return java.lang.Class.forName( strClass );
        }
        catch( java.lang.ClassNotFoundException ex ){
            throw new java.lang.NoClassDefFoundError( ex.getMessage() );
        } // catch
    } // loadClass

   /**
    * Timer callback that refreshes only the excluded-IP table; sessions and permissions are not
    * reloaded on this schedule.
    */
   private class BDLoader implements ActionListener {
         public void actionPerformed(ActionEvent e) {
             loadExcludedIP();
         } //end actionPerformed
    } // end BDLoader

   } // end class
