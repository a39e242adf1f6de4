package isf.domain.gcss;

import isf.persistence.gcss.GcssUser;
import isf.servlets.Session;
import isf.servlets.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;

/**
 * Esta clase implementa el Gestor de Seguridad de la aplicación.
 *
*/


public class SecurityAgent
{
	private static final int DEFAULT_MAX_AUTENTICATION_ATTEMPTS = 3;
	protected static final long DEFAULT_PENALTY_TIME_LOGIN_NAME = 300; // segundos
	protected static final String CHECK_USER_RESTRICTED_MODE_ACCESS_METHOD = "IS_USER_ATHORIZED_FOR_RESTRICTED_MODE_ACCESS";
	protected static final String FORBIDEN_METHOD_ACCESS = "Unauthorized method acces: ";
	protected static final String SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS = "Session cancelled after unauthorized method access";
	public static final int USER_STATE_OK = 0;
	public static final int USER_STATE_UNKNOWN = -1;
	public static final int USER_STATE_BLOCKED = -2;
	public static final int USER_STATE_DROPPED = -3;

	public static final String PENALTY_TIME_LOGIN_NAME = "LOGIN_TIME_PNAL";
	public static final String MAX_AUTENTICATION_ATTEMPTS_NAME = "MAX_AUTH_TRIES";


	private boolean bSecurityDisabled;
	private boolean bSecurityMethodDisabled;

	private static SecurityAgent _securityAgent = new SecurityAgent();

	protected SessionAuthorityManager _sessionAuthorityManager = null;
	protected ISessionAuthority _sessionAuthority;

	private int nMaxAutenticationAttempts;
	private long lPenaltyTime;

	protected long lSecurityUserId = ISecurityConstants.DEFAULT_USER_ID;
	protected String strSecurityUserName = "Def. Security User";
	protected long lSecurityProfileId = ISecurityConstants.DEFAULT_PROFILE_ID;
	protected String strSecurityLanguage    = "es";
	protected String strSecurityCountry    = "es";

	private static String strDBProfile;



    private SecurityAgent()
	{
		loadProperties();

        _sessionAuthorityManager    = SessionAuthorityManager.getInstance ();
		nMaxAutenticationAttempts = (int)arrangeVariableValue_Long(MAX_AUTENTICATION_ATTEMPTS_NAME, DEFAULT_MAX_AUTENTICATION_ATTEMPTS);
		lPenaltyTime              = arrangeVariableValue_Long(PENALTY_TIME_LOGIN_NAME, DEFAULT_PENALTY_TIME_LOGIN_NAME);

		loadConfigFile();
    }

    private static void loadProperties()
    {
	if (strDBProfile == null)
	    {
	    java.net.URL urlProperties = isf.util.PropertiesHelper.getTypicalPropertiesURL((sessionAuthorityManagerClass == null ? sessionAuthorityManagerClass = classForName("isf.domain.gcss.SessionAuthorityManager") : sessionAuthorityManagerClass));
	    Object[] aoProperties = isf.util.PropertiesHelper.getAllValues(isf.util.PropertiesLoader.getInstance().getProperties(urlProperties),
		new isf.util.PropertyInfo[]{new isf.util.PropertyInfo_String("security_profile",    "dbarq")});

	    strDBProfile = (String) aoProperties[0];
	    }
    }

	private void loadConfigFile()
	{
		java.net.URL urlProperties = isf.util.PropertiesHelper.getTypicalPropertiesURL(getClass());
		isf.util.PropertyInfo[] aoPropertyInfosPlain = new isf.util.PropertyInfo[]
			{
		    new isf.util.PropertyInfo_Boolean("security_enabled",        true),
		    new isf.util.PropertyInfo_Boolean("security_method_enabled", true),
		    };

		Object[] aoProperties = isf.util.PropertiesHelper.getAllValues(isf.util.PropertiesLoader.getInstance().getProperties(urlProperties), aoPropertyInfosPlain);

		bSecurityDisabled = ! ((Boolean) aoProperties[0]).booleanValue();
		bSecurityMethodDisabled = ! ((Boolean) aoProperties[1]).booleanValue();
	}

	private long arrangeVariableValue_Long(String strVariableName, long lDefaultValue)
	{
		long    lReturnValue = lDefaultValue;

		try
		{
			String strVariableValue = isf.persistence.gcss.GcssSystemVariablesHelper.getVariableValue (strDBProfile, strVariableName);
			if (strVariableValue != null)
			{
				try {
					lReturnValue = Long.parseLong(strVariableValue.trim());
					} catch(NumberFormatException nfe) {}
			}
		}
		catch(Exception e1)
		{
            isf.util.Tracer.getInstance().log (getClass().getName()+".arrangeVariableValue_Long: "+e1.toString());
		}

		return lReturnValue;
	}

    public static SecurityAgent getInstance ()
    {
        return _securityAgent;
    }

	/**
	 * Comprueba si una dirección IP es autorizada en associaciones de equipos.
	 * <p>
	 * <ul>
	 * <li>Utiliza SessionAuthorityManager con la IP
	 * </ul>
	 * @param strIPAddress La dirección IP
	 * @return true si la dirección IP es autorizada
	 * @throws SecurityManagementException
	 */
	public boolean isAuthorizedIPAddress(String strIPAddress) throws SecurityManagementException
	{
		boolean bIsIPAllowed = bSecurityDisabled;

		if (! bSecurityDisabled)
			{
		    SessionAuthorityManager sessionAuthorityManager = SessionAuthorityManager.getInstance();
		    bIsIPAllowed = ! sessionAuthorityManager.checkIfExcludedIP(strIPAddress);
			}

		return bIsIPAllowed;
	}

	/**
	 * Chequea los parámetros de login de un usuario.
	 * <p>
	 * Comprueba la existencia del usuario en la base de datos, bloqueos temporales y bajas programadas
	 *
     * @param connection
     * @param user
     * @return USER_STATE_BLOCKED     -2: El usuario está bloqueado por superación del número de intentos
     *         USER_STATE_DROPPED     -3: El usuario está dado de baja
     *         USER_STATE_UNKNOWN     -1: El usuario no existe en la base de datos
	 *         USER_STATE_OK           0: El usuario está habilitado para iniciar la sesión
	 */
	public int getUserLoginCapabilities(java.sql.Connection connection, User user)
	{
		int iState = USER_STATE_UNKNOWN;

		if (bSecurityDisabled)
			{
			// Status is not considered
			iState = USER_STATE_OK;
			}
		else
			{
			long lUserId = user.getId();

			try
			{
				// Obtener los datos del usuario en la base de datos
				GcssUser gcssuser = GcssUser.read (connection, lUserId);
				if (gcssuser == null)
				{
					iState = USER_STATE_UNKNOWN;
				}
				else
				{
					// El siguiente intento de login tendrá éxito?

					java.util.Date dtSinceWhenEnabled;
					java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
					dtSinceWhenEnabled = gcssuser.getProgrammedDropDate();
					if (dtSinceWhenEnabled != null &&
						(dtSinceWhenEnabled.equals(now) || now.after(dtSinceWhenEnabled)))
					{
						iState = USER_STATE_DROPPED;
					}
					else
					{
						// Procesar la caducidad del login
						dtSinceWhenEnabled = gcssuser.getNextAuthentificationDate();
						if (dtSinceWhenEnabled == null || ! dtSinceWhenEnabled.after(now))
							iState = USER_STATE_OK;
						else
							iState = USER_STATE_BLOCKED;
					}
				}
			}
			catch(java.sql.SQLException sqle)
			{
				iState = USER_STATE_UNKNOWN;
				}
			}

		return iState;
	}

	/**
	 * Comprueba que la contraseña indicada coincide con la registrada para el usuario.
	 *
	 * @param connection
	 * @param user
	 * @param strPassword La contraseña
	 * @return true si el usuario existe y la contraseña coincide
	 */
	public boolean checkCredentials(Connection connection, User user, String strPassword)
		throws java.sql.SQLException
	{
		boolean bValidCredentials = false;
		long lUserId = user.getId();
		GcssUser gcssuser = GcssUser.read(connection, lUserId);
		if (gcssuser != null)
		{
			String strStoredPassword = gcssuser.getPassword();
			bValidCredentials = strStoredPassword != null &&
				MessageDigest.isEqual(strPassword.getBytes(StandardCharsets.UTF_8), strStoredPassword.getBytes(StandardCharsets.UTF_8));
		}
		return bValidCredentials;
	}

	/**
	 * Comprueba si un usuario es autorizado para acceder a la aplicación.
	 * <p>
	 * Actualmente todos los usuarios son autorizados.
	 * @param user El usuario
	 * @return true
	 * @throws SecurityManagementException
	 */
	public boolean isUserAuthorizedForAccess(User user) throws SecurityManagementException
	{
		boolean bIsUserAllowed = true;

		return bIsUserAllowed;
	}

	/**
	 * Procesa intentos de login inválidos.
	 * <p>
	 * Esta operación registra un intento fallido de inicio de sesión para el usuario y en caso de superarse el número máximo de intentos bloquea el acceso al mismo.
	 *
	 * @param connection
	 * @param user
     */
	public void processInvalidAuthenticationAttempt(Connection connection, User user)
		throws java.sql.SQLException, isf.persistence.GcgcCorruptedRegisterException
	{
		// Recover parameters of User
		long lUserId = user.getId();
		try
		{
			GcssUser gcssuser = GcssUser.read(connection, lUserId);
			if (gcssuser == null)
			{
				// Something is seriously wrong. Cannot find user.
				isf.util.Tracer.getInstance().log (getClass().getName()+".processInvalidAuthenticationAttempt(): User not found.");
			}
			else
			{
				// If he/she needs to be blocked then set new nextAuthentificationDate
				int iFailedAuthentifAttemtps = (int)gcssuser.getFailedAuthentifAttempts() + 1;
				if (iFailedAuthentifAttemtps >= this.nMaxAutenticationAttempts)
				{
					iFailedAuthentifAttemtps = 0;
					long lnextAuthentificationDate = System.currentTimeMillis() + (1000 * this.lPenaltyTime);
					gcssuser.setNextAuthentificationDate(new java.sql.Date(lnextAuthentificationDate));
				}
				else
				{
					gcssuser.setNullNextAuthentificationDate();
				}
				gcssuser.setFailedAuthentifAttempts(iFailedAuthentifAttemtps);
				gcssuser.update(connection);
			}
        }
        catch(java.sql.SQLException sqle)
		{
			isf.util.Tracer.getInstance().log (getClass().getName()+".processInvalidAuthenticationAttempt: "+sqle.getMessage());
			throw sqle;
		}
	}

	public void processValidAuthenticationAttempt(Connection connection, User user)
		throws java.sql.SQLException, isf.persistence.GcgcCorruptedRegisterException
	{
		// Recover parameters of User
		long lUserId = user.getId();
		GcssUser gcssuser = GcssUser.read(connection, lUserId);

		// Reset the number of failed attempts and the auth-free time
		// expiration date to allow the user login right now
		//
		gcssuser.setFailedAuthentifAttempts(0L);
		gcssuser.setNullNextAuthentificationDate();
		gcssuser.update(connection);
	}

    protected static void updateSession(ISessionAuthority sessionAuthority, Session session)
    {
        try
	    {
		sessionAuthority.updateSession(session.getSessionId());
	    }
	catch (java.rmi.RemoteException r)
	    {
	    }
    }

    /**
     * Comprueba si un usuario autentificado tiene derecho para invocar un m&eacute;todo determinado
     * del n&uacute;cleo de la aplicaci&oacute;n.
     * <p>
     * <ul>
     * <li>Si la seguridad est&aacute; desactivada para pruebas devuelve de forma inmediata.
     * <li>Las operaciones de autentificaci&oacute;n est&aacute;n implc&iacute;tamente autorizadas.
     * <li>En otro caso comprueba que la autoridad del usuario autorice la operaci&oacute;n.
     * <li>Si est&aacute; autorizada se renueva la sesi&oacute;n activa.
     * <li>Si no est&aacute; autorizada entonces se registra el acceso y se cancela la sesi&oacute;n.
     * </ul>
     *
     * @param session La sesi&oacute;n activa
     * @return true si la seguridad est&aacute; desactivada o la operaci&oacute;n es de autentificaci&oacute;n; en otro caso false.
     * @throws NotEnoughRightsException si el usuario no est&aacute; autorizado
     */
    public final boolean isUserAuthorizedForMethod(Session session)
	    throws NotEnoughRightsException
	{
	boolean bIsUserAuthorized = bSecurityDisabled;

	boolean bSecurityMethod = bSecurityMethodDisabled;
	if (!bSecurityDisabled)
	    {
	    String strMethodName = session.getMethod().getMethodName();
	    long lUserId = session.getUser().getId();
	    User user = session.getUser();
	    String strUserIPAddress = session.getIPAddress();
	    String strSessionId = session.getSessionId();

	    if (strMethodName.equals(LoginServiceImpl.getMethodName()) ||
                    strMethodName.equals(LogoffServiceImpl.getMethodName()))
		{
		bIsUserAuthorized = true;
		}
	    else
		{
		ISessionAuthority     sessionAuthority = null;

		isf.db.Pool pool = isf.db.Pool.getInstance();
		java.sql.Connection connection = pool.getConnection(strDBProfile, getClass().getName()+".isUserAuthorizedForMethod");

		java.util.Date now = new java.util.Date(System.currentTimeMillis());

		try
		    {
					String strAuthorityId = session.getSessionAuthorityId();
					sessionAuthority = _sessionAuthorityManager.resolveAuthority (strAuthorityId);

			sessionAuthority.checkSession(strSessionId, user, strUserIPAddress);
			updateSession (sessionAuthority, session);

			if (!bSecurityMethod)
			    {
			    if (!sessionAuthority.isUserAuthorizedForMethod(lUserId, strMethodName))
				{
				isf.util.Tracer.getInstance ().log (getClass ().getName () + ".isUserAuthorizedForMethod: " + FORBIDEN_METHOD_ACCESS + " method=" + strMethodName + ", user=" + lUserId + ", IP=" + strUserIPAddress+ " on " + now);
				sessionAuthority.cancelSession(strSessionId);
				isf.util.Tracer.getInstance ().log (getClass ().getName () + ".isUserAuthorizedForMethod: " + SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS + " method=" + strMethodName + ", user=" + lUserId + ", IP=" + strUserIPAddress + " on " + now);
				throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: ");
				}

			    sessionAuthority.updateSession(strSessionId);
			    }
		    }
		catch (InvalidIPAddressException i)
		    {
		    throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: " + i.getMessage ());
		    }
		catch (InvalidUserException i)
		    {
		    try
			{
			sessionAuthority.cancelSession(strSessionId);
			}
		    catch(Exception ex)
			{
			}
		    throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: " + i.getMessage ());
		    }
		catch (SessionNotFoundException s)
		    {
		    s.printStackTrace(System.err);
		    throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: " + s.getMessage ());
		    }
		catch (SessionAuthorityNotFoundException s)
		    {
		    s.printStackTrace(System.err);
		    throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: " + s.getMessage ());
		    }
		catch (java.rmi.RemoteException r)
		    {
		    throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: " + r.getMessage ());
		    }
		finally
		    {
		    pool.freeConnection(strDBProfile, getClass().getName()+".isUserAuthorizedForMethod: ", connection);
		    }
		}
	    }
	return bIsUserAuthorized;
	}

    /**
     * Comprueba si un usuario autentificado tiene derecho para invocar un m&eacute;todo de consulta determinado del n&uacute;cleo de la aplicaci&oacute;n.
     * <p>
     * <ul>
     * <li>Si la seguridad est&aacute; desactivada para pruebas devuelve de forma inmediata.
     * <li>En otro caso comprueba que la autoridad del usuario autorice la operaci&oacute;n.
     * <li>Si est&aacute; autorizada se renueva la sesi&oacute;n activa.
     * <li>Si no est&aacute; autorizada entonces se registra el acceso y se cancela la sesi&oacute;n.
     * </ul>
     *
     * @param strMethodName El m&eacute;todo
     * @param session La sesi&oacute;n activa
     * @return true si la seguridad est&aacute; desactivada; en otro caso false.
     * @throws NotEnoughRightsException si el usuario no est&aacute; autorizado
     */
    public final boolean isUserAuthorizedForQueryMethod(Session session, String strMethodName)
	    throws NotEnoughRightsException {
	boolean bIsUserAuthorized = bSecurityDisabled;
	boolean bSecurityMethod = bSecurityMethodDisabled;
	if (!bSecurityDisabled) {
	    long lUserId = session.getUser().getId();
	    User user = session.getUser();
	    String strUserIPAddress = session.getIPAddress();
	    String strSessionId = session.getSessionId();

		ISessionAuthority     sessionAuthority = null;

	    isf.db.Pool pool = isf.db.Pool.getInstance();
	    java.sql.Connection connection = pool.getConnection(strDBProfile, getClass().getName()+".isUserAuthorizedForMethod");
	    java.util.Date now = new java.util.Date(System.currentTimeMillis());
	    try {
		String strAuthorityId = session.getSessionAuthorityId();
		sessionAuthority = _sessionAuthorityManager.resolveAuthority (strAuthorityId);
		sessionAuthority.checkSession(strSessionId, user, strUserIPAddress);
		updateSession (sessionAuthority, session);
		if (!bSecurityMethod) {
		    if (!sessionAuthority.isUserAuthorizedForQueryMethod (lUserId, strMethodName)) {
			isf.util.Tracer.getInstance ().log (getClass ().getName ()+".isUserAuthorizedForQueryMethod: "+FORBIDEN_METHOD_ACCESS+" method="+strMethodName+", user="+lUserId+", IP="+strUserIPAddress+ " on " + now);
			sessionAuthority.cancelSession(strSessionId);
			isf.util.Tracer.getInstance ().log (getClass ().getName ()+".isUserAuthorizedForQueryMethod: "+SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS+" method="+strMethodName+", user="+lUserId+", IP="+strUserIPAddress+ " on " + now);
			throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: ");
		    }
		    sessionAuthority.updateSession(strSessionId);
		}
	    } catch (InvalidIPAddressException i) {
		throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: "+i.getMessage ());
	    } catch (InvalidUserException i) {
		try {
		    sessionAuthority.cancelSession(strSessionId);
		} catch (Exception ex) {
		}
		throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: "+i.getMessage ());
	    } catch (SessionNotFoundException s) {
		throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: "+s.getMessage ());
	    } catch (SessionAuthorityNotFoundException s) {
		throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: "+s.getMessage ());
	    } catch (java.rmi.RemoteException r) {
		throw new NotEnoughRightsException ("SecurityAgent.isUserAuthorizedForQueryMethod: "+r.getMessage ());
	    } finally {
		pool.freeConnection(strDBProfile, getClass().getName()+".isUserAuthorizedForMethod: ", connection);
	    }
	}
	return bIsUserAuthorized;
    }

    public boolean isCacheEnabled()
    {
	return ! bSecurityDisabled;
    }

    /** Remueve las sesiones inactivas durante un tiempo determinado.
	@param iTimeInactive             Tiempo de inactividad
	@exception SecurityManagementException
    */
	public void removeInactiveSessions (int iTimeInactive) throws SecurityManagementException
	{
		_sessionAuthorityManager.removeInactiveSessions (iTimeInactive);
	}

/** Auxiliary method for calling Class.forName. */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
           throw new java.lang.NoClassDefFoundError(ex.getMessage());
       }
    }


    /** Cache to hold Class object corresponding to SessionAuthorityManager. */
    static Class sessionAuthorityManagerClass;

}
