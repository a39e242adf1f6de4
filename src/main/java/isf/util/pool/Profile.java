package isf.util.pool;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

class Profile {
	// -------------------------------------------------------------------------
	// STATIC MEMBERS
	// -------------------------------------------------------------------------
	// --- User identity
	/** User is not identified. */
	public static final int IDENTITY_NONE = 0;
	/** User is identified by its calling class. */
	public static final int IDENTITY_CLASS = 1;
	/** User is identified by its calling method. */
	public static final int IDENTITY_CLASS_METHOD = 2;
	// TODO: nCallerIDClass,nCallerIDMethod,nCallerIDThread...
	/** User is identified by its calling method and current thread's name. */
	public static final int IDENTITY_CLASS_METHOD_THREAD = 3;
	/** User is explicitly provided. */
	public static final int IDENTITY_EXPLICIT = 4;
	// --- abrupt release behaviour
	/** In case of abrupt release, do nothing */
	public static final int ABRUPT_NONE = 0;
	/**
	 * In case of abrupt release, stop the thread of the holding program and
	 * release object
	 */
	public static final int ABRUPT_RELEASE_STOP = 1;
	/** In case of abrupt release, destroy object */
	public static final int ABRUPT_RELEASE_DESTROY = 2;
	/** In case of abrupt release, stop thread and destroy object */
	public static final int ABRUPT_RELEASE_STOP_DESTROY = 3;
	// --- miscellaneous
	private static final int INIT_SIZE_DEFAULT = 20;
	// TODO: hard reference default
	// TODO: pool check cycle
	// Configuration tags (read)
	// configuration parameters
	public static final String TAG_AVAILABILIY_TIMEOUT_MAX = "availabiliy_timeout_max";
	public static final String TAG_CAPACITY_MAX = "capacity_max";
	public static final String TAG_CAPACITY_MIN = "capacity_min";
	public static final String TAG_USER_ASSIGNMENTS_MAX = "user_assignments_max";
	public static final String TAG_ASSIGNMENT_TIME_MAX = "assignment_time_max";
	// -------------------------------------------------------------------------
	// INSTANCE MEMBERS
	// -------------------------------------------------------------------------
	// --- creation
	// TODO: Map should be ordered, presumably
	/** Pool unique identifier: can be used outside this class for referencing. */
	private final Object objId;
	/**
	 * Used both to create and to destroy objects, always with config.
	 */
	private final ICreator creator;
	private final Properties config;
	/** Configuration and running */
	private final int nUserIdentity;
	/** Maximum pool capacity: available + assigned. */
	private final int nCapacityMax;
	/** Minimum pool capacity: available + assigned. */
	private final int nCapacityMin;
	/** Maximum assigned objects to the same client. */
	private final int nUserAssignmentsMax;
	/** Maximum waiting time for availability */
	private final long lAvailabiliyTimeoutMax;
	/** What to do with object when a user forgets to release it properly. */
	private final int nAbruptBehaviour; // TODO
	/** Maximum time for object assignment: released if expires. */
	private final long lAssignmentTimeMax; // TODO
	/** Objects available for use. */
	private final LinkedList listAvailable;
	/**
	 * Objects assigned and not yet released: associate each object with a
	 * PoolableObject instance. 
	 */
	private final Map mapAssigned;
	// TODO: Can't use the same Map with inner Map, for it could become a
	// recursive data structure and the equals and hashCode methods are not
	// prepared to avoid this. Can't implement it myself, for the publicly-
	// available classes containing Map to combine should be used.
	/** Assigments for each user. */
	private final Map mapUsers;
	private final List lisListeners = new Vector(1);
	private PrintStream err = System.err;
	// TODO: this is an external object assigned by setErr. In fact, more getFoo,
	// more setFoo should be implemented...
	// non-shared variables
	private Timer timer;
	
	// -------------------------------------------------------------------------
	// CONSTRUCTORS
	// -------------------------------------------------------------------------
	public Profile(final Object objId,
				   final ICreator creator,
				   final int nUserIdentity,
				   final int nAbruptBehaviour,
				   final Properties config)
			throws
				IllegalArgumentException {
		// --- init creation
		timer = new Timer(true);
		this.objId = objId;
		this.creator = creator;
		this.config = config;
		// --- configuration
		// - user management
		this.nUserIdentity = nUserIdentity;
		this.nAbruptBehaviour = nAbruptBehaviour;
		// - non-user management
		this.lAvailabiliyTimeoutMax =
			parseStringAsInt(this.config.getProperty(
				TAG_AVAILABILIY_TIMEOUT_MAX));
		this.nCapacityMax =
			parseStringAsInt(this.config.getProperty(TAG_CAPACITY_MAX));
		this.nCapacityMin =
			parseStringAsInt(this.config.getProperty(TAG_CAPACITY_MIN));
		// The check is skipped for a negative maximum, which means unlimited, so any minimum is
		// accepted then.
		if (
			this.nCapacityMax >= 0
			&& this.nCapacityMin > this.nCapacityMax) {
			throw new IllegalArgumentException("capacity_min is greater than "
				+ "capacity_max in profile \"" + this.objId + "\" ("
				+ this.nCapacityMin + ">" + this.nCapacityMax + ")");
		}
		this.nUserAssignmentsMax = parseStringAsInt(this.config.getProperty(
			TAG_USER_ASSIGNMENTS_MAX));
		this.lAssignmentTimeMax =
			parseStringAsLong(this.config.getProperty(TAG_ASSIGNMENT_TIME_MAX));
		// TODO: allow non-creational par... TAG_SHARED
		// --- collections
		this.listAvailable = new LinkedList();
		{
			// The initial table size is twice the capacity, for example 10 gives 20; when there is
			// no positive maximum it is INIT_SIZE_DEFAULT.
			int entries =
				this.nCapacityMax > 0
				? 2 * this.nCapacityMax
				: INIT_SIZE_DEFAULT;
			this.mapAssigned = new Hashtable(entries);
			this.mapUsers = new Hashtable(entries);
		}
	}
	
	// -------------------------------------------------------------------------
	// METHODS CALLED EXTERNALLY AND INTERNALLY
	// -------------------------------------------------------------------------
	// --- properties -----------------------------------------------------
	public Properties getConfiguration() {
		// TODO: return a copy? (because it isn't reliable)
		return this.config;
	}
	public synchronized void setErr(PrintStream err) {
		this.err = err;
	}
	// --- private methods ------------------------------------------------
	private static final int parseStringAsInt(final String strInt) {
		final int n;
		try {
			// A missing or non-numeric value becomes -1. Downstream this means no capacity or user
			// limit, an endless wait for availability, and no holding timeout.
			n = strInt == null ? -1 : Integer.parseInt(strInt.trim());
		} catch (final NumberFormatException e) {
			return -1;
		}
		return n;
	}
	private static final long parseStringAsLong(final String strLong) {
		final long l;
		try {
			l = strLong == null ? -1 : Long.parseLong(strLong.trim());
		} catch (final NumberFormatException e) {
			return -1;
		}
		return l;
	}
	// --- init -----------------------------------------------------------
	void createInitialObjects() throws NotAvailableException {
		if (this.nCapacityMin > 0) {
			final Object[] objAssigned = new Object[this.nCapacityMin];
			for (int n = 0; n < this.nCapacityMin; ++n) {
				// All nCapacityMin objects are held at once so that each request finds the
				// available list empty and creates a new object; releasing each one inside this
				// loop would hand the same object back every time. They are released only
				// afterwards, which leaves them all in the available list.
				objAssigned[n] = this.request(new CallStackMonitor()
					.getCallerMethodName(this.getClass(), 2)
					+ "." + Thread.currentThread().getName());
			}
			for (int n = 0; n < this.nCapacityMin; ++n) {
				try {
					this.release(objAssigned[n]);
				} catch (final NotAssignedException e) {
					this.err.println("Absurd error: Object not assigned: "
						+ e.toString());
				}
			}
		}
	}
	// --- miscellaneous objects ------------------------------------------
	public String toString() {
		// TODO
		return "{,id=" + this.objId + ",capacity_max=" + this.nCapacityMax
			+ ",capacity_min=" + this.nCapacityMin + ",user_assignments_max="
			+ this.nUserAssignmentsMax + ",availabiliy_timeout_max="
			+ this.lAvailabiliyTimeoutMax + ",nAbruptBehaviour="
			+ this.nAbruptBehaviour + ",lAssignmentTimeMax="
			+ this.lAssignmentTimeMax + "}";
	}
	// --- request --------------------------------------------------------
	public synchronized Object request(String strUserNameExplicit)
			throws NotAvailableException {
		String strUserName;
		if (this.nUserIdentity != Profile.IDENTITY_EXPLICIT) {
			strUserName = this.guessUserProgram();
		} else {
			if (strUserNameExplicit == null) {
				throw new IllegalArgumentException(
					"User name must be not null with explicit identification"
					+ " option!");
			}
			strUserName = strUserNameExplicit;
		}
		try {
			PoolableObject poa;
			// find existing object or create a new one
			if (!this.canAssignMore(strUserName)) {
				// A timeout of 0 fails at once instead of waiting. If global room is left, the
				// user's own limit is the one exhausted.
				if (this.lAvailabiliyTimeoutMax == 0) {
					if (this.canAssignMoreGlobal()) {
						throw new ExhaustedUserLimitException(Integer
							.toString(this.nUserAssignmentsMax));
					}
					throw new ExhaustedProfileCapacityException(Integer
						.toString(this.nCapacityMax));
				}
				// Only a positive timeout is bounded; -1 (unset) waits without end.
				if (this.lAvailabiliyTimeoutMax > 0) {
					poa = this.waitUntilAvailable(strUserName);
				} else {
					poa = this.waitUntilAvailableAbInfinitum(strUserName);
					// ab infinitum
				}
			} else {
				poa = this.assignOrCreate(strUserName);
			}
			// put object in assigned list and increment user use counter
			final Object obj = poa.object;
			// Registration comes before init(), and listeners are called while the profile's
			// monitor is still held.
			this.mapAssigned.put(obj, poa); // TODO: strange (listAssigned!)
			this.incUserCount(strUserName);
			poa.init(strUserName);
			// TODO: wasn't this placed at the end of synchronization?
			final Iterator iterator = this.lisListeners.iterator();
			while (iterator.hasNext()) {
				IProfileListener instance = (IProfileListener) iterator.next();
				instance.assigned(strUserName, obj);
			}
			return obj;
		} catch (final NotAvailableException nae) {
			final Iterator iterator = this.lisListeners.iterator();
			while (iterator.hasNext()) {
				IProfileListener instance = (IProfileListener) iterator.next();
				instance.denied(strUserName, nae.getClass().getName() + " ("
					+ nae.getMessage() + ")");
			}
			throw nae;
		}
	}
	/**
	 * Assigns more objects to a user? Otherwise there is no sense in waiting
	 * for releases...
	 */
	private final boolean canAssignMore(String strUserName) {
		return this.canAssignMoreGlobal()
			&& this.canAssignMoreToUser(strUserName);
	}
	/**
	 * Assigns more objects generally?
	 */
	private final boolean canAssignMoreGlobal() {
		// Only assigned objects are counted against the maximum. Any negative value, including -1
		// for a missing or unparsable setting, means no limit.
		return this.nCapacityMax < 0 // -1 = infinitum
			|| this.mapAssigned.size() < this.nCapacityMax;
	}
	/**
	 * Assigns more objects to a given user.
	 * <p>
	 * Is there not an object available? There will be sufficient capacity if
	 * global capacity is so
	 */
	private boolean canAssignMoreToUser(String strUserName) {
		final Integer integer = (Integer)this.mapUsers.get(strUserName);
		final int cont = integer == null ? 0 : integer.intValue();
		// A limit of 0 refuses every user.
		return this.nUserAssignmentsMax < 0 // -1 = infinitum
			|| cont < this.nUserAssignmentsMax;
	}
	private PoolableObject waitUntilAvailable(String strUserName)
			throws NotAvailableException {
		PoolableObject poa = null; // If no object an exception will be thrown
		boolean back = false;
		long lWaitLeft = this.lAvailabiliyTimeoutMax;
		while (!back && lWaitLeft > 0) {
			final long ini = System.currentTimeMillis();
			try {
				// wait() gives up the monitor until a release or destroy calls notifyAll. The
				// condition is re-checked after every wakeup, and elapsed time is subtracted. For
				// example, with 1000 ms, a wakeup at 300 ms with no room waits 700 ms more.
				this.wait(lWaitLeft);
			} catch (final InterruptedException ie) {
				// An interrupt becomes a NotAvailableException, so request still notifies
				// listeners with denied.
				throw new NotAvailableException(
					"Interrupted while waiting " + lWaitLeft + " ms: "
						+ ie.toString());
			}
			// which was the cause to be waken up?
			// first object died? All of them?
			back = this.canAssignMore(strUserName);
			if (back) {
				poa = this.assignOrCreate(strUserName);
			}
			// carry on...
			final long fin = System.currentTimeMillis();
			lWaitLeft -= fin - ini;
		}
		// A null poa here means the loop ended because the time ran out.
		if (poa == null) {
			throw new AvailabilityTimeoutExpiredException(
				"Availability timeout expired: "
					+ this.lAvailabiliyTimeoutMax + " ms");
		}
		return poa;
	}
	private PoolableObject waitUntilAvailableAbInfinitum(String strUserName)
			throws NotAvailableException {
		// same as above, without a time limit
		PoolableObject poa = null;
		boolean back = false;
		while (!back) {
			try {
				this.wait();
			} catch (final InterruptedException ie) {
				throw new NotAvailableException(
					"Interrupted while waiting ab infinitum: "
						+ ie.toString());
			}
			// which was the cause to be waken up?
			// first object died? All of them?
			back = this.canAssignMore(strUserName);
			if (back) {
				poa = this.assignOrCreate(strUserName);
			}
		}
		return poa;
	}
	private PoolableObject assignOrCreate(String strUserName)
			throws NotAvailableException {
		PoolableObject poa = null;
		if (this.listAvailable.size() > 0) {
			// Objects are taken from the tail, and finalRelease appends to the tail, so the most
			// recently released object is reused first.
			poa = (PoolableObject)this.listAvailable.removeLast();
			final Object o = poa.object;
		} else {
			final Object obj;
			try {
				// TODO: despite PoolableObject is isf.util.pool, it may be
				// designed using this.config... as if it were a client...
				obj = this.creator.create(this.config);
				// The new wrapper is not stored here; request puts it into mapAssigned.
				poa = new PoolableObject(this, obj, this.lAssignmentTimeMax);
				// TODO: move out of mapAssigned, init, etc. to utility,
				// if it appears somewhere else
				// observers
				final Iterator iterator = this.lisListeners.iterator();
				while (iterator.hasNext()) {
					IProfileListener instance =
						(IProfileListener)iterator.next();
					instance.created(strUserName, obj);
				}
			} catch (final CreationException ce) {
				throw new ObjectCreationException(ce.getMessage());
			}
		}
		return poa;
	}
	// --- release --------------------------------------------------------
	private String guessUserProgram() {
		final CallStackMonitor csp = new CallStackMonitor();
		final Class c = this.getClass();
		String strUserName = null;
		// Unknown identity values are treated like IDENTITY_NONE. IDENTITY_EXPLICIT yields null
		// here, and request never calls this in that mode.
		switch (this.nUserIdentity) {
			case IDENTITY_CLASS:
				strUserName = csp.getCallerClassName(c, 2);
				break;
			case IDENTITY_CLASS_METHOD:
				strUserName = csp.getCallerMethodName(c, 2);
				break;
			case IDENTITY_CLASS_METHOD_THREAD:
				strUserName = csp.getCallerMethodName(c, 2) + "."
					+ Thread.currentThread().getName();
				break;
			case IDENTITY_EXPLICIT:
				break;
			case IDENTITY_NONE:
			default:
				strUserName = "?";
				break;
		}
		return strUserName;
	}
	public synchronized void abruptRelease(Object obj)
			throws DestructionException {
		final PoolableObject poa = (PoolableObject)this.mapAssigned.get(obj);
		if (poa != null) {
			this.finalAbruptRelease(poa);
		}
	}
	/**
	 * Destroys an object present in the available list.
	 * @param obj
	 * @return True if the object was found.
	 * @throws DestructionException object listener could throw this.
	 */
	public synchronized boolean destroyAvailableObject(Object obj)
			throws DestructionException {
		PoolableObject po = null;
		boolean found = false;
		final Iterator iterator = this.listAvailable.iterator();
		while (!found && iterator.hasNext()) {
			po = (PoolableObject)iterator.next();
			// Matching is by identity, not equals. An object that is currently assigned is never
			// found here.
			found = po.object == obj; // equals?TODO
		}
		if (found) {
			this.listAvailable.remove(po);
			this.finalDestroy(po.object);
			this.notifyAll();
		}
		return found;
	}
	private void finalAbruptRelease(PoolableObject poa) // TODO: needs interrupt
			// when destroyed
			throws DestructionException {
		this.finalAbruptRelease(poa, true);
	}
	private void finalAbruptRelease(PoolableObject poa, boolean bInterrupt)
			throws DestructionException {
		// the PoolableObject is necessary because, once timed out, the object
		// is considered available
		if (poa.thUser == null) {
			// TODO: the key object is in use (recursive hashing problem, look
			// for recursive hashing infinite loop)
			throw new RuntimeException("Absurd error: Object " + poa.object
				+ " not assigned");
		}
		final Object obj = poa.object;
		final String strUserName = poa.strUserName;
		// stop thread
		if (this.nAbruptBehaviour == ABRUPT_RELEASE_STOP
			|| this.nAbruptBehaviour == ABRUPT_RELEASE_STOP_DESTROY) {
			// With bInterrupt false the holding thread is left running even in the stop modes.
			if (bInterrupt) {
				boolean bRun = false;
				try {
					// TODO: it seems that stop doesn't work if the thread
					// is waiting (anyway, it behaves unpredictably and
					// sometimes leaves running a thread that can't be finished
					// later continuing waiting)
					poa.thUser.interrupt();
					// stop is tried only if the thread is still alive after the interrupt. If
					// interrupt throws, bRun stays false and stop is skipped.
					bRun = poa.thUser.isAlive();
				} catch (final RuntimeException re) {
				}
				if (bRun) {
					try {
						// TODO: stop sometimes doesn't make the thread die
						// and by catching StopThreadException within the run
						// method the same behaviour is obtained
						poa.thUser.stop();
					} catch (final RuntimeException re) {
						this.err.println("Error stopping thread "
							+ poa.thUser + ":" + re);
					}
				}
			}
		}
		this.finalRelease(obj);
		// observers
		final Iterator iterator = this.lisListeners.iterator();
		while (iterator.hasNext()) {
			IProfileListener instance = (IProfileListener) iterator.next();
			instance.abruptReleased(strUserName, obj);
		}
		// finalRelease has just appended poa to the available list; taking it out again means an
		// abruptly released object is never reassigned. It stays in neither collection, and it is
		// destroyed only when the behaviour includes destroy.
		this.listAvailable.remove(poa);
		// The assigned count has dropped, so threads waiting in request may now proceed.
		this.notifyAll(); // necessary now, when waiting for abort
		if (this.nAbruptBehaviour == ABRUPT_RELEASE_DESTROY
			|| this.nAbruptBehaviour == ABRUPT_RELEASE_STOP_DESTROY) {
			this.finalDestroy(obj);
		}
	}
	/**
	 * Releases a single object.
	 * @param poa
	 */
	private synchronized void timeoutExpired(final PoolableObject poa) {
		// This runs on the timer thread, which has no caller to receive errors, so destruction
		// failures are only logged.
		try {
			this.finalAbruptRelease(poa);
		} catch (final DestructionException de) {
			this.err.println("Error destroying object: " + de.getMessage());
		}
	}
	/**
	 * Releases objects upon shutdown. Pool remains inoperative.
	 */
	public synchronized void abruptReleaseAllByShutdown()
			throws DestructionException {
		// A snapshot array is used because finalRelease removes entries from mapAssigned while
		// they are being walked. Only assigned objects are released and destroyed here; objects
		// already in the available list are left as they are.
		final PoolableObject pos[] =
			(PoolableObject[])this.mapAssigned.values().toArray(
				new PoolableObject[0]);
		for (int n = 0; n < pos.length; ++n) {
			final PoolableObject poa = pos[n];
			Object obj = poa.object;
			String strUserName = poa.strUserName;
			// - release
			finalRelease(obj);
			this.listAvailable.remove(poa);
			// - fire event
			// observers
			final Iterator iterator = this.lisListeners.iterator();
			while (iterator.hasNext()) {
				IProfileListener instance =
					(IProfileListener)iterator.next();
				instance.abruptReleased(strUserName, obj);
			}
			// - destroy object
			finalDestroy(obj);
		}
		this.timer.cancel();
		this.timer = null;
	}
	/**
	 * Destroys an object not assigned.
	 */
	private void finalDestroy(Object obj) throws DestructionException {
		// TOTEST: creator could throw an exception
		this.creator.destroy(this.config, obj);
		// TODO: destroyed except for shared...
		final Iterator iterator = this.lisListeners.iterator();
		while (iterator.hasNext()) {
			IProfileListener instance = (IProfileListener) iterator.next();
			instance.destroyed(obj);
		}
	}
	/**
	 * Compatibility: just sets bInterrupt to true.
	 */
	public synchronized void destroyObject(Object obj)
			throws DestructionException {
		this.destroyObject(obj, true);
	}
	public synchronized void destroyObject(Object obj,
			boolean bInterrupt) throws DestructionException {
		if (obj == null) {
			throw new IllegalArgumentException(
				"Illegal null argument received!");
		}
		// TEMPORARY: is object assigned?
		final PoolableObject poa = (PoolableObject)this.mapAssigned.get(obj);
		// An assigned object goes through the abrupt path and is destroyed only if the behaviour
		// includes destroy. Otherwise it is destroyed even when it was not found in the available
		// list.
		if (poa != null) {
			this.finalAbruptRelease(poa, bInterrupt);
		} else {
			removeAvailable(obj);
			finalDestroy(obj);
			notifyAll(); // necessary?
		}
	}
	/**
	 * Removes an available object.
	 * @return Removed object (or null) (immutable)
	 */
	private Object removeAvailable(final Object obj) {
		PoolableObject poa = null;
		final Iterator iterator = this.listAvailable.iterator();
		while (iterator.hasNext()) {
			poa = (PoolableObject)iterator.next();
			if (poa.object == obj) { // equals?TODO: discard wrong types
				iterator.remove();
				break;
			}
			poa = null;
		}
		return poa;
	}
	/**
	 * Standard release process.
	 */
	public final synchronized void release(Object obj)
			throws NotAssignedException {
		// mapAssigned is a Hashtable keyed by the client object, so lookup uses the object's
		// equals and hashCode, and a null argument throws NullPointerException. The available
		// list, by contrast, is searched by identity.
		final PoolableObject poa = (PoolableObject)this.mapAssigned.get(obj);
		if (poa == null) {
			throw new NotAssignedException("Released object " + obj
				+ " not currently assigned");
		}
		final String strUserName = poa.strUserName;
		// - release object and return to available pool
		this.finalRelease(obj);
		// - observers
		final Iterator iterator = this.lisListeners.iterator();
		while (iterator.hasNext()) {
			IProfileListener instance = (IProfileListener) iterator.next();
			instance.released(strUserName, obj);
		}
	}
	/**
	 * Final release. User name will be extracted from object present in
	 * assigned list.
	 */
	private void finalRelease(final Object obj) {
		PoolableObject poa = null;
		poa = (PoolableObject)this.mapAssigned.remove(obj);
		if (poa != null) {
			// The user count must be decremented before end(), because end() clears strUserName.
			this.decUserCount(poa.strUserName);
			poa.end();
			this.listAvailable.addLast(poa);
			// Wakes threads waiting in request for room.
			this.notifyAll(); // att. request.(abInfinitum?)
		} else {
			this.err.println("Absurd error: object not assigned: " + obj);
		}
	}
	// --- user use counters ---
	private void incUserCount(final String strUserName) {
		// Under IDENTITY_NONE every user is named "?", so no counts are kept and the per-user
		// limit never applies.
		if (this.nUserIdentity == IDENTITY_NONE) {
			return;
		}
		Integer integer = (Integer)this.mapUsers.get(strUserName);
		final int cont = integer == null ? 0 : integer.intValue();
		this.mapUsers.put(strUserName, new Integer(cont + 1));
	}
	private void decUserCount(final String strUserName) {
		// TODO: Map uses
		if (this.nUserIdentity == IDENTITY_NONE) {
			return;
		}
		Integer integer = (Integer)this.mapUsers.get(strUserName);
		if (integer != null) {
			// An entry is dropped when its count reaches 0, so the map holds only users currently
			// holding objects.
			if (integer.intValue() - 1 > 0) {
				this.mapUsers.put(strUserName, new Integer(
					integer.intValue() - 1));
			} else {
				this.mapUsers.remove(strUserName);
			}
		} else {
			this.err.println("Absurd error: No count in user " + strUserName);
		}
	}
	// --- observers ------------------------------------------------------
	public synchronized void addListener(final IProfileListener instance) {
		this.lisListeners.add(instance);
	}
	public synchronized void removeListener(final IProfileListener instance) {
		this.lisListeners.remove(instance);
	}
	// --- statistics -----------------------------------------------------
	public synchronized String getUserName(Object obj) {
		final PoolableObject poa = (PoolableObject)this.mapAssigned.get(obj);
		// TODO: discard wrong objects?
		return poa != null ? poa.strUserName : null;
	}
	public synchronized ProfileStatistics statistics() {
		// TODO: inner map for user objeccts?
		// TODO: train the following sizes adding inflating ratio (i.e. 1.3f) to
		// the initial amount:
		final int nStatisticsAssignedSize = this.mapAssigned.size();
		// Sized at 1.75 times the assigned count, for example 8 assigned gives 14.
		final Map pos =
			new HashMap((int)(nStatisticsAssignedSize * 1.75));
		// TODO: collection, not mapAssigned
		PoolableObject poa;
		PoolableObject po;
		Object obj;
		final Iterator iteratorAssigned =
			this.mapAssigned.values().iterator();
		while (iteratorAssigned.hasNext()) {
			poa = (PoolableObject)iteratorAssigned.next();
			po = (PoolableObject)poa.clone();
			obj = po.object;
			pos.put(obj, new ProfileStatistics.SharedObjectInfo(obj,
				po.strUserName, po.lLastTime, true));
			// TODO: assignament hours references?
		}
		final List available = new ArrayList(this.listAvailable.size());
		final Iterator iterator = this.listAvailable.iterator();
		while (iterator.hasNext()) {
			poa = (PoolableObject)iterator.next();
			available.add(poa.object); // Special clone...TODO
		}
		return new ProfileStatistics(this.objId, this.nCapacityMax,
			this.nCapacityMin, this.nUserAssignmentsMax,
			this.lAssignmentTimeMax, new HashSet(available), pos, this.mapUsers);
	}
	// =========================================================================
	// INNER CLASSES
	// =========================================================================
	static final class PoolableObject {
		// non-shared members
		/** Specified or calculated only for historical reference (abrupt rel. */
		public String strUserName;
		/**
		 * Maximum assignment time. The object is released if the maximum time
		 * for assignment elapses.
		 */
		public final long lAssignmentTimeMax;
		/** Time of last release. */
		private long lLastTime;
		/** Predicted time for assignment excess. */
		private long lAssignmentTimeout;
		private TimerTask timerTask;
		private boolean bAssigned;
		public Thread thUser;
		// shared members
		/** Encapsulated client object. */
		public final Object object;
		// inner references
		private final Profile profile;
		// TOTEST
		public PoolableObject(final Profile profile, final Object object,
				final long lAssignmentTimeMax) {
			this.profile = profile;
			// - shared members
			this.bAssigned = false;
			// - non-shared key members
			this.object = object;
			this.lAssignmentTimeMax = lAssignmentTimeMax;
		}
		// TOTEST
		public Object clone() {
			// TODO: object is the same
			final PoolableObject poa =
				new PoolableObject(this.profile, this.object, -1);
			poa.strUserName = this.strUserName;
			poa.lLastTime = this.lLastTime;
			poa.bAssigned = this.bAssigned;
			return poa;
		}
		public String toString() {
			String strMsg = "object=" + this.object;
			if (this.strUserName != null) {
				strMsg += ", user=" + this.strUserName;
			}
			strMsg += ", lLastTime=" + this.lLastTime;
			return "[" + strMsg + "]";
		}
		// TOTEST
		public void init(String strUserName) {
			// A non-null thUser means the object is still held; assigning it twice is refused.
			if (this.thUser != null) {
				throw new RuntimeException("Absurd error: Object "
					+ this.object + " already assigned to "
					+ this.strUserName + " (thread " + this.thUser + ")");
			}
			this.strUserName = strUserName;
			this.thUser = Thread.currentThread();
			this.bAssigned = true;
			// A holding timeout of 0 or -1 (unset) schedules nothing.
			if (this.lAssignmentTimeMax > 0) { // if holding timeout enabled
				this.lAssignmentTimeout =
					System.currentTimeMillis() + this.lAssignmentTimeMax;
				this.timerTask = new MyTimerTask(this);
				if (this.profile.timer == null) {
					this.profile.timer = new Timer(true);
				}
				// The timer was created as a daemon, so pending tasks do not keep the JVM alive.
				this.profile.timer.schedule(this.timerTask,
					this.lAssignmentTimeMax);
			}
		}
		// TOTEST
		public void end() {
			// Cancelling the task keeps a stale timeout from releasing the object from its next
			// holder.
			this.lLastTime = System.currentTimeMillis();
			this.strUserName = null;
			this.thUser = null;
			this.bAssigned = false;
			if (this.timerTask != null) {
				this.timerTask.cancel();
				this.timerTask = null;
			}
		}
		private static class MyTimerTask extends TimerTask {
			private final PoolableObject poa;
			private MyTimerTask(final PoolableObject poa) {
				this.poa = poa;
			}
			// TOTEST
			public void run() {
				// The deadline is re-checked before forcing a release.
				synchronized (this.poa.profile) {
					if (this.poa.timerTask == this
						&& this.poa.lAssignmentTimeout <= System.currentTimeMillis()) {
						// TOTEST: pool capacity and availability, etc.
						this.poa.profile.timeoutExpired(this.poa);
					}
				}
			}
		}
	}
}
