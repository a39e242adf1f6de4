package isf.domain.gcqs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_ArrayString;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Holds the query system properties, read once from the resource file
 */
public class GcqsQuerySystemConstants
{
    public static final String GCQS_DB_PROFILE_NODE = "default_profile";
    public static final String GCQS_PRODUCTION_NODE = "production";
    public static final String GCQS_PACKAGE_NODE = "package";
    public static final String GCQS_CACHE_SIZE = "max_cache_size";
    public static final String GCQS_log_execution = "log_execution";
    public static final String GCQS_development_class = "development_class";
    
    public static final String GCQS_DB_PROFILE_DEFAULT = "db";
    public static final boolean GCQS_PRODUCTION_DEFAULT = false;
    public static final String GCQS_PACKAGE_DEFAULT = "isf.domain.query";
    
    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss"; //set format
    public static final String SQL_DATE_FORMAT_DEFAULT = "YYYY-MM-DD";
    public static final String SQL_TIMESTAMP_FORMAT_DEFAULT = "YYYY-MM-DD HH24:MI:SS.???";

    /** Contains the symbolic name of the database profile to use */
    private static String _strDBProfile;
    /** If the system runs in production mode */
    private static boolean _bProduction;
    /** Package for the query methods */
    private static String _strPackage;
    /** Maximum number of statements to cache */
    private static int maxCacheSize;
    /** Collection of custom pakages */
    private static Collection _collectionPackages;
    /** If query executions are logged */
    private static boolean logExecution;
    /** IExecutorMethod implementation used for development */
    private static Class developmentClass;
    
    private static final java.text.SimpleDateFormat formatter_; //date formatter
    
    static
    {
        GcqsQuerySystemConstants.setParam("isf.domain.gcqs.GcqsQuerySystem");
        GcqsQuerySystemConstants.showProperties();

        // Initialize the date formatter
        formatter_ = new java.text.SimpleDateFormat(DATE_FORMAT);
    }

    /** 
     * Constructor to avoid default constructor with a public access level and
     * avoid that somebody creates instances of this class
     */
    private GcqsQuerySystemConstants()
    {
    }
  
/** Gets the database profile */
  public static final String getDBProfile()
    {
    return _strDBProfile;
  }

  public static final boolean isProduction()
    {
    return _bProduction;
  }
  
/* Gets the package for query methods */
  public static final String getPackage()
  {
    return _strPackage;
  }

    public static int getCacheSize()
    {
        return maxCacheSize;
    }

    public static boolean getLogExecution()
    {
        return logExecution;
    }
    
    public static Class getDevelopmentClass()
    {
        return developmentClass;
    }
  
    /**
     * Returns an enumeration containing the name of all the packages in the system
     * (both the default and the user defined ones).
     */
    public static final Enumeration getPackages()
    {
        return Collections.enumeration(_collectionPackages);
    }

    /**
     * Turns the specified name into a string which starts with an uppercase letter
     * and is a valid Java identifier, to be used as a method name
     */
    public static final String scapeMethodName(String name)
    {
        java.lang.StringBuffer str = new java.lang.StringBuffer(name);
        int nLen = str.length();
        if (nLen > 0)
        {
            // Do the first one specially
            char cAux = str.charAt(0);
            if (Character.isJavaIdentifierStart(cAux))
                // First is in the valid set
                str.setCharAt(0, Character.toUpperCase(cAux));
            else
                // OOPS! First is NOT in the valid set. Substitute it
                str.setCharAt(0, '_');

            // Do the rest
            for (int i=1; i<nLen; i++)
                if (!Character.isJavaIdentifierPart(str.charAt(i)))
                    str.setCharAt(i, '_');
        }
        return str.toString();
    }
    public static final String getNow(){
        java.util.Date now = new java.util.Date(System.currentTimeMillis());
        synchronized (formatter_)
        {
            return formatter_.format(now);
        }
    }

    /** Sets the parameters of the system from the properties file of the given class. */
    private static void setParam(String strClass)
    {
        PropertyInfo[] aPropInfo;
        Object[] aResults;  //stores the properties
        int nIndex;

        // Create info for all the attributes
        aPropInfo = new PropertyInfo[] {
            new PropertyInfo_String(GCQS_DB_PROFILE_NODE, GCQS_DB_PROFILE_DEFAULT),
            new PropertyInfo_Boolean(GCQS_PRODUCTION_NODE, GCQS_PRODUCTION_DEFAULT),
            new PropertyInfo_Number(GCQS_CACHE_SIZE, new Integer(0)),
            new PropertyInfo_String(GCQS_PACKAGE_NODE, GCQS_PACKAGE_DEFAULT),
            new PropertyInfo_ArrayString(GCQS_PACKAGE_NODE, new String[0]),
            new PropertyInfo_Boolean(GCQS_log_execution, false),
            new PropertyInfo_String(GCQS_development_class, GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME)
        };

        try
        {
            // Locate the property file
            URL propertiesURL = PropertiesHelper.getTypicalPropertiesURL(Class.forName(strClass));

            Properties props = null;
            try
            {
                props = PropertiesLoader.getInstance().getProperties(propertiesURL);
            }
            catch(ResourceFileNotFound e)
            {
                // Resource file not found. A warning is logged and the defaults are used
                Log.getInstance().warning(e.getMessage());
            }

            // Ok, now extract all the values in one call
            aResults = PropertiesHelper.getAllValues(props, aPropInfo);    

            // We'll get the property values in the same order as we required
            // them
            nIndex = 0;
            _strDBProfile = (String) aResults[nIndex++];
            _bProduction = (Boolean) aResults[nIndex++];
            maxCacheSize = ((Number) aResults[nIndex++]).intValue();
            _strPackage = (String) aResults[nIndex++];
            String[] srtArrayPackages = (String[])aResults[nIndex++];
            _collectionPackages = new ArrayList(srtArrayPackages.length+1);
            for (int i = 0 ; i < srtArrayPackages.length ; i++)
                _collectionPackages.add(srtArrayPackages[i]);
            // Add the default package as well (if any)
            if (_strPackage != null)
                _collectionPackages.add(_strPackage);
            logExecution = (Boolean)aResults[nIndex++];
            String development_classAux = (String) aResults[nIndex++];
            try
            {
                // Try to spawn the specified class
                developmentClass = Class.forName(development_classAux);
                IExecutorMethod executor = (IExecutorMethod)developmentClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                developmentClass = (defaultDevelopmentClass == null)?
                        (defaultDevelopmentClass = loadClass(GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME)):
                            defaultDevelopmentClass;
                Log.getInstance().error("Development class '" + 
                                        development_classAux + "' not found. Using default class " + 
                                        developmentClass.getName());
            }
            catch (InstantiationException e)
            {
                developmentClass = (defaultDevelopmentClass == null)?
                        (defaultDevelopmentClass = loadClass(GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME)):
                            defaultDevelopmentClass;
                Log.getInstance().error("Development class '" + 
                                        development_classAux + "' not instantiable. Using default class " + 
                                        developmentClass.getName());
            }
            catch (IllegalAccessException e)
            {
                developmentClass = (defaultDevelopmentClass == null)?
                        (defaultDevelopmentClass = loadClass(GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME)):
                            defaultDevelopmentClass;
                Log.getInstance().error("Development class '" + 
                                        development_classAux + "' not accessible. Using default class " + 
                                        developmentClass.getName());
            }
            catch (ClassCastException e)
            {
                developmentClass = (defaultDevelopmentClass == null)?
                        (defaultDevelopmentClass = loadClass(GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME)):
                            defaultDevelopmentClass;
                Log.getInstance().error("Development class '" + 
                                        development_classAux + "' does not implement IExecutorMethod. Using default class " + 
                                        developmentClass.getName());
            }

        }
        catch(ClassNotFoundException e)
        {
            Log.getInstance().error("Class not found: " + strClass + "\r\n" + e.getMessage());
        }
    } //method setParam

    /**
     * Shows a description of current query system parameters
     */
    public static final void showProperties()
    {
        String strLog;
        // Dump the properties
        strLog = "";
        strLog += "Query system parameters. ";
        strLog += "  " + GCQS_DB_PROFILE_NODE + "=" + _strDBProfile + ", ";
        strLog += "  " + GCQS_PRODUCTION_NODE + "=" + _bProduction + ", ";
        strLog += "  " + GCQS_PACKAGE_NODE + "=" + _strPackage;

        Log.getInstance().detail(strLog);
    } // showProperties

    /* If the specified class cannot be loaded, throw an error. */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class defaultDevelopmentClass;
    static final String GCQS_DEFAULT_DEVELOPMENT_CLASS_NAME = "isf.domain.gcqs.ExecutorMethodForDevelopment";
} // class
