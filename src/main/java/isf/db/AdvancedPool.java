/*
 * Singleton JDBC connection pool built on AbstractPool, in which each profile is a named property
 * set holding a driver, URL, credentials and limits. Profiles listed in InitialConnections are
 * loaded at construction, and any other profile is loaded on first use through ensureProfile.
 * AbstractPool calls back create and destroy to open and close PoolConnection wrappers.
 * getConnection requests a connection, rolls back leftover work, marks it assigned, retries with a
 * pause on failure and then follows the profile's alternative_profile chain. freeConnection ends
 * the assignation kept in PoolConnection before AbstractPool releases the connection. Client
 * listeners are wrapped in adapters kept in a map so they can be removed later.
 */
package isf.db;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_ArrayString;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ReadOnlyProperties;
import isf.util.ResourceFileNotFound;
import isf.util.crypt.EncryptionHelper;
import isf.util.log.Log;
import isf.util.pool.AbstractPool;
import isf.util.pool.AbstractPoolException;
import isf.util.pool.CreationException;
import isf.util.pool.DestructionException;
import isf.util.pool.ExistingProfileException;
import isf.util.pool.IAbstractPoolListener;
import isf.util.pool.IProfileListener;
import isf.util.pool.NotAssignedException;
import isf.util.pool.ProfileNotFoundException;
import isf.util.pool.ProfileStatistics;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import javax.crypto.SecretKey;

/**
 * This class uses AbstractPool to manage the pool of connections.
 */
final class AdvancedPool extends AbstractPool implements IPool {
  /**
   * Keys read from each profile's properties file. The first four are mandatory and are checked by
   * checkValidProfile. initProfile translates several limit keys into the names AbstractPool
   * reads, and create reads the rest.
   */
  private static final String TAG_JDBC_DRIVER = "driver";
  private static final String TAG_JDBC_URL = "url";
  private static final String TAG_JDBC_USER = "user";
  private static final String TAG_JDBC_PASSWORD = "password";
  private static final String TAG_JDBC_MAX_UNUSED_TIMEOUT = "max_unused_interval";
  private static final String TAG_JDBC_MAX_AVAILABILITY_TIMEOUT = "max_availabiliy_timeout";
  private static final String TAG_JDBC_MAX_GRANTED_TIME = "max_granted_time";
  private static final String TAG_JDBC_MAX_CONNECTIONS = "max";
  private static final String TAG_JDBC_MAX_USER = "max_per_user";
  private static final String TAG_JDBC_ENCRYPTED = "encrypted";
  /**
   * Names the profile that getConnection falls back to once every try on this profile has failed.
   * An absent or empty value means there is no fallback.
   */
  private static final String TAG_ALTERNATIVE_PROFILE = "alternative_profile";
  /**
   * Name of the properties file read by createProfileMap, whose keys are profile ids and whose
   * values are initial connection counts.
   */
  private static final String TAG_JDBC_INITIAL_CONNECTIONS = "InitialConnections";
  /**
   * Name of the properties file that maps a JDBC driver class name to the listener class installed
   * on each profile using that driver.
   */
  private static final String TAG_JDBC_DRIVER_LISTENERS = "driver_listeners";
  private static final String TAG_JDBC_GLOBAL_LISTENERS = "global_listeners";
  private static final String TAG_JDBC_LISTENER = "listener";
  private static final String TAG_JDBC_READONLY = "read_only";
  private static final String TAG_JDBC_TRANSACTION_ISOLATION = "transaction_isolation";
  private static final String TAG_AUTO_COMMIT = "auto_commit";

  /**
   * Defaults in milliseconds. 1000*60*30 gives 1,800,000 (30 minutes) for assignment_time_max, and
   * 1000*60*60 gives 3,600,000 (one hour) for the unused interval passed to each PoolConnection.
   */
  private static final long DEF_MAX_GRANTED_TIME = 1000*60*30;
  private static final long DEF_MAX_UNUSED_INTERVAL = 1000*60*60;
  private static final long DEF_MAX_AVAILABILITY_TIMEOUT = -1;

  /**
   * Profile used by the no-argument getConnection and by freeConnection(Connection).
   * UNKNOWN_USERNAME is the user recorded when the caller gives none.
   */
  private static final String DEFAULT_PROFILE_ID = "db";
  private static final String UNKNOWN_USERNAME = "?";
  /**
   * Created from the sequence_generator class name in loadClassProperties. It stays null if that
   * class cannot be loaded or instantiated.
   */
  private static ISequenceGenerator sequenceGenerator;
  /**
   * volatile so that the double-checked locking in getInstance publishes a fully constructed pool
   * to threads that skip the lock.
   */
  private static volatile AdvancedPool instance;
  private static Object objCreationCriticalRegion = new Object();
  /**
   * Source of the secret key used to decrypt profile passwords. createKey fetches the key from it
   * lazily and caches it for later decryptions.
   */
  private static IPool.SecurityInfoContainer securityInfo = new IPool.SecurityInfoContainer();
  private static SecretKey key = null;

  /**
   * Daemon timer shared by every PoolConnection created here, so its thread does not keep the JVM
   * alive.
   */
  private final Timer timer = new Timer(true);
  /**
   * Profile id to properties, copied in the constructor from AbstractPool's profiles. Profiles
   * added later by ensureProfile are not put here, so getProfileList reports only the initial
   * ones.
   */
  private Map mapProfiles = new Hashtable();
  /**
   * Maps each client IPoolListener to the adapter registered with AbstractPool, so that
   * removeListener and removeProfileListener can find the adapter to unregister. Global and
   * per-profile listeners share this map.
   */
  private Map mapAbsListeners = new Hashtable();
  /**
   * Instance initializers run after the super constructor returns and before the constructor body.
   * Both collections are therefore ready when addAllGlobalListeners and addAllDriverListeners run.
   */
  private Map mapDriverListeners = loadDriverListeners();
  private List listGlobalListeners = loadGlobalListeners();

  /**
   * Class-wide settings filled by loadClassProperties from the pool properties file. Defaults are
   * abrupt_behaviour 2, error_recovery_time 2000 ms, min_inactivity_time_step 1000 ms,
   * max_profile_connection_tries 10 and kernel_profile dbarq.
   */
  private  static long lErrorRecoveryTime;
  private  static long lMinInactivityTimeStep;
  private  static int nAbruptBehaviour;
  private  static int nMaxProfileConnectionTries;
  private  static boolean bReleaseAllOnShutdown;
  private  static boolean bAsynchronousClose;
  private  static boolean rollbackBeforeAbruptClose;
  private  static String KERNEL_PROFILE_ID;
  private  static String strAlternativeProfile;
  static {
      // Runs when the class initializes, before any instance exists, so the constructor's super
      // call can already read nAbruptBehaviour and bReleaseAllOnShutdown.
      loadClassProperties();
  }
  /**
   * Declared without an initializer, so the value that lookupClass assigns inside the earlier
   * static block is not overwritten when field initializers run in textual order. Later calls
   * reuse it.
   */
  private static Class poolClass;
  private static void loadClassProperties() {
      // getAllValues returns one value per entry in this order, and the reads below follow the
      // same sequence. A new setting must be added at the same position in both places.
      PropertyInfo[] arrPropertyInfo = new PropertyInfo[] {
          new PropertyInfo_Number("abrupt_behaviour", new Integer(2)),
          new PropertyInfo_Number("error_recovery_time", new Long(2*1000)),
          new PropertyInfo_String("sequence_generator", "isf.db.SequenceGeneratorTableBased"),
          new PropertyInfo_Number("min_inactivity_time_step", new Long(1000)),
          new PropertyInfo_Boolean("release_on_shutdown", new Boolean(false)),
          new PropertyInfo_Boolean("asynchronous_close", new Boolean(false)),
          new PropertyInfo_Boolean("rollback_before_abrupt_close", new Boolean(false)),
          new PropertyInfo_String("kernel_profile", "dbarq"),
          new PropertyInfo_Number("max_profile_connection_tries", new Integer(10))
      };

      // Pool settings are located through the typical properties URL of isf.db.Pool, not of this
      // class.
      URL poolURL = PropertiesHelper.getTypicalPropertiesURL(poolClass != null ? poolClass : (poolClass = lookupClass("isf.db.Pool")));
      Object[] arrValues = PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(poolURL), arrPropertyInfo);

      int nIndex = 0;
      nAbruptBehaviour = ((Number)arrValues[nIndex++]).intValue();
      lErrorRecoveryTime = ((Number)arrValues[nIndex++]).longValue();
      String strSequenceGeneratorClassName = (String)arrValues[nIndex++];
      lMinInactivityTimeStep = ((Number)arrValues[nIndex++]).longValue();
      bReleaseAllOnShutdown = ((Boolean)arrValues[nIndex++]).booleanValue();
      bAsynchronousClose = ((Boolean)arrValues[nIndex++]).booleanValue();
      rollbackBeforeAbruptClose = ((Boolean)arrValues[nIndex++]).booleanValue();
      KERNEL_PROFILE_ID = (String)arrValues[nIndex++];
      nMaxProfileConnectionTries = ((Number)arrValues[nIndex++]).intValue();

      try {
          // Any failure here is only logged and leaves sequenceGenerator null. The class still
          // initializes.
          sequenceGenerator = (ISequenceGenerator)Class.forName(strSequenceGeneratorClassName).newInstance();
      } catch (ClassNotFoundException e) {
          Log.getInstance().error("Unable to find class '"+strSequenceGeneratorClassName+": "+e.toString());
      } catch (InstantiationException e) {
          Log.getInstance().error("Unable to instantiate class '"+strSequenceGeneratorClassName+": "+e.toString());
      } catch (IllegalAccessException e) {
          Log.getInstance().error("Unable to access default constructor in class '"+strSequenceGeneratorClassName+": "+e.toString());
      }
  }
  /**
   * Default constructor of the class
   */
  protected AdvancedPool() {
    // Profiles from createProfileMap go to AbstractPool together with the abrupt-behaviour and
    // release-on-shutdown settings, which the static initializer has already read.
    super(createProfileMap(), 4, nAbruptBehaviour, bReleaseAllOnShutdown);

    // Error output printed by AbstractPool through setErr is routed into the log.
    setErr(new ErrorLogPrintStream(this));
    // Order matters here. mapProfiles is filled from the profiles AbstractPool now holds, the
    // tracer and global listeners then apply to all profiles, and the driver listeners need each
    // profile's driver property.
    initProfileMap(mapProfiles);
    addListener(new ListenerTracer());
    addAllGlobalListeners();
    addAllDriverListeners();

    // Shutdown hook keeping a reference to the pool
    Runtime.getRuntime().addShutdownHook(new Thread(new EternalPoolReferrer()));

    // init runs only after every listener is in place.
    init();
  }
  /**
   * Gets a unique instance of the class
   * @return the unique instance of the class
   */
  public static AdvancedPool getInstance() {
    // Double-checked locking. The unsynchronized read avoids the lock once the pool exists, and
    // the second check inside the lock stops two threads that both saw null from building two
    // pools.
    if (null == instance) {
      synchronized (objCreationCriticalRegion) {
        if (null == instance) {
          instance = new AdvancedPool();
        }
      }
    }
    return instance;
  }
  /**
   * Load driver listeners
   * @return driver listeners table
   */
  private Map loadDriverListeners() {
    // A missing file is logged and yields an empty map. A listener class that cannot be found is
    // logged, and that driver is left without a listener. Only the class is resolved here, and
    // ListenerInfo creates the instance on first use.
    Map mapDriverListeners = new Hashtable();
    URL poolListenersURL = PropertiesHelper.getTypicalPropertiesURL(poolClass != null ? poolClass : (poolClass = lookupClass("isf.db.Pool")), TAG_JDBC_DRIVER_LISTENERS);
    try {
      Properties properties = PropertiesLoader.getInstance().getProperties(poolListenersURL);
      for (Enumeration propertyNames = properties.propertyNames(); propertyNames.hasMoreElements();) {
        String strDriver = (String)propertyNames.nextElement();
        String strListener = properties.getProperty(strDriver);
        if (strDriver != null && strListener != null) {
          try {
            if (mapDriverListeners.get(strDriver) == null) {
              mapDriverListeners.put(strDriver, new ListenerInfo(strListener));
            } else {
              Log.getInstance().warning("A listener was already associated to driver "+strDriver);
            }
          } catch (ClassNotFoundException e) {
            Log.getInstance().error("Error loading drive listener "+strListener+":"+e);
          }
        }
      }
    } catch (ResourceFileNotFound e) {
      Log.getInstance().error("Unable to read AdvancedPool listeners properties file '"+poolListenersURL+"'");
    }
    return mapDriverListeners;
  }
  /**
   * Load all global listeners for all profiles
   * @return the list of listeners
   */
  private List loadGlobalListeners() {
    // Loading stops at the first class that cannot be found, instantiated or accessed, and the
    // listeners created before it are returned. A missing file yields an empty list.
    List listGlobalListeners = new ArrayList();
    String strClass = null;
    URL poolURL = PropertiesHelper.getTypicalPropertiesURL(poolClass != null ? poolClass : (poolClass = lookupClass("isf.db.Pool")), TAG_JDBC_GLOBAL_LISTENERS);
    try {
      PropertyInfo[] arrPropertyInfo = new PropertyInfo[] {
          new PropertyInfo_ArrayString(TAG_JDBC_LISTENER, new String[0])
      };
      Properties properties = PropertiesLoader.getInstance().getProperties(poolURL);
      Object[] arrValues = PropertiesHelper.getAllValues(properties, arrPropertyInfo);
      String[] arrClassName = (String[])arrValues[0];

      for (int nIndex=0; nIndex<arrClassName.length; nIndex++) {
        strClass = arrClassName[nIndex];
        listGlobalListeners.add((IPoolListener)Class.forName(strClass).newInstance());

      }
      return listGlobalListeners;
    } catch (ResourceFileNotFound e) {
      Log.getInstance().error("Unable to read profile properties file '"+poolURL+"'");
    } catch (ClassNotFoundException e) {
      Log.getInstance().error("Unable to find class '"+strClass+": "+e.toString());
    } catch (InstantiationException e) {
      Log.getInstance().error("Unable to instantiate class '"+strClass+": "+e.toString());
    } catch (IllegalAccessException e) {
      Log.getInstance().error("Unable to access default constructor in class '"+strClass+": "+e.toString());
    }
    return listGlobalListeners;
  }
  /**
   * Initializes the map of profiles
   * @param map profile map
   */
  private void initProfileMap(Map map) {
    // A ProfileNotFoundException for an id just enumerated from AbstractPool aborts construction
    // as a RuntimeException.
    try {
      for (Enumeration enumProfiles = enumProfiles(); enumProfiles.hasMoreElements();) {
        String strProfile = (String)enumProfiles.nextElement();
        map.put(strProfile, findProfile(strProfile));
      }
    } catch (ProfileNotFoundException e) {
      throw new RuntimeException(e.toString());
    }
  }
  /**
   * Create a new profile map
   * @return the profile map created
   */
  private static Map createProfileMap() {
    // Only profiles listed in the InitialConnections file are created here. Each holds its loaded
    // properties plus capacity_min set to its initial count. A missing file is logged as critical
    // and yields an empty map.
    Map mapProfiles = new HashMap();
    String strProfile = null;
    Properties p = null;
    try {
      URL urlInitialProfileConnections = PropertiesHelper.getPropertiesURL(poolClass != null ? poolClass : (poolClass = lookupClass("isf.db.Pool")), TAG_JDBC_INITIAL_CONNECTIONS);
      Properties propertiesInitialProfileConnections = PropertiesLoader.getInstance().getProperties(urlInitialProfileConnections);
      for (Iterator i = propertiesInitialProfileConnections.entrySet().iterator(); i.hasNext();) {
        Map.Entry objectEntry = (Map.Entry)i.next();
        strProfile = (String)objectEntry.getKey();
        int nInitialConnections = 0;
        try {
          // An unparsable count keeps 0 and logs a warning.
          nInitialConnections = Integer.parseInt((String)objectEntry.getValue());
        } catch (NumberFormatException e) {
          Log.getInstance().warning("Invalid value for tag "+TAG_JDBC_INITIAL_CONNECTIONS+"."+strProfile
                  +". Using default value ("+nInitialConnections+").");
        }
        // The loaded read-only properties become the defaults of a new Properties, so capacity_min
        // can be set on the wrapper without touching them.
        p = new Properties(loadProfile(strProfile)); // property overloading
        String strCapacityMax = p.getProperty("capacity_max");
        // capacity_max comes from initProfile and is -1 when max is unset, and a negative maximum
        // skips the clamp. Example: InitialConnections db=5 with max=3 logs a warning and sets
        // capacity_min to 3.
        int nCapacityMax = strCapacityMax == null ? -1 : Integer.parseInt(strCapacityMax);
        if (nCapacityMax >= 0 && nInitialConnections > nCapacityMax) {
          Log.getInstance().warning("Number of initial connections for profile "+strProfile
                  +" greater than maximun allowed connections. Using maximun allowed value ("+nCapacityMax+")");

          nInitialConnections = nCapacityMax;
        }
        p.setProperty("capacity_min", Integer.toString(nInitialConnections));
        mapProfiles.put(strProfile, p);
      }
    } catch (ResourceFileNotFound e) {
      Log.getInstance().criticalError("Unable to read configuration file: "+e.toString());
    }
    return mapProfiles;
  }
  /**
   * The value is trimmed before parsing, so " 500 " gives 500. A missing or blank value, or one
   * that does not parse, returns the default and logs a warning, so every read of an absent
   * optional setting logs again.
   */
  private static long getPropertyLong(Properties p, String strTag, long lDefaultValue) {
    long lResult = lDefaultValue;
    String strValue = p.getProperty(strTag);
    if (strValue != null && strValue.trim().length() > 0) {
      try {
        lResult = Long.parseLong(strValue.trim());
      } catch (NumberFormatException e) {
        Log.getInstance().warning("Invalid long number format in property "+strTag+". Using default value ("+lDefaultValue+")");
      }
    } else {
      Log.getInstance().warning("Missing property "+strTag+". Using default value ("+lDefaultValue+")");
    }
    return lResult;
  }
  /**
   * Same rules as getPropertyLong, for int values. A number beyond the int range fails to parse
   * and returns the default.
   */
  private static int getPropertyInt(Properties p, String strTag, int nDefaultValue) {
    int nResult = nDefaultValue;
    String strValue = p.getProperty(strTag);
    if (strValue != null && strValue.trim().length() > 0) {
      try {
        nResult = Integer.parseInt(strValue.trim());
      } catch (NumberFormatException e) {
        Log.getInstance().warning("Invalid int number format in property "+strTag+". Using default value ("+nDefaultValue+")");
      }
    } else {
      Log.getInstance().warning("Missing property "+strTag+". Using default value ("+nDefaultValue+")");
    }
    return nResult;
  }
  /**
   * @see IPool#enumProfileIds
   */
  public Enumeration enumProfileIds() {
    return super.enumProfiles();
  }
  /**
   * @see IPool#getProfile
   */
  public Properties getProfile(String profile) {
    // Loads the profile on first request. An unknown profile with no configuration file raises
    // IllegalArgumentException from ensureProfile, while a ProfileNotFoundException from
    // AbstractPool becomes a NullPointerException.
    try {
      ensureProfile(profile);
      return super.findProfile(profile);
    } catch (ProfileNotFoundException e) {
      throw new NullPointerException(e.toString());
    }
  }
  /**
   * @see IPool#getProfileStatistics
   */
  public IPool.PoolProfileStatistics getProfileStatistics(String profile) {
    try {
      ensureProfile(profile);
      ProfileStatistics absStats = super.statistics(profile);
      // The assignation map is copied, so converting its values to SharedConnectionInfo leaves the
      // map held in the statistics unchanged. Calling setValue on entries of the copy is allowed
      // during iteration.
      Map mapAssignations = new HashMap(absStats.mapAssignations);
      for (Iterator i=mapAssignations.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry)i.next();
        ProfileStatistics.SharedObjectInfo info = (ProfileStatistics.SharedObjectInfo)entry.getValue();
        entry.setValue(new IPool.SharedConnectionInfo((Connection)info.object, info.strUserName,
            info.lTime, info.bAssigned));
      }
      return new IPool.PoolProfileStatistics((String)absStats.objId, absStats.nCapacityMax,
          absStats.nCapacityMin, absStats.nMaxUserAssignments, absStats.lMaxAssignmentTime,
          absStats.setAvailable, mapAssignations, absStats.mapUses);
    } catch (ProfileNotFoundException e) {
      throw new NullPointerException(e.toString());
    }
  }
  /**
   * @see IPool#addListener
   */
  public synchronized void addListener(IPoolListener listener) {
    // The adapter is stored under the client listener so removeListener can unregister it. Adding
    // the same listener again replaces its map entry, and removeListener then finds only the
    // newest adapter.
    AbstractPoolListenerAdapter listenerAdapter = new AbstractPoolListenerAdapter(listener);
    mapAbsListeners.put(listener, listenerAdapter);
    super.addListener(listenerAdapter);
  }
  /**
   * @see IPool#removeListener
   */
  public synchronized void removeListener(IPoolListener listener) {
    // A listener with no stored adapter is ignored.
    IAbstractPoolListener listenerAdapter = (IAbstractPoolListener)mapAbsListeners.remove(listener);
    if (listenerAdapter != null) {
      super.removeListener(listenerAdapter);
    }
  }
  /**
   * Sets a listener object which would be called at some events
   * @param profile asociated to this listener
   * @param listener Listener object
   */
  public void addProfileListener(String profile, IPoolListener listener) {
    PoolProfileListenerAdapter listenerAdapter = new PoolProfileListenerAdapter(profile, listener);
    mapAbsListeners.put(listener, listenerAdapter);
    try {
      super.addProfileListener(profile, listenerAdapter);
    } catch (ProfileNotFoundException e) {
      throw new IllegalArgumentException(e.toString());
    }
  }
  /**
   * @see IPool#removeProfileListener
   */
  public void removeProfileListener(String profile, IPoolListener listener) {
    // Does nothing when the listener has no stored adapter. The adapter is looked up by listener
    // alone, so the profile passed must be the one it was added with.
    IProfileListener listenerAdapter = (IProfileListener)mapAbsListeners.remove(listener);
    if (listenerAdapter != null) {
      try {
        super.removeProfileListener(profile, listenerAdapter);
      } catch (ProfileNotFoundException e) {
        throw new IllegalArgumentException(e.toString());
      }
    }
  }
  /**
   * Frees a connection of the default profile
   */
  public void freeConnection(Connection con) {
    freeConnection(DEFAULT_PROFILE_ID, con);
  }
  /**
   * @see IPool#freeConnection
   */
  public void freeConnection(String profile, String strUserName, Connection con)
      throws IPool.WrongProfileTryingToFreeConnection {
    // Delegates to freeConnection(profile, con). strUserName plays no part in the release.
    freeConnection(profile, con);
  }
  /**
   * @see IPool#freeConnection
   */
  public void freeConnection(String profile, Connection con) {
    // A null profile cannot be released, so the current stack trace is logged to locate the caller
    // and the connection is left as it is. A null connection is ignored silently.
    if (profile == null) {
      StringWriter sw = new StringWriter(2048);
      new Throwable().printStackTrace(new PrintWriter(sw));
      Log.getInstance().error("Profile null invalid: Stacktrace="+sw.toString());
    } else if (con != null) {
      try {
        ((PoolConnection)con).endAssignation();
        // The cast requires a connection obtained from this pool. The assignation ends before
        // release hands the connection back to AbstractPool.
        release(profile, con);
      } catch (ProfileNotFoundException e) {
        StringWriter sw = new StringWriter(2048);
        e.printStackTrace(new PrintWriter(sw));
        Log.getInstance().error("Profile "+profile+" not found: "+e.toString()+"; stacktrace="+sw.toString());
      } catch (NotAssignedException e) {
        StringWriter sw = new StringWriter(2048);
        e.printStackTrace(new PrintWriter(sw));
        Log.getInstance().error("Connnection "+con.hashCode() + " from profile "+profile+
                " not currently assigned in call to freeConnection: stacktrace="+sw.toString());
      } catch (AbstractPoolException e) {
        throw new RuntimeException(e.toString());
      }
    }
  }
  /**
   * Destroys a not available connection
   * @param profile profile from which the connection was requested
   * @param con connection which will be destroyed
   */
  void abruptDestroyConnection(String profile, Connection con) {
    try {
      // The user name is read before destroyAvailableObject runs. endAssignation and the log line
      // run only when that call returns true.
      String strUser = getUserName(profile, con);
      if (destroyAvailableObject(profile, con)) {
        ((PoolConnection)con).endAssignation();
        Log.getInstance().info("Connection "+con.hashCode()+" destroyed while being used by : "+strUser);
      }
    } catch (ProfileNotFoundException e) {
      Log.getInstance().error("Absurd error: "+e.toString());
    } catch (DestructionException e) {
      Log.getInstance().error("Error destroying connection "+con.hashCode()+": "+e.toString());
    }
  }
  /**
   * @see IPool#getConnection
   */
  public Connection getConnection() {
    return getConnection(DEFAULT_PROFILE_ID, UNKNOWN_USERNAME);
  }
  /**
   * @see IPool#getConnection
   */
  public Connection getConnection(String profile) {
    return getConnection(profile, UNKNOWN_USERNAME);
  }
  /**
   * @see IPool#getConnection
   */
  public Connection getConnection(String profile, String strUserName)  {
    // A fresh set on each call records the profiles already exhausted while following
    // alternative_profile links. Any failure along the chain is rethrown with a message naming the
    // profile first asked for.
    Set profilesTried = new HashSet();
    PoolConnection c = null;
    try {
      c = getConnection(profile, strUserName, profilesTried);
    } catch (DBNotAvailableException e) {
      throw new DBNotAvailableException("Couldn't establish connection neither with '"+profile+"' profile nor with other alternative profiles.");
    }
    return c;
  }
  /**
   * Gets a connection from a profile, falling back to the alternative profile
   * @param profilesTried profiles already tried without success
   */
  private PoolConnection getConnection(String profile, String strUserName, Set profilesTried) {
    // Stops fallback cycles. Example: A names B and B names A. A fails and is added, B fails and
    // is added, and the call for A finds it in the set and throws, ending the chain.
    if (profilesTried.contains(profile)) {
      throw new DBNotAvailableException("Couldn't connect to DB with none of the alternative available profiles.");
    }

    boolean bError = true;
    PoolConnection c = null;

    if (profile == null) {
      throw new NullPointerException("Profile null invalid!");
    }
    if (strUserName == null) {
      strUserName = UNKNOWN_USERNAME;
    }

    ensureProfile(profile);
    // Makes up to nMaxProfileConnectionTries attempts and sleeps lErrorRecoveryTime after each
    // failure. With the defaults of 10 and 2000 ms, a dead profile costs about 20 seconds before
    // falling back. With a limit of 0 or less no attempt is made and the alternative is tried at
    // once.
    for (int i=0; bError && i<nMaxProfileConnectionTries; i++) {
      try {
        // A connection that fails its rollback or assignation start is destroyed without notifying
        // listeners. The SQLException then reaches the outer catch, which logs it, pauses and
        // retries with a new request.
        c = (PoolConnection)request(profile, strUserName);
        try {
          // Make sure the previous connection finaly finished
          c.finalRollback();
          // Start assignement at the very end
          c.startAssignation();
          bError = false;
        } catch (SQLException e) {
          // Force removal
          destroyConnectionPrivately(profile, c);
          throw e;
        }
      } catch (ProfileNotFoundException e) {
        // ProfileNotFoundException is not retried. It becomes a NullPointerException that leaves
        // the loop at once.
        throw new NullPointerException(e.toString());
      } catch (Exception e) {
        Log.getInstance().error(e.toString());
        try {
          Thread.sleep(lErrorRecoveryTime);
        } catch (InterruptedException e2) {
          Log.getInstance().error(e2.toString());
        }
      }
    }

    if (bError){
      Log.getInstance().warning("Unable to connect with '"+profile+"' profile.");
      // The alternative is read from the failing profile itself. It is "" when that profile set
      // none.
      String strAlternativeProfile = getProfile(profile).getProperty(TAG_ALTERNATIVE_PROFILE, "");
      if (strAlternativeProfile.equals("")) {
        throw new DBNotAvailableException("Couldn't establish connection with '"+profile+
            "' profile and there is no other alternative profile.");
      }
      Log.getInstance().warning("Trying to connect with alternative '"+strAlternativeProfile+"' profile.");
      // The current profile is marked as tried only after it has failed, so the recursive call
      // checks against it.
      profilesTried.add(profile);
      c = getConnection(strAlternativeProfile, strUserName, profilesTried);
    }
    return c;
  }
  /**
   * If the profile is not stored dynamically in the pool, it is read from the configuration file
   * @param strProfile name of the profile which must be stored
   */
  private void ensureProfile(String strProfile) {
    // A missing configuration file becomes IllegalArgumentException, as do missing mandatory
    // properties reported by checkValidProfile. If the profile was added between containsProfile
    // and addProfile, the ExistingProfileException is ignored and the call still succeeds.
    if (!containsProfile(strProfile)) {
      try {
        addProfile(strProfile, loadProfile(strProfile));
      } catch (ResourceFileNotFound e) {
        throw new IllegalArgumentException("Profile not found: "+strProfile+" ("+e.toString()+")");
      } catch (ExistingProfileException e) {}
    }
  }
  /**
   * Loads profile properties from profile name
   * @param profile name of profile to load
   * @return profile properties
   */
  private static Properties loadProfile(String profile)
      throws ResourceFileNotFound, IllegalArgumentException {

    URL url = null;
    // Profile files are located through isf.db.Pool under the profile name. A null URL is reported
    // as ResourceFileNotFound.
    url = PropertiesHelper.getPropertiesURL(poolClass != null ? poolClass : (poolClass = lookupClass("isf.db.Pool")), profile);
    if (url == null) {
      throw new ResourceFileNotFound("Unable to read configuration URL for profile "+profile);
    }
    Properties p = PropertiesLoader.getInstance().getProperties(url);
    // Validation and initProfile run on the loaded properties before they are wrapped read-only.
    // initProfile copies max_availabiliy_timeout, max_granted_time, max and max_per_user into the
    // keys AbstractPool reads, with defaults of -1, 1,800,000 ms, -1 and -1.
    checkValidProfile(profile, p);
    initProfile(p);
    // Records in the static field the alternative of the most recently loaded profile, or "" when
    // it has none.
    strAlternativeProfile = p.getProperty(TAG_ALTERNATIVE_PROFILE);
    if (strAlternativeProfile == null) {
      strAlternativeProfile = "";
    }

    return new ReadOnlyProperties(p);
  }
  /**
   * Checks that values exist in database connection properties
   * @param profile name of the profile described
   * @param p profile properties
   */
  private static void checkValidProfile(String profile, Properties p)
      throws IllegalArgumentException {
    // Only presence is checked, so a key with an empty value such as "password=" passes.
    checkMandatoryProperty(profile, p, TAG_JDBC_DRIVER);
    checkMandatoryProperty(profile, p, TAG_JDBC_URL);
    checkMandatoryProperty(profile, p, TAG_JDBC_USER);
    checkMandatoryProperty(profile, p, TAG_JDBC_PASSWORD);
  }
  /**
   * Checks whether a tag exists in database connection properties
   * @param profile name of the profile described
   * @param p profile properties
   */
  private static final void checkMandatoryProperty(String profile, Properties p, String strTag)
      throws IllegalArgumentException {
    if (p.getProperty(strTag) == null) {
      throw new IllegalArgumentException("Mandatory property '"+strTag+"' is missing in profile "+profile+"!");
    }
  }
  /**
   * Resets some profile properties based on related properties
   * @param p profile properties
   */
  private static void initProfile(Properties p) {
    // availabilty_timeout_max default
    p.setProperty("availabiliy_timeout_max",
        Long.toString(getPropertyLong(p, TAG_JDBC_MAX_AVAILABILITY_TIMEOUT, DEF_MAX_AVAILABILITY_TIMEOUT)));
    // assignment_time_max default
    p.setProperty("assignment_time_max",
        Long.toString(getPropertyLong(p, TAG_JDBC_MAX_GRANTED_TIME, DEF_MAX_GRANTED_TIME)));
    // capacity_max default
    p.setProperty("capacity_max",
        Long.toString(getPropertyLong(p, TAG_JDBC_MAX_CONNECTIONS, -1)));
    // user_assignments_max default
    p.setProperty("user_assignments_max",
        Long.toString(getPropertyLong(p, TAG_JDBC_MAX_USER, -1)));
    // decrypt password
    String strEncrypted = p.getProperty(TAG_JDBC_ENCRYPTED);
    // encrypted=ON, in any letter case, replaces the password with its decryption. Any other
    // value, or none, leaves the password as written.
    if (strEncrypted != null && strEncrypted.equalsIgnoreCase("ON")) {
      p.setProperty(TAG_JDBC_PASSWORD, decryptPassword(p.getProperty(TAG_JDBC_PASSWORD)));
    }
  }
  /**
   * Adds one listener for each started pool.
   * Driver listeners table is targeted by drivers
   */
  private void addAllDriverListeners() {
    // Covers only the profiles known at construction, so profiles loaded later through
    // ensureProfile get no driver listener here. Profiles that share a driver receive the same
    // listener instance, because ListenerInfo caches it.
    try {
      for (Enumeration e = super.enumProfiles(); e.hasMoreElements();) {
        String strProfile = (String)e.nextElement();
        IPoolListener listener = getListenerForDriver(findProfile(strProfile).getProperty(TAG_JDBC_DRIVER));
        if (listener != null) {
          addProfileListener(strProfile, listener);
        }
      }
    } catch (ProfileNotFoundException e) {
      Log.getInstance().error("Error creating driver listeners: "+e.toString());
    }
  }
  /**
   * Adds all global listeners for all profiles
   */
  private void addAllGlobalListeners() {
    // Each global listener is wrapped and registered for all profiles through addListener.
    for (Iterator it = listGlobalListeners.iterator(); it.hasNext();) {
      addListener((IPoolListener)it.next());
    }
  }
  /**
   * Gets the listener related to any driver
   * @param strDriver driver which listener if being looked for
   * @return the associated listener or null
   */
  private IPoolListener getListenerForDriver(String strDriver) {
    // Returns null when the driver has no mapping or when its listener could not be instantiated.
    ListenerInfo li = (ListenerInfo)mapDriverListeners.get(strDriver);
    IPoolListener listener = null;
    if (li != null) {
      listener = li.getListener();
    }
    return listener;
  }
  /**
   * Decodes an encrypted password
   * @param strEnc encripted password
   * @return decripted password
   */
  private static String decryptPassword(String strEnc) {
    // A decryption failure is logged as critical and stops the profile load with a
    // RuntimeException.
    try {
      createKey();
      return EncryptionHelper.decryptString(strEnc, key);
    } catch (EncryptionHelper.DecryptException e) {
      Log.getInstance().criticalError(e.toString());
      throw new RuntimeException(e.toString());
    }
  }
  /**
   * The key is fetched once and cached in the static field. When retrieval yields null nothing is
   * cached, this call fails with RuntimeException, and the next call tries again.
   */
  private static void createKey() {
    if (null == key) {
      key = securityInfo.retrieveSecretKey();
    }
    if (null == key) {
      Log.getInstance().criticalError("Unable to retreive key from key store in DB AdvancedPool. Check KeyStoreMediator.key_store_password value in configuration file.");
      throw new RuntimeException("Unable to retreive key from key store in DB AdvancedPool.");
    }
  }
  /**
   * Method coming from AbstractPool interface
   * @see AbstractPool
   */
  protected Object create(Object profile, Properties p) throws CreationException {
    Object oResult = null;
    String strProfile = (String)profile;
    Connection con = null;
    try {
      // Loading the driver class by name lets the driver register with DriverManager before the
      // URL is requested.
      Class.forName(p.getProperty(TAG_JDBC_DRIVER));
      // con is assigned inside the argument list so the catch below can close the raw connection
      // if wrapping it or applying the later settings fails.
      PoolConnection c = new PoolConnection(con = DriverManager.getConnection(
            p.getProperty(TAG_JDBC_URL), p.getProperty(TAG_JDBC_USER), p.getProperty(TAG_JDBC_PASSWORD)),
            this,
            strProfile,
            getPropertyLong(p, TAG_JDBC_MAX_UNUSED_TIMEOUT, DEF_MAX_UNUSED_INTERVAL),
            timer,
            lMinInactivityTimeStep);
      // Boolean.valueOf is true only for "true" in any letter case. A missing or different
      // read_only value leaves the driver's setting in place.
      if (Boolean.valueOf(p.getProperty(TAG_JDBC_READONLY)).booleanValue()) {
        // Set read only when creating the connection
        c.setReadOnly(true);
        Log.getInstance().trace("Profile "+strProfile+": readonly=true");
      }
      // A missing transaction_isolation gives -1 and keeps the driver's level. In that case
      // getPropertyInt logs a warning at every creation.
      int nTransactionIsolation = getPropertyInt(p, TAG_JDBC_TRANSACTION_ISOLATION, -1);
      if (nTransactionIsolation >= 0) {
        c.setTransactionIsolation(nTransactionIsolation);
        Log.getInstance().trace("Profile "+strProfile+": transactionIsolation="+nTransactionIsolation);
      }
      // auto_commit is applied only when present, so an absent key keeps the driver's default.
      String strAutoCommit = p.getProperty(TAG_AUTO_COMMIT);
      if (strAutoCommit != null) {
        boolean bAutoCommit = Boolean.valueOf(strAutoCommit).booleanValue();
        c.setAutoCommit(bAutoCommit);
        Log.getInstance().trace("Profile "+strProfile+": autoCommit="+bAutoCommit);
      }
      oResult = c;
    } catch (Exception e) {
      // Any failure closes the raw connection, if one was opened, and reaches AbstractPool as a
      // CreationException.
      Log.getInstance().error(e.toString());
      if (con != null) {
        try {
          con.close();
        } catch (SQLException e2) {
          Log.getInstance().error(e2.toString());
        }
      }
      throw new CreationException(e.toString());
    }
    return oResult;
  }
  /**
   * Method coming from AbstractPool interface
   * @see AbstractPool
   */
  protected void destroy(Object profile, Properties p, final Object objConnection)
      throws DestructionException {
    try {
      final PoolConnection c = (PoolConnection)objConnection;
      // The assignation ends first. With asynchronous_close, finalClose runs on a daemon thread
      // and destroy returns without waiting for it.
      c.endAssignation();
      if (bAsynchronousClose) {
        Runnable r = new Runnable() {
          public void run () {
            try {
              c.finalClose(rollbackBeforeAbruptClose);
            } catch (SQLException e) {
            }
          }
        };
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
      } else {
        c.finalClose(rollbackBeforeAbruptClose);
      }
    } catch (Exception e) {
      StringWriter sw = new StringWriter(2048);
      e.printStackTrace(new PrintWriter(sw));
      // Failures of the synchronous path carry their stack trace in the DestructionException
      // message.
      throw new DestructionException(e.toString()+" at "+sw.toString());
    }
  }
  /**
   * @see IPool#getProfileList
   */
  public Hashtable getProfileList() {
    // Returns a copy, so callers cannot change mapProfiles.
    return new Hashtable(mapProfiles);
  }
  /**
   * @see IPool#getFreeConnections
   */
  public Vector getFreeConnections(String profile) {
    return new Vector(0);
  }
  /**
   * @see IPool#getClassNamesOfAssignedConnections
   */
  public Hashtable getClassNamesOfAssignedConnections(){
    return new Hashtable(0);
  }
  /**
   * @see IPool#getAssignedConnections
   */
  public Vector getAssignedConnections(String profile) {
    return new Vector(0);
  }
  /**
   * @see IPool#deleteConnection
   */
  public void deleteConnection(int nHashCode, String profile, boolean bFree) {
    try {
      // Find the object which is gonna be deleted by searching all connections in the profile
      ProfileStatistics absStats = super.statistics(profile);
      // bFree selects the available set, otherwise the assigned set is searched. destroyObject
      // uses AbstractPool's normal destruction, unlike destroyConnectionPrivately.
      Set setConnections = bFree ? absStats.setAvailable : absStats.setAssigned;
      Connection con = lookupConnectionByHashCode(nHashCode, setConnections);
      if (con == null) {
        throw new RuntimeException("Connection "+nHashCode+" not found in profile "+profile);
      }
      super.destroyObject(profile, con);
    } catch (ProfileNotFoundException e) {
      throw new IllegalArgumentException("Profile "+profile+" not found!");
    } catch (DestructionException e) {
      throw new RuntimeException(e.toString());
    }
  }
  /**
   * Looks for a connection given its hash code within a set of connections
   * @param nHashCode hash code of the object we are looking for
   * @param setConnections set of connections which the connection can be found within
   * @return the connection found or null
   */
  private static Connection lookupConnectionByHashCode(int nHashCode, Set setConnections) {
    // Linear scan that stops at the first connection whose hashCode matches. If two connections
    // match, the one reached first in iteration order is returned.
    Iterator i = setConnections.iterator();
    Connection con = null;
    while (i.hasNext() && con == null) {
      con = (Connection)i.next();
      if (con.hashCode() != nHashCode) {
        con = null;
      }
    }
    return con;
  }
  /**
   * This method destroys a connection bypassing the listener which will not
   * know a connection has been definitelly removed.
   * This method has been implemented to manage destruction of damaged connections
   * @param profile of the rotten connection
   * @param con connection which has to be removed
   */
  void destroyConnectionPrivately(String profile, Connection con) {
    // getConnection calls this when a requested connection fails its rollback or assignation
    // start.
    if (profile == null) {
      throw new IllegalArgumentException("Profile null invalid!");
    }
    try {
      super.destroyObjectPrivately(profile, con);
    } catch (ProfileNotFoundException e) {
      throw new IllegalArgumentException("Profile "+profile+" not found!");
    } catch (DestructionException e) {
      throw new RuntimeException(e.toString());
    }
  }
  /**
   * This method destroys a connection in an elegant manner
   * @param profile from which the connection was requested
   * @param con connection which has to be removed
   */
  void destroyConnection(String profile, Connection con) {
    // Unlike destroyConnectionPrivately, this goes through destroyObject. Both turn an unknown
    // profile into IllegalArgumentException and a destruction failure into RuntimeException.
    if (profile == null) {
      throw new IllegalArgumentException("Profile null invalid!");
    }
    try {
      super.destroyObject(profile, con);
    } catch (ProfileNotFoundException e) {
      throw new IllegalArgumentException("Profile "+profile+" not found!");
    } catch (DestructionException e) {
      throw new RuntimeException(e.toString());
    }
  }
  
  public long readOrCreateSequence(String strName) throws SQLException {
      return getSequence(strName);
  }
  /**
   * Gets the next value of a sequence using a connection of the kernel profile
   */
  public long getSequence(String strName) throws SQLException {
    if (strName == null) {
      throw new NullPointerException("Sequence null invalid!");
    }

    // The user recorded for the kernel connection is the class name plus ".getSequence", which
    // gives isf.db.AdvancedPool.getSequence here.
    String strUserName = getClass().getName() + ".getSequence";
    Connection con = getConnection(KERNEL_PROFILE_ID, strUserName);
    // The generator may switch auto-commit off; it is restored before the connection goes back.
    boolean bAutoCommit = con.getAutoCommit();
    try {
      return sequenceGenerator.getSequence(strName, con);
    } catch (SQLException e) {
      Log.getInstance().error("Error reading sequence " + strName+": " + e.toString());
      // Work done on the failing connection is rolled back before the exception propagates.
      con.rollback();
      throw e;
    } finally {
      // Nested finally, so the connection returns to the pool even if restoring auto-commit
      // throws.
      try {
        con.setAutoCommit(bAutoCommit);
      } finally {
        freeConnection(KERNEL_PROFILE_ID, strUserName, con);
      }
    }
  }
  /**
   * Turns the checked ClassNotFoundException into an Error, so the lookup can be used inside field
   * and static expressions that cannot throw checked exceptions.
   */
  static Class lookupClass(String strClassName) {
      try {
          return Class.forName(strClassName);
      } catch (ClassNotFoundException e) {
          throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
  }
  /**
   * Shutdown hook task that keeps a reference to the pool
   */
  private class EternalPoolReferrer implements Runnable {
    /**
     * The runtime holds the registered hook thread until exit, and through this field the thread
     * keeps the pool reachable. run does nothing.
     */
    private Object objReferred = AdvancedPool.this;

    public void run () {
    }
  }
  /**
   * Print stream which sends error messages from the pool to the log
   */
  private static class ErrorLogPrintStream extends PrintStream {
    private Log log;
    private final AdvancedPool pool;

    public ErrorLogPrintStream(AdvancedPool pool) {
      super(System.err);
      this.pool = pool;
      log = Log.getInstance();
    }
    /**
     * Only print(String) and println(String) go to the log at error level. Other print overloads
     * keep PrintStream's behaviour and write to System.err.
     */
    public void print(String str) {
      log.error(str);
    }
    public void println(String str) {
      log.error(str);
    }
  }
  /**
   * Resolves the listener class eagerly, so a bad class name fails while the driver table loads.
   * The instance is created lazily on the first getListener call and cached. A failed
   * instantiation is logged and tried again on the next call.
   */
  private static class ListenerInfo {
    private final Class classListener;
    private IPoolListener objListener;

    public ListenerInfo(String strClass) throws ClassNotFoundException {
      classListener = Class.forName(strClass);
    }
    public IPoolListener getListener() {
      if (classListener != null && objListener == null) {
        try {
          objListener = (IPoolListener)classListener.newInstance();
        } catch (Exception e) {
          Log.getInstance().error("Error creating driver listener "+classListener.getName()+": "+e.toString());
        }
      }
      return objListener;
    }
  }
  /**
   * Installed for all profiles in the constructor. It logs creation, destruction and abrupt
   * releases at info level and denials at error level, and does not log assignments or normal
   * releases.
   */
  private static class ListenerTracer implements IPoolListener {
    public void created(String strProfile, String strUser, Connection con) {
      Log.getInstance().info("Created connection "+con.hashCode() + " from profile "+strProfile);
    }
    public void destroyed(String strProfile, Connection con) {
      Log.getInstance().info("Connection "+con.hashCode() + " destroyed from profile "+strProfile);
    }
    public void assigned(String strProfile, String strUser, Connection con) {
    }
    public void denied(String strProfile, String strRequester, String strReason) {
      Log.getInstance().error("Denied connection from profile "+strProfile+" to user "+strRequester+": "+strReason);
    }
    public void released(String strProfile, String strUser, Connection con) {
    }
    public void abruptReleased(String strProfile, String strUser, Connection con) {
      Log.getInstance().info("Connection number "+con.hashCode() +" abruptly released"+", userName="+strUser);
    }
  }
}
