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
import isf.servlets.gcss.LoginRequest_UF;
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

public class LoginServiceImpl_RACF implements Service {
    private static final String _methodName = "login";
    private static final String CONFIGURATION_SERVLET_QUERY = "GET_CONFIGURATION_SERVLET";

    private final static int DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP = 1;
    protected final static int MAX_AUTHENTICATION_ATTEMPTS = 3;
    protected final static String BUNDLE_CLASS_NAME = "isf.domain.gcss.LoginServiceBundle";
    private static final String RACF_ERROR_PREFFIX = "242";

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
           Tracer.getInstance().log(this.getClass().getName() + ".excludeIP : " + e.toString());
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
     * Checks the requesting IP address, looks up the user by login name, checks
     * the user's state, that the user is complete and the access mode, and
     * returns a login result without a session. The password is RACF's to check.
     * </p>
     *
     * @param      req User request
     *
     * @return     The login result DOM
     *
     * @exception  BusinessRuleException      User business rules over the information
     *                                        passed in the request are not valid.
     * @exception  InvalidRequest             The request received is invalid or contains
     *                                        not enough information to allow login to proceed.
     * @exception  InvalidIPAddressException  Remote IP address is not authorized
     *                                        to login into the system.
     * @exception  InvalidUserException       User information is not valid in the user
     *                                        repository.
     * @exception  LoginCapabilityBlockedException  Login capability is blocked.
     *                                              This typically mean that user has been excluded
     *                                              for exceeding in a given amount the number of
     *                                              invalid attempts to login.
     * @exception  InvalidUserCredentialsException  Credentials provided by the user
     *                                              (password) are not valid.
     * @exception  UnableToAccessInRestrictedModeException Login mode does not allow
     *                                                     login. Possibilities:
     *                                                      a) not-initialized,
     *                                                      b) login capability blocked,
     *                                                      c) patterns.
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
    Exception
    {

        // Make sure properties are loaded
        loadProperties();

        LoginRequest_UF request = (LoginRequest_UF)req;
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
            String newPassword = request.getNewPassword();
            String error = null;

            // The request proved to be valid. Is this a valid user?
            userName = login;

            // Validation of user's remote IP address
            checkIPAddress(ipAddress);

            grantedUser =  GcssUserHelper.getUserByLoginName(conn,login);

            // Check user state
            checkUserState(conn, grantedUser);

            boolean userComplete = true;
            // A user without a functional group is incomplete and cannot login
            if(false == checkForCompleteUser(conn, grantedUser)){

                error = StringHelper.replaceString(resourceBundle.getString("-1006"),
                        "$(0)",
                        Long.toString(grantedUser.getId()));
                BusinessRuleException businessRuleException = new BusinessRuleException(error,-1006l);
                businessRuleException.setExtendedErrorDescription(error);
                throw businessRuleException ;
            }
            // User is authorized to access in the current access mode?
            checkAccessMode(grantedUser);

            result = new LoginResultDOMImpl();
            result.setUser(grantedUser);
            result.setMethod(new Method(_methodName));
            result.setSessionId("None");
            //NOTE: There is no session authority in RACF
            result.setAuthorityId("None");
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
                            getString(Integer.toString(-1007)),
                            "$(0)",
                            userName);
            throw new BusinessRuleException(error, -1007L);
        }
        catch (RACFException racfe) {
        	String error = StringHelper.
   	                replaceString(resourceBundle.
               	   		getString(Integer.toString(-1008)),
                       "$(0)",
                       racfe.getMessage());
            throw new BusinessRuleException(error, -1008L);
        }
        catch(InvalidUserCredentialsException iuce){
            String error = StringHelper.
                    replaceString(resourceBundle.
                            getString(Integer.toString(-1002)),
                            "$(0)",
                            userName);
            throw new BusinessRuleException(error, -1002L);
        }
        catch(DroppedUserException due) {
            String error = StringHelper.
                    replaceString(resourceBundle.
                            getString(Integer.toString(-1009)),
                            "$(0)",
                            userName);
            throw new BusinessRuleException(error, -1009L);
        }
        catch(LoginCapabilityBlockedException lcbe) {
            String error = resourceBundle.getString(Integer.toString(-1003));
            throw new BusinessRuleException(error, -1003L);
        }
        catch(Exception e) {
            throw e;
        }
        finally {
            // Give the connection back to the pool
            pool.freeConnection(strDBProfile,this.getClass().getName() + ".execute",conn);
        }

        return result;
    }
    /**
     * Perform IP address' authorization check
     * @param remoteIPAddress IP address of the user
     * @throws InvalidIPAddressException   Remote IP address is not authorized
     *                                     to login into the system.
     * @throws SecurityManagementException Security configuration is not complete or invalid.
     */
    protected void checkIPAddress(String remoteIPAddress) throws InvalidIPAddressException, SecurityManagementException{

        if(false == _securityAgent.isAuthorizedIPAddress(remoteIPAddress)) {
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(-1005)));
            throw new InvalidIPAddressException();
        }
    }
    protected void checkUserState(Connection conn, User user) throws InvalidUserException, LoginCapabilityBlockedException, DroppedUserException
    {
        int loginCapability = _securityAgent.getUserLoginCapabilities(conn, user);

        if(loginCapability == -1)
        {
            String nestedMessage = StringHelper.replaceString(resourceBundle.getString(Integer.toString(-1007)),
                    "$(0)",
                    user.getName());
            Tracer.getInstance().log(this.getClass().getName() + ": " + nestedMessage);
            throw new InvalidUserException();
        }
        if(loginCapability == -2)
        {
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(-1005)));
            throw new LoginCapabilityBlockedException();
        }
        if(loginCapability == -3)
        {
            throw new DroppedUserException();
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
            Tracer.getInstance().log(this.getClass().getName() + ": " + resourceBundle.getString(Integer.toString(-1004)));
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
