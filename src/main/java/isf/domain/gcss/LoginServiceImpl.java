package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssExcludedIpAddressesHelper;
import isf.persistence.gcss.GcssSystemVariablesHelper;
import isf.persistence.gcss.GcssUserFunctionalGroup;
import isf.persistence.gcss.GcssUserHelper;
import isf.persistence.gcss.RecordNotFoundException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcss.LoginRequest;
import isf.servlets.gcss.LoginResultDOMImpl;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.Tracer;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class LoginServiceImpl implements Service {
    private static final String _methodName = "login";
	private static final String CONFIGURATION_SERVLET_QUERY = "GET_CONFIGURATION_SERVLET";

	private final static int DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP = 1;
	protected final static int MAX_AUTHENTICATION_ATTEMPTS = 3;
	protected final static String BUNDLE_CLASS_NAME = "isf.domain.gcss.LoginServiceBundle";

	protected SecurityAgent _securityAgent = SecurityAgent.getInstance();

	protected ResourceBundle resourceBundle = null;

	private static String strDBProfile = null;

	static Class sessionAuthorityManagerClass;

	// Aux method that loads security configuration properties file
    private static void loadProperties(){
        if (strDBProfile == null ){
            Class sessionAuthorityManagerClass0 = sessionAuthorityManagerClass;
            if (sessionAuthorityManagerClass0 == null) {
                sessionAuthorityManagerClass0 = classForName("isf.domain.gcss.SessionAuthorityManager");
                sessionAuthorityManagerClass = sessionAuthorityManagerClass0;
            }
            URL propertiesURL = PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass0);

            PropertyInfo secInfo[] = { new PropertyInfo_String("security_profile", "dbarq") };
            strDBProfile = (String) PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(propertiesURL), secInfo)[0];
        }
    }

    //--------------------------------------------------------
    // INTERFACE IMPLEMENTATION
    //--------------------------------------------------------

    /**
     * Returns the login method name
     *
     */
    public static String getMethodName() {
        return _methodName;
    }

    /**
     * Excludes an IP address from doing any login, for a certain amount of time
     * @param	excludedIPAddress
     * @throws	SQLException
     */
    protected void excludeIP(String excludedIPAddress) throws SQLException {

		int penaltyTime = DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP;
		String penaltyTimeStr = null;
		try {
			penaltyTimeStr = GcssSystemVariablesHelper.getVariableValue(strDBProfile,"PENALTY_TIME_IP");
		} catch (SQLException e) {
			// Unable to read the value. Use default without overwriting the stored one
			Tracer.getInstance().log(e.toString());
			penaltyTimeStr = Integer.toString(DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP);
		}
		if (null != penaltyTimeStr) {

			try {
				penaltyTime = Integer.parseInt(penaltyTimeStr);
			} catch (NumberFormatException nfe) {
				// Unable to parse the value. Use default
				penaltyTimeStr = null;
				Tracer.getInstance().log(nfe.toString());
			}
		}

		if (null == penaltyTimeStr) {
			// Variable is not set in database
			try {
				GcssSystemVariablesHelper.setVariableValue(strDBProfile,
	                    ISecurityConstants.DB_SECURITY_USER,
	                    this.getClass().getName() + ".excludeIP",
	                    "PENALTY_TIME_IP",
	                    Integer.toString(DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP));
			} catch (SQLException sqle) {
			} catch (GcgcCorruptedRegisterException gcre) {
			}
		}

		// Now, add the excluded ip address to the excluded addresses
		try {
			GcssExcludedIpAddressesHelper.insertNewExcludedIpAddress(strDBProfile,
					ISecurityConstants.DB_SECURITY_USER,
					this.getClass().getName() + ".excludeIP",
					excludedIPAddress,
					penaltyTime);
		} catch (SQLException sqle) {
			Tracer tracer = Tracer.getInstance();
			tracer.log(this.getClass().getName() + ".excludeIP : " + sqle.toString());
			throw sqle;
		}
    }
    /**
     * Executes the "login" service.
     * <p>
     * This method executes in cascade different security checks for a user:
     * <ol>
     * <li>Check the requesting IP address is authorized to login</li>
     * <li>Check the user state</li>
     * <li>Validate the user credentials</li>
     * <li>Check the access state, i.e., initialized, etc.</li>
     * <li>Create a session for the user</li>
     * </ol>
	 * In case any of these checks fail, the method will throw one of the exceptions
	 * described in the Throws section.
	 * </p>
     *
     * @param      req User request
     *
     * @return     The login result DOM
     *
     * @exception  BusinessRuleException      User business rules over the information
     * 								  	      passed in the request are not valid.
	 * @exception  InvalidRequest  		      The request received is invalid or contains
	 *				   					      not enough information to allow login to proceed.
	 * @exception  InvalidIPAddressException  Remote IP address is not authorized
	 *			   						      to login into the system.
	 * @exception  InvalidUserException       User information is not valid in the user
	 *			  						      repository.
	 * @exception  LoginCapabilityBlockedException  Login capability is blocked.
	 *			  								    This typically mean that user has been excluded
	 *			  								    for exceeding in a given amount the number of
	 *			  								    invalid attempts to login.
	 * @exception  InvalidUserCredentialsException  Credentials provided by the user
	 *			  			    					    (password) are not valid.
	 * @exception  UnableToAccessInRestrictedModeException Login mode does not allow
	 * 													   login. Possibilities:
	 * 														a) not-initialized,
	 *														b) login capability blocked,
	 *														c) patterns.
	 * @exception  Exception                  Any other exceptions.
     */
    public Result execute(Request req) throws BusinessRuleException,
                                              InvalidRequest,
                                              InvalidIPAddressException,
                                              InvalidUserException,
                                              LoginCapabilityBlockedException,
                                              InvalidUserCredentialsException,
                                              SecurityManagementException,
                                              UnableToAccessInRestrictedModeException,
                                              Exception {

        // Make sure properties are loaded
        loadProperties();

        LoginRequest request = (LoginRequest)req;
        Pool pool = Pool.getInstance();
        Connection conn = pool.getConnection(strDBProfile,this.getClass().getName() + ".execute");

        String loginRef = null;
        User grantedUser = null;
        LoginResultDOMImpl result = null;
        String ipAddress = null;
        long userId = 0;
        String userName = null;

        try {

            // Get parameters from request
            String country = request.getCountry().getCountryCode();
            String language = request.getLanguage().getLanguageCode();
            ipAddress = request.getIPAddress();

            resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME,new Locale(language,country));

            String login = request.getLogin();
            String password = request.getPassword();
            String error = null;

            // The request proved to be valid. Is this a valid user?
            userName = login;

            // Validation of user's remote IP address
            checkIPAddress(ipAddress);

            grantedUser =  GcssUserHelper.getUserByLoginName(conn,login);

            // Check user state
            checkUserState(conn, grantedUser);

            // Validate user's credentials
            checkCredentials(conn, grantedUser, password);

            boolean userComplete = true;
            // A user without a functional group is incomplete and cannot login
            if(false == checkForCompleteUser(conn, grantedUser)){

                 error = StringHelper.replaceString(resourceBundle.getString("-1006"),
                                                    "$(0)",
                                                    Long.toString(grantedUser.getId()));
                 BusinessRuleException businessRuleException = new BusinessRuleException(error,LoginServiceBundle_ErrorCodes.USER_NOT_COMPLETE);
                 businessRuleException.setExtendedErrorDescription(error);
                 throw businessRuleException ;
            }
            // User is authorized to access in the current access mode?
            checkAccessMode(grantedUser);

            //The user is authorized and allowed to access in the current/desired access mode
            //Proceed with login
            GrantedSession grantedSession = SessionAuthorityManager.getInstance().
                                                      createNewSession(grantedUser,
                                                                       ipAddress,
                                                                       true == _securityAgent.isCacheEnabled());
            String sessionId = grantedSession.getSessionId();
            String gcssCacheSessionAuthority = grantedSession.getSessionAuthorityId();
            result = new LoginResultDOMImpl();
            result.setUser(grantedUser);
            result.setMethod(new Method(_methodName));
            result.setSessionId(sessionId);
            result.setAuthorityId(gcssCacheSessionAuthority);
        }
        catch(InvalidRequest ir){
            //Request is wrong. We'll exclude the IP address that issued this wrong request.
            excludeIP(ipAddress);
            forceSecurityContextReload();
            throw ir;
        }
        // Handle RecordNotFound exception as an InvalidUser in the system.
        catch(RecordNotFoundException rnf){
            String error = StringHelper.
                            replaceString(resourceBundle.
                                          getString(Integer.toString(LoginServiceBundle_ErrorCodes.USER_NOT_FOUND)),
                                          "$(0)",
                                          userName);
            throw new BusinessRuleException(error, LoginServiceBundle_ErrorCodes.USER_NOT_FOUND);
        }
        catch(InvalidUserCredentialsException iuce){
            String error = StringHelper.
                            replaceString(resourceBundle.
                                          getString(Integer.toString(LoginServiceBundle_ErrorCodes.INVALID_PASSWORD)),
                                          "$(0)",
                                          userName);
            throw new BusinessRuleException(error, LoginServiceBundle_ErrorCodes.INVALID_PASSWORD);
        }
        catch(DroppedUserException due) {
            String error = StringHelper.
                    replaceString(resourceBundle.
                                  getString(Integer.toString(LoginServiceBundle_ErrorCodes.USER_DROPPED)),
                                  "$(0)",
                                  userName);
            throw new BusinessRuleException(error, LoginServiceBundle_ErrorCodes.USER_DROPPED);
        }
        catch(LoginCapabilityBlockedException lcbe) {
            userName = resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.BLOCKED_LOGGING_CAPABILITY));
            throw new BusinessRuleException(userName, LoginServiceBundle_ErrorCodes.BLOCKED_LOGGING_CAPABILITY);
        }
        catch(Exception e) {
            throw e;
        }
		finally {
            // Commit and give the connection back to the pool
            try {
                conn.commit();
            } finally {
                pool.freeConnection(strDBProfile,this.getClass().getName() + ".execute",conn);
            }
		}
        return result;
    }

    /**
     * Perform IP address' authorization check
     * @param remoteIPAddress IP address of the user
     * @throws InvalidIPAddressException   Remote IP address is not authorized
	 *			   						   to login into the system.
	 * @throws SecurityManagementException Security configuration is not complete or invalid.
     */
    protected void checkIPAddress(String remoteIPAddress) throws InvalidIPAddressException, SecurityManagementException{

        if(false == _securityAgent.isAuthorizedIPAddress(remoteIPAddress)) {
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.BLOCKED_IP)));
            throw new InvalidIPAddressException();
        }
    }

    /**
     * Perform the user's state checks
     * @param user Logging user
     * @throws InvalidUserException               User does not exist in the user database
	 * @throws LoginCapabilityBlockedException    Login capability is blocked.
	 *			  								  This typically mean that user has been excluded
	 *			  								  for exceeding in a given amount the number of
	 *			  								  invalid attempts to login.
	 * @throws DroppedUserException               User has been dropped.
     */
    protected void checkUserState(Connection conn, User user) throws InvalidUserException,
                                                                     LoginCapabilityBlockedException,
																	 DroppedUserException{
        switch(_securityAgent.getUserLoginCapabilities(conn, user))
        {
        case SecurityAgent.USER_STATE_BLOCKED:
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.BLOCKED_LOGGING_CAPABILITY)));
            throw new LoginCapabilityBlockedException();
        case SecurityAgent.USER_STATE_DROPPED:
            throw new DroppedUserException();
        case SecurityAgent.USER_STATE_UNKNOWN:
            String nestedMessage = StringHelper.replaceString(resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.USER_NOT_FOUND)),
                                                              "$(0)",
                                                              user.getName());
            Tracer.getInstance().log(this.getClass().getName() + ": " + nestedMessage);
            throw new InvalidUserException();
        default:
            return;
        }
    }

    /**
     * Perform user's password (and potentially with other information) validation
     * @param user      Logging user
     * @param password  Authorization information of user
     * @throws SQLException                If an exception arises while accessing the database.
     * @throws InvalidUserCredentialsException     User credentials (typically password) are not correct.
     */
    protected void checkCredentials(Connection conn,
                                    User user,
                                    String password) throws SQLException, InvalidUserCredentialsException{

        if(false == _securityAgent.checkCredentials(conn, user, password))
        {
            try
            {
                _securityAgent.processInvalidAuthenticationAttempt(conn, user);
            }
            catch(GcgcCorruptedRegisterException gcre) {}

            String error = StringHelper.replaceString(resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.INVALID_PASSWORD)),
                                                      "$(0)",
                                                      user.getName());
            Tracer.getInstance().log(error);
            throw new InvalidUserCredentialsException();
        }
		else {
            try
            {
                //update everything related to a successful user authentication
                _securityAgent.processValidAuthenticationAttempt(conn, user);
            }
            catch(GcgcCorruptedRegisterException grce) {}
		}
    }

    /**
     * Perform user's access mode validation
     * @param user      Logging user
     * @throws UnableToAccessInRestrictedModeException     Reported by security agent when checking if the user is allowed to access in the
     *                                                     current/desired access mode
     * @throws SecurityManagementException                 Security configuration is not complete or invalid.
     */
    protected void checkAccessMode(User user) throws UnableToAccessInRestrictedModeException, SecurityManagementException{
        if(false == _securityAgent.isUserAuthorizedForAccess(user))
        {
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(LoginServiceBundle_ErrorCodes.SYSTEM_IN_RESTR_ACCESS)));
            throw new UnableToAccessInRestrictedModeException();
        }
    }

    /**
     * Reloads the security context. Does nothing here; subclasses may override it.
     */
    protected void forceSecurityContextReload() {}
    /**
     * This method checks if the user has an user functional group assigned
     * @param user the logging user
     * @return boolean
     * @throws SQLException
     */
    protected boolean checkForCompleteUser(Connection conn, User user) throws SQLException
    {
        long userId = user.getId();
        String condition = " USER_ID = " + userId;
        if(GcssUserFunctionalGroup.search(conn, condition, null).size() <= 0)
        {
            // The user doesn't have functional group assigned => Incomplete user.
            return false;
        }
        return true;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
