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
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.persistence.gcxs.RecordNotFoundException;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.Timer;
import isf.util.log.Log;
import isf.xml.XMLHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tarea: Proveer las funcionalidades remotas para el SessionAuthority.
 *
 *
 * Confluencia: Este componentes depende de la factoría de conexiones.
 */
@SuppressWarnings("InconsistentOverloads")
public class SessionAuthorityRMI extends java.rmi.server.UnicastRemoteObject implements ISessionAuthority, ISessionAuthorityAdmin {

    /**
     * Suffix passed to StorableRemoteInfo.createServiceName, so every name this class builds for a
     * session authority carries it.
     */
    public final static String RMI_SERVICE_SUFFIX = "ssn";

    private static final String CANT_REGISTER_HIMSELF = "Can't register SA in table SessionAuthority. Can't find specified server or system.";
    private static final String CANT_UNREGISTER_HIMSELF = "isf.domain.gcxs.SessionAuthorityRMI: Can't unrelease this object on table SessionAuthority.";
    private static final String CANT_GET_LOCAL_IP = "Unable to resolve local IP address.";
    private static final String CANT_LOAD_SESSIONS = "Unable to load old sessions.";
    private static final String INVALID_SYSTEM_CODE = "Invalid system code when trying to create session authority";

    private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();

    /**
     * main rejects a requested instance count of 30 or more, so one process runs at most 29
     * authorities.
     */
    private static final int MAX_INSTANCES = 30;


    /**
     * Method ids a session without a profile may still call; isUserAuthorizedForMethod compares
     * them exactly, without trimming, so callers must use these names character for character.
     */
    private static String ASSOCIATE_PROFILE_TO_SESSION_METHOD_ID = "associateProfile";
    private static String CHANGE_PASSWORD_METHOD_ID = "updateExpiredCredentials";
    private static String GET_USERS_PROFILES_METHOD_ID = "getUsersProfile";
    private static String LOG_OFF_METHOD_ID = "logoff";

    /**
     * Acting database user, passed as text to the helpers that write sessions and authorities; the
     * db_user_id property replaces it.
     */
    private final static long DEFAULT_DB_USER_ID = 99997;

    private String strId;
    private String strLocalHost;
    private String strLocalIP;
    private String strSystemCode;
    private long lSystemId;
    private String strOrgCode;
    private long lOrgId;

    // Lista de sesiones autorizadas en el system actual.
    private Hashtable hashGrantedSessions;
    // Lista de sesiones que han obtenido una session pero no
    // tienen perfil asociado.
    private Hashtable hashTemporalSessions = null;

    /**
     * Contiene información de performan para verificar el acceso a los métodos
     * remotos de negocio y a los métodos de realizan queries.
     * Es un valor de tipo <gcxs:code_profile>
     * Key: Código del perfil.
     * Value: Object ProfileDataContainer
     */
    private Hashtable hashProfileInfo = null;
    /**
     * Only deleteProfileInfoFromCache takes this lock; other reads and writes of hashProfileInfo
     * rely on Hashtable's own per-call synchronization.
     */
    private Object objProfileCacheCriticalRegion = new Object();

    // Lista de los Ip Address de los servidores locales.
    // Collection<String>
    private List lstLocalServersIP = null;

    //**** Reloj para manejar las actualizaciones de memoria y limpiar la BD *****
    private Timer timerLoader;
    //****************************************************************************

    // tiempo (en milisegundos) que transcurre entre cada carga de sesiones.
    private int nBDLoadLapse;
    // tiempo (en segundos) sesión está inactiva es considerada vencida.
    private int nLocalExpiryTimeLapse;

    // Retardo inicial (en milisegundos) antes de la primera carga de sesiones.
    private int nInitialBDLoadLapse;
    // Puerto del servicio.
    private int nPort;

    /**
     * Static, so each constructor overwrites it, and every instance in the process, plus
     * ProfileDataContainer, uses the last value read from DatabaseProfile.
     */
    private static String strDBProfile;

    /** Usuario de la bas de datos para servicios internos */
    private long lDBUserId = DEFAULT_DB_USER_ID;

    /**
     * Overwritten by loadProperties, whose default for check_ip_addresses is true; when false,
     * lstLocalServersIP is never created and no address is resolved or compared.
     */
    private boolean bCheckIpAddresses = false;


    ////////////////////////////////////////////////////////////////////////////
    // Constructor
    @SuppressWarnings("OverlyComplexMethod")
    private SessionAuthorityRMI(int nPort, String orgCode, String systemCode, int instanceNumber, int refreshPeriod, int initialDelay, boolean bDontUpdateAnyTable) throws java.rmi.RemoteException, SessionAuthorityException, GcxsSystemHelper.UnknownSystemException, GcxsOrganizationHelper.UnknownOrganizationException, SQLException {
        // Must be set before the first pool connection below.
        strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();

        this.nPort = nPort;
        // Timer values are in milliseconds while the arguments are in seconds: a refresh period of
        // 60 gives 60000.
        this.nBDLoadLapse = 1000 * refreshPeriod;
        this.nInitialBDLoadLapse = 1000 * initialDelay;
        // Runs before registerSessionAuthority and loadOldSessions, which use lDBUserId, and
        // before the timer set-up reads bCheckIpAddresses.
        loadProperties();

        hashGrantedSessions = new Hashtable();
        hashTemporalSessions = new Hashtable();
        hashProfileInfo = new Hashtable();

        try {

            this.strLocalHost = java.net.InetAddress.getLocalHost().getHostName();
            this.strLocalIP = java.net.InetAddress.getLocalHost().getHostAddress();

            // This connection only looks up ids and writes nothing, so the finally block always
            // rolls back before returning it to the pool.
            Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.constructor");
            try {
                connection.setAutoCommit(false);

                this.strOrgCode = orgCode.trim();
                this.strSystemCode = systemCode.trim();

                // An unknown organization or system code leaves the constructor through the
                // declared Unknown exceptions, and nothing is registered.
                lOrgId = GcxsOrganizationHelper.getOrganizationId(connection, strOrgCode);
                lSystemId = GcxsSystemHelper.getSystemId(connection, lOrgId, this.strSystemCode);
            } finally {
                if (connection != null) {
                    try {
                        connection.rollback();
                    } catch (SQLException ignore) {/* ok */
                    }
                    Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.constructor", connection);
                    connection = null;
                }
            }


            // strId must exist before registration and session reload, which both use
            // getFullServiceName; the instance number keeps the names of authorities for the same
            // host, organization and system apart.
            strId = createServiceName(nPort, orgCode, systemCode, Integer.toString(instanceNumber));

            registerSessionAuthority();
        } catch (java.net.UnknownHostException ex) {
            // A local host name that cannot be resolved is reported with the INVALID_SYSTEM_CODE
            // message.
            throw new SessionAuthorityException(INVALID_SYSTEM_CODE);
        }
        catch (SQLException ex) {
            throw ex;
        }

        // Reattaches sessions stored under this authority's full name and system, so restarting
        // with the same host, codes and instance number resumes them.
        loadOldSessions();

        // The first tick fires after the staggered initial delay, then every nBDLoadLapse
        // milliseconds.
        timerLoader= new Timer(nBDLoadLapse, new BDLoader());
        timerLoader.setInitialDelay(nInitialBDLoadLapse);
        // The server address list is filled before the timer starts, so checkSession finds it
        // non-null from the first call.
        if(bCheckIpAddresses)
            loadRegisteredServersIP();

        timerLoader.start();
    }


    /**
     * Carga valores desde el archivo de propiedades. Si hay errores carga valores predeterminados.
     */
    private void loadProperties() {
        final URL propsUrl = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
        PropertiesLoader loader = PropertiesLoader.getInstance();

        // Defaults: local_expiry_time of 3601 seconds (one hour and one second), IP checking on,
        // and DEFAULT_DB_USER_ID. Values are read back by position, so the order here must match
        // the indexes below.
        final PropertyInfo properties[] = new PropertyInfo[] {
            new PropertyInfo_Number("local_expiry_time", 60 * 60 + 1),
            new PropertyInfo_Boolean("check_ip_addresses", true),
            new PropertyInfo_Number("db_user_id", DEFAULT_DB_USER_ID)
        };

        Object[] values = PropertiesHelper.getAllValues(loader.getProperties(
            propsUrl), properties);
        nLocalExpiryTimeLapse = ((Number) values[0]).intValue();
        bCheckIpAddresses = (Boolean) values[1];
        lDBUserId = ((Number) values[2]).intValue();
    }


    /**
     * Genera sessionId.
     * @return Id de sesión compuesto por el host local y un UID.
     */
    private String generateNewSessionId() {
        // The random part is drawn from a secure generator, and the host name prefix keeps ids
        // from different hosts apart.
        return strLocalHost + "-" + new java.math.BigInteger(128, SESSION_ID_RANDOM).toString(32);
    }


    //**************************************************************************
    // M e t o d o s
    //**************************************************************************


    /**
     * Devuelve un sessionId conforme a las credenciales suministradas.
     * @param userId Id del usuario.
     * @param ipAddress Dirección Ip de donde se hace la llamada.
     * @param systemId ID del sistema con el que el usuario se quiere enrolar.
     * @return Datos de la sesión concedida.
     */
    public GrantedSession createNewSession(long systemId, long userId, String ipAddress) throws java.rmi.RemoteException,
        SessionAuthorityException {
        // Order: system check, membership check, address normalization, insert. The session then
        // enters the temporal table and stays there until a profile is associated or it expires.
        long currentId = -1;
        GrantedSession grantedSession;

        // Each authority serves only the system it was created for; any other system id is refused
        // before the database is touched.
        if (systemId != lSystemId) {
            Log.getInstance().error("Session does not manage security information for this system. (SessionAuthority: " + strId + " RequestedSystem: " + systemId + ")");
            throw new SessionAuthorityException.WrongSystemException(
                    "Session does not manage security information for this system. (SessionAuthority: " + strId + " RequestedSystem: " + systemId + ")"
            );
        }
        Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.createNewSession");

        try {
            connection.setAutoCommit(false);
            // A user counts as a member only with a system-user row and at least one profile
            // assignment; see isUserOfSystem.
            if (false == isUserOfSystem(connection, systemId, userId)) {
                throw new SessionAuthorityException.UnknownUserException("User is not a registered user of the system.");
            }


            String grantedSessionId = generateNewSessionId();

            if (bCheckIpAddresses) {
                // Resolving turns a host name or literal into the textual address form, which is
                // the form checkSession later compares against.
                java.net.InetAddress ip = java.net.InetAddress.getByName(ipAddress.trim());
                ipAddress = ip.getHostAddress();
            }

            // Insertar el registro de activeSessions.
            grantedSession = GcxsActiveSessionsHelper.insertActiveSession(
                    connection, "" + lDBUserId, getClass().getName() + ".createNewSession",
                    strId,
                    grantedSessionId,
                    systemId,
                    userId,
                    ipAddress);

            // Insertar los datos de la nueva sessi'on concedida
            hashTemporalSessions.put(grantedSessionId, grantedSession);
            connection.commit();
        } catch (java.net.UnknownHostException ex) {
            throw new SessionAuthorityException.InvalidUsersIPAddressException(ex.getMessage());
        } catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
            throw new SessionAuthorityException(ex.getMessage());
        } finally {
            // After a successful commit this rollback has nothing to undo; after an exception it
            // discards the inserted row.
            try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
            Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.createNewSession", connection);
        }

        return grantedSession;
    }


    /**
     * Asocia un perfil a la sesión indicada.
     * @param sessionTemporalId Id de la sesión.
     * @param profileCode Código del perfil a asociar.
     * @return Datos de la sesión con el perfil asociado.
     */
    @SuppressWarnings("OverlyComplexMethod")
    public GrantedSession associateProfileToSession(String sessionTemporalId, String profileCode) throws java.rmi.RemoteException,
        SessionAuthorityException, SessionNotFoundException {

        // The session may be temporal (first profile choice) or already profiled (profile switch);
        // the granted table is searched first.
        boolean isTemporal = false;
        GrantedSession session;
        long lProfileId;

        // Decidir en que conjunto de sesiones esta.
        session = (GrantedSession) hashGrantedSessions.get(sessionTemporalId);
        if (session == null) {
            session = (GrantedSession) hashTemporalSessions.get(sessionTemporalId);
            if (session == null) {
                throw new SessionNotFoundException();
            }
            isTemporal = true;
        }

        lProfileId = -1;
        Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.associateProfileToSession");

        try {
            connection.setAutoCommit(false);

            // Profile codes are trimmed and resolved within this authority's system only; unknown
            // codes become InvalidProfileException.
            try {
                // Obtener id del perfil
                lProfileId = GcxsSystemProfileHelper.getProfileId(connection, lSystemId, profileCode.trim());
            } catch (GcxsSystemProfileHelper.UnknownSystemProfileException e) {
                throw new SessionAuthorityException.InvalidProfileException();
            }
            // El usuario posee el perfil?
            if (false == hasUserProfile(connection, session.getSystemId(), session.getUserId(), lProfileId)) {
                throw new SessionAuthorityException.InvalidProfileForUserException();
            }

            // The stored row gets the new profile; memory changes only after the commit.
            GcxsActiveSessionsHelper.updateSessionsProfile(connection, "" + lDBUserId,
                    "SessionAuthorityRMI.associateProfileToSession",
                    session.getSessionId(), lProfileId);

            connection.commit();

            // A temporal session moves to the granted table under the same id, now carrying the
            // profile.
            if (isTemporal) {
                // Eliminarlo de la lista de temporales y añadirlo en activeSession
                hashTemporalSessions.remove(sessionTemporalId);
                session.setProfileId(lProfileId);

                hashGrantedSessions.put(sessionTemporalId, session);
            } else {

                // Actualizar los datos del profileId.
                removeProfilesActiveSessions(lProfileId);

                // Revisar si hay sesiones que utilizan este perfil.
                if (countProfilesActiveSessions(lProfileId) <= 0) {
                    deleteProfileInfoFromCache(lProfileId);
                }
                session.setProfileId(lProfileId);
            }

            // Actualizar cache de seguridad. The profile's cache entry exists before the caller
            // receives the session, so isUserAuthorizedForMethod can find it.
            updateSecurityCache(session.getProfileId());
        } catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
            throw new SessionAuthorityException(ex.toString());
        } catch (RecordNotFoundException e) {
            Log.getInstance().error("Can't find sessión.");
            throw new SessionNotFoundException();
        } catch (GcgcCorruptedRegisterException e) {
            Log.getInstance().error(e.toString());
            throw new SessionAuthorityException(e.toString());
        } catch (GcxsUsersShadowHelper.UnknownUserException e) {
            Log.getInstance().error(e.toString());
            throw new SessionAuthorityException.UnknownUserException();
        } finally {
            if(connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.associateProfileToSession", connection);
            }
        }

        return session;
    }


    /**
     * Devuelve un sessionId conforme a las credenciales suministradas.
     * @param systemId ID del sistema con el que el usuario se quiere enrolar.
     * @param userId Id del usuario.
     * @param profileId Código del perfil.
     * @param ipAddress Dirección Ip de donde se hace la llamada.
     * @return Datos de la sesión concedida.
     */
    public GrantedSession createNewSession(long systemId, long userId, long profileId, String ipAddress) throws java.rmi.RemoteException, SessionAuthorityException {
        // Unlike the three-argument overload, this creates a session that has a profile at once,
        // so it goes straight into the granted table.
        GrantedSession grantedSession;
        long currentId;

        currentId = -1;
        if (systemId != lSystemId) {
            Log.getInstance().error("Session does not manage security information for this system. (SessionAuthority: " + strId + " RequestedSystem: " + systemId + ")");
            throw new SessionAuthorityException.WrongSystemException(
                    "Session does not manage security information for this system. (SessionAuthority: " + strId + " RequestedSystem: " + systemId + ")"
            );
        }

        String grantedSessionId = generateNewSessionId();

        Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.createNewSession");
        try {
            connection.setAutoCommit(false);
            if (false == isUserOfSystem(connection, systemId, userId)) {
                throw new SessionAuthorityException.UnknownUserException("User is not a registered user of the system.");
            }

            // ¿Tiene perfil?
            if (false == hasUserProfile(connection, systemId, userId, profileId)) {
                throw new SessionAuthorityException.InvalidProfileForUserException("User doesn't have requested profile.");
            }

            if (bCheckIpAddresses) {
                java.net.InetAddress ip = java.net.InetAddress.getByName(ipAddress.trim());
                ipAddress = ip.getHostAddress();
            }

            // Insertar el registro de activeSessions.
            grantedSession = GcxsActiveSessionsHelper.insertActiveSession(
                    connection,
                    "" + lDBUserId,
                    this.getClass().getName() + ".createNewSession",
                    strId,
                    grantedSessionId,
                    systemId,
                    userId,
                    profileId,
                    ipAddress);

            // Insertar los datos de la nueva sessi'on concedida
            hashGrantedSessions.put(grantedSessionId, grantedSession);
            // Creates the profile's cache entry if it is missing; its method lists load on the
            // first authorization check.
            updateSecurityCache(profileId);
            connection.commit();
        }
        catch (GcxsUsersShadowHelper.UnknownUserException e) {
            // UnknownUserException here comes from hasUserProfile when the user id has no user
            // code.
            throw new SessionAuthorityException.UnknownUserException("Can't find user.");
        }
        catch (java.net.UnknownHostException ex) {
            throw new SessionAuthorityException.InvalidUsersIPAddressException(ex.getMessage());
        }
        catch (SQLException ex) {
            throw new SessionAuthorityException(ex.getMessage());
        }
        finally {
            if(connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.createNewSession", connection);
            }
        }

        return grantedSession;
    }


    /**
     * Cancela la ejecución de una sessión.
     * @param sessionId Id de la sessión a eliminar.
     */
    public void cancelSession(String sessionId) throws java.rmi.RemoteException, SessionNotFoundException {
        // The stored row is deleted first; memory is cleaned only once the id is found in one of
        // the tables.
        GrantedSession session;
        long profileId;
        GrantedSession temporalSession;
        session = null;
        profileId = 0;

        Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.cancelSession");
        try {
            connection.setAutoCommit(false);
            try {
                GcxsActiveSessionsHelper.removeActiveSession(connection, sessionId);
            } catch (GcgcCorruptedRegisterException e) {
                // One retry on a corrupted register; a second failure reaches the catch below and
                // surfaces as SessionNotFoundException.
                GcxsActiveSessionsHelper.removeActiveSession(connection, sessionId);
            }

            session = (GrantedSession) hashGrantedSessions.get(sessionId);
            if (session == null) {
                // No es una sesión con perfil.
                temporalSession = (GrantedSession) hashTemporalSessions.get(sessionId);
                // An id in neither table ends here, and the finally block rolls back the delete
                // because commit was never reached.
                if (null == temporalSession) {
                    throw new SessionNotFoundException();
                } else {
                    hashTemporalSessions.remove(sessionId);
                    session = null;
                }
            } else {
                // Borrarla de la lista de sesiones con perfil.
                profileId = session.getProfileId();

                hashGrantedSessions.remove(sessionId);

                // Actualizar cant. de sesiones por perfil.
                removeProfilesActiveSessions(profileId);

                // Revisar si hay sesiones que utilizan este perfil.
                if (countProfilesActiveSessions(profileId) <= 0) {
                    deleteProfileInfoFromCache(profileId);
                }
            }

            connection.commit();
        }
        catch (SQLException ex) {
            Log.getInstance().error("SessionAuthorityRMI.java.cancelSession: strSessionId=" + sessionId + ", ex=" + ex);
            throw new SessionNotFoundException();
        }
        catch (GcgcCorruptedRegisterException e) {
            Log.getInstance().error("SessionAuthorityRMI.java.cancelSession: strSessionId=" + sessionId + ", ex=" + e);
            throw new SessionNotFoundException();
        }
        finally {
            if (connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.cancelSession", connection);
            }
        }
    }


    /**
     * Fuerza la actualización de los perfiles guardados en memoria.
     * @param profileId ID del perfil que desea ser refrescado en memoria.
     * @throws java.rmi.RemoteException
     */
    public void updateProfileInfo(long profileId) throws java.rmi.RemoteException {
        // Cache keys are the profile id in decimal text, for example "42"; only profiles already
        // cached are reloaded, and others load on first use.
        ProfileDataContainer data;
        data = (ProfileDataContainer) hashProfileInfo.get("" + profileId);
        if (data != null) {
            data.syncWithDatabase();
        }
    }


    /**
     * Chequea que la session este concedida y relativa al usuario y ip de llamada.
     * La actualización de la validez de la sesión se realiza en updateSession().
     * @param sessionId Id de la sessión a comprobar.
     * @param user Referencia a usuario al que pertenece.
     * @param ipAddress Dirección desde donde se hizo la llamada.
     * @return True que indica válida.
     */
    public boolean checkSession(String sessionId, User user, String ipAddress)
        throws java.rmi.RemoteException, SessionNotFoundException, InvalidUserException, InvalidIPAddressException {

        // Returns true or throws; it never returns false. Neither the session nor its activity
        // date is changed here.
        boolean bResult;
        GrantedSession session;
        String strHostAddress;
        String strUserIP;
        InetAddress ip;


        bResult = true;

        session = (GrantedSession) hashGrantedSessions.get(sessionId);
        if (session == null) {
            // No es una sesión con perfil.
            session = (GrantedSession) hashTemporalSessions.get(sessionId);
            if (session == null) {
                throw new SessionNotFoundException();
            }
        }

        // The session must belong to the calling user, matched by id only.
        if (session.getUserId() != user.getId()) {
            throw new InvalidUserException();
        }

        // Verificar la dirección IP es requerido.
        if (bCheckIpAddresses) {
            strUserIP = ipAddress.trim();
            try {
                ip = java.net.InetAddress.getByName(strUserIP);
                strHostAddress = ip.getHostAddress();
            } catch (java.net.UnknownHostException ex) {
                throw new InvalidIPAddressException();
            }

            // A mismatched address is still accepted when it is one of the registered server
            // addresses, so calls relayed through those servers pass.
            bResult = session.getIPAddress().equals(strHostAddress);
            if (bResult == false) {
                // Locked because the timer thread clears and refills this list.
                synchronized (lstLocalServersIP) {
                    bResult = lstLocalServersIP.contains(strHostAddress);
                }
                if (bResult == false) {
                    throw new InvalidIPAddressException();
                }
            }
        }

        return bResult;
    }


    /**
     * Actualiza una sessión a través de su Id.
     * @param sessionId Id de la sessión.
     */
    public void updateSession(String sessionId) throws java.rmi.RemoteException {
        // Fire-and-forget: unknown ids are logged as warnings, and every failure is logged and
        // never thrown to the caller.
        GrantedSession session;
        Date now;

        Connection connection = Pool.getInstance().getConnection(strDBProfile, "SessionAuthorityRMI.updateSession");
        try {
            connection.setAutoCommit(false);

            session = (GrantedSession) hashGrantedSessions.get(sessionId);
            if (session == null) {
                // No es una sesión con perfil.
                session = (GrantedSession) hashTemporalSessions.get(sessionId);
                if (null == session) {
                    Log.getInstance().warning("Session authority + " + strId + " is receiving inexistence sessions");
                    return;
                }
            }

            now = new Date(System.currentTimeMillis());

            GcxsActiveSessionsHelper.updateActiveSession(connection, "" + lDBUserId,
                    this.getClass().getName() + ".updateSession", sessionId);

            // Expiry in removeInactive*Sessions is measured from this in-memory date; it is set
            // only after the database row has been updated.
            session.setLastRecordedActivityDate(now);
            connection.commit();
        } catch (Exception ex) {
            Log.getInstance().error(ex.toString());
        } finally {
            if (connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                Pool.getInstance().freeConnection(strDBProfile, "SessionAuthorityRMI.updateSession", connection);
            }
        }
    }


    /**
     * Recorre el listado de sesiones locales, des-enrrolando aquellas que ls tiempo de
     * vida de las mismas haya expirado.
     */
    public void removeLocalInactiveSessions() throws java.rmi.RemoteException {
        // Sessions with a profile are pruned before temporal ones on one shared connection; each
        // deleted session commits on its own.
        Pool pool;
        Connection connection;
        pool = Pool.getInstance();

        connection = pool.getConnection(strDBProfile, this.getClass().getName() + ".removeLocalInactiveSessions");
        try {
            connection.setAutoCommit(false);
            removeInactiveGrantedSessions(connection);
            removeInactiveTemporalSessions(connection);
        } catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
            try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
        } finally {
            if (connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                pool.freeConnection(strDBProfile, this.getClass().getName() + ".removeLocalInactiveSessions", connection);
            }
        }
    }


    /**
     * Para las sesiones que no tienen perfil, busca en la BD y elimina aquellas en que la ha
     * expirado su tiempo de vida.
     * @param connection Conexión para manejar las transacciones con la BD.
     */
    private void removeInactiveTemporalSessions(Connection connection) throws SQLException {
        // A session idle for at least nLocalExpiryTimeLapse seconds (3601 by default, i.e.
        // 3,601,000 ms) is checked against its stored row; only the eternal flag is consulted, not
        // the stored activity date.
        Enumeration eSessions;
        GrantedSession session;
        long cont;
        long currentTimeMs;
        long lastRecordedActivity;
        long secondsPast;
        String sessionId;


        currentTimeMs = System.currentTimeMillis();
        session = null;
        eSessions = hashTemporalSessions.elements();
        secondsPast = 0;
        cont = 0;
        int nLocalExpiryTimeMS = nLocalExpiryTimeLapse * 1000;

        // Vamos a verificar el BD las sesiones locales que tienen cierto tiempo inactiva.
        while (eSessions.hasMoreElements()) {
            session = (GrantedSession) eSessions.nextElement();
            lastRecordedActivity = session.getLastRecordedActivityDate().getTime();
            if ((currentTimeMs - lastRecordedActivity) >= nLocalExpiryTimeMS) {
                // Verificar si expiró la sesión. Si es así entonces permite que otro entre.
                sessionId = session.getSessionId();
                GcxsActiveSessions dbSession = GcxsActiveSessions.read(connection, sessionId);
                // If the row is missing from the database or marked eternal, the session stays in
                // memory and is examined again on the next tick.
                if (dbSession != null && !dbSession.getIndEternal()) {
                    try {
                        // A corrupted register skips just this session; the loop continues with
                        // the rest.
                        dbSession.delete(connection);
                        hashTemporalSessions.remove(sessionId);
                        connection.commit();
                    } catch (GcgcCorruptedRegisterException e) {/* ok */
                    }
                }
            }
        }
    }


    /**
     * Same rule as removeInactiveTemporalSessions, applied to sessions that have a profile.
     */
    private void removeInactiveGrantedSessions(Connection connection) throws SQLException {
        long currentTimeMs;
        long lastRecordedActivity;
        long secondsPast;

        GrantedSession session = null;
        Enumeration eSessions = hashGrantedSessions.elements();
        secondsPast = 0;

        currentTimeMs = System.currentTimeMillis();
        int nLocalExpiryTimeMS = nLocalExpiryTimeLapse * 1000;

        // Verificar las sesiones locales que tienen cierto tiempo inactiva.
        while (eSessions.hasMoreElements()) {
            session = (GrantedSession) eSessions.nextElement();
            lastRecordedActivity = session.getLastRecordedActivityDate().getTime();

            if ((currentTimeMs - lastRecordedActivity) >= nLocalExpiryTimeMS) {
                // Verificar si expiró la sesión. Si es así entonces permite que otro entre
                String sessId = session.getSessionId();
                GcxsActiveSessions dbSession = GcxsActiveSessions.read(connection, sessId);
                // Missing or eternal rows keep the session; committing per session means earlier
                // deletions survive a later SQLException.
                if(dbSession != null && !dbSession.getIndEternal()) {
                    try {
                        dbSession.delete(connection);
                        hashGrantedSessions.remove(sessId);
                        connection.commit();
                    } catch (GcgcCorruptedRegisterException e) {/*ok*/
                    }
                }
            }
        }
    }


    /**
     * Registra el SessionAuthority en la BD.
     */
    private synchronized void registerSessionAuthority() throws SessionAuthorityException {

        // Any failure, including a missing server or system row, aborts construction with
        // SessionAuthorityException.
        try {
            // Insertar al SA en la tabla GCXS_SESSION_AUTHORITIES
            GcxsSessionAuthorityHelper.insertSessionAuthority(
                    strDBProfile,
                    ""+lDBUserId,
                    this.getClass().getName(),
                    strLocalHost,
                    strLocalIP,
                    lSystemId,
                    nPort,
                    getFullServiceName());
        } catch (Exception ex) {
            Log.getInstance().error("isf.domain.gcxs.SessionAuthorityRMI.registerSessionAuthority: " + CANT_REGISTER_HIMSELF + ": " + ex.toString());
            throw new SessionAuthorityException(CANT_REGISTER_HIMSELF + " " + ex.getMessage());
        }
    }


    /**
     * Failures on single sessions are swallowed so that every session is attempted.
     */
    private void cancelAllSessions() throws SessionNotFoundException {
        GrantedSession session;

        for (Enumeration eSessions = hashGrantedSessions.elements(); eSessions.hasMoreElements(); ) {
            session = (GrantedSession) eSessions.nextElement();
            String sessionId = session.getSessionId();
            try {
                cancelSession(sessionId);
            } catch (SessionNotFoundException ignore) { }
            catch (RemoteException ignore) { }
        }
        for (Enumeration eSessions = hashTemporalSessions.elements(); eSessions.hasMoreElements(); ) {
            session = (GrantedSession) eSessions.nextElement();
            String sessionId  = session.getSessionId();
            try {
                cancelSession(sessionId);
            } catch (SessionNotFoundException ignore) { }
            catch (RemoteException ignore) { }
        }
    }

    /**
     * Cancela todas las sesiones y remueve el SessionAuthority de la BD.
     */
    private synchronized void unregisterSessionAuthority() throws SessionAuthorityException {
        try {
            // Sessions are cancelled before the authority row is removed.
            cancelAllSessions();
            GcxsSessionAuthorityHelper.removeSessionAuthority(strDBProfile, getFullServiceName());
        }
        catch (Exception ex) {
            Log.getInstance().error(" Error when trying to release a SessionAuthority " + ex.toString());
            throw new SessionAuthorityException(CANT_UNREGISTER_HIMSELF);
        }
    }

    /**
     * rebind replaces any existing binding with the same name, and it needs an RMI registry
     * already listening on rmiPort.
     */
    private static ISessionAuthority createRMIObject(int rmiPort, String orgCode, String systemCode, int instanceNumber,
            int refreshPeriod, int initialDelay, boolean bDontUpdateAnyTable)
            throws java.rmi.RemoteException, MalformedURLException, java.net.UnknownHostException,
                SessionAuthorityException, GcxsSystemHelper.UnknownSystemException,
                GcxsOrganizationHelper.UnknownOrganizationException, SQLException {

        ISessionAuthority authorityR = new SessionAuthorityRMI(rmiPort, orgCode, systemCode, instanceNumber,
            refreshPeriod, initialDelay, bDontUpdateAnyTable);
        String rmiName = authorityR.getFullServiceName();
        String rmiUrl = "rmi://"+ java.net.InetAddress.getLocalHost().getHostName()+ ":"+rmiPort+"/"+rmiName;

        java.rmi.Naming.rebind(rmiUrl, authorityR);

        System.out.println("SessionAuthorityRMI registered for system "+ systemCode + " of organization " + orgCode + "  as ["+ authorityR.getFullServiceName() +"]");

        return authorityR;
    }

    public static String createServiceName(int port, String orgCode, String systemCode, String instanceNumber)
            throws java.net.UnknownHostException {
        final String server = java.net.InetAddress.getLocalHost().getHostName();
        return StorableRemoteInfo.createServiceName(server, orgCode, systemCode, RMI_SERVICE_SUFFIX, instanceNumber);
    }

    /**
     * Devuelve la lista de SessionAuthorities que operan en el mismo sistema que el actual.
     */
    @SuppressWarnings({"AssignmentToMethodParameter"})
    public String[] getSiblings() throws java.rmi.RemoteException {
        // Returns the full RMI name of every entry getAll yields; on SQLException the error is
        // logged and an empty array is returned.
        Vector vector;
        SessionAuthorityInfo saInfo;
        int nSize;
        String[] result;
        String strFullService;

        strFullService = null;
        result = new String[0];
        try {
            // Obtener la lista
            vector = GcxsSessionAuthorityHelper.getAll(strDBProfile);
            nSize = vector.size();

            result = new String[nSize];
            for (int nCount = 0; nCount < nSize; nCount++) {
                saInfo = (SessionAuthorityInfo) vector.elementAt(nCount);
                strFullService = saInfo.getFullRMIName();
                result[nCount] = strFullService;
            }
        } catch (SQLException ex) {
            Log.getInstance().error("isf.domain.gcxs.SessionAuthorityRMI.getSiblings: " + ex.toString());
        }

        return result;
    }

    public String getFullServiceName() throws java.rmi.RemoteException {
        return strId;
    }


    /**
     * Devuelve una lista con los Ids de todas las sesiones activas.
     */
    public String[] getActiveSessions() throws java.rmi.RemoteException {
        // Only sessions with a profile are listed; temporal sessions are left out.
        Enumeration eSessions;
        Vector vector;
        String[] result;

        eSessions = hashGrantedSessions.elements();
        vector = new Vector();

        while (eSessions.hasMoreElements()) {
            vector.addElement(((GrantedSession) eSessions.nextElement()).getSessionId());
        }
        result = new String[vector.size()];
        vector.copyInto(result);
        return result;
    }


    /**
     * Baja el servicio.
     */
    public void shutDown() throws java.rmi.RemoteException, SessionAuthorityException {
        // Stops the timer, unregisters (sessions, then the authority row) and unbinds after; any
        // failure is rethrown as SessionAuthorityException carrying only the message.
        try {
            timerLoader.interrupt();
            unregisterSessionAuthority();

            String rmiUrl = "rmi://"+ java.net.InetAddress.getLocalHost().getHostName()+ ":"+nPort+"/"+this.getFullServiceName();
            java.rmi.Naming.unbind(rmiUrl);

            System.out.println("SessionAuthorityRMI [" + getFullServiceName() + "] dropped");
        }
        catch (Exception e) {
            throw new SessionAuthorityException(e.getMessage());
        }
    }


    /**
     * Inicia el SA cargando las sesiones que existan en el mismo sistema del que se levanta
     * el autorizador.
     */
    private void loadOldSessions() throws java.rmi.RemoteException {
        // Sessions with a null profile return to the temporal table; the rest return to the
        // granted table with a cache entry for their profile.
        GrantedSession session;
        GcxsActiveSessions dbSession;
        Vector dbSessions;
        String sessId;
        String filter;

        // Matches rows stored under this authority's full name and system id.
        filter = "authority_id='" + getFullServiceName() + "'" + " AND system_id='" + lSystemId + "'";

        session = null;
        Pool pool = Pool.getInstance();
        Connection connection = pool.getConnection(strDBProfile, getClass().getName() + ".SessionAuthorityRMI");

        hashGrantedSessions.clear();
        try {
            connection.setAutoCommit(false);
            dbSessions = GcxsActiveSessions.search(connection, filter, null);

            for (int nCount = 0, nSize = dbSessions.size(); nCount < nSize; nCount++) {
                dbSession = (GcxsActiveSessions) dbSessions.elementAt(nCount);
                sessId = dbSession.getSessionId();

                // Only the user id is stored, so the User carries "?" as its name.
                session = new GrantedSession(
                    dbSession.getAuthorityId(),
                    sessId,
                    dbSession.getSystemId(),
                    new User(dbSession.getUserId(), "?"),
                    dbSession.getProfileId(),
                    dbSession.getIpAddress(),
                    new Date(dbSession.getAssignmentDateTs().getTime()),
                    new Date(dbSession.getLastRecordedActivityDateTs().getTime()));

                if (dbSession.isNullProfileId()) {
                    // Sin perfil: se guarda como sesión temporal.
                    hashTemporalSessions.put(sessId, session);
                } else {
                    hashGrantedSessions.put(sessId, session);
                    /* con perfil: se añaden sus datos a la cache */
                    updateSecurityCache(dbSession.getProfileId());
                }
            }
        }
        catch (SQLException ex) {
            // A SQL failure is logged and ends the start, so no authority runs without its
            // stored sessions.
            Log.getInstance().error(CANT_LOAD_SESSIONS + ": " + ex.getMessage());
            throw new java.rmi.RemoteException(CANT_LOAD_SESSIONS, ex);
        }
        finally {
            if (connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                pool.freeConnection(strDBProfile, getClass().getName() + ".SessionAuthorityRMI", connection);
            }
        }
    }


    /**
     * Verifica si tiene acceso a un método.
     * @param sessionId Sesión que ejecutó el método.
     * @param methodName Nombre del método a verificar.
     * @return True en caso de tener acceso, False en otro caso.
     */
    public boolean isUserAuthorizedForMethod(String sessionId, String methodName) throws java.rmi.RemoteException {
        // Unknown ids are denied. Temporal sessions may call only the four fixed method ids.
        // Sessions with a profile need a cache entry for that profile or are denied.
        GrantedSession session;
        ProfileDataContainer data;
        boolean bAuthorized;
        long profileId;
        session = null;
        data = null;
        bAuthorized = false;

        session = (GrantedSession) hashGrantedSessions.get(sessionId);
        if (session == null) {

            // No es una sesión con perfil.
            session = (GrantedSession) hashTemporalSessions.get(sessionId);
            if (session == null) {
                Log.getInstance().error(" Sessión authority is receiving requests for sessions that where not granted by her. (SessionId: " + sessionId.trim() + " SessionAuthority: " + strId + ")");
                return false;
            } else {

                // Los métodos remotos que el usuario sin perfil puede acceder son:
                return methodName.equals(ASSOCIATE_PROFILE_TO_SESSION_METHOD_ID) ||
                        methodName.equals(CHANGE_PASSWORD_METHOD_ID) ||
                        methodName.equals(GET_USERS_PROFILES_METHOD_ID) ||
                        methodName.equals(LOG_OFF_METHOD_ID);
            }
        }

        // Verificar el método en la memoria y en la BD.
        profileId = session.getProfileId();
        data = (ProfileDataContainer) hashProfileInfo.get("" + profileId);
        if (data == null) {
            Log.getInstance().error(" Sessión authority cache for a profile is invalid. (SessionAuthority: " + strId + " ProfileId: " + profileId + ")");

            return false;
        }

        bAuthorized = data.isRemoteMethodAuthorized(methodName);

        return bAuthorized;
    }


    /**
     * Verifica si tiene acceso a un método de consulta.
     * @param sessionId Sesión que ejecutó el método.
     * @param methodName Nombre del método a verificar.
     * @return True en caso de tener acceso, False en otro caso.
     */
    public boolean isUserAuthorizedForQueryMethod(String sessionId, String methodName) throws java.rmi.RemoteException {
        // Temporal sessions never get query methods; only the granted table is consulted.
        GrantedSession session;
        ProfileDataContainer data;
        boolean bAuthorized;
        long profileId;
        data = null;
        bAuthorized = false;

        session = (GrantedSession) hashGrantedSessions.get(sessionId);
        if (session == null) {
            Log.getInstance().error(" Sessión authority is receiving requests for sessions that where not granted by her. (SessionId: " + sessionId.trim() + " SessionAuthority: " + strId + ")");
            return false;
        }

        // Verificar el método en la memoria y en la BD.
        profileId = session.getProfileId();
        data = (ProfileDataContainer) hashProfileInfo.get("" + profileId);
        if (data == null) {
            Log.getInstance().error(" Sessión authority cache for a profile is invalid. (SessionAuthority: " + strId + " ProfileId: " + profileId + ")");

            return false;
        }

        bAuthorized = data.isQueryMethodAuthorized(methodName.trim());

        return bAuthorized;
    }


    /**
     * The list is created on the first call and reused afterwards, so the object checkSession
     * locks on never changes.
     */
    private void loadRegisteredServersIP() {
        Connection connection;

        if (null == lstLocalServersIP) {
            lstLocalServersIP = new ArrayList();
        }

        connection = null;
        Pool pool = Pool.getInstance();
        connection = pool.getConnection(strDBProfile, getClass().getName() + ".loadLocalServersIP");
        try {
            // The condition matches every row with a non-null SERVER_ID, since NULL never equals
            // NULL in SQL.
            connection.setAutoCommit(false);
            // Obtener el listado de los servers: permitirá llamadas desde todas las ip de donde
            // hay servidores revisar si la session es local o no.
            Vector vector = GcxsServer.search(connection, "SERVER_ID=SERVER_ID", null);

            Iterator iIps = vector.iterator();
            // Cleared and refilled under one lock so checkSession never sees a half-built list; a
            // SQLException before this point leaves the previous list in place.
            synchronized (lstLocalServersIP) {
                lstLocalServersIP.clear();
                vector = null;
                while (iIps.hasNext()) {
                    GcxsServer server = (GcxsServer) iIps.next();
                    try {
                        java.net.InetAddress ip = java.net.InetAddress.getByName(
                            server.getIpAddress().trim());

                        lstLocalServersIP.add(ip.getHostAddress());
                        ip = null;
                    }
                    catch (java.net.UnknownHostException ex) {
                        // Unresolvable entries are skipped; the rest still load.
                        Log.getInstance().warning("Invalid IP Address in GCXS_SERVER table. "+server.getIpAddress().trim());
                    }
                }

                vector = null;
                iIps   = null;
            }
        }
        catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
        } finally {
            if (connection != null) {
                try { connection.rollback(); } catch (SQLException ignore) {/*ok*/ }
                pool.freeConnection(strDBProfile, getClass().getName() + ".loadLocalServersIP", connection);
            }
        }
    }


    /**
     * Creates an empty container only when none exists; existing containers are left as they are,
     * so their method lists are not reloaded.
     */
    private void updateSecurityCache(long profileId) throws SQLException {
        ProfileDataContainer data;
        data = null;
        data = (ProfileDataContainer) hashProfileInfo.get("" + profileId);
        if (data == null) {
            data = new ProfileDataContainer(strOrgCode, strSystemCode, profileId);
            hashProfileInfo.put("" + profileId, data);
        }
    }


    private int countProfilesActiveSessions(long profileId) {
        // sug. cargar de la BD el número de sesiones activas.
        return 1;
    }


    private void addProfilesActiveSessions(long profileId) {
        // sug. actualizar en la bd el número.....
    }


    private void removeProfilesActiveSessions(long profileId) {
        // sug. actualizar los datos en la BD.
    }


    private void deleteProfileInfoFromCache(long profileId) {
        synchronized (objProfileCacheCriticalRegion) {
            hashProfileInfo.remove("" + profileId);
        }
    }

    /**
     * Arguments: RMI port, organization code, system code, refresh period in seconds and instance
     * count; any other argument count prints usage and returns.
     */
    public static void main( String args[] ) throws Throwable {
        String strOrgCodeLocal;
        String strSystemCodeLocal;
        String strInstances;
        String strBDRefreshPeriod;
        int nRefreshPeriod;
        ISessionAuthority authority;
        ISessionAuthority[] authorities;
        boolean bDontUpdateAnyTable;
        int rmiPort;
        int nInstances;
        int initialDelay;

        int nArg, j;

        bDontUpdateAnyTable = false;

        if(args.length == 5 ) {

            // Obtener los parámetros ....
            nArg=0;
            rmiPort = Integer.parseInt(args[nArg++]);

            strOrgCodeLocal = args[nArg++];

            strSystemCodeLocal = args[nArg++];

            strBDRefreshPeriod = args[nArg++];
            nRefreshPeriod = Integer.parseInt(strBDRefreshPeriod);

            // Parametro: Número de instancias por máquina física.
            strInstances = args[nArg++];
            nInstances = Integer.parseInt(strInstances);

            //Iniciar el RMIObject
            if (nInstances >= MAX_INSTANCES) {
                throw new IllegalArgumentException("Too many instances! (max: " + MAX_INSTANCES + ")");
            }
            authorities = new ISessionAuthority[nInstances];
            for (j = 0; j < nInstances; j++) {
                // Staggers the first load: with a period of 60 and 4 instances, the delays are 0,
                // 15, 30 and 45 seconds.
                initialDelay = (j * nRefreshPeriod) / nInstances;
                // Instance numbers run from 1 to the count and go into each service name.
                authority = createRMIObject(rmiPort, strOrgCodeLocal, strSystemCodeLocal, 1+j, nRefreshPeriod,
                        initialDelay, bDontUpdateAnyTable);
                authorities[j] = authority;
            }
        } else {
            System.out.println("Usage: SessionAuthorityRMI <rmi.port> <org.code> <system.code> <bd.refresh.period(seconds)> <num.instances> ");
            return;
        }

        // main returns here; the exported remote objects keep the JVM running.
        System.out.println("-- Press [BREAK] to exit --");
    }

	/**
	 * Profile codes come from ProfileProvider for this authority's strSystemCode and strOrgCode,
	 * while ids are resolved in the lSystemId parameter; the loop stops at the first match.
	 */
	private boolean hasUserProfile(Connection connection, long lSystemId, long lUserId, long lProfileId)
		throws SQLException, GcxsUsersShadowHelper.UnknownUserException {
    	boolean bResult;
		long lProfToComp;
		Iterator iProfiles;
		String strUserCode;
		String strProfileCode;
		ProfileProvider objProfProv;

		bResult = false;
		lProfToComp = -1;
		
		// Throws UnknownUserException when the user id has no user code.
		strUserCode = GcxsUsersShadowHelper.getUsersCode(connection, lUserId);
		
		objProfProv = ProfileProvider.getInstance();
		iProfiles = objProfProv.getUsersProfilesInSystem(strUserCode, strSystemCode, strOrgCode).iterator();
		while(iProfiles.hasNext() && bResult == false) {
			strProfileCode = (String) iProfiles.next();
			try {
				 
				 lProfToComp = GcxsSystemProfileHelper.getProfileId(connection, lSystemId, strProfileCode.trim());
				 if(lProfileId == lProfToComp) {
					bResult = true;
				}
				lProfToComp = -1;
				strProfileCode = null;
			} catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex) {
				// Codes the system does not know are logged and skipped instead of failing the
				// check.
				Log.getInstance().warning(
					" Invalid profile "+strProfileCode+" for system "
					+strSystemCode+" returned from ProfileProvider.");
				continue;
			}			
		}
    	return bResult;
    }




	/**
	 * Membership needs both a system-user row and at least one profile assignment in that system.
	 */
	private boolean isUserOfSystem(Connection connection, long systemId, long userId) throws SQLException {
		GcxsSystemsUser systemsUser;
		boolean bResult;
		bResult = false;

		systemsUser = GcxsSystemsUser.read(connection, systemId, userId);
		if(systemsUser != null) {
			Vector profiles = GcxsSystemUsersProfile.search(connection,
				" SYSTEM_ID='"+systemId+"' AND USER_ID='"+userId+"'", null);

			if(profiles.size() > 0) {
				bResult = true;
			}
		}
		systemsUser = null;
		return bResult;
	}

    
    /**
     * Recarga periódicamente las IP de los servidores y elimina las sesiones inactivas.
     */
    private class BDLoader implements ActionListener {
        /**
         * Runs on every timer tick and lets nothing escape: ConcurrentModificationException is
         * dropped silently, and anything else is logged as critical.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                if(bCheckIpAddresses)
                    loadRegisteredServersIP();
                removeLocalInactiveSessions();
            } catch (java.util.ConcurrentModificationException ex) {
                // Se ignora: las tablas de sesiones pueden modificarse durante el recorrido.
            } catch (Throwable ex) {
                Log.getInstance().criticalError(ex.toString());
            }
        }
    }


    /**
     * Per-profile cache of authorized remote and query method ids, loaded on first use from the
     * profile's server-side security XML; all public methods are synchronized.
     */
    private static class ProfileDataContainer {
        // Atributos de la firma del perfil que se ajustan en caché.
        private final static String SERVERSIDE_GROUP_TAG = "GROUP";
        private final static String REMOTE_METHOD_TAG = "REMOTE_METHOD";
        private final static String QUERY_METHOD_TAG = "QUERY_METHOD";
        private final static String REMOTE_METHOD_ID_ATT_TAG = "ID";
        private final static String QUERY_METHOD_ID_ATT_TAG = "ID";

        // Listas de métodos de consulta y remotos autorizados.
        private List listQueryMethods = null;
        private List listRemoteMethods = null;

        private long lProfileId = -1;

        private String strOrgCode;
        private String strSysCode;

        public ProfileDataContainer(String strOrgCode, String strSysCode, long lProfileId) {
            this.lProfileId = lProfileId;
            this.strOrgCode = strOrgCode;
            this.strSysCode = strSysCode;
        }

        public synchronized boolean isRemoteMethodAuthorized(String methodName) {
            boolean bAndRes = false;
            // Both lists are always assigned together, so a null in either one means no load has
            // happened yet.
            if (listQueryMethods == null || listRemoteMethods == null) {
                loadSecureResources();
            }
            if (listRemoteMethods != null) {
                bAndRes = listRemoteMethods.contains(methodName.trim());
            }

            return bAndRes;
        }

        public synchronized boolean isQueryMethodAuthorized(String methodName) {
            boolean bAndRes = false;
            if (listQueryMethods == null || listRemoteMethods == null) {
                loadSecureResources();
            }
            if (listRemoteMethods != null) {
                bAndRes = listQueryMethods.contains(methodName.trim());
            }

            return bAndRes;
        }

        /**
         * Reloads unconditionally, replacing both lists.
         */
        public synchronized void syncWithDatabase() {
            loadSecureResources();
        }

        private void loadSecureResources() {
            /*
            <?xml version='1.0' encoding='ISO-8859-1'?>
            <GCXS_PROFILE>
                <GROUP>
                    <REMOTE_METHOD ID="//KAA:remoteMethod"/>
                    <QUERY_METHOD ID="KAA:methodName"/>
                </GROUP>
            </GCXS_PROFILE>
            */

            String strDocument = getProfileServerSideGroups(lProfileId);
            // A missing or unparsable document leaves both lists empty, which denies every method
            // for this profile.
            if (null == strDocument) {
                listQueryMethods = new ArrayList();
                listRemoteMethods = new ArrayList();
                return;
            }
            Document document = XMLHelper.stringToDOM(strDocument);
            if (document == null) {
                listQueryMethods = new ArrayList();
                listRemoteMethods = new ArrayList();
                return;
            }

            // The lists are built on the side and published only after the whole document has been
            // read.
            List listTempRemoteMethods = new ArrayList();
            List listTempQueryMethods = new ArrayList();

            Element element;
            Element groupElement;
            String strRemoteMethodId;
            String strQueryMethodId;
            // getElementsByTagName matches at any depth, so GROUP elements need not be direct
            // children of the root.
            NodeList nodsList = document.getElementsByTagName(SERVERSIDE_GROUP_TAG);
            int nSize = nodsList.getLength();

            NodeList nods2;
            int nSize2;
            NodeList nods3;
            int nSize3;
            String strKey = null;
            Object objTemp = null;
            int nCh = -1;
            for (int i = 0; i < nSize; i++) {
                groupElement = (Element) nodsList.item(i);

                // Carga de los métodos remotos autorizados.
                nods2 = groupElement.getElementsByTagName(REMOTE_METHOD_TAG);
                nSize2 = nods2.getLength();
                for (int j = 0; j < nSize2; j++) {
                    // Obtener el código del método remoto.
                    element = (Element) nods2.item(j);

                    strRemoteMethodId = element.getAttribute(REMOTE_METHOD_ID_ATT_TAG);
                    if (strRemoteMethodId != null) {
                        // Duplicate ids, compared after trimming, are stored once.
                        if (false == listTempRemoteMethods.contains(strRemoteMethodId.trim())) {
                            listTempRemoteMethods.add(strRemoteMethodId.trim());
                        }
                    }
                }

                // Carga de los métodos query.
                nods3 = groupElement.getElementsByTagName(QUERY_METHOD_TAG);
                nSize3 = nods3.getLength();

                for (int j = 0; j < nSize3; j++) {
                    element = (Element) nods3.item(j);

                    strQueryMethodId = element.getAttribute(QUERY_METHOD_ID_ATT_TAG);
                    if (strQueryMethodId != null) {
                        if (false == listTempQueryMethods.contains(strQueryMethodId.trim())) {
                            listTempQueryMethods.add(strQueryMethodId.trim());
                        }
                    }
                }
            }

            // Si todo esta bien se asignan las referencias......
            listQueryMethods = listTempQueryMethods;
            listRemoteMethods = listTempRemoteMethods;
        }


        /**
         * Returns null when the profile id has no code or on SQLException, which
         * loadSecureResources turns into empty lists.
         */
        private String getProfileServerSideGroups(long profileId) {
            String strCodeProfile;
            Connection connection;
            String strData;
            ProfileProvider objProProv;

            objProProv = null;
            connection = null;
            strData = null;
            Pool pool = Pool.getInstance();
            // Uses the outer class's static strDBProfile.
            connection = pool.getConnection(strDBProfile, "ServerSidePermissionHelper.getProfileServerSideGroups");

            try {
                objProProv = ProfileProvider.getInstance();
                strCodeProfile = GcxsSystemProfileHelper.getProfileCode(connection, profileId);
                if (strCodeProfile != null) {
                    strData = objProProv.getProfileServerSideSecurity(strCodeProfile, strSysCode, strOrgCode);
                }
            }
            catch (SQLException ex) {
                Log.getInstance().error(ex.toString());
            }
            catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex2) {
                Log.getInstance().error(ex2.toString());
            }
            finally {
                if (null != connection) {
                    try { connection.rollback(); } catch (SQLException ignore) {/*ok*/}
                    pool.freeConnection(strDBProfile, "ServerSidePermissionHelper.getProfileServerSideGroups", connection);
                }
            }
            return strData;
        }
    }
}
