package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssExcludedIpAddressesHelper;
import isf.persistence.gcss.GcssSystemVariablesHelper;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcss.LogoffRequest;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.Tracer;

import java.net.URL;
import java.sql.SQLException;

/**
 * Implementation for gcss logoff service.
 *
 *
 */
public class LogoffServiceImpl implements Service {

    private static final String _methodName = "logoff";

    private final static int DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP = 1;

    protected final static String BUNDLE_CLASS_NAME = "isf.domain.gcss.LogoffServiceBundle";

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
     * Returns the logoff method name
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
			Tracer.getInstance().log(this.getClass().getName() + ".excludeIP: " + e.toString());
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
			} catch (GcgcCorruptedRegisterException gcre) {
			}catch (SQLException sqle) {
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
			tracer.log(this.getClass().getName() + ".excludeIP: " + sqle.toString());
			throw sqle;
		}
	}


    /**
     * Executes the "logoff" service.
     * <p>
     * Cancels the session at its session authority. If the request is
     * invalid, the requesting IP address is excluded.
	 * </p>
     *
     * @param      req User request
     *
     * @exception  BusinessRuleException      User business rules over the information
     * 								  	      passed in the request are not valid.
	 * @exception  InvalidRequest  		      The request received is invalid or contains
	 *				   					      not enough information to allow logoff to proceed.
	 * @exception  Exception                  Any other exceptions.
     * @return     The logoff result DOM
     */
    public Result execute(Request req) throws BusinessRuleException, Exception {

    	// Make sure properties are loaded
    	loadProperties();

    	LogoffRequest request = (LogoffRequest)req;

        /*** DEFINE VALUES************************/
        Method method = null; // Method name
        Result result = null;

        String errorQualifier = null;
        long errorCode = 0;

        String userRef = null;
        String userType = null;
        String ipAddress = request.getIPAddress();

        /*****************************************/

        try {

            //Get the parameters to verify in the session management
            // by the authority
            String sessionId =  request.getSessionId();
            String sessionAuthorityData = request.getSessionAuthorityId();

            //Cancel the session at its respective gcss cache sessions authority
            SessionAuthorityManager.getInstance().cancelSessionAtAuthority(sessionAuthorityData,sessionId);

            method = new Method(_methodName);
            result = new ResultDOMImpl();
            result.setMethod(method);

        }
        catch(InvalidRequest ir){
            //Request is wrong. We'll exclude the IP address that issued this wrong request.
            excludeIP(ipAddress);
            forceSecurityContextReload();
            throw ir;
        }
        return result;

    }


    /**
     * Reloads the security context. Does nothing here; subclasses may override it.
     */
    protected void forceSecurityContextReload() {}

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
