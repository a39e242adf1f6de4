/*
 * Serves JDBC connections for named profiles, each backed by a DataSource found through JNDI under
 * a configured root. A Profile is created on first use and cached; each request asks its
 * DataSource for a fresh connection, records who holds it and since when, counts holds per user
 * and tells the profile's listeners. Freeing a connection reverses that bookkeeping and closes it.
 * Sequence numbers come from a generator chosen in the static initializer and run on a connection
 * borrowed from the kernel profile, which is freed whether or not the generator succeeds.
 */
package isf.db;

import isf.util.ReadOnlyProperties;
import isf.util.log.Log;
import isf.util.pool.IProfileListener;

import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourcePool implements IPool {

    //
    // Inner classes
    //

    private class UsesWrapper {
        /**
         * Starts at 1 because a wrapper is only created on a user's first request; later requests
         * increment it and releases decrement it.
         */
        private int count = 1;

        public int getCount() {
            return count;
        }

        public void incCount() {
            count++;
        }

        public void decCount() {
            count--;
        }
    }

    /**
     * State of one profile: its DataSource, a read-only copy of connection metadata, and
     * per-connection and per-user bookkeeping. Request and release are synchronized on the profile
     * so the assignation and usage maps change together.
     */
    class Profile {
        private String profileId;
        /**
         * Nothing in this class adds to it, so statistics report an empty available set.
         */
        private Map available = new HashMap();
        /**
         * Maps each handed-out Connection to its SharedConnectionInfo; release removes the entry.
         */
        private Map assignations = new HashMap();
        /**
         * Maps user name, which may be null, to that user's UsesWrapper hold count.
         */
        private Map uses = new HashMap();
        /**
         * Keyed by the listener itself with the same value, so adding a listener twice keeps one
         * entry.
         */
        private Map listeners = new HashMap();
        private Properties config;
        private DataSource ds;

        Profile(String profileId) throws IllegalArgumentException {
            this.profileId = profileId;
            try {
                // The name is the plain concatenation of jndiRoot and the profile id, e.g. root
                // "java:comp/env/jdbc/" and id "db" give "java:comp/env/jdbc/db", so any separator
                // must be part of the root.
                ds = (DataSource)context.lookup(jndiRoot + this.profileId);
                // One connection is opened only to read driver name, URL and user name, and is
                // closed in the finally block even if reading the metadata fails.
                Connection connection = ds.getConnection();
                try {
                    DatabaseMetaData md = connection.getMetaData();
                    Properties props = new Properties();
                    props.put("driver", md.getDriverName());
                    props.put("url", md.getURL());
                    props.put("user", md.getUserName());
                    config = new ReadOnlyProperties(props);
                }
                finally {
                    connection.close();
                }
            }
            catch(NamingException ne) {
                // Naming and SQL failures both become IllegalArgumentException, so lookupProfile
                // stores nothing and the next lookup for the same id tries again.
                ne.printStackTrace(System.err);
                throw new IllegalArgumentException("Invalid profile '" + profileId + "': " + ne.getMessage());
            }
            catch(SQLException ne) {
                ne.printStackTrace(System.err);
                throw new IllegalArgumentException("Invalid profile '" + profileId + "': " + ne.getMessage());
            }
        }

        public synchronized void addListener(IPoolListener listener) {
            listeners.put(listener, listener);
        }

        public synchronized void removeListener(IPoolListener listener) {
            listeners.remove(listener);
        }

        /**
         * Passes fixed capacity figures rather than measured ones; PoolProfileStatistics wraps the
         * live maps in unmodifiable views, which still show changes made here later.
         */
        public IPool.PoolProfileStatistics getStatistics() {
            return new isf.db.IPool.PoolProfileStatistics(
                    profileId, 1000, 0, 0, 0, available.keySet(), assignations, uses);
        }
        public Properties getConfig() {
            return config;
        }
        /**
         * Each call takes a new connection from the DataSource; this class never hands the same
         * connection out twice. The assignation stamps the current time with bAssigned set to
         * true.
         */
        public synchronized Connection request(String strUserName) throws SQLException, NamingException {
            Connection cnn = ds.getConnection();
            assignations.put(cnn, new IPool.SharedConnectionInfo(
                                    cnn, strUserName,  System.currentTimeMillis(), true));
            // Uses
            UsesWrapper useWrapper = (UsesWrapper)uses.get(strUserName);
            // Example: a first request by "alice" stores a wrapper with count 1, a second raises
            // it to 2, and one release brings it back to 1.
            if(useWrapper == null)
                uses.put(strUserName, useWrapper = new UsesWrapper());
            else
                useWrapper.incCount();
            // Listeners
            for(Iterator i = listeners.keySet().iterator(); i.hasNext();)
                ((IProfileListener)i.next()).assigned(strUserName, cnn);
            return cnn;
        }
        /**
         * Takes the holder from the assignation record, not from the caller, then decrements that
         * user's count, notifies listeners and closes the connection. A user's entry stays in the
         * map when its count reaches zero.
         */
        public synchronized void release(Connection cnn) throws SQLException {
            IPool.SharedConnectionInfo connectionInfo =
                    (IPool.SharedConnectionInfo)assignations.remove(cnn);
            String strUserName = connectionInfo.strUserName;
            // Uses
            UsesWrapper useWrapper = (UsesWrapper)uses.get(strUserName);
            // A missing usage entry means the assignation and usage maps disagree, which is
            // reported as a RuntimeException before any listener is told.
            if(useWrapper != null)
                useWrapper.decCount();
            else
                throw new RuntimeException("Absurd error");
            // Listeners
            for(Iterator i = listeners.keySet().iterator(); i.hasNext();)
                ((IProfileListener)i.next()).released(strUserName, cnn);
            // Closing comes last, so listeners are notified while the connection is still open.
            cnn.close();
        }
    }

    //
    // Data members
    //

    private final String jndiRoot;
    /**
     * Created once in the constructor and used for every profile lookup and listing.
     */
    private final Context context;

    /**
     * Not final: the static initializer replaces this default with the kernel_profile property.
     */
    private static String KERNEL_PROFILE_ID = "dbarq";
    private static final String DEFAULT_PROFILE_ID = "db";
    /**
     * Shared by all instances; stays null if the configured class cannot be loaded or
     * instantiated.
     */
    private static ISequenceGenerator sequenceGenerator;

    /**
     * Pool-level listeners, stored as keys with null values and kept apart from each profile's own
     * listeners.
     */
    private Map listeners = new HashMap();
    /**
     * Synchronized map whose monitor lookupProfile also locks while creating a profile.
     */
    private Map profiles = Collections.synchronizedMap(new HashMap());

    /**
     * Cached Class for isf.db.Pool, loaded by loadClassProperties the first time it is needed to
     * locate the properties file.
     */
    static Class poolClass;

    //
    // Constructors
    //

    static {
        // Runs once when the class loads, before any instance exists, so the kernel profile and
        // sequence generator are set before getSequence can run.
        loadClassProperties();
    }

    /**
     * Reads jndi_root from the properties file found for the runtime class, defaulting to the
     * empty string, then opens the JNDI initial context.
     */
    public DataSourcePool() {
        try {
            URL propertiesURLAux = isf.util.PropertiesHelper.getTypicalPropertiesURL(this.getClass());
            isf.util.PropertyInfo propertiesAux[] = {
                new isf.util.PropertyInfo_String("jndi_root", "")
            };
            java.util.Properties props = isf.util.PropertiesLoader.getInstance().getProperties(propertiesURLAux);
            Object auxValues[] = isf.util.PropertiesHelper.getAllValues(props, propertiesAux);
            jndiRoot = (String)auxValues[0];
            context = new InitialContext();
        }
        catch(NamingException ne) {
            ne.printStackTrace(System.err);
            // A naming failure makes construction fail with an unchecked exception, so no instance
            // exists without a context.
            throw new RuntimeException("Error while getting an intial context: " + ne.getMessage());
        }
    }

    //
    // Class methods
    //

    private static void loadClassProperties() {
        URL propertiesURLAux;
        // Defaults apply when the properties file lacks a key; the returned values follow this
        // declaration order, which the indexed reads below rely on.
        isf.util.PropertyInfo propertiesAux[] = {
            new isf.util.PropertyInfo_String("sequence_generator", "isf.db.SequenceGeneratorTableBased"),
            new isf.util.PropertyInfo_String("kernel_profile", "dbarq")
        };

            Class classAux = poolClass;
            if(classAux == null)
                classAux = poolClass = classForName("isf.db.Pool");
            // Properties are read from the file associated with isf.db.Pool, not with this class.
            propertiesURLAux = isf.util.PropertiesHelper.getTypicalPropertiesURL(classAux);

            java.util.Properties props = isf.util.PropertiesLoader.getInstance().getProperties(propertiesURLAux);
            Object auxValues[] = isf.util.PropertiesHelper.getAllValues(props, propertiesAux);

            // The order is obvious: the same used to populate the values

            int value = 0;
            // Index 0 is sequence_generator and index 1 is kernel_profile, matching the array
            // above.
            String strClassName = (String)auxValues[value++];

            KERNEL_PROFILE_ID = (String)auxValues[value++];

        try {
            // Needs an accessible no-argument constructor; each failure is only logged, so class
            // loading still completes.
            sequenceGenerator = (ISequenceGenerator)Class.forName(strClassName).newInstance();
        } catch(ClassNotFoundException cnefe) {
            Log.getInstance().error("Unable to find class '" + strClassName + ": " + cnefe.toString());
        } catch(InstantiationException ie) {
            Log.getInstance().error("Unable to instantiate class '" + strClassName + ": " + ie.toString());
        } catch(IllegalAccessException lae) {
            Log.getInstance().error("Unable to access default constructor in class '" + strClassName + ": " + lae.toString());
        }
    }

    //
    // Utility methods
    //

    protected Profile lookupProfile(String profileId) {
        // The first read locks only for the get itself once a profile exists. The second read,
        // under the lock, keeps two threads from both creating the same profile.
        Profile profile = (Profile)profiles.get(profileId);
        if(profile == null) {
            synchronized(profiles) {
                profile = (Profile)profiles.get(profileId);
                if(profile == null) {
                    // A constructor that throws leaves nothing in the map, so a failed profile is
                    // not cached.
                    profile = new Profile(profileId);
                    profiles.put(profileId, profile);
                }
            }
        }
        return profile;
    }

    //
    // IPool implementation
    //

    /**
     * @see isf.db.IPool#getProfileStatistics(String)
     */
    public IPool.PoolProfileStatistics getProfileStatistics(String profileId) {
        return lookupProfile(profileId).getStatistics();
    }

    /**
     * @see isf.db.IPool#getConnection()
     */
    public Connection getConnection() {
        return getConnection(DEFAULT_PROFILE_ID);
    }

    /**
     * @see isf.db.IPool#getConnection(java.lang.String, java.lang.String)
     */
    public Connection getConnection(String profileId, String strUserName) {
        try {
            // Profile creation failures arrive as IllegalArgumentException, which is not caught
            // here; only naming and JDBC errors from request turn into a null return.
            return lookupProfile(profileId).request(strUserName);
        } catch(NamingException ne) {
            ne.printStackTrace(System.err);
            Log.getInstance().error("Naming error while retrieving a connection from profile "
                    + profileId + ": " + ne.getMessage());
            return null;
        } catch(SQLException ne) {
            ne.printStackTrace(System.err);
            Log.getInstance().error("JDBC error while retrieving a connection from profile "
                    + profileId + ": " + ne.getMessage());
            return null;
        }
    }

    /**
     * @see isf.db.IPool#getConnection(java.lang.String)
     */
    public Connection getConnection(String profileId) {
        // A null user name is recorded under the null key in the profile's usage map.
        return getConnection(profileId, null);
    }

    /**
     * @see isf.db.IPool#enumProfileIds()
     */
    public Enumeration enumProfileIds() {
        try {
            Collection result = new ArrayList(20);
            // Lists the names bound directly under jndiRoot; each name is later resolved as root
            // plus name when used as a profile id.
            NamingEnumeration enumAux = context.list(jndiRoot);
            while(enumAux.hasMoreElements())
                result.add(((NameClassPair)enumAux.nextElement()).getName());
            enumAux.close();
            return Collections.enumeration(result);
        }
        catch(NamingException ne) {
            ne.printStackTrace(System.err);
            Log.getInstance().error("Error while enumerating profiles: " + ne.getMessage());
            // On a naming error callers get an empty enumeration rather than an exception.
            return Collections.enumeration(Collections.EMPTY_LIST);
        }
    }

    /**
     * @see isf.db.IPool#getClassNamesOfAssignedConnections()
     */
    public Hashtable getClassNamesOfAssignedConnections() {
        return new Hashtable(0);
    }

    /**
     * @see isf.db.IPool#getProfileList()
     */
    public Hashtable getProfileList() {
        return new Hashtable(0);
    }

    /**
     * @see isf.db.IPool#getProfile(java.lang.String)
     */
    public Properties getProfile(String profileId) {
        // Creates the profile if needed, so a first call opens and closes one connection to read
        // metadata.
        return lookupProfile(profileId).getConfig();
    }

    /**
     * @see isf.db.IPool#getAssignedConnections(java.lang.String)
     */
    public Vector getAssignedConnections(String profileId) {
        return new Vector(0);
    }

    /**
     * @see isf.db.IPool#getFreeConnections(java.lang.String)
     */
    public Vector getFreeConnections(String profileId) {
        return new Vector(0);
    }

    /**
     * @see isf.db.IPool#getSequence(java.lang.String)
     */
    public long getSequence(String seq) throws SQLException {
        if(seq == null) throw new NullPointerException("Sequence null invalid!");
        // The runtime class name plus ".getSequence", e.g. "isf.db.DataSourcePool.getSequence",
        // serves as the user name, so sequence reads are counted under that user in statistics.
        String moduleRefer = this.getClass().getName() + ".getSequence";
        Connection cnn = getConnection(KERNEL_PROFILE_ID, moduleRefer);
        // getConnection reports failures as null, so this turns them back into an SQLException.
        if(cnn == null)
            throw new SQLException("Unable to get a connection from profile " + KERNEL_PROFILE_ID);
        try {
            return sequenceGenerator.getSequence(seq, cnn);
        } catch(SQLException sqle) {
            Log.getInstance().error("Error reading sequence " + seq + ": " + sqle.toString());
            // Rolls back the sequence work before rethrowing; the finally block still frees the
            // connection afterwards.
            cnn.rollback();
            throw sqle;
        } finally {
            // Runs on success and failure alike, closing the borrowed connection through the
            // kernel profile.
            freeConnection(KERNEL_PROFILE_ID, moduleRefer, cnn);
        }
    }

    /**
     * @see isf.db.IPool#readOrCreateSequence(java.lang.String)
     */
    public long readOrCreateSequence(String sequence) throws SQLException {
        // Delegates straight to getSequence, so creating a missing sequence is left to the
        // configured generator.
        return getSequence(sequence);
    }

    /**
     * @see isf.db.IPool#addListener(isf.db.IPoolListener)
     */
    public void addListener(IPoolListener listener) {
        listeners.put(listener, null);
    }
    
    /**
     * @see isf.db.IPool#addProfileListener(java.lang.String, isf.db.IPoolListener)
     */
    public void addProfileListener(String profileId, IPoolListener listener) {
        // Creates the profile if needed, so registering a listener can open a connection.
        lookupProfile(profileId).addListener(listener);
    }

    /**
     * @see isf.db.IPool#deleteConnection(int, java.lang.String, boolean)
     */
    public void deleteConnection(int nmemNumber, String profileId, boolean bLazy) {
    }

    /**
     * @see isf.db.IPool#freeConnection(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void freeConnection(String profileId, String strUserName, Connection cnn) {
        // Reads the map directly instead of calling lookupProfile, so the profile must already
        // exist, as it does when the connection came from this pool. The user name given here is
        // only used in the log message.
        try {
            ((Profile)profiles.get(profileId)).release(cnn);
        } catch(SQLException sqle) {
            // The only JDBC error release can raise comes from closing the connection; it is
            // logged and not rethrown.
            sqle.printStackTrace(System.err);
            Log.getInstance().error("Error while releasing connection "
                    + cnn.hashCode() + " to profile " + profileId + " from user "
                    + strUserName + ": " + sqle.getMessage());
        }
    }

    /**
     * @see isf.db.IPool#freeConnection(java.lang.String, java.sql.Connection)
     */
    public void freeConnection(String profileId, Connection cnn) {
        freeConnection(profileId, null, cnn);
    }

    /**
     * @see isf.db.IPool#freeConnection(java.sql.Connection)
     */
    public void freeConnection(Connection cnn) {
        // Matches getConnection(), which also uses the default profile.
        freeConnection(DEFAULT_PROFILE_ID, null, cnn);
    }

    /**
     * @see isf.db.IPool#removeListener(isf.db.IPoolListener)
     */
    public void removeListener(IPoolListener listener) {
        listeners.remove(listener);
    }

    /**
     * @see isf.db.IPool#removeProfileListener(java.lang.String, isf.db.IPoolListener)
     */
    public void removeProfileListener(String profileId, IPoolListener listener) {
        lookupProfile(profileId).removeListener(listener);
    }

    //
    // Private methods
    //

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe) {
            // A missing class becomes an Error, so the static initializer fails instead of
            // continuing without it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
