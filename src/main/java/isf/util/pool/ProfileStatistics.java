/*
 * Holds a snapshot of a pool profile's settings and contents: its identifier, capacity bounds,
 * per-user limit, assignment time limit, the available objects, a map of assignment records and a
 * map of per-user counts. The constructor wraps each given set and map in an unmodifiable view.
 * setAssigned is derived from the assignment map's keys, so the two always show the same objects.
 * toString renders everything on one line.
 */
package isf.util.pool;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// TODO: immutable or clone methods
public class ProfileStatistics {
	
	// TODO: embed pools in profiles?
	public final Object objId;
	/** Maximum pool capacity: available + assigned. */
	public final int nCapacityMax;
	/** Minimum pool capacity: available + assigned. */
	public final int nCapacityMin;
	/** Maximum assigned objects to the same client. */
	public final int nMaxUserAssignments;
	public final long lMaxAssignmentTime;
	
	public final Set setAvailable;
	public final Set setAssigned;
	
	public final Map mapAssignations;
	public final Map mapUses;
	
	public ProfileStatistics(final Object objId, final int nCapacityMax,
			final int nCapacityMin, final int nMaxUserAssignments,
			final long lMaxAssignmentTime, final Set setAvailable,
			final Map mapAssignations, final Map mapUses) {
		this.objId = objId;
		this.nCapacityMax = nCapacityMax;
		this.nCapacityMin = nCapacityMin;
		this.nMaxUserAssignments = nMaxUserAssignments;
		this.lMaxAssignmentTime = lMaxAssignmentTime;
		// These are views, not copies: later changes to the passed collections still show through,
		// but nothing can be changed through these fields.
		this.setAvailable = Collections.unmodifiableSet(setAvailable);
		this.mapAssignations = Collections.unmodifiableMap(mapAssignations);
		// Derived from the already wrapped assignment map rather than passed in, so it holds
		// exactly that map's keys and stays read-only.
		this.setAssigned =
			Collections.unmodifiableSet(this.mapAssignations.keySet());
		this.mapUses = Collections.unmodifiableMap(mapUses);
	}

	/**
	 * Every element is followed by a comma, so a non-empty group ends in ",}", e.g. two available
	 * objects a and b give "available(2)={a,b,}".
	 */
	public String toString() {
		String str = "";
		str += "id=" + this.objId;
		str += ", capacity_max=" + this.nCapacityMax;
		str += ", capacity_min=" + this.nCapacityMin;
		str += ", available(" + this.setAvailable.size() + ")={";
		Iterator iterator = this.setAvailable.iterator();
		while (iterator.hasNext()) {
			str += iterator.next() + ",";
		}
		str += "}";
		str += ", assigned(" + this.mapAssignations.size() + ")={";
		iterator = this.mapAssignations.keySet().iterator();
		while (iterator.hasNext()) {
			final Object o = iterator.next();
			str += o + "(" + this.mapAssignations.get(o) + ")" + ",";
		}
		str += "}";
		str += ", users(" + this.mapUses.size() + ")={";
		iterator = this.mapUses.entrySet().iterator();
		Map.Entry me;
		while (iterator.hasNext()) {
			me = (Map.Entry)iterator.next();
			str += me.getKey() + "(" + me.getValue() + ")" + ",";
		}
		str += "}";
		return str;
	}

	/**
	 * Record for one object; the assignment map's values print through its toString inside the
	 * outer toString.
	 */
	public static class SharedObjectInfo {
		
		public final Object object;
		public final String strUserName;
		public final long lTime;
		public final boolean bAssigned;
		
		public SharedObjectInfo(final Object object,
				final String strUserName, final long lTime,
				final boolean bAssigned) {
			this.object = object;
			this.strUserName = strUserName;
			this.lTime = lTime;
			this.bAssigned = bAssigned;
		}
		
		public String toString() {
			String str = "[";
			str += "object=" + this.object;
			str += ", user=" + this.strUserName;
			str += ", time=" + this.lTime;
			str += ", assigned=" + this.bAssigned;
			str += "]";
			return str;
		}
	}
	
}
