package isf.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * Use <A HREF="./MRUMap.html"><CODE>MRUMap</CODE></A> when you need more savings in time of calculation
 */
public class MaxSizeLinkedHashMap extends LinkedHashMap {
	private int maxSize;

	/**
	 * Constructs a new empty map with the specified initial capacity and load
	 * factor. <BR>
	 * <BR>
	 *
	 * @param initialCapacity
	 *            The initial capacity of the map.
	 * @param loadFactor
	 *            The load factor of the map.
	 */
	public MaxSizeLinkedHashMap(final int initialCapacity, final float loadFactor, final int maxSize) {
		super(initialCapacity, loadFactor);
		this.maxSize = maxSize + 1;
	}

	/**
	 * Constructs a new empty map with the specified initial capacity and the
	 * default load factor (0.75). <BR>
	 * <BR>
	 *
	 * @param initialCapacity
	 *            The initial capacity.
	 */
	public MaxSizeLinkedHashMap(final int initialCapacity, final int maxSize) {
		super(initialCapacity);
		// Eviction fires when size reaches this field after an insert. Example: maxSize 3 becomes
		// 4, and the fourth put evicts back to 3. The three-argument constructor keeps at most
		// maxSize as well.
		this.maxSize = maxSize + 1;
	}

	/**
	 * An actual implmentation when the {@link Map.Entry} has yet been added.
	 *
	 * @param eldest
	 *            the oldest added {@link Map.Entry}
	 * @return true if this class should remove the eldest, or false if it should
	 *         not.  This is false when the maxSize is negative; this is useful for cache
	 *         implementations that will never remove entries.
	 */
	protected boolean removeEldestEntry(final Map.Entry eldest) {
		// Called after each insert. The eldest entry is the first one inserted. A negative field
		// never evicts.
		return this.maxSize >= 0 && this.size() == this.maxSize;
	}
}
