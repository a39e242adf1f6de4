/*
 * Process-wide, lazily created holder of one properties file. It gives read access to the report
 * location, query-system URL, method and formats, output formats and input encoding. The private
 * constructor finds the properties URL through PropertiesHelper and loads it with PropertiesLoader
 * into the static _props. Every getter reads _props on each call. The plain string getters return
 * null when a key is absent. queryTimeout, defaultCurencyDecimalDigitsOut and inputEncoding
 * substitute defaults instead.
 */
package isf.domain.gcrs;

import isf.servlets.InternationalizationManager;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.log.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class ConfigurationManager {
   
 // Archivo de propiedades
    protected final static String URL_PATH_PROP_TAG = "url_path";
    protected final static String QUERY_TIMEOUT_PROP_TAG = "query_timeout";   // optional
    protected final static String QUERY_SYSTEMS_URL_PROP_TAG = "query_system_url";
    protected final static String QUERY_SYSTEMS_METHOD_PROP_TAG = "query_system_method";
    protected final static String QUERY_SYSTEMS_DATE_TIME_FORMAT = "query_system_date_time_format";
    protected final static String QUERY_SYSTEMS_NUMBER_FORMAT = "query_system_number_format";
    protected final static String QUERY_SYSTEMS_TRUE_FORMAT = "query_system_true_format";
    protected final static String QUERY_SYSTEMS_FALSE_FORMAT = "query_system_false_format";
    protected final static String ALTERNATE_DATE_TIME_FORMAT_TAG = "alternate_date_time_format";
    protected final static String DEFAULT_DATE_FORMAT_OUT_TAG = "date_time_format_out";
    protected final static String DEFAULT_CURRENCY_FORMAT_OUT_TAG = "currency_format_out";
    protected final static String DEFAULT_CURENCY_DECIMAL_DIGITS_OUT_TAG = "curency_decimal_digits_out";
    protected final static String DEFAULT_NUMBER_FORMAT_OUT_TAG = "number_format_out";
    protected final static String INPUT_ENCODING_TAG = "input_encoding";

    /**
     * Read once, from InternationalizationManager, when the class is initialised.
     */
    protected final static String DEFAULT_INPUT_ENCODING =
        InternationalizationManager.getInstance().getCharacterEncoding ();

    /**
     * Used when query_timeout is absent or is not a valid long.
     */
    protected final static long DEFAULT_QS_TIMEOUT = 10000;

    protected final static String STATE_ERROR = "Error accesing isf.servlets.ConfigurationManager. Can't find resource file : ";
    protected final static String STATE_ERROR_CANT_READ =  "Error accesing isf.servlets.ConfigurationManager. Can't read resource file : ";
    protected final static String GENERIC_STATE_ERROR =  "Error accesing isf.servlets.ConfigurationManager. No resource file accesible.";
    protected final static String INVALID_NUMBER_FOR_QS_TIMEOUT = "Invalid number defined in configuration file for query system timeout.";

    /**
     * Static and shared by every caller; it is assigned only in the private constructor.
     */
    protected static Properties _props = null;
    
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    protected static volatile ConfigurationManager _instance = null;

    /**
     * Lock guarding the one-time construction in getInstance.
     */
    private static Object _objCreationCriticalRegion = new Object();
    
    private ConfigurationManager() {
        URL typicalPath = null;
        // getResourceURL asks PropertiesHelper for this class's properties URL and logs an error
        // when none exists.
        typicalPath = getResourceURL ();

        if (null == typicalPath)
            typicalPath = PropertiesHelper.getTypicalPropertiesURL(getClass());
        _props = (PropertiesLoader.getInstance()).getProperties(typicalPath);

    }
    
    public static ConfigurationManager getInstance() {

         // The outer check avoids taking the lock once the instance exists. The inner check stops
         // two threads that both passed the outer check from each building an instance.
         if (null == _instance) {
            synchronized (_objCreationCriticalRegion)  {
                if (null == _instance) 
                    _instance = new ConfigurationManager ();
            }
        }
        
        return _instance;
        
    }
    
     /* Dice dónde estan los informes que el usuario desea pedir
      * al repositorio
      */
    public URL getReportsURL () throws MalformedURLException {  
        URL url = null;
            try {
                // If url_path is absent, new URL(null) throws MalformedURLException, which reaches
                // the caller unchanged.
                url = new URL(_props.getProperty(URL_PATH_PROP_TAG) );
            } catch (MalformedURLException ex) {
                throw ex;
            }    
           
        return url;
    
    }
    
     // timeout para espera de una respuesta de query system
    public long queryTimeout(){
        long lTimeout=0;
        
        try {
            // A missing key means parseLong(null), which also throws NumberFormatException. So
            // both absent and malformed values, for example "abc", give 10000 with a logged
            // warning.
            lTimeout = Long.parseLong(_props.getProperty(QUERY_TIMEOUT_PROP_TAG));
        } catch (NumberFormatException nfe) {
            lTimeout = DEFAULT_QS_TIMEOUT;
            Log.getInstance().warning(
                INVALID_NUMBER_FOR_QS_TIMEOUT + ": " + nfe.toString() +
                " (using default value " + lTimeout + ")");
        }
        
        return lTimeout;
    }
    
    /**
     * @return la url de donde se obtienen los datos cuando se realizan accesos
     *     directos a un QuerySystem.
     */    
    public String querySystemURL () {
        return _props.getProperty(QUERY_SYSTEMS_URL_PROP_TAG);
    }    
    
    /**
     * @return el metodo empleado para los accesos directos a un QuerySystem.
     */    
    public String querySystemMethod () {
        return _props.getProperty(QUERY_SYSTEMS_METHOD_PROP_TAG);
    }
    /**
    * @return el fomrato de fecha-hora de salida de query system
    */
    public String querySystemDateTimeFormat () {
        return _props.getProperty(QUERY_SYSTEMS_DATE_TIME_FORMAT);
    }   
    /**
    * @return el fomrato de numero de salida de query system
    */
    public String querySystemNumberFormat () {
        return _props.getProperty(QUERY_SYSTEMS_NUMBER_FORMAT);
    }   
    /**
    * @return la salida de query system para true
    */
    public String querySystemTrueFormat () {
        return _props.getProperty(QUERY_SYSTEMS_TRUE_FORMAT);
    } 
    /**
    * @return la salida de query system para false
    */
    public String querySystemFalseFormat () {
        return _props.getProperty(QUERY_SYSTEMS_FALSE_FORMAT);
    } 
       
    /**
    * @return el fomrato de fecha-hora alternativo de query system
    */ 
    public String alternateDateTimeFormat(){
        return _props.getProperty(ALTERNATE_DATE_TIME_FORMAT_TAG);
    }
    
    public String defaultDateFormatOut(){
        return _props.getProperty(DEFAULT_DATE_FORMAT_OUT_TAG);
    }
    
    public String defaultCurrencyFormatOut(){
        return _props.getProperty(DEFAULT_CURRENCY_FORMAT_OUT_TAG);
    }
    
    public int defaultCurencyDecimalDigitsOut() {
        // An absent or non-integer value silently yields 0. EurosToCentsFormater then formats with
        // no decimal places.
        String value = _props.getProperty(DEFAULT_CURENCY_DECIMAL_DIGITS_OUT_TAG);
        int digits = 0;
        if (value != null) {
            try {
                digits = Integer.parseInt(value);
            }   
            catch (NumberFormatException nfe) {
            }
        }
        return digits;
    }
    
    public String defaultNumberFormatOut(){
        return _props.getProperty(DEFAULT_NUMBER_FORMAT_OUT_TAG);
    }
    
    public String inputEncoding () {
    
        // Holds an encoding name, despite the variable name. It falls back to the encoding
        // captured from InternationalizationManager.
        String url = _props.getProperty(INPUT_ENCODING_TAG);
            if (null == url)
                url = DEFAULT_INPUT_ENCODING;
      
        return url;
        
    }
    
    protected URL getResourceURL () {
        // Returns null, after logging GENERIC_STATE_ERROR, when PropertiesHelper finds no
        // properties URL.
        URL url = PropertiesHelper.getTypicalPropertiesURL(getClass());
       
        if (null == url) {
            Log.getInstance().error(GENERIC_STATE_ERROR);
            return null;
        }
        
        return url;
   
     }

}
