/*
 * Wraps a concrete IServiceClient chosen from a properties file and forwards every interface call
 * to it. The file is read once, during static initialisation, into `values` in the order of
 * PROPERTIES_INFO, and the typed static fields are copied out of that array. The constructor then
 * builds either the in-process client or the remote one from the `local` entry, and optionally
 * attaches System.out or System.err as the log. Because the settings are static finals, every
 * instance shares them for the life of the loaded class.
 */
package isf.util.sc;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Default load of the client (minimise properties)
 */
class ServiceClientImpl_Default implements IServiceClient {
    /**
     * The position of each entry fixes its index in `values`, so reordering this array silently
     * shifts the fields below. The second argument is the entry's default: language and country
     * take the JVM default locale at class load, and the rest default to null.
     */
    private static final PropertyInfo[] PROPERTIES_INFO = 
        { new PropertyInfo_String("url_session", null)
        , new PropertyInfo_String("language", Locale.getDefault().getLanguage())
        , new PropertyInfo_String("country", Locale.getDefault().getCountry())
        , new PropertyInfo_String("compression", null)
        , new PropertyInfo_String("method_login", null)
        , new PropertyInfo_String("method_logoff", null)
        , new PropertyInfo_String("log", null)
        , new PropertyInfo_String("local", null) };
        
    /**
     * Static initialisers run in textual order, so this must stay below PROPERTIES_INFO and above
     * the fields that index into `values`.
     */
    private static final Object[] values = loadProperties();
    private static final String strDefURLSession = (String) values[0];
    private static final String strDefLanguage = (String) values[1];
    private static final String strDefCountry = (String) values[2];
    private static final String strDefCompression = (String) values[3];
    private static final String strMethodLogin = (String) values[4];
    private static final String strMethodLogoff = (String) values[5];
    private static final String strLog = (String) values[6];
    /**
     * new Boolean(String) is true only for "true" in any letter case, so a missing or other
     * `local` value selects the remote client.
     */
    private static final boolean bLocal = new Boolean((String) values[7]).booleanValue();

    public static final String LOG_OUT = "out";
    public static final String LOG_ERR = "err";

    IServiceClient client = null;
    
    public ServiceClientImpl_Default() throws IOException, CoderNotFoundException {
        if (bLocal) {
            client = new ServiceClientLocalImpl(
                            strDefURLSession,
                            strDefLanguage, strDefCountry,
                            strMethodLogin, strMethodLogoff);
        } else {
            client = new ServiceClientImpl(
                            strDefURLSession,
                            strDefLanguage, strDefCountry,
                            strDefCompression,
                            strMethodLogin, strMethodLogoff);
        }
        
        // Only the exact values "out" and "err" attach a log, and the comparison uses the
        // untrimmed string, so " out" passes the blank check but attaches nothing.
        if (strLog != null && strLog.trim().length() > 0) { 
            if (strLog.equals(LOG_OUT)) setLog(System.out);
            else if (strLog.equals(LOG_ERR)) setLog(System.err);
        }
    }
    
    /**
     * If the file is missing, `props` stays null and is still handed to getAllValues with
     * PROPERTIES_INFO, so the error is logged rather than thrown.
     */
    private static Object[] loadProperties() {
        Properties props = null;
        // This runs during static initialisation, before the declaration of ownClass further down.
        // That works because ownClass has no initialiser that would overwrite the value assigned
        // here.
        URL urlProperties = 
            PropertiesHelper.getTypicalPropertiesURL(ownClass==null? (ownClass = loadClass("isf.util.sc.ServiceClientImpl_Default")): ownClass);
        try {
            props = PropertiesLoader.getInstance().getProperties(urlProperties);
        } catch (ResourceFileNotFound rfnf) {
            Log.getInstance().error("Can't read properties file for URL '" +
                                urlProperties +
                                "'; using default values when set");
        }

        return PropertiesHelper.getAllValues(props, PROPERTIES_INFO);
    }

    public Document execute(String service, String strMethod, Document documentData)
        throws RemoteExecutionException, ProtocolException, IOException {
        return client.execute(service, strMethod, documentData);
    }

    public void login(String strCodeUser, String strPassword)
        throws RemoteExecutionException, ProtocolException, IOException {
        client.login(strCodeUser, strPassword);
    }

    public void logoff() throws RemoteExecutionException, ProtocolException, IOException {
        client.logoff();
    }
    
    public void setLog(PrintStream ps) {
        client.setLog(ps);
    }

    public void associateProfile (long profileId) throws IOException, RemoteExecutionException, ProtocolException {
        client.associateProfile(profileId);
    }

    // ------------ Other ------------

    static Class ownClass;
    /**
     * Turns the checked ClassNotFoundException into an Error, so the call can be used inside field
     * initialisers and conditional expressions.
     */
    static Class loadClass(String strClass) {
        try { return Class.forName(strClass); }
        catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
    }
}
