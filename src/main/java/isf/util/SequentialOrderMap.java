/*
 * A HashMap that hands its entries back in the order their keys were first inserted. Each value is
 * stored wrapped in a Pair, and the same Pair objects are appended to linkedList. put, remove and
 * clear update both stores together, and get unwraps the Pair. The key, entry and value views
 * iterate linkedList rather than the hash table, so they follow insertion order. The key and value
 * iterators refuse removal, while the entry-set iterator removes from both stores.
 */
package isf.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class SequentialOrderMap extends HashMap
{
	// values are stored in the map wrapped in Pair entries, which are also kept here in insertion order
	public LinkedList linkedList = new LinkedList();
	/**
	 * Created once and reused; it reads linkedList live, so later puts and removes show through
	 * it.
	 */
	private Collection values = new MappedValuesCollection(linkedList);

	public SequentialOrderMap() 
	{
		super();
	}

	public SequentialOrderMap(int capacity)	
	{
		super(capacity);
	}

	public SequentialOrderMap(int capacity, float loadFactor)
	{
		super(capacity, loadFactor);
	}

	/**
	 * Entries are added through this class's put only after super() returns, when linkedList
	 * exists, so each is wrapped and appended in t's iteration order.
	 */
	public SequentialOrderMap(Map t)
	{
		super();
		Iterator iterator = t.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			put(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Both stores are cleared; leaving linkedList filled would let the views keep reporting
	 * removed entries.
	 */
	public synchronized void clear()
	{
		super.clear();
		linkedList.clear();
	}

	/**
	 * The raw lookup yields a Pair, so it is unwrapped; null means either an absent key or a key
	 * mapped to null.
	 */
	public synchronized Object get(Object key)
	{
		Pair p = (Pair)super.get(key);
		return p != null ? p.getValue() : null;
	}
	
	/**
	 * A replaced key keeps its original list position: put("a",1), put("b",2), put("a",3) leaves
	 * the order [a=3, b=2] and returns 1. indexOf finds the old pair through Pair.equals on key
	 * and value.
	 */
	public synchronized Object put(Object key, Object value)
	{
		Pair pair;
		pair = new Pair(key, value);
		Object existing;
		existing = super.put(key, pair);
		Object result = null;
		if (existing != null) {
			Map.Entry entry = (Map.Entry)existing;
			linkedList.set(linkedList.indexOf(entry), pair);
			result = entry.getValue();
		} else
			linkedList.add(pair);
		return result;
	}

	/**
	 * Returns the unwrapped previous value, or null if the key was absent.
	 */
	public synchronized Object remove(Object key)
	{
	    Object result;
		Object entry = super.remove(key);
		result = null;
		if(entry != null)
		{
			linkedList.remove(linkedList.indexOf(entry));
			result = ((Map.Entry)entry).getValue();
		}
		return result;
	}

	/**
	 * A fresh HashSet subclass that holds nothing itself: size, isEmpty, contains and iterator are
	 * redirected to linkedList and the map.
	 */
	public Set keySet()
	{
		return new HashSet() {

			public int size() {
				return linkedList.size();
			}

			public boolean isEmpty() {
				return linkedList.isEmpty();
			}

			public boolean contains(Object o) {
				return SequentialOrderMap.this.containsKey(o);
			}
						
			public Iterator iterator() {
				// do not support writable access via keySet
				final ListIterator iterator = linkedList.listIterator(0);
				return new Iterator() {

					public boolean hasNext() {
						return iterator.hasNext();
					}

					public Object next() throws NoSuchElementException {
						if (iterator.hasNext())
							return ((Map.Entry)iterator.next()).getKey();
						else
							throw new NoSuchElementException();
					}

					public void remove() throws UnsupportedOperationException {
						throw new UnsupportedOperationException();
					}

				};
			}
			
		};
	}

	public Collection values()
	{
		return values;
	}

	/**
	 * Like keySet, this view stores nothing; it yields the Pair objects themselves, in list order.
	 */
	public synchronized Set entrySet()
	{
	    return new HashSet() {

			public int size() {
				return linkedList.size();
			}

			public boolean isEmpty() {
				return linkedList.isEmpty();
			}

			public boolean contains(Object o) {
				return linkedList.contains(o);
			}
						
			public Iterator iterator() {
				final Iterator iterator = linkedList.listIterator(0);
				return new Iterator() {
					private Map.Entry last;

					public boolean hasNext() {
						return iterator.hasNext();
					}

					public Object next() {
						last = (Map.Entry)iterator.next();
						return last;
					}

					// The list iterator has already dropped the pair from linkedList, so only the
					// hash-table entry goes, via HashMap's remove. This class's remove would
					// search the list for the pair again.
					public void remove() {
						iterator.remove();
						SequentialOrderMap.super.remove(last.getKey());
					}
				};
			}
			
		};
	}
	
	
	/**
	 * Entry kept both as the HashMap value and in linkedList; its equality and hash follow the
	 * Map.Entry rules on key and value.
	 */
	protected class Pair implements Map.Entry
	{
		private Object key;
		private Object value;

		public Pair(Object _key, Object _value) {
			key = _key;
			value = _value;
		}

		public Object getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}

		/**
		 * An argument that is not a Map.Entry throws ClassCastException instead of yielding false.
		 */
		public boolean equals(Object o) {
			if (o == null) {				
				return false;				
			}
			if (o instanceof Map.Entry) {
				Map.Entry e = (Map.Entry)o;
				return 
					(getKey()==null ? e.getKey() == null : getKey().equals(e.getKey()))
					&&
					(getValue()==null ? e.getValue() == null : getValue().equals(e.getValue()));
			}
			else
				throw new ClassCastException("A Map.entry was expected instead of " + o);
		}

		public int hashCode() {
			return (getKey()==null ? 0 : getKey().hashCode()) ^ (getValue()==null ? 0 : getValue().hashCode());
		}

		/**
		 * Changes the value in place; because one Pair is shared by both stores, get and every
		 * view see the new value.
		 */
		public Object setValue(Object _value)
		{
			Object ret = getValue();
			value = _value;
			return ret;
		}

    }

	/**
	 * Read-only view mapping each Map.Entry of source to its value; all mutating methods throw
	 * UnsupportedOperationException.
	 */
	protected class MappedValuesCollection implements Collection 
	{
		private Collection source;

		public MappedValuesCollection(Collection _source) {
			source = _source;
		}

		public int size() {
			return source.size();
		}

		public boolean isEmpty() {
			return source.isEmpty();
		}

		/**
		 * Equal only to itself; contents are never compared.
		 */
		public boolean equals(Object o)
		{
			if (o == this)
				return true;
			else
				return false;
		}

		/**
		 * Linear scan in source order; a null argument matches a null value through o == compare.
		 */
		public boolean contains(Object o) { 
			boolean found = false;
			Object compare;
			Iterator iterator = source.iterator();
			boolean hasNext = iterator.hasNext();
			while (!found && hasNext) {
				compare = ((Map.Entry)iterator.next()).getValue();
				if ((o == compare) || (compare != null  && compare.equals(o))) {
					found = true;
				}
				else {
					hasNext = iterator.hasNext();
				}
			}
			return found;
		}

		public boolean containsAll(Collection c) {
			boolean containsAll = true;
			Iterator iterator = c.iterator();
			while (containsAll && iterator.hasNext()) {
				containsAll = contains(iterator.next());
			}
			return containsAll;
		}

		public Iterator iterator() {
			// do not support writable access via values
			final Iterator iterator = source.iterator();
			return new Iterator() {

				public boolean hasNext() {
					return iterator.hasNext();
				}

				public Object next() throws NoSuchElementException {
					if (iterator.hasNext())
						return ((Map.Entry)iterator.next()).getValue();
					else
						throw new NoSuchElementException();
				}

				public void remove() throws UnsupportedOperationException {
					throw new UnsupportedOperationException();
				}

			};
		}

		public Object[] toArray() {
			Object[] result = new Object[source.size()];
			Iterator iterator = source.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				result[i++] = ((Map.Entry)iterator.next()).getValue();
			}
			return result;
		}


		/**
		 * Always allocates a new array of the argument's component type, sized max(array.length,
		 * size()). For example, a length-5 String array with 3 entries gives a length-5 result
		 * whose last two slots are null.
		 */
		public Object[] toArray (Object[] array) {
			Object result[] = (Object[]) Array.newInstance(
				array.getClass().getComponentType(), Math.max(array.length, source.size()));
			Iterator iterator = source.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				result[i++] = ((Map.Entry)iterator.next()).getValue();
			}
			return result;
		}

		public boolean add(Object o)
		{
			throw new UnsupportedOperationException();
		}

		public boolean remove(Object o) {
			throw new UnsupportedOperationException();
		}

		public boolean addAll(Collection c) {
			throw new UnsupportedOperationException();
		}

		public boolean removeAll(Collection c) {
			throw new UnsupportedOperationException();
		}
			
		public boolean retainAll(Collection c) {
			throw new UnsupportedOperationException();
		}

		public void clear() {
			throw new UnsupportedOperationException();
		}

	}
	
	/**
	 * Stores one entry, prints each key from entrySet and then the values size, and exits.
	 */
	public static void main (String[] args) throws Throwable {
		if (args.length >= 0) {
			int i = 0;
			Map map = new SequentialOrderMap();
			map.put("d.xml","d\u00e9dalo");
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				System.out.println("iterator.next()=" + ((Map.Entry)iterator.next()).getKey());
			}
			System.out.println("map.values().size()=" + map.values().size());
	    } else {
	    	System.err.println("Usage: <>");   
	    }
        System.exit(0);
	}	
}
