/*
 * Forwards every connection, profile, listener and sequence call to one IPool, chosen the first
 * time getInstance runs and kept for as long as the class stays loaded. The choice comes from the
 * implementation key of the class's properties file. Each public method passes its arguments
 * through unchanged and returns the delegate's result. So what happens with a null or unknown
 * profile, or a foreign connection, depends entirely on the chosen implementation.
 */
package isf.db;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The pool every part of the framework asks for connections: a facade handing each call to one
 * implementation, chosen once when the first instance is made. Its configuration files
 * (isf.db.Pool.properties, isf.db.InitialConnections.properties, isf.db.&lt;profile&gt;.properties)
 * lie next to this class.
 * <p>
 * The key <code>implementation</code> of isf.db.Pool.properties names the implementation
 * (isf.db.BasicPool, isf.db.AdvancedPool or isf.db.DataSourcePool); no key of the original
 * configuration selected one, so this key is new. Without it BasicPool is used.
 */
public class Pool implements IPool {
    /**
     * Its trimmed value is compared exactly, case included, with the three class names below.
     */
    private static final String TAG_IMPLEMENTATION = "implementation";
    private static final String DEFAULT_IMPLEMENTATION = "isf.db.BasicPool";
    /**
     * Set only by getInstance under the class lock and never reset, so edits to the properties
     * file take effect only when the class is loaded again.
     */
    private static Pool instance;

    /**
     * Fixed at construction; every forwarding method uses this one delegate.
     */
    private final IPool impl;

    private Pool(IPool impl) {
        this.impl = impl;
    }

    /**
     * Synchronized so that concurrent first calls build a single facade; later calls return the
     * cached one.
     */
    public static synchronized Pool getInstance() {
        if (instance == null) {
            instance = new Pool(createImplementation());
        }
        return instance;
    }

    /**
     * A missing properties file logs a warning and leaves BasicPool; a file without the key also
     * gives BasicPool. Any other value, such as "isf.db.advancedpool" with different case, throws
     * IllegalStateException out of getInstance and leaves instance null, so the next call tries
     * again.
     */
    private static IPool createImplementation() {
        String strImpl = DEFAULT_IMPLEMENTATION;
        try {
            Properties props = PropertiesLoader.getInstance().getProperties(PropertiesHelper.getTypicalPropertiesURL(Pool.class));
            strImpl = props.getProperty(TAG_IMPLEMENTATION, DEFAULT_IMPLEMENTATION).trim();
        } catch (ResourceFileNotFound e) {
            Log.getInstance().warning(e.getMessage() + ". Using " + DEFAULT_IMPLEMENTATION);
        }
        // AdvancedPool and BasicPool are obtained through their getInstance, while DataSourcePool
        // is constructed directly; this runs only once per successful getInstance.
        if (strImpl.equals("isf.db.AdvancedPool")) {
            return AdvancedPool.getInstance();
        } else if (strImpl.equals("isf.db.DataSourcePool")) {
            return new DataSourcePool();
        } else if (strImpl.equals(DEFAULT_IMPLEMENTATION)) {
            return BasicPool.getInstance();
        }
        throw new IllegalStateException("Unknown pool implementation: " + strImpl);
    }

    public PoolProfileStatistics getProfileStatistics(String profileId) {
        return impl.getProfileStatistics(profileId);
    }

    public Connection getConnection() {
        return impl.getConnection();
    }

    public Connection getConnection(String profileId) {
        return impl.getConnection(profileId);
    }

    public Connection getConnection(String profileId, String strUserName) {
        return impl.getConnection(profileId, strUserName);
    }

    public Enumeration enumProfileIds() {
        return impl.enumProfileIds();
    }

    public Hashtable getClassNamesOfAssignedConnections() {
        return impl.getClassNamesOfAssignedConnections();
    }

    public Hashtable getProfileList() {
        return impl.getProfileList();
    }

    public Properties getProfile(String profileId) {
        return impl.getProfile(profileId);
    }

    public Vector getAssignedConnections(String profileId) {
        return impl.getAssignedConnections(profileId);
    }

    public Vector getFreeConnections(String profileId) {
        return impl.getFreeConnections(profileId);
    }

    public long getSequence(String seq) throws SQLException {
        return impl.getSequence(seq);
    }

    public long readOrCreateSequence(String sequence) throws SQLException {
        return impl.readOrCreateSequence(sequence);
    }

    public void addListener(IPoolListener listener) {
        impl.addListener(listener);
    }

    public void addProfileListener(String profileId, IPoolListener listener) {
        impl.addProfileListener(profileId, listener);
    }

    /**
     * hashcode identifies the connection to remove inside the profile; the meaning of bLazy is
     * left to the implementation.
     */
    public void deleteConnection(int hashcode, String profileId, boolean bLazy) {
        impl.deleteConnection(hashcode, profileId, bLazy);
    }

    public void freeConnection(String profileId, String strUserName, Connection connection) {
        impl.freeConnection(profileId, strUserName, connection);
    }

    public void freeConnection(String profileId, Connection connection) {
        impl.freeConnection(profileId, connection);
    }

    public void freeConnection(Connection connection) {
        impl.freeConnection(connection);
    }

    public void removeListener(IPoolListener listener) {
        impl.removeListener(listener);
    }

    public void removeProfileListener(String profileId, IPoolListener listener) {
        impl.removeProfileListener(profileId, listener);
    }
}
