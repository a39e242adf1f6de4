package isf.util.pool;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * AbstractPool
 *
 * The AbstractPool class is the central class in the pool package.
 */

public abstract class AbstractPool
{

	/**
	 * Passed unchanged to every Profile this pool creates; the pool itself never reads it.
	 */
	public final static int ABRUPT_NONE = 0;
	public final static int ABRUPT_RELEASE_STOP = 1;
	public final static int ABRUPT_RELEASE_DESTROY = 2;
	public final static int ABRUPT_RELEASE_STOP_DESTROY = 3;

	/**
	 * Passed unchanged to every Profile this pool creates; the pool itself never reads it.
	 */
	public final static int IDENTITY_NONE = 0;
	public final static int IDENTITY_CLASS = 1;
	public final static int IDENTITY_CLASS_METHOD = 2;
	public final static int IDENTITY_CLASS_METHOD_THREAD = 3;
	public final static int IDENTITY_EXPLICIT = 4;

	public final static String TAG_AVAILABILIY_TIMEOUT_MAX = "availabiliy_timeout_max";
	public final static String TAG_CAPACITY_MAX = "capacity_max";
	public final static String TAG_CAPACITY_MIN = "capacity_min";
	public final static String TAG_USER_ASSIGNMENTS_MAX = "user_assignments_max";
	public final static String TAG_ASSIGNMENT_TIME_MAX = "assignment_time_max";

	// map: profile_identifier -> profile
	private final Map mapProfiles;

	// how will one who asks for an object identify itself
	private final int nUserIdentity;

	// what will we do with multiply assigned objects when asked to
	// release an instance of it
	private final int nAbruptBehaviour;

	// notify about pool events

	private final List lisListeners = new ArrayList(1);

	// a flag set during the shutting down procedure
	private volatile boolean bShuttingDown = false;

	// stream for logging
	private PrintStream err = System.err;

	/**
	 * the constructor can be passed a regular Map from profile identifiers
	 * to Java property sets.
	 * The last parameter (bRegisterShutdownHook) allows the creation of the
	 * shutdown hook or not.
	 * Profiles can be added to the pool once it has been
	 * constructed via addProfile(). The conversion of the map to an internal
	 * consistent state goes through the creation of the Profile object for each
	 * profile in the map.
	 * All exceptions thrown in initialization are transformed into
	 * InitializationException.
	 */
	protected AbstractPool(final Map map, int nIdentity, int nOnAbrupting, boolean bRegisterShutdownHook)
		throws InitializationException
	{
		// Both fields must be set before the loop below, because createNewProfile reads them.
		nUserIdentity = nIdentity;
		nAbruptBehaviour = nOnAbrupting;

		// create copy of (profile_identifier, profile_configuration) entries
		mapProfiles = new Hashtable(2 * map.size());

		try
		{
			// create profiles
			for (Iterator i = map.entrySet().iterator(); i.hasNext(); )
			{
				// A non-Properties value fails the cast with ClassCastException. A null key fails
				// Hashtable.put with NullPointerException. Neither is wrapped in
				// InitializationException.
				Map.Entry entry = (Map.Entry)i.next();
				createNewProfile(entry.getKey(), (Properties)entry.getValue());
			}

			// The hook is registered only after every profile was built, so a failing profile
			// leaves no hook behind.
			if (bRegisterShutdownHook)
				Runtime.getRuntime().addShutdownHook(
													 new Thread(new ShutdownHook()));

		} catch (AbstractPoolException ex)
		{
			// Only the message survives; the original exception type and stack trace are dropped.
			throw new InitializationException(ex.getMessage());
		}
	}

	/**
	 * this method is called after the constructor(map) in order to perform the
	 * creation of the initial Object instances for each Profile if required.
	 * This method is synchronized to get the exclusive right to manipulate
	 * the pool.
	 */
	protected synchronized void init() throws InitializationException {
    // The constructor does not call this, so subclasses must call it after construction. It stops
    // at the first profile that cannot build its initial objects; profiles handled before it keep
    // theirs.
    try
    {
      // create initial desired instances
      for (Iterator i = mapProfiles.values().iterator(); i.hasNext(); ) {
        Profile objProfile = (Profile)i.next();
        objProfile.createInitialObjects();
      }
    }
    catch (NotAvailableException ex)
    {
      throw new InitializationException(ex.getMessage());
    }
	}

	/**
	 * set stream for logging using System.err by default.
	 */

	public synchronized void setErr(PrintStream err)
	{
		// This also reaches every profile present now.
		this.err = err;

		for (Iterator i = mapProfiles.values().iterator(); i.hasNext(); )
			((Profile)i.next()).setErr(err);
	}

	private final Profile lookupProfile(final Object objProfileId)
		throws ProfileNotFoundException,
	ShuttingDownException
	{
		// Checked before the lookup, so once shutdown starts every operation routed through here
		// fails, even for known profiles. A null id throws NullPointerException from
		// Hashtable.get.
		if (bShuttingDown) throw new ShuttingDownException();

		final Profile objProfile = (Profile)mapProfiles.get(objProfileId);

		if (objProfile == null)
			throw new ProfileNotFoundException(objProfileId.toString());

		return objProfile;
	}

	/**
	 * Attempt to obtain an instance, or get a reason preventing it.
	 * If the explicit identity scheme was selected, then the user identity
	 * has to be something significative, otherwise, this parameter will be
	 * ignored.
	 */
	protected Object request(Object objProfileId, String objExplicitUserId)
		throws ProfileNotFoundException,
	NotAvailableException
	{
		return lookupProfile(objProfileId).request(objExplicitUserId);
	}

	/**
	 * Releases an assigned instance to the pool
	 */
	protected void release(Object objProfileId, final Object objInstance)
		throws ProfileNotFoundException,
	NotAssignedException
	{
		lookupProfile(objProfileId).release(objInstance);
	}

	/**
	 * Release an assigned instance to the pool, in exceptional situations,
	 * let's say during the process of abruptly finishing.
	 */
	protected void abruptRelease(Object objProfileId, final Object objInstance)
		throws ProfileNotFoundException,
	DestructionException
	{
		lookupProfile(objProfileId).abruptRelease(objInstance);
	}

	/**
	 * We decide to drastically reduce a profile capacity.
	 *
	 * This method returns either true or false if the Object is effectively
	 * destroyed or not.
	 */
	protected boolean destroyAvailableObject(Object objProfileId, final Object objInstance)
		throws ProfileNotFoundException,
	DestructionException
	{
		return lookupProfile(objProfileId).destroyAvailableObject(objInstance);
	}

	/**
	 * creates a new instance for the given profile.
	 *
	 * @param objProfileId the profile identifier given by the pool user.
	 *
	 * @return An object if the call went OK.
	 */
	protected abstract Object create(Object objProfileId, Properties props)
		throws CreationException;
	/**
	 * destroys an instance of the given profile.
	 *
	 * @param objProfileId the profile identifier given by the pool user.
	 * @param objInstance the instance that must be destroyed.
	 */
	protected abstract void destroy(Object objProfileId, Properties props, Object objInstance)
		throws DestructionException;

	/**
	 * In this method we release all assigned objects of every profile,
	 * reporting any destruction failure to the logging stream.
	 */
	private void abruptReleaseAllByShutdown()
	{
		// Set before releasing, so lookups arriving during shutdown are refused. A
		// DestructionException from one profile is logged and the remaining profiles are still
		// processed.
		bShuttingDown = true;

		Profile objProfile;

		for (Iterator i = mapProfiles.values().iterator(); i.hasNext(); )
		{
			objProfile = (Profile)i.next();
			try
			{
				objProfile.abruptReleaseAllByShutdown();
			} catch (DestructionException ex)
			{
				err.println(ex);
			}
		}
	}

	/**
	 * a profile wants to immediately destroy one of its associated objects
	 * anyway, for example when it realize its dead
	 */
	protected void destroyObjectPrivately(Object objProfileId, final Object objInstance)
		throws ProfileNotFoundException,
	DestructionException
	{
		// This differs from destroyObject only by the false flag passed to the profile.
		lookupProfile(objProfileId).destroyObject(objInstance, false);
	}

	/**
	 * say my pool user there is one of its instances not working properly, I'm
	 * able to destroy it reassigning its entry capacity for any future needs
	 */
	protected void destroyObject(Object objProfileId, final Object objInstance)
		throws ProfileNotFoundException,
	DestructionException
	{
		lookupProfile(objProfileId).destroyObject(objInstance);
	}

	/**
	 * returns the profile identifiers known by the pool.
	 */
	protected Enumeration enumProfiles()
	{
		// The ids are copied under the map lock, so a profile added while a caller enumerates is
		// simply not listed.
		synchronized (mapProfiles)
		{
			return Collections.enumeration(new ArrayList(mapProfiles.keySet()));
		}
	}

	/**
	 * obtain the profile named the given identifier.
	 */
	protected Profile lookupProfileById(Object objProfileId)
		throws ProfileNotFoundException, 
			ShuttingDownException
	{
		return lookupProfile(objProfileId);
	}

	/**
	 * add a new profile to the pool.
	 */
	protected synchronized void addProfile(Object objProfileId, Properties props)
		throws ExistingProfileException, InitializationException
	{
		// The check and the insert run under the pool monitor, so two concurrent adds of one id
		// cannot both succeed.
		if (mapProfiles.get(objProfileId) != null)
			throw new ExistingProfileException(objProfileId.toString());

		try
		{
			createNewProfile(objProfileId, props);
		} catch (NotAvailableException ex)
		{
			throw new InitializationException(ex.getMessage());
		}
	}

	/**
	 * The listener is attached before the profile is put in the map, so no event from a reachable
	 * profile is missed. put replaces any existing entry without complaint, so callers must check
	 * for duplicates first.
	 */
	protected void createNewProfile(Object objProfileId, Properties props)
		throws NotAvailableException
	{
		Profile objProfile = new Profile(objProfileId, new PrivateCreator(objProfileId),
										 nUserIdentity, nAbruptBehaviour, props);

		objProfile.addListener(new PrivateListener(objProfileId));

		mapProfiles.put(objProfileId, objProfile);
	}

	/**
	 * returns true if exist an already created profile for the given identifier
	 */
	protected boolean containsProfile(Object objProfileId)
	{
		return mapProfiles.get(objProfileId) != null;
	}

	/**
	 * return the values related to the given profile
	 */
	protected Properties findProfile(Object objProfileId)
		throws ProfileNotFoundException
	{
		return lookupProfile(objProfileId).getConfiguration();
	}

	/**
	 * returns the user name corresponding to the given instance
	 *
	 * @param objInstance a pool instance.
	 */
	protected String getUserName(Object objProfileId, Object objInstance)
		throws ProfileNotFoundException
	{
		return lookupProfile(objProfileId).getUserName(objInstance);
	}

	protected ProfileStatistics statistics(Object objProfileId)
		throws ProfileNotFoundException
	{
		return lookupProfile(objProfileId).statistics();
	}

	/**
	 * add an "abstract pool" listener
	 */

	protected void addListener(final IAbstractPoolListener objListener)
	{
		// Events are dispatched while holding this same lock. A listener that adds or removes
		// listeners from inside a callback, on the same thread, changes the list mid-iteration and
		// raises ConcurrentModificationException.
		synchronized (lisListeners)
		{
			lisListeners.add(objListener );
		}
	}

	/**
	 * remove an "abstract pool" listener
	 */

	protected void  removeListener(final IAbstractPoolListener objListener)
	{
		synchronized (lisListeners)
		{
			lisListeners.remove(objListener );
		}
	}

	/**
	 * add a profile listener
	 */

	protected void  addProfileListener(final Object objProfileId,
									   final IProfileListener objListener)
		throws ProfileNotFoundException
	{
		lookupProfile(objProfileId).addListener(objListener );
	}

	/**
	 * remove a profile listener
	 */

	protected void  removeProfileListener(final Object objProfileId,
										  final IProfileListener objListener)
		throws ProfileNotFoundException
	{
		lookupProfile(objProfileId).removeListener(objListener );
	}

	/**
	 * returns a Map with the key=objProfileId with the value=ProfileStatistics
	 * for each profile in the Pool
	 */
	protected Map statisticsAll()
	{
		// create copy of (profile_identifier, stats) entries
		final Map mapStatistics = new HashMap(2 * mapProfiles.size());

		// The ids are copied under the map lock first, so a profile added during this loop is
		// simply not reported.
		final List lisIds;
		synchronized (mapProfiles)
		{
			lisIds = new ArrayList(mapProfiles.keySet());
		}
		for (Enumeration e = Collections.enumeration(lisIds); e.hasMoreElements(); )
		{
			final Object objProfileId = e.nextElement();
			try
			{
				mapStatistics.put(objProfileId,
								  statistics(objProfileId));
			} catch (ProfileNotFoundException ex)
			{
				// Ids come from the map itself, so a lookup miss here is only logged and the
				// profile skipped.
				err.println(new StringBuffer().append("Absurd error: ").append(ex).toString());
			}
		}

		// prevent any potential modification
		return Collections.unmodifiableMap(mapStatistics);
	}

	// a creator per profile
	private class PrivateCreator implements ICreator
	{
		/**
		 * This binds the profile id so a Profile can call back into create and destroy without
		 * knowing its own key.
		 */
		private final Object objProfileId;

		public PrivateCreator(Object objProfileId)
		{
			this.objProfileId = objProfileId;
		}

		public Object create(Properties props)
			throws CreationException
		{
			return AbstractPool.this.create(objProfileId, props);
		}

		public void destroy(Properties props, Object objInstance)
			throws DestructionException
		{
			AbstractPool.this.destroy(objProfileId, props, objInstance);
		}
	}

	// a listener per profile
	private class PrivateListener implements IProfileListener
	{
		private final Object objProfileId;
		private final IAbstractPoolListener EMPTY[] = new IAbstractPoolListener[0];

		public PrivateListener(Object objProfileId)
		{
			this.objProfileId = objProfileId;
		}

		/**
		 * a profile associated to the profile identifier
		 * notifies the creation of a new object
		 */

		public void created(final String strUserName, 
							final Object objInstance)
		{
			// Listeners run in registration order under the list lock. One that throws stops
			// delivery to later listeners, and the exception propagates to the profile.
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						created(objProfileId,
								strUserName,
								objInstance );
				}
			}
		}

		/**
		 * a profile associated to the profile identifier 
		 * notifies the destruction of an object
		 */

		public void destroyed(final Object objInstance)
		{
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						destroyed(objProfileId,
								  objInstance );
				}
			}
		}

		/**
		 * a profile associated to the profile identifier 
		 * notifies the assignment of an object
		 */

		public void assigned(final String strUserName, 
							 final Object objInstance)
		{
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						assigned(objProfileId,
								 strUserName,
								 objInstance );
				}
			}
		}

		/**
		 * a profile associated to the profile identifier 
		 * notifies a denial for an assignment of an object
		 */

		public void denied(final String strUserName,
						   final String strJustification)
		{
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						denied(objProfileId,
							   strUserName,
							   strJustification );
				}
			}
		}

		/**
		 * a profile associated to the profile identifier 
		 * notifies the normal release of an object
		 */

		public void released(final String strUserName,
							 final Object objInstance)
		{
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						released(objProfileId,
								 strUserName,
								 objInstance );
				}
			}
		}

		/**
		 * a profile associated to the profile identifier 
		 * notifies a abrupt release of an object
		 */

		public void abruptReleased(final String strUserName,
								   final Object objInstance)
		{
			synchronized(lisListeners )
			{
				for (Iterator iter = lisListeners.iterator(); iter.hasNext();)
				{
					((IAbstractPoolListener)iter.next()).
						abruptReleased(objProfileId,
									   strUserName,
									   objInstance );
				}
			}
		}
	}

	private class ShutdownHook implements Runnable
	{
		/**
		 * This runs on the JVM shutdown thread, possibly while other threads still use the pool.
		 * Throwable is caught so a failure is printed rather than lost.
		 */
		public void run()
		{
			try
			{
				abruptReleaseAllByShutdown();
			} catch (Throwable t)
			{
				err.println(t);
			}
		}
	}
}
