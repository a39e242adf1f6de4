/*
 * Builds a lookup table from names to Coder objects, read from a properties resource located for
 * this class: each trimmed key maps to an instance of the class named by its trimmed value.
 * getInstance creates the single factory lazily, and its constructor fills the table. Callers then
 * fetch coders by name or enumerate the names. The table is filled only at construction, so later
 * changes to the resource are not seen.
 */
package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.Tracer;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class EncodingImplFactory
{
    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed factory rather than a partly published one.
     */
    private static volatile EncodingImplFactory _instance = null;
    private Hashtable _htImpl = null;
    private static Object _objCreationCriticalRegion = new Object();

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building a factory.
     */
    public static EncodingImplFactory getInstance() {
        if (null==_instance) {
            synchronized (_objCreationCriticalRegion)
            { 
                if (null==_instance)
                    _instance = new EncodingImplFactory();
             }
        }
        return _instance;
    }

    private EncodingImplFactory() {
	loadImplemantations();
    }


    /**
     * If the resource cannot be located or loaded, the failure is logged and the table stays
     * empty, so every lookup then returns null and the name enumeration is empty.
     */
    private void loadImplemantations() {
        if (null==_htImpl)
            _htImpl = new Hashtable();
        _htImpl.clear();

        URL pUrl = null;
        Class clsThis = getClass();        
        Properties pProps = null;
        
        pUrl = PropertiesHelper.getTypicalPropertiesURL(clsThis);
        String strClassName = clsThis.getName();


       if ( null==pUrl )
       {
            Tracer.getInstance().log(
                    "EncodingImplFactory : " +
                    "Can't find properties resource for class "+strClassName );
            return;
        }

        try
        {
            pProps = PropertiesLoader.getInstance().getProperties(pUrl);
        }
        catch (ResourceFileNotFound e)
        {
            Tracer.getInstance().log(
                    "EncodingImplFactory : " +
                    e.toString() );
            return;
        }

        Enumeration enumProps = pProps.propertyNames();
        Coder pCoder = null;
        String strImpl = null;
        String strTrimmed = null;

        while (enumProps.hasMoreElements()) {
            String strKey = (String)enumProps.nextElement();
            strTrimmed = strKey.trim();
            // A value of exactly "default" after trimming marks a name with no class, so no entry
            // is added; for example "abc = default" leaves "abc" unresolved.
            strImpl = pProps.getProperty(strKey, "default").trim();

            if ( !strImpl.equals("default") ) {
                try {
                    // A class that cannot be found, instantiated or accessed, or that is not a
                    // Coder, is logged and skipped, and the remaining entries still load.
                    pCoder = (Coder)Class.forName(strImpl).newInstance();
                    // Each coder is created once here, and the same instance is handed to every
                    // caller that asks for this name.
                    _htImpl.put(strTrimmed, pCoder);
                }
                catch (ClassNotFoundException e) {
                    Tracer.getInstance().log(
                        "EncodingImplFactory :" + e.toString() );
                }
                catch (InstantiationException e) {
                    Tracer.getInstance().log(
                            "EncodingImplFactory :" + e.toString() );
                }
                catch (IllegalAccessException e) {
                    Tracer.getInstance().log(
                            "EncodingImplFactory :" + e.toString() );
                }
                catch (ClassCastException e) {
                    Tracer.getInstance().log(
                            "EncodingImplFactory :" + e.toString() );
                }
            }
        }
    }

    /**
     * Trims the requested name to match the trimmed keys, so " abc " finds "abc"; returns null for
     * an unknown name, and sName must not be null.
     */
    public Coder getEncodigImpl(String sName) {
        if (null==_htImpl)
            return null;

        return  (Coder) _htImpl.get(sName.trim());
    }

    /**
     * Lists only names whose class loaded; names skipped as "default" or that failed to load are
     * absent.
     */
    public Enumeration getAvailableEncodigs() {
        return _htImpl.keys();
    }

}
