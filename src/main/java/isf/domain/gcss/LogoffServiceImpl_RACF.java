/*
 * Serves the logoff method and can put a client address on the excluded list for a penalty time.
 * execute loads the database profile name into the static strDBProfile and returns a result that
 * carries only the method name. excludeIP reads the penalty time from the PENALTY_TIME_IP system
 * variable of that profile. When that variable is absent or not a number, it writes the default
 * back, then inserts the address with the time. strDBProfile is set only by loadProperties, so
 * excludeIP depends on execute or loadProperties having run first.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssExcludedIpAddressesHelper;
import isf.persistence.gcss.GcssSystemVariablesHelper;
import isf.servlets.BusinessRuleException;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.Tracer;

import java.net.URL;
import java.sql.SQLException;



public class LogoffServiceImpl_RACF
    implements Service {
    private final static String _methodName = "logoff";
    private final static int DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP = 1;
    protected final static String BUNDLE_CLASS_NAME = "isf.domain.gcss.LogoffServiceBundle";
    /**
     * Database profile name shared by every instance; it stays null until loadProperties runs,
     * which reads it only once.
     */
    private static String strDBProfile;

    private static void loadProperties () {
        if (strDBProfile == null) {
            // The properties location is derived from the SessionAuthorityManager class, which is
            // looked up on first use and cached in sessionAuthorityManagerClass.
            URL url = PropertiesHelper.getTypicalPropertiesURL (sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName ("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
            PropertyInfo propertyInfos[] =
                    {new PropertyInfo_String ("security_profile", "dbarq")};
            Object propertyValues[] = PropertiesHelper.getAllValues (PropertiesLoader.getInstance ().getProperties (url), propertyInfos);
            strDBProfile = (String)propertyValues[0];
        }
    }

    public static String getMethodName (){
        return _methodName;
    }

    protected void excludeIP(String ipAddress) throws SQLException{
        // Example: a database error on the read sets value to "1", so waitTime becomes 1 and
        // nothing is written back; a stored value of "5" gives a waitTime of 5.
        int waitTime = DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP;

        String value = null;
        try {
            value = GcssSystemVariablesHelper.getVariableValue(strDBProfile,"PENALTY_TIME_IP");
        } catch (SQLException ex1) {
            Tracer.getInstance().log(ex1.toString());
            value = Integer.toString(DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP);
        }
        if (value != null) {
            try {
                waitTime = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                value = null;
                Tracer.getInstance().log(ex.toString());
            }
        }
        // Reached when the variable was absent or it did not parse. Storing the
        // default lets later calls find a valid value.
        if (value == null) {
            try {
                // Failures while storing the default are ignored, because the penalty for this
                // call is already fixed at the default.
                GcssSystemVariablesHelper.setVariableValue(strDBProfile, ISecurityConstants.DB_SECURITY_USER, getClass().getName() + ".excludeIP", "PENALTY_TIME_IP", Integer.toString(DEFAULT_PENALTY_TIME_UNAUTHORIZED_IP));
            }
            catch (GcgcCorruptedRegisterException ex) {
            }
            catch (SQLException ex1) {
            }
        }
        try {
            GcssExcludedIpAddressesHelper.insertNewExcludedIpAddress(strDBProfile, ISecurityConstants.DB_SECURITY_USER, getClass().getName() + ".excludeIP", ipAddress, waitTime);
        }
        catch (SQLException ex) {
            // Insert failures are logged with the class and method name and then rethrown to the
            // caller.
            Tracer.getInstance().log (getClass ().getName () + ".excludeIP: " + ex.toString ());
            throw ex;
        }
    }


    public Result execute (Request r) throws BusinessRuleException,Exception {

        loadProperties();

        Object logoffSecurityContext = null;

        Result result = new ResultDOMImpl ();

        result.setMethod (new Method (getMethodName ()));

        return result;
    }

    protected void forceSecurityContextReload () {

    }

    static Class sessionAuthorityManagerClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, so loadProperties can call it inline
     * without a throws clause.
     */
    static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
