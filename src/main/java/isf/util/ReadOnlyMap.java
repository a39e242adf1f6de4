package isf.util;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * HashMap that does not allow additions or changes of its elements.
 * Only creation at creation time.
 * After it works as static collection.
 * Even the Iterators does not allow changes.
 */
public class ReadOnlyMap extends HashMap {

	/**
	 * Builds a read only map from another Map
	 */
	public ReadOnlyMap(Map map) {
		super();

		// Copies the values to this collection
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry pair = (Map.Entry)iter.next();
			// super.put bypasses the overridden put, which would throw. Keys and values are the
			// same objects as in the source map.
			super.put(pair.getKey(), pair.getValue());
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// R/O redefinition

	/**
	 * R/O Map: can not add or replace pairs
	 */
	public Object put(Object name, Object val) {
		// Every mutator throws, so contents are fixed after construction.
		throw new UnsupportedOperationException();
	}

	public void putAll(Map map) {
		throw new UnsupportedOperationException();
	}

	/**
	 * R/O Map: can not remove entry
	 */
	public Object remove(Object name) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		throw new UnsupportedOperationException();
	}

	// Returns unmodifiable collection views
	public Set keySet() {
		// Views are wrapped so that removal through a view or its iterator also throws.
		return Collections.unmodifiableSet(super.keySet());
	}

	public Set entrySet() {
		// Wrapped through an unmodifiable map so that each entry's setValue also throws.
		return Collections.unmodifiableMap(new AbstractMap() {
			public Set entrySet() {
				return ReadOnlyMap.super.entrySet();
			}
		}).entrySet();
	}

	public Collection values() {
		return Collections.unmodifiableCollection(super.values());
	}
}
