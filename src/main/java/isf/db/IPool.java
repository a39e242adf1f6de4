package isf.db;

import isf.util.crypt.KeyStoreMediator;
import isf.util.log.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.crypto.SecretKey;

/**
 * Encapsulates a connection factory.
 *
 * @see isf.db.Pool
 */
public interface IPool {

    //
    // Exception classes
    //

    /**
     * Exception thrown when attempting to release
     * a connection to the wrong pool.
     *
     * @see IPool#freeConnection(String, Connection)
     * @see IPool#freeConnection(String, String, Connection)
     * @see IPool#freeConnection(Connection)
     */
    public static class WrongProfileTryingToFreeConnection extends IllegalArgumentException {

    /**
     * Dummy constructor.
     */
    public WrongProfileTryingToFreeConnection() {
        super();
    }

    /**
     * Constructs the exception with a message.
     *
     * @param msg The error message.
     */
    public WrongProfileTryingToFreeConnection(String msg) {
        super(msg);
    }

    }

    //
    // Inner classes
    //

    /**
     * Immutable data class describing the assignation of a connection.
     *
     * As these are returned by a pool, they have a read-only status.
     */
    public static class SharedConnectionInfo {

    // Attributes

    /** The connection associated to this data set. */
    public final Connection connection;

    /** The user associated to connection. */
    public final String strUserName;

    /** Timestamp of when this connection was requested. */
    public final long lTime;

    /** Indicates if this connection represents an assignation (when <code>true</code>) or a return (when <code>false</code>). */
    public final boolean bAssigned;

    //
    // Constructors
    //

    /**
     * Constructs a data set.
     */
    public SharedConnectionInfo(Connection connection, String strUserName, long lTime, boolean bAssigned) {
        // Only the reference is final; the connection itself stays mutable.
        this.connection = connection;
        this.strUserName = strUserName;
        this.lTime = lTime;
        this.bAssigned = bAssigned;
    }

    //
    // Object overrides
    //

    /**
     * Utility format used to describe the content of the object.
     *
     * @return The textual string form of this object.
     */
    public String toString() {
        // Includes the connection's own toString, whose form depends on the driver.
        return "[connection=" + connection + ", user=" + strUserName + ", time=" + lTime + ", assigned=" + bAssigned + "]";
    }

    } // class isf.db.IPool.SharedConnectionInfo

    /**
     * Immutable data class used by the {@link IPool#getProfileStatistics(String)} method.
     *
     * @see IPool
     */
    public static class PoolProfileStatistics {

    //
    // Attributes
    //

    /** The identifier of the profile this instance belongs to. */
    public final String strId;

    /** The maximum connection capacity of a pool. */
    public final int nCapacityMax;

    /** The minimum capacity of a pool. */
    public final int nCapacityMin;

    /** The maximum simultaneous assignments to split by available connection. */
    public final int nMaxUserAssignments;

    /** The maximum assignment time of a connection. */
    public final long lMaxAssignmentTime;

    /** Set of {@link Connection} instances currently available in a pool. */
    public final Set setAvailable;

    /** Set of {@link Connection} instances currently assigned. */
    public final Set setAssigned;

    /** Assignation data. For each connection, there is a {@link IPool.SharedConnectionInfo} instance. */
    public final Map mapAssignations;

    /** Data encapsulating pool capacity for a particular user. */
    public final Map mapUses;

    //
    // Constructors
    //

    /**
     * Constructs the object ensuring that the sets, maps and capacity properties
     * are always consistent.
     *
     * @param strIdAux The identifier of the profile this instance describes.
     * @param nCapacityMaxAux The maximum connection capacity.
     * @param nCapacityMinAux The minimum capacity.
     * @param nMaxUserAssignmentsAux The maximum possible connections assigned to a specific user.
     * @param lMaxAssignmentTimeAux The longest interval to retain assignation of connections to the
     *                              same user.
     * @param setAvailableAux Set of available connections in the profile.
     * @param mapAssignationsAux Map of {@link IPool.SharedConnectionInfo} instances, one per connection.
     * @param mapUsesAux Map of usage data, one per user currently holding connections.
     */
    public PoolProfileStatistics(
            String strIdAux
            , int nCapacityMaxAux
            , int nCapacityMinAux
            , int nMaxUserAssignmentsAux
            , long lMaxAssignmentTimeAux
            , Set setAvailableAux
            , Map mapAssignationsAux
            , Map mapUsesAux) {
        strId = strIdAux;
        nCapacityMax = nCapacityMaxAux;
        nCapacityMin = nCapacityMinAux;
        nMaxUserAssignments = nMaxUserAssignmentsAux;
        lMaxAssignmentTime = lMaxAssignmentTimeAux;
        // Avoids risks
        setAvailable = Collections.unmodifiableSet(setAvailableAux);
        mapAssignations = Collections.unmodifiableMap(mapAssignationsAux);
        // Derived from mapAssignations, so setAssigned always matches its keys.
        setAssigned = Collections.unmodifiableSet(mapAssignations.keySet());
        mapUses = Collections.unmodifiableMap(mapUsesAux);
    } // constructor

    //
    // Object overrides
    //

    /**
     * Utility format to describe the content of the object.
     *
     * @return The textual string form of this object.
     */
    public String toString() {
        // Every element is followed by a comma, the last included. Two available connections a and
        // b give "available(2)={a,b,}".
        String toReturn = ""
        + "id=" + strId
        + ", capacity_max=" + nCapacityMax
        + ", capacity_min=" + nCapacityMin
        + ", available(" + setAvailable.size() + ")={";
        for(Iterator i = setAvailable.iterator(); i.hasNext();)
            toReturn += i.next() + ",";
        toReturn += "}, assigned(" + mapAssignations.size() + ")={";
        for(Iterator i = mapAssignations.keySet().iterator(); i.hasNext();) {
            Object pc = i.next();
            toReturn += pc + "(" + mapAssignations.get(pc) + "),";
        }
        toReturn += "}, users(" + mapUses.size() + ")={";
        for(Iterator i = mapUses.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            toReturn += entry.getKey() + "(" + entry.getValue() + "),";
        }
        return toReturn + "}";
    } // toString()

    } // class isf.db.IPool.PoolProfileStatistics

    /**
     * Helper class retrieving a secret key from a key store, using the alias
     * and password values obtained through the <code>isf.db.Info</code> class.
     * The key is looked up only once.
     */
    public static class SecurityInfoContainer {

        /**
         * key stays null until a lookup succeeds; bAlreadyTried records that the single attempt
         * has been made.
         */
        private SecretKey key = null;
        private boolean bAlreadyTried = false;

        /**
         * Retrieve the secret related to this container.
         * @return The secret key possessed by this object.
         */
        public SecretKey retrieveSecretKey() {
            Object secretKey = key;
            // Only one lookup is ever attempted. If it returned null, that call returns null and
            // every later call throws InvalidStateException. If it threw, later calls throw
            // InvalidStateException instead of retrying.
            if( key == null ) {
                if( !bAlreadyTried ) {
                    // Set before the lookup, so a lookup that throws is not repeated.
                    bAlreadyTried = true;
                    this.key = retreiveSecretKeyFromKeyStore();
                }
                else
                    if( bAlreadyTried )
                        throw new InvalidStateException(this);
            }
            return key;
        }

        //
        // Private methods
        //

        private SecretKey retreiveSecretKeyFromKeyStore() {
            SecretKey secretKey = null;
            // Failures are logged and rethrown unchecked, by group. Reflection and cast problems
            // become InvalidClassInfoException, key store loading problems become
            // InvalidKeyStoreConfigurationException, and certificate or key recovery problems
            // become ErrorRetreiveKeyForKeyStoreException.
            try {
                // Reflection avoids a compile-time dependency on the access information provider.
                final String className = "isf.db.Info";
                final String getAliasMethodAsString = "getAlias";
                final String getPWDMethodAsString = "getPWD";
                // A null parameter array selects the no-argument method in getDeclaredMethod and
                // passes no arguments in invoke.
                Class[] paramClasses = null;
                Class clazz = Class.forName(className);
                // The class needs an accessible no-argument constructor.
                Object accessInfo = clazz.newInstance();
                // May throw a SecurityException as well as a NoSuchMethodException
                Method getAliasMethod = clazz.getDeclaredMethod(getAliasMethodAsString, paramClasses);
                Method getPWDMethod = clazz.getDeclaredMethod(getPWDMethodAsString, paramClasses);
                Object[] actualParams = null;
                // Failures of the invoked methods arrive wrapped in an InvocationTargetException
                String alias = (String) getAliasMethod.invoke(accessInfo, actualParams);
                String pwd = (String) getPWDMethod.invoke(accessInfo, actualParams);
                KeyStoreMediator ksi = KeyStoreMediator.getInstance();
                // The stored entry must be a SecretKey. Any other kind of key fails the cast in
                // KeyStoreMediator.retrieve and is reported as InvalidClassInfoException.
                secretKey = ksi.retrieve(alias, pwd);
            }
            catch(java.lang.ClassCastException cce) {
                Log.getInstance().error(cce.toString());
                throw new InvalidClassInfoException(this, cce.toString());
            } catch (InvocationTargetException ite) {
                Log.getInstance().error(ite.toString());
                throw new InvalidClassInfoException(this, ite.toString());
            } catch (ClassNotFoundException cnfe) {
                Log.getInstance().error(cnfe.toString());
                throw new InvalidClassInfoException(this, cnfe.toString());
            } catch (InstantiationException ie) {
                Log.getInstance().error(ie.toString());
                throw new InvalidClassInfoException(this, ie.toString());
            } catch (IllegalAccessException iae) {
                Log.getInstance().error(iae.toString());
                throw new InvalidClassInfoException(this, iae.toString());
            } catch (NoSuchMethodException nsme) {
                Log.getInstance().error(nsme.toString());
                throw new InvalidClassInfoException(this, nsme.toString());
            } catch (SecurityException se) {
                Log.getInstance().error(se.toString());
                throw new InvalidClassInfoException(this, se.toString());
            } catch (NoSuchAlgorithmException nsaex) {
                Log.getInstance().error(nsaex.toString());
                throw new InvalidKeyStoreConfigurationException(this, nsaex.toString());
            } catch (NoSuchProviderException nspex) {
                Log.getInstance().error(nspex.toString());
                throw new InvalidKeyStoreConfigurationException(this, nspex.toString());
            } catch (KeyStoreException kse) {
                Log.getInstance().error(kse.toString());
                throw new InvalidKeyStoreConfigurationException(this, kse.toString());
            } catch (IOException ie) {
                Log.getInstance().error(ie.toString());
                throw new InvalidKeyStoreConfigurationException(this, ie.toString());
            }
            catch (CertificateException ce) {
                Log.getInstance().error(ce.toString());
                throw new ErrorRetreiveKeyForKeyStoreException(this, ce.toString());
            } catch (UnrecoverableKeyException uke) {
                Log.getInstance().error(uke.toString());
                throw new ErrorRetreiveKeyForKeyStoreException(this, uke.toString());
            }

            return secretKey;
        }

        /**
         * Thrown by every call after the single lookup failed to produce a key; it carries no
         * message.
         */
        static class InvalidStateException extends RuntimeException {
            private final SecurityInfoContainer container;

            InvalidStateException(SecurityInfoContainer container) {
                this.container = container;
            }
        }

        /**
         * Each of these exceptions records the container that raised it along with the message.
         */
        static class ErrorRetreiveKeyForKeyStoreException extends RuntimeException {
            private final SecurityInfoContainer container;

            public ErrorRetreiveKeyForKeyStoreException(SecurityInfoContainer container
                                                        , String message) {
                super(message);
                this.container = container;
            }
        }

        static class InvalidClassInfoException extends RuntimeException {
            private final SecurityInfoContainer container;

            public InvalidClassInfoException(SecurityInfoContainer container
                                                        , String message) {
                super(message);
                this.container = container;
            }
        }

        static class InvalidKeyStoreConfigurationException extends RuntimeException {
            private final SecurityInfoContainer container;

            public InvalidKeyStoreConfigurationException(SecurityInfoContainer container
                                                        , String message) {
            super(message);
                this.container = container;
            }
        }
    } // class isf.db.IPool.SecurityInfoContainer

    //
    // Methods
    //

    /**
     * Retrieves pool statistics for the profile that has got the provided identifier.
     *
     * @param profileId The profile identifier to query.
     * @return Statistics for the specified profile.
     * @throws IllegalArgumentException If the pool couln't find the profile.
     */
    PoolProfileStatistics getProfileStatistics(String profileId);

    /**
     * Obtains a connection.
     * The connection is assigned to the default profile but no user information is provided.
     *
     * @return An open JDBC connection.
     */
    Connection getConnection();

    /**
     * Obtains a connection from the profile having the provided id.
     *
     * @param profileId The identifier of the profile to retrieve a connection from.
     * @return An open JDBC connection.
     */
    Connection getConnection(String profileId);

    /**
     * Obtains a connection.
     * The connection is assigned to the specified profile and to the specified user.
     *
     * @param profileId The identifier of the profile given to obtain a connection from.
     * @param strUserName The user that is requesting the connection.
     * @return An open JDBC connection.
     */
    Connection getConnection(String profileId, String strUserName);

    /**
     * Provides a way of enumerating the available profiles.
     *
     * @return An enumeration of the profile identifiers.
     * @see IPool#getProfileList()
     *
     */
    Enumeration enumProfileIds();

    /**
     * Obtains the class names of the objects whose database operations have been assigned a connection.
     *
     * @return A hashtable describing the assigned connections.
     */
    Hashtable getClassNamesOfAssignedConnections();

    /**
     * Obtains the list of the available profiles.
     *
     * @return A hashtable of the available profiles.
     */
    Hashtable getProfileList();

    /**
     * Obtains the configuration of a profile.
     *
     * @param profileId The identifier of the profile to describe.
     * @return The {@link Properties} instance holding the configuration of a profile.
     */
    Properties getProfile(String profileId);

    /**
     * Obtains a {@link Vector} of the assigned connections considering
     * only the profile that matches with the one provided as parameter.
     *
     * @param profileId The identifier of the profile to retrieve connection information from.
     * @return A {@link Vector} of the assigned connections considering only the profile that matches
     * with the one provided as parameter.
     */
    Vector getAssignedConnections(String profileId);

    /**
     * Obtains a {@link Vector} of the free connections considering
     * only the profile that matches with the one provided as parameter.
     *
     * @param profileId The identifier of the profile to retrieve connection information from.
     * @return A {@link Vector} of the free connections considering only the profile that matches
     * with the one provided as parameter.
     */
    Vector getFreeConnections(String profileId);

    /**
     * Obtains the next value for the specified database sequence.
     *
     * @param seq The name of the sequence to obtain the next number from.
     * @return The next value of the specified sequence.
     * @throws SQLException If a JDBC error occurred while communicating with the RDBMS.
     */
    long getSequence(String seq) throws SQLException;

    /**
     * Obtains the next value of a database sequence, creating the sequence in case it
     * didn't already existed.
     *
     * @param sequence The name of the sequence to obtain the next number from.
     * @return The next value of the specified sequence.
     * @throws SQLException If a JDBC error occurred while communicating with the RDBMS.
     * @see #getSequence(String)
     */
    long readOrCreateSequence(String sequence) throws SQLException;

    /**
     * Adds a pool listener to the set of existing listeners.
     *
     * @param listener The listener to be added to the invokation list.
     * @see IPoolListener
     */
    void addListener(IPoolListener listener);

    /**
     * Adds a profile listener to the specified pool.
     *
     * @param profileId The identifier of the profile to be registered.
     * @param listener The listener to be added to the specified profile invokation list.
     * @see IPoolListener
     */
    void addProfileListener(String profileId, IPoolListener listener);

    /**
     * Deletes a connection out of its profile.
     *
     * @param hashcode The hashcode of the connection to delete.
     * @param profileId The identifier of the profile being cleared.
     * @param bLazy Not supported.
     */
    void deleteConnection(int hashcode, String profileId, boolean bLazy);

    /**
     * Informs the pool that the specified connection is available again.
     *
     * @param profileId The profile id by which the connection was given.
     * @param strUserName The user associated to this connection.
     * @param connection The JDBC connection available again.
     * @exception WrongProfileTryingToFreeConnection The provided profile is not valid.
     */
    void freeConnection(String profileId, String strUserName, Connection connection);

    /**
     * Informs the pool that the specified connection is available again.
     *
     * @param profileId The profile id by which the connection was given.
     * @param connection The JDBC connection available again.
     * @exception WrongProfileTryingToFreeConnection The provided profile is not valid.
     */
    void freeConnection(String profileId, Connection connection);

    /**
     * Informs the pool that the specified connection is available again.
     *
     * @param connection The JDBC connection available again.
     */
    void freeConnection(Connection connection);

    /**
     * Removes a pool listener from the set of existing listeners.
     *
     * @param listener The listener to be removed to the invokation list.
     * @see IPoolListener
     */
    void removeListener(IPoolListener listener);

    /**
     * Removes a profile listener from the specified pool.
     *
     * @param profileId The identifier of the profile from which the listener
     * should be deregistered.
     * @param listener The listener to be removed.
     * @see IPoolListener
     */
    void removeProfileListener(String profileId, IPoolListener listener);

} // interface isf.db.IPool
