/*
 * Lazily creates one IWorkManagerFactory for the whole JVM class loader. The implementation class
 * is named by the "implementation_class" entry of this class's properties file. Both the
 * properties and the factory use a null check, then a synchronized recheck on the
 * WorkManagerHelper Class object, so concurrent first callers build them once. A missing
 * properties file is logged and replaced by StandardWorkManagerFactory, while failures to find or
 * instantiate the named class become WorkManagerError.
 */
package isf.util.timer;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

public class WorkManagerHelper {
    private static Properties properties;
    /**
     * volatile lets the unsynchronized null check in getWorkManagerFactory see a fully constructed
     * factory published by another thread.
     */
    private static volatile IWorkManagerFactory workManagerFactory;
    
    /**
   	* Private constructor. This class can only be used in a static mode.
   	**/
   	private WorkManagerHelper() {
   	}
    
    private static Properties loadProperties() throws ResourceFileNotFound {
        URL urlProperties = 
            PropertiesHelper.getTypicalPropertiesURL(ownClass==null? 
                                                        (ownClass = loadClass("isf.util.timer.WorkManagerHelper")):
                                                        ownClass);
        // This assigns the static field directly, and getProperties assigns the same object again.
        properties = PropertiesLoader.getInstance().getProperties(urlProperties);
        return properties;
    }
    
    private static Properties getProperties() throws ResourceFileNotFound {
        if (properties == null) {
            // The lock is the Class object for this class, the same monitor getWorkManagerFactory
            // holds. Because monitors are reentrant, the nested call from createWorkManagerFactory
            // does not block.
            synchronized (ownClass==null?
                        (ownClass = loadClass("isf.util.timer.WorkManagerHelper")):
                        ownClass) {
                if (properties == null) {
                    properties = loadProperties();
                }
            }
        }

        return properties;
    }

    public static IWorkManagerFactory getWorkManagerFactory() throws WorkManagerError {
        if (workManagerFactory == null ) {
            synchronized (ownClass==null?
                        (ownClass = loadClass("isf.util.timer.WorkManagerHelper")):
                        ownClass) {
                if (workManagerFactory == null) {
                    workManagerFactory =	createWorkManagerFactory();
                }
            }
        }
        
        return workManagerFactory;
    }
    
    private static IWorkManagerFactory createWorkManagerFactory() throws WorkManagerError {
        IWorkManagerFactory workManagerFactory;
        
        try {
            // The named class must have an accessible no-argument constructor and implement
            // IWorkManagerFactory for the cast and newInstance below to succeed.
            String strClassName = getProperties().getProperty("implementation_class");

            workManagerFactory = (IWorkManagerFactory) (Class.forName(strClassName)).newInstance();
        } catch (ResourceFileNotFound ex) {
            Log.getInstance().error(ex.getMessage()+". Using default class " + 
                                    "isf.util.timer.StandardWorkManagerFactory");
            workManagerFactory = new StandardWorkManagerFactory();
        } catch (java.lang.ClassNotFoundException ex) {
                throw new WorkManagerError(ex);
        } catch (java.lang.InstantiationException ex) {
            throw new WorkManagerError(ex);
        } catch (java.lang.IllegalAccessException ex) {
            throw new WorkManagerError(ex);
        }

        return workManagerFactory;
    }
    
    // ------------ Other ------------

    static Class ownClass;
    /**
     * Turns the checked ClassNotFoundException into an Error, so the call can sit inside
     * conditional expressions used as lock targets.
     */
    static Class loadClass(String strClass) {
        try { return Class.forName(strClass); }
        catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
    }
}
