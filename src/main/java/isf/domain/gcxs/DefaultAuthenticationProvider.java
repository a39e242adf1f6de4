package isf.domain.gcxs;

import isf.db.Pool;
import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsUser;
import isf.persistence.gcxs.GcxsUserHelper;
import isf.persistence.gcxs.RecordNotFoundException;
import isf.util.DateConverse;
import isf.util.GcqsQuerySystemException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/** @todo Documentar */
class DefaultAuthenticationProvider implements IAuthenticationProvider
{
    public static final int ERR_INVALID_USER_INFO = -11;
    public static final int ERR_INVALID_USER_INFO_RACF_UNIQUE = -12;
    public static final int ERR_INVALID_USER_INFO_LOGIN_UNIQUE = -13;

    private static final int USER_STATE_OK = 0;
    private static final int USER_STATE_UNKNOWN = -1;
    private static final int USER_STATE_BLOCKED = -2;
    private static final int USER_STATE_DROPPED = -3;
    private static final int USER_STATE_PASSWORD_EXPIRED = -4;

    //  Capacidades para verificar si un usuario puede o no utilizar el sistema
    private final static int DEFAULT_MAX_AUTENTICATION_ATTEMPTS = 3;
    private final static long DEFAULT_PASSWORD_VALIDITY_INTERVAL = 86400 * 30;
    private final static long DEFAULT_PENALTY_TIME = DEFAULT_MAX_AUTENTICATION_ATTEMPTS * 100;

    private String strDBProfile = null;

    /** Cantidad de segundos que se castigarÃ¡ al usuario si se ha rebasado el mÃ¡ximo de intentos de login. */
    private long lPenaltyTime = DEFAULT_PENALTY_TIME;
    //  Capacidades para verificar si un usuario puede o no utilizar el sistema
    /** Cantidad mÃ¡xima de intentos para autentificar un usuario. Si se rebasa el castigaremos al usuario. */
    private long lMaxAutenticationAttempts = DEFAULT_MAX_AUTENTICATION_ATTEMPTS;
    //  Capacidades para modificar el password de un usuario
    /** Cantidad mÃ¡xima de segundos de validez de un password. */
    private long lPasswordValidityInterval = 0;
    /** Id del usuario que realiza los cambios. */
    private static long DEFAULT_USER_ID = 99998;
    private long lDBUserId = DEFAULT_USER_ID;

    public DefaultAuthenticationProvider()
    {
        //Ref pendiente
        strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();

        loadProperties();
    }

    private void loadProperties()
    {
        URL obtainedURL = PropertiesHelper.getTypicalPropertiesURL(DefaultAuthenticationProvider.class);
        Properties readedProperties = PropertiesLoader.getInstance().getProperties(obtainedURL);

        PropertyInfo piAux[] = {
            new PropertyInfo_Number("penalty_time_login", DEFAULT_PENALTY_TIME),
            new PropertyInfo_Number("max_autentication_attempts", DEFAULT_MAX_AUTENTICATION_ATTEMPTS),
            new PropertyInfo_Number("password_validity_interval", DEFAULT_PASSWORD_VALIDITY_INTERVAL),
            new PropertyInfo_Number("db_user_id", DEFAULT_USER_ID)
        };

        Object oReadedValues[] = PropertiesHelper.getAllValues(readedProperties, piAux);

        lPenaltyTime = ((Number) oReadedValues[0]).longValue();
        lMaxAutenticationAttempts = ((Number) oReadedValues[1]).longValue();
        lPasswordValidityInterval = ((Number) oReadedValues[2]).longValue();
        lDBUserId = ((Number) oReadedValues[3]).longValue();
    }

    /** Empleando el Id de sistema y el de cliente contra los cuales se autentifican las credenciales del usuario, verifica si stUsername y stPassword son correctas para ese usuario. Si no hay problemas al comprobar el stPassword se devuelve el Id con el que se conoce al usuario. El cachÃ© en esta versiÃ³n no esta implementado.
     * @return Retorna el id del usuario.
     * @throws InvalidUserCredentialsException Saldra si el usuario no existe o si la contraseÃ±a es incorrecta.
     * @throws ExpiredCredencialsException Saldra si se ha excedido el tiempo mÃ¡ximo de uso del stUsername.
     * @throws ProviderUnavailableException Saldra ante cualquier otro tipo de errores. */
    public String checkCredentials(String stSystemId, String stCustomerId,
                                                        String stUsername, String stPassword) throws InvalidUserCredentialsException,
                                                                                                                ExpiredCredencialsException,
                                                                                                                ProviderUnavailableException,
                                                                                                                UserLoginCapabilityTemporaryBloquedException
    {
        String stResponse = null; //  stResponse serÃ¡ el cÃ³digo RACF del usuario.
        Vector vResponse = null;
        Pool pFactory = Pool.getInstance();
        Connection cTheConnection = pFactory.getConnection(strDBProfile, "DefaultAutenticationProvider.checkCredentials");

        try
        {
            //Buscaremos al usuario en la BD.
            StringBuffer sbCriteria = new StringBuffer();
            sbCriteria.append("LOGIN_NAME").append(" = '").append(String.valueOf(stUsername).replace("'", "''")).append("'");
            vResponse = GcxsUser.search(cTheConnection, sbCriteria.toString(), null);

            if (vResponse.size() > 0)
            {
                //HabrÃ¡ resultado conociendo al usuario en el sistema.
                //Vamos a verificar su password.
                GcxsUser theUser = (GcxsUser) vResponse.get(0);
                int iUserState = getUserLoginCapabilities(cTheConnection, theUser);

                if (iUserState != USER_STATE_DROPPED)
                {
                    if (iUserState != USER_STATE_BLOCKED)
                    {
                        if (theUser.getPassword().equals(stPassword) != true)
                        {
                            //Aumentar intentos de error en contador.
                            long lIntentos = theUser.getFailedAuthentifAttempts() + 1;
                            theUser.setFailedAuthentifAttempts(lIntentos);

                            //Si se rebasa el mÃ¡ximo de intentos se designara una fecha en la que se permitira reintentar.
                            if (lIntentos >= lMaxAutenticationAttempts)
                            {
                                theUser.setFailedAuthentifAttempts(0);
                                //TODO: Cachar millisegundos
                                long lMilisPasadas = System.currentTimeMillis() + (lPenaltyTime * 1000);
                                theUser.setNextAuthentificationDateTs(new Timestamp(lMilisPasadas));
                            }

                            //Actualizar en BD
                            theUser.update(cTheConnection);
                            cTheConnection.commit();
                            throw new InvalidUserCredentialsException();
                        }
                        else
                        {
                            switch (iUserState)
                            {
                                case USER_STATE_OK:
                                    stResponse = theUser.getRacfUsersCode();
                                    theUser.setFailedAuthentifAttempts(0);
                                    //Actualizar en BD
                                    theUser.update(cTheConnection);
                                    cTheConnection.commit();
                                    break;

                                case USER_STATE_PASSWORD_EXPIRED:
                                    throw new ExpiredCredencialsException(theUser.getRacfUsersCode());
                                case USER_STATE_BLOCKED:
                                    throw new UserLoginCapabilityTemporaryBloquedException(theUser.getRacfUsersCode());
                                default:
                                    throw new InvalidUserCredentialsException();
                            }   //  TODO: Â¿Guardar en cachÃ©?
                        }   //  Diferente stPassword.
                    }
                    else
                    {
                        //Usuario bloqueado temporalmente.
                        throw new UserLoginCapabilityTemporaryBloquedException(theUser.getRacfUsersCode());
                    }   //  Bloqueado temporalmente.
                }
                else
                {
                    throw new InvalidUserCredentialsException();
                }
            }
            else
            {
                //El usuario no existe en la BD.
                throw new InvalidUserCredentialsException();
            }   //  Usuario Correcto.
        }
        catch (SQLException e)
        {
            Log.getInstance().error(e.toString());
            throw new ProviderUnavailableException(e.toString());
        }
        catch (GcgcCorruptedRegisterException e)
        {
            Log.getInstance().error(e.toString());
            throw new ProviderUnavailableException(e.toString());
        }
        finally
        {
            if (cTheConnection != null)
            {
                try
                {
                    cTheConnection.rollback();
                }
                catch (SQLException ex)
                {}
                pFactory.freeConnection(strDBProfile, "DefaultAutenticationProvider.checkCredentials", cTheConnection);
                cTheConnection = null;
                pFactory = null;
            }
        }

        return stResponse;
    }

    /** Cambia el password de un usuario (por ejemplo, cuando ha expirado) verificando antes su estado y su password anterior. La nueva fecha de expiraciÃ³n se calcula con el intervalo de validez configurado.
     * @throws InvalidUserCredentialsException lanzada si el usuario no existe o si el password anterior no es correcto.
     * @throws UserCredentialsPolicyViolatedException lanzada si el usuario esta dado de baja, su estado no es vÃ¡lido o el nuevo password es igual al anterior.
     * @throws UserLoginCapabilityTemporaryBloquedException lanzada si el usuario esta bloqueado temporalmente o si se rebasa el mÃ¡ximo de intentos.
     * @throws ProviderUnavailableException lanzada en caso de que exista algÃºn error que impida garantizar el uso del proveedor.
     * @return true en caso de que no lance ninguna excepciÃ³n.
     */
    public boolean updateExpiredCredencials(String stSystemId, String stCustomerId,
                                                    String stUsername, String stPastCredencial, String stNewUserCredential)
        throws InvalidUserCredentialsException, UserCredentialsPolicyViolatedException, UserLoginCapabilityTemporaryBloquedException, ProviderUnavailableException
    {
        boolean bResponse = false;
        ResourceBundle rbCredentialsPolicyBundle = null;
        Pool pFactory = Pool.getInstance();
        Connection cTheConnection = pFactory.getConnection(strDBProfile, "DefaultAutenticationProvider.updateExpiredCredencials");
        String strWhere = null;
        Vector vInitialUsers = null;
        GcxsUser theUser = null;
        int iUserState;     //  Estado del usuario en cuanto a sus capacidades para entrar al sistema con o sin expiraciÃ³n.
        Date currentDB;     //  Fecha de actualizaciÃ³n del usuario.
        Timestamp temporalTimeStamp;   //  Nueva fecha de expiraciÃ³n del password.

        try
        {
            //Obtener el bundle con los mensajes de la polÃ­tica de credenciales.
            rbCredentialsPolicyBundle = ResourceBundle.getBundle("isf.domain.gcxs.CredentialsPolicyBundle", Locale.getDefault());
            if (rbCredentialsPolicyBundle == null)
            {
                throw new ProviderUnavailableException("Can't find bundle class for default locale");
            }

            //Verificar que exista el usuario.
            strWhere = "LOGIN_NAME = '" + stUsername.trim().replace("'", "''") + "'";
            vInitialUsers = GcxsUser.search(cTheConnection, strWhere, null);

            if (vInitialUsers.size() <= 0)
            {
                throw new InvalidUserCredentialsException();
            }

            theUser = (GcxsUser) vInitialUsers.get(0);
            iUserState = getUserLoginCapabilities(cTheConnection, theUser);

            switch (iUserState)
            {
                case USER_STATE_OK:
                case USER_STATE_PASSWORD_EXPIRED:
                    //Puede hacerse el cambio
                    break;

                case USER_STATE_BLOCKED:
                    //Usuario bloqueado temporalmente.
                    throw new UserLoginCapabilityTemporaryBloquedException(theUser.getRacfUsersCode());
                case USER_STATE_DROPPED:
                    String userRegistredMessage = rbCredentialsPolicyBundle.getString(Integer.toString(ERR_INVALID_USER_INFO_RACF_UNIQUE));
                    throw new UserCredentialsPolicyViolatedException(ERR_INVALID_USER_INFO_RACF_UNIQUE, userRegistredMessage);
                default:
                    String userLoggedMessage = rbCredentialsPolicyBundle.getString(Integer.toString(ERR_INVALID_USER_INFO_LOGIN_UNIQUE));
                    throw new UserCredentialsPolicyViolatedException(ERR_INVALID_USER_INFO_LOGIN_UNIQUE, userLoggedMessage);
            }

            //Ahora, entraremos a probar que el password pasdo sea el mismo que el obtenido en la BD
            if (theUser.getPassword().equals(stPastCredencial) != true)
            {
                //Aumentar intentos de error en contador.
                long lnCounter = theUser.getFailedAuthentifAttempts() + 1;
                theUser.setFailedAuthentifAttempts(lnCounter);

                //Si se rebasa el mÃ¡ximo de intentos se designara una fecha en la que se permitira reintentar.
                if (lnCounter >= lMaxAutenticationAttempts)
                {
                    theUser.setFailedAuthentifAttempts(0);
                    //TODO: Cachar millisegundos
                    long lMilisPasadas = System.currentTimeMillis() + (lPenaltyTime * 1000);
                    theUser.setNextAuthentificationDateTs(new Timestamp(lMilisPasadas));
                    temporalTimeStamp = null;
                    //Actualizar en BD
                    theUser.update(cTheConnection);
                    cTheConnection.commit();
                    throw new UserLoginCapabilityTemporaryBloquedException(theUser.getRacfUsersCode());
                }
                //Actualizar en BD
                theUser.update(cTheConnection);
                cTheConnection.commit();
                throw new InvalidUserCredentialsException();
            }
            else
            {
                if (theUser.getPassword().equals(stNewUserCredential))
                {
                    //  El nuevo password no puede ser igual al anterior.
                    String userRegistredMessage = rbCredentialsPolicyBundle.getString(Integer.toString(-14));
                    throw new UserCredentialsPolicyViolatedException(-14, userRegistredMessage);
                }
                else
                {
                    currentDB = new Date(System.currentTimeMillis());
                    //TODO: Cachar millisegundos
                    long lMilisPasadas = System.currentTimeMillis() + (lPasswordValidityInterval * 1000);
                    temporalTimeStamp = new Timestamp(lMilisPasadas);
                    theUser.setPassword(stNewUserCredential);
                    theUser.setPasswordExpireDateTs(temporalTimeStamp);
                    theUser.setUpdateDate(currentDB);
                    theUser.setUpdateProgram("DefaultAutenticationProvider.updateExpiredCredencials");
                    theUser.setUpdateUser(lDBUserId + "");

                    theUser.update(cTheConnection);
                    cTheConnection.commit();
                    currentDB = null;
                    temporalTimeStamp = null;
                }
            }
            bResponse = true;
        }
        catch (SQLException ex)
        {
            Log.getInstance().error(ex.toString());
            throw new ProviderUnavailableException(ex.toString());
        }
        catch (GcgcCorruptedRegisterException ex)
        {
            Log.getInstance().error(ex.toString());
            throw new ProviderUnavailableException(ex.toString());
        }
        finally
        {
            //Rollback
            if (cTheConnection != null)
            {
                try
                {
                    cTheConnection.rollback();
                }
                catch (SQLException ex1)
                {}
                pFactory.freeConnection(strDBProfile, "DefaultAutenticationProvider.updateExpiredCredencials", cTheConnection);
                cTheConnection = null;
                pFactory = null;
            }
        }

        return bResponse;
    }

    private int getUserLoginCapabilities(Connection conn, GcxsUser theUser)
    {
        int iResult = USER_STATE_UNKNOWN;
        Timestamp now = new Timestamp(System.currentTimeMillis());
        Timestamp dropTimestamp = theUser.getProgrammedDropDateTs();
        Timestamp blockTimestamp = theUser.getNextAuthentificationDateTs();
        Timestamp activeDateTs = theUser.getPasswordExpireDateTs();

        //Valores 'nulos' para el password quieren decir que nunca expira, para las fechas cero se entiende que se encuentran activas.
        if (dropTimestamp != null)
        {
            //Revisar si esta dado de baja
            if (now.equals(dropTimestamp) || now.after(dropTimestamp))
            {
                iResult = USER_STATE_DROPPED;
            }
        }

        if (iResult == USER_STATE_UNKNOWN && blockTimestamp != null)
        {
            //Revisar si esta temporalmente bloqueado.
            if (now.equals(blockTimestamp) || now.before(blockTimestamp))
            {
                iResult = USER_STATE_BLOCKED;
            }
        }

        if (iResult == USER_STATE_UNKNOWN && activeDateTs != null)
        {
            //Revisar si el password ha expirado.
            if (now.equals(activeDateTs) || now.after(activeDateTs))
            {
                iResult = USER_STATE_PASSWORD_EXPIRED;
            }
        }

        //Si seguimos teniendo un valor desconocido, seguro es un caso feliz.
        if (iResult == USER_STATE_UNKNOWN)
        {
            iResult = USER_STATE_OK;
        }

        return iResult;
    }

    /** Consulta en la BD que usuarios estan registrados y devuelve los nombres de estos.
     * @return List con los nombres RACF de los usuarios.
     * @throws ProviderUnavailableException Si hay error al leer la BD o de acceso a esta.
     */
    public List getRegisteredUsers() throws ProviderUnavailableException
    {
        Connection cTheConnection = null;
        Pool pFactory = Pool.getInstance();
        cTheConnection = pFactory.getConnection(strDBProfile, this.getClass().getName() + ".getRegisteredUsers");
        //  La conexiÃ³n debe manejarse a travÃ©s de un control de transacciones.
        GcqsQuerySystem gcqsQuerySystem = null;
        Vector parameterValues = new Vector();
        Vector parameterTypes = new Vector();
        Vector resultValues = null;
        List alResponse = new ArrayList();
        ResultSet rsCurrentUserSet = null;

        try
        {
            //  Desabilitar autocommit, muy importante.
            cTheConnection.setAutoCommit(false);
            //  Armar lo necesario para ejecutar:
            //      ProcedureName: Nombre del procedure a ejecutar.
            //      WHERE CLAUSE: Formato del WHERE para los queries.
            //      PARAMETER VALUES: Fecha actual de la consulta.
            //      PARAMETER TYPES: Tipo del parÃ¡metro WHERE CLAUSE.
            //      ErrorCode: Privilegio del usuario autentificado.
            //      Proyecto_Id: Proyecto al que pertenece el usuario.
            //      Locale: Idioma que se esta manejando en la aplicaciÃ³n.

            String sql = "GCXS_GET_REGISTERED_USERS";
            String where = "";
            String createdA = DateConverse.dateToString_yyyy_MM_dd_HHmmss(new java.util.Date());

            //  Cada parÃ¡metro va en su propio Vector.
            Vector createdAValue = new Vector();
            createdAValue.addElement("" + createdA);
            parameterValues.addElement(createdAValue);
            gcqsQuerySystem = new GcqsQuerySystem(
                sql,
                parameterValues,
                0,
                "" + lDBUserId,     //  Se necesita tener un ID relacionado con el proyecto.
                0,
                Locale.getDefault().getLanguage(),
                Locale.getDefault().getCountry()
            );

            //  Metemos la conexiÃ³n creada previamente.
            gcqsQuerySystem.setConnection(cTheConnection);
            //  Ahora ejecutamos.
            gcqsQuerySystem.execute(where);
            //  Vemos los resultados y los metemos a un List.
            resultValues = gcqsQuerySystem.getResults();

            int usersInQueryCounter = resultValues.size();
            //  TODO: Un usuario se queda guardado.
            for (int k = 0; k < usersInQueryCounter; k++)
            {
                rsCurrentUserSet = (ResultSet) ((Vector) resultValues.elementAt(k)).elementAt(1);
                while (rsCurrentUserSet.next())
                {
                    alResponse.add(rsCurrentUserSet.getString(1));
                }
                rsCurrentUserSet = null;
            }
        }   //  Fin del try del SQL de traer los usuarios.
        catch (GcqsQuerySystemException ex)
        {
            Log.getInstance().error("GcqsQuerySystemException: " + ex.toString());
            throw new ProviderUnavailableException(ex.toString());
        }
        catch (SQLException ex)
        {
            Log.getInstance().error("SQLException: " + ex.toString());
            throw new ProviderUnavailableException(ex.toString());
        }
        finally
        {
            //  Liberar conexiÃ³n.
            if (cTheConnection != null)
            {
                try
                {
                    cTheConnection.rollback();
                }
                catch (SQLException ex1)
                {
                }
                if (gcqsQuerySystem != null)
                {
                    try
                    {
                        gcqsQuerySystem.closeStatements();
                    }
                    catch (SQLException ex2)
                    {
                    }
                }
                pFactory.freeConnection(strDBProfile, this.getClass().getName() + ".getRegisteredUsers", cTheConnection);
                cTheConnection = null;
                pFactory = null;
            }   //  Conexion a la BD libre.
            //  Borrar resultados.
            resultValues = null;
            parameterTypes = null;
            parameterValues = null;
            gcqsQuerySystem = null;
        }
        return alResponse;
    }

    /** Entrega el nombre completo de un usuario dado su cÃ³digo RACF.
     * @param stUsersRACFCode Identificador del usuario.
     * @return Nombre completo.
     * @throws UnknownUserException El usuario no fue reconocido por nuestro proveedor.
     * @throws ProviderUnavailableException En caso de haberse perdido la comunicaciÃ³n, estÃ© llena la cola de procesos o cualquier otro error!
     */
    public String getUsersName(String stUsersRACFCode)
        throws ProviderUnavailableException, UnknownUserException
    {
        //TODO: Revision.
        Connection cTheConnection = null;
        Pool pFactory = Pool.getInstance();
        cTheConnection = pFactory.getConnection(strDBProfile, this.getClass().getName() + ".getUsersName");
        //  La conexiÃ³n debe manejarse a travÃ©s de un control de transacciones.
        String stResponse = null;

        try
        {
            //  Desabilitar autocommit, muy importante.
            cTheConnection.setAutoCommit(false);
            isf.servlets.User eGcxsUser = GcxsUserHelper.getUserByRACFCode(cTheConnection, stUsersRACFCode);
            stResponse = eGcxsUser.getName();
        }
        catch (RecordNotFoundException ex)
        {
            Log.getInstance().error("Invalid users RACF code " + stUsersRACFCode);
            throw new UnknownUserException();
        }
        catch (SQLException ex)
        {
            Log.getInstance().error("SQLException: " + ex.toString());
            throw new ProviderUnavailableException(ex.toString());
        }
        finally
        {
            //  Liberar conexiÃ³n.
            if (cTheConnection != null)
            {
                try
                {
                    cTheConnection.rollback();
                }
                catch (SQLException ex1)
                {
                }
                pFactory.freeConnection(strDBProfile, this.getClass().getName() + ".getUsersName", cTheConnection);
            }   //  Conexion a la BD libre.
        }

        return stResponse;
    }
}
