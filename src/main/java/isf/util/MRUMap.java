package isf.util;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A Most Recently Used {@link Map} implementation that also works as regular <CODE>Map</CODE>.<BR>
 * Entries are kept in a chain ordered by number of uses and then by creation time;
 * when the maximum size is reached the first entry of the chain is evicted.
 */
public class MRUMap extends HashMap {


	/**
	 * Rule: the one- and three-argument constructors need maxSize > 0, the two-argument one needs
	 * maxSize > 1. Eviction is only tried once size() reaches this value.
	 */
	private final int maxSize;
	/**
	 * Package-private so the KeySet iterator can start its walk from the least used entry.
	 */
	MRUMap.Entry firstEntry = null;
	private MRUMap.Entry lastEntry= null;
	private Collection valuesCollection;
	private Set entrySet;
	private Set keySet;

	/**
	 * The maximum size can be bigger than the keySet size.
	 * @param maxSize
	 */
	public MRUMap( final int maxSize
					 		,	final int initialCapacity
					 		, final float loadFactor
	){
		super (initialCapacity, loadFactor);
		if (maxSize <= 0){
			throw new IllegalArgumentException("The maximum size must be>0");
		}
		this.maxSize = maxSize;
		this.valuesCollection = new ValuesCollection(this);
		this.entrySet = new EntrySet(this);
		this.keySet   = new KeySet(this);
	}

	public MRUMap( final int maxSize
				 		,	final int initialCapacity
	){
		super (initialCapacity);
		if (maxSize <= 1){
			throw new IllegalArgumentException("The maximum size must be>1");
		}
		this.maxSize = maxSize;
		this.valuesCollection = new ValuesCollection(this);
		this.entrySet = new EntrySet(this);
		this.keySet   = new KeySet(this);
	}

	/**
	 * The maximum size can be bigger than the keySet size.
	 * @param maxSize: 0< maxSize
	 */
	public MRUMap( final int maxSize
	){
		if (maxSize <= 0){
			throw new IllegalArgumentException("The maximum size must be>0");
		}
		this.maxSize = maxSize;
		this.valuesCollection = new ValuesCollection(this);
		this.entrySet = new EntrySet(this);
		this.keySet   = new KeySet(this);
	}
	/**An inner class named Entry implements the interfaces Map.Entry and Comparable.
	 */
 	private class Entry implements Comparable, Map.Entry{
  	public final Object key;
    public final Object value;
    public final long creationTime;
    private long uses = 0L;
    private MRUMap.Entry previous = null;
    MRUMap.Entry next = null;
    /**The list is ordered left->right from the least to the most used.
     * The last element means the most used.
     */
    public Entry(final Object keyItem, final Object valueItem) {
				// Ties in use count are broken by this millisecond stamp. Two entries made in the
				// same millisecond with equal uses compare as 0.
				this.creationTime = System.currentTimeMillis();
				this.key = keyItem;
        this.value = valueItem;
        // The new entry is appended last, then moved backwards to its position in the order
        if (MRUMap.this.lastEntry != null){
        	this.previous = MRUMap.this.lastEntry;
        	MRUMap.this.lastEntry.next = this;
        }
        // The new entry ends up last with uses 0. The backward walk then moves it in front of
        // every entry with more uses, keeping it after the older entries that also have 0 uses.
        MRUMap.this.setLastEntry(this);
				if (MRUMap.this.firstEntry == null){
					MRUMap.this.setFirstEntry(this);
				}
				else{
	        // Example: chain A(0) B(2) C(5) and a new D(0). D is smaller than C and B but later
	        // than A, so the walk stops at A and D goes before B, giving A D B C.
	        MRUMap.Entry rightestBackward = this.getRightestBackwardPosition();
	        this.moveTo(rightestBackward);
				}
    }
    /**
     * Each use can only move an entry toward the end of the chain. It passes every following entry
     * it now compares greater than.
     */
    public final void incUses(){
        this.uses++;
    		// Only reorder when the map holds more than one key. moveTo(null) needs another entry
    		// to be left as lastEntry after detaching this one.
    		if (MRUMap.this.size()>1){
	        // Example: B(1) A(1) C(3), with A created before B. A becomes 2, passes B and stops
	        // before C, giving B A C.
	        MRUMap.Entry rightestForward = this.getRightestForwardPosition();
          this.moveTo(rightestForward);
    		}
	  }
    /**Compares this item with the following ones and gets the rightest position of the chain it can reach.
     * @return the rightest position that is possible to reach into the chain, or null for the end of the chain
     */
    private final MRUMap.Entry getRightestForwardPosition(){
   		MRUMap.Entry rightestForward = this.next;
   		int currentEvaluationLess = 1;
   		while (currentEvaluationLess>0 && rightestForward != null){
   			currentEvaluationLess= this.compareTo(rightestForward);
   			if (currentEvaluationLess>0){
   				rightestForward = rightestForward.next;
   			}
   		}
    	return rightestForward;
    }
    private final MRUMap.Entry getRightestBackwardPosition(){
     	MRUMap.Entry rightestBackward = this.previous;
    	int currentEvaluationMore = -1;
    	while (currentEvaluationMore<0 && rightestBackward != null){
     		currentEvaluationMore = this.compareTo(rightestBackward);
     		if (currentEvaluationMore<0){
     			rightestBackward = rightestBackward.previous;
     		}
     	}
      if (rightestBackward == null){
    		rightestBackward = MRUMap.this.firstEntry;
      }
      else{
    		// The walk stopped on an entry this one does not precede, so the position is just
    		// after it.
    		rightestBackward = rightestBackward.next;
      }
     	return rightestBackward;
    }
    /**Moves this item in the new position and adjast the two sides (previous and next) over having been disengaged from them
     * @param newPosition
     */
    private final void moveTo(final MRUMap.Entry newPosition){
			// The position equal to this entry means it is already in place. Detaching it would
			// lose its links.
			if (this != newPosition){
	  		// Detach first so firstEntry and lastEntry already skip this entry before it is
	  		// relinked.
	  		this.detach();
	      if (newPosition != null){
	      	final MRUMap.Entry newPositionPrevious = newPosition.previous;
	        this.previous = newPositionPrevious;
	        this.next = newPosition;
	        newPosition.previous = this;
	        if (newPositionPrevious != null){
	        	newPositionPrevious.next = this;
	        }
	    		else{
	    			MRUMap.this.setFirstEntry(this);
	    		}
	      }
	      else{
	      	//it means add last!
	    	  MRUMap.this.lastEntry.next = this;
	        this.previous = MRUMap.this.lastEntry;
	        this.next = null;
				  MRUMap.this.setLastEntry(this);
			  }
			}
  }
    /**Unlinks this item from its neighbours in the chain.
     */
    public void detach(){
    	final MRUMap.Entry previousClose = this.previous;
    	final MRUMap.Entry nextClose = this.next;
    	if (nextClose != null){
    		nextClose.previous = previousClose;
    	}
    	else{
        MRUMap.this.setLastEntry( previousClose);
      }
    	if (previousClose != null){
    		previousClose.next = nextClose;
    	}
  		else{
  			MRUMap.this.setFirstEntry(nextClose);
  		}
    }

    public final long getUses(){
        return this.uses;
    }
    /**
     * Orders by uses, then by creation time. Anything that is not an Entry, null included, raises
     * ClassCastException.
     */
    public final int compareTo(final Object obj) {
       if (!(obj instanceof MRUMap.Entry)){
           throw new ClassCastException("A "+this.getClass().getName()+" instance was expected, instead of "+(obj==null? "null" : obj.getClass().getName()));
       }
       final MRUMap.Entry altroLru = (MRUMap.Entry)obj;

       final int ris;
       if (altroLru == null) {
            ris = -1;
        } else if (this.uses < altroLru.uses) {
            ris = -1;
        } else if (this.uses > altroLru.uses) {
            ris = 1;
        }
					else if (this.creationTime < altroLru.creationTime){
	            ris = -1;
	        } else if (this.creationTime > altroLru.creationTime) {
	            ris = 1;
	        } else {
	            ris = 0;
	        }
       return ris;
    }
    /**
     * Equality follows the chain order, not the key or value. Two entries with the same uses and
     * the same creation millisecond are equal.
     */
    public final boolean equals(final Object obj) {
        return this.compareTo(obj) == 0;
    }
    public final String toString(){
        return new StringBuffer().append(this.key).append("(uses="+this.uses+", time="+this.creationTime+")").toString();
    }
    public Object getKey()
    {
        return this.key;
    }

    public Object getValue()
    {
        return this.value;
    }

    public Object setValue(final Object value)
    {
    	// The value is final. A new value for a key goes through put, which builds a new Entry.
    	throw new UnsupportedOperationException();
    }
    public final int hashCode(){
      return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }
	}
  /**How many recently used entries can be retrieved.
   * @return
   */
  public int getMaxSize(){
  	return this.maxSize;
  }
	public synchronized Object put(final Object key,final Object value){
		Object ris;
		// The backing HashMap stores Entry wrappers, so this read does not count a use.
		final Entry entryPresent = (Entry)super.get(key);
		if (entryPresent != null){
			// Replacing a key drops its old Entry, so the replacement starts again with uses 0 and
			// a new creation time.
			entryPresent.detach();
		}
		else if (this.size()>=this.maxSize){
			//check for remove
			MRUMap.Entry removed = this.firstEntry;
			// Only new keys can evict, and only the first, least used entry. If the hook refuses,
			// the map grows past maxSize.
			if (this.shouldEntryBeRemoved(removed)){
				super.remove(removed.key);
				// Unlink the evicted entry before building the new Entry, so the new one is not
				// chained after it.
				removed.detach();
			}
		}
		super.put(key, new Entry(key,value));
		if (entryPresent == null){
			ris = null;
		}
		else{
			// Return the previous value, not its wrapper.
			ris = entryPresent.value;
		}
    return ris;
  }
  /**
   * HashMap's own putAll, putIfAbsent, compute and merge store raw values outside the chain, so
   * these go through put and remove.
   */
  public synchronized void putAll(final Map m){
    for (final Iterator i = m.entrySet().iterator(); i.hasNext();){
      final Map.Entry entry = (Map.Entry)i.next();
      this.put(entry.getKey(), entry.getValue());
    }
  }
  public synchronized Object putIfAbsent(final Object key, final Object value){
    final Object ris = this.peekValue(key);
    return ris == null ? this.put(key, value) : ris;
  }
  public synchronized Object computeIfAbsent(final Object key, final Function function){
    final Object ris = this.peekValue(key);
    return ris == null ? this.storeOrRemove(key, function.apply(key)) : ris;
  }
  public synchronized Object computeIfPresent(final Object key, final BiFunction function){
    final Object ris = this.peekValue(key);
    return ris == null ? null : this.storeOrRemove(key, function.apply(key, ris));
  }
  public synchronized Object compute(final Object key, final BiFunction function){
    return this.storeOrRemove(key, function.apply(key, this.peekValue(key)));
  }
  public synchronized Object merge(final Object key, final Object value, final BiFunction function){
    final Object ris = this.peekValue(key);
    return this.storeOrRemove(key, ris == null ? value : function.apply(ris, value));
  }
  private Object storeOrRemove(final Object key, final Object value){
    if (value == null){
      this.remove(key);
    }
    else{
      this.put(key, value);
    }
    return value;
  }
  /**Iterates the values in the order of the chain, from the least to the most used.<BR>
   * These accesses are not counted as uses.
   *  @return an iterator respecting the MRU order
   */
  public Iterator iterateMRUEntries(){
    final Iterator i = this.keySet().iterator();
    return new Iterator() {
      public boolean hasNext() {
      	return i.hasNext();
      }
      public Object next() {
        if (!this.hasNext()){
          throw new NoSuchElementException();
        }
        final Object key = i.next();
        // read without counting the access
        return  MRUMap.super.get(key);
      }
      public void remove() {
      	throw new UnsupportedOperationException();
      }
    };
  }
  /**Whether the given entry, the first of the chain, may be evicted when the map is full.
	 *@param entry
	 *@return
	 */
	protected boolean shouldEntryBeRemoved(final Map.Entry entry){
		// Override to keep entries. Returning false lets the map exceed maxSize.
		return true;
	}
	public synchronized Object get(final Object key){
    Object ris = null;
    final Entry entry = (Entry)super.get(key);
    // A missing key and a key mapped to null both return null. Only a present key counts a use.
    if (entry != null){
    	ris = entry.value;
      entry.incUses();
    }
    return ris;
  }
  private synchronized Object peekValue(final Object key){
    final Entry entry = (Entry)super.get(key);
    return entry == null ? null : entry.value;
  }
  private void setLastEntry(final Entry entry){
  	this.lastEntry= entry;
  }
	private void setFirstEntry(final Entry entry){
		this.firstEntry= entry;
	}
  //---------------------------------------------------------------------------------------------------
  public void clear(){
    super.clear();
    // super.clear() drops the wrappers but not the chain ends, so they are reset here.
    this.firstEntry = null;
    this.lastEntry= null;
  }
  /**
   * The views walk the chain instead of the HashMap, whose own views would expose Entry wrappers.
   */
  public Set keySet(){
    return this.keySet;
  }
  public Set entrySet(){
    return this.entrySet;
  }
  public Collection values(){
    return this.valuesCollection;
  }
  public synchronized Object remove(final Object key){
    Object ris = null;
    // super.remove returns the wrapper. It is unlinked from the chain and its value returned.
    final MRUMap.Entry entry = (MRUMap.Entry)super.remove(key);
    if (entry != null){
      ris = entry.value;
      entry.detach();
    }
    return ris;
  }
	private static class KeySet extends AbstractSet {
		private KeySet(MRUMap map) {
			this.map = map;
		}

		public Iterator iterator() {
			return new Iterator() {
				private MRUMap.Entry entry = KeySet.this.map.firstEntry;
				private Object currentKey = null;

				public boolean hasNext() {
					return this.entry != null;
				}

				public Object next() {
					if (!this.hasNext()) {
						throw new NoSuchElementException();
					}
					// Holds the Entry despite the name. remove() reads its key from it.
					this.currentKey = this.entry;
					final Object key = this.entry.key;
					// The next link is read before returning, so removing the current key through
					// remove() does not break the walk.
					this.entry = this.entry.next;
					return key;
					}

				public void remove() {
					if (this.currentKey == null){
						throw new IllegalStateException();
					}
					KeySet.this.map.remove(((MRUMap.Entry) this.currentKey).key);
					this.currentKey = null;
				}
			};
		}

		public boolean add(final Object o) {
			throw new UnsupportedOperationException();
		}

		public void clear() {
			KeySet.this.map.clear();
		}

		public boolean addAll(final Collection c) {
			throw new UnsupportedOperationException();
		}

		public int size() {
			return this.map.size();
		}

		private final MRUMap map;
	}
	/**The values from oldest to the most recent used.<BR>
	 */
	private final static class ValuesCollection extends AbstractCollection {
		/**
		 * @param map2
		 */
		private ValuesCollection(final MRUMap map2) {
			this.map = map2;
		}
		public Iterator iterator() {
			final Iterator iteratorKeys = this.map.keySet().iterator();
			return new Iterator() {
				private Object currentKey;

				public boolean hasNext() {
					return iteratorKeys.hasNext();
				}

				public Object next() {
					if (! this.hasNext()){
						throw new NoSuchElementException();
					}
					this.currentKey = iteratorKeys.next();
					// Values are read without counting a use, so the walk does not reorder the
					// chain.
					return ValuesCollection.this.map.peekValue(this.currentKey);
				}

				public void remove() {
					if (this.currentKey == null){
						throw new IllegalStateException();
					}
					ValuesCollection.this.map.remove(this.currentKey);
					this.currentKey = null;
				}
			};
		}

		public boolean add(final Object o) {
			throw new UnsupportedOperationException();
		}

		public void clear() {
			this.map.clear();
		}

		public boolean addAll(final Collection c) {
			throw new UnsupportedOperationException();
		}

		public int size() {
			return this.map.size();
		}

		private final MRUMap map;
	}
	private static class EntrySet extends AbstractSet {
  	class MapEntry implements Map.Entry {
  		/**
  		 * Creates an entry pair
  		 *
  		 * @param key
  		 *            the key for the entry
  		 * @param value
  		 *            the value for the entry
  		 */
  		public MapEntry(final Object key, final Object value){
  			this.key = key;
  			this.value = value;
  			if (this.key != null) {
  				// The hash is the exclusive-or of the key and value hashes, and setValue keeps it in step.
  				this.hashCode ^= this.key.hashCode();
  			}
  			if (this.value != null) {
  				this.hashCode ^= this.value.hashCode();
  			}
  		}

      public int hashCode(){
	  		return this.hashCode;
      }
      public boolean equals(final Object o){
		  	if (!(o instanceof Map.Entry)) {
		  		return false;
		  	}
		  	final Map.Entry other = (Map.Entry)o;
		  	boolean eq = this.key == other.getKey();
	    	if (eq == false) {
	    		eq = this.key != null ? this.key.equals(other.getKey()) : false;
	    	}
	    	if (eq == true && this.value != other.getValue()) {
	    		eq = this.value != null ? this.value.equals(other.getValue()) : false;
	    	}
	    	return eq;
	    }

  		/**
  		 * Getter for property value.
  		 *
  		 * @return Value of property value.
  		 */
  		public Object getValue(){
  			return this.value;
  		}

	  	/**
	  	 * Getter for property key.
	  	 *
	  	 * @return Value of property key.
	  	 */
	  	public Object getKey(){
	  		return this.key;
	  	}

  		/**
  		 * Setter for property value.
  		 *
  		 * @param value
  		 *            New value of property value.
  		 */
  		public Object setValue(final Object value){
  			if (this.value != null) {
  				this.hashCode ^= this.value.hashCode();
  			}
  			final Object answer = this.value;
  			// This changes only this snapshot. The map keeps its own entry.
  			this.value = value;
  			if (this.value != null) {
  				this.hashCode ^= this.value.hashCode();
  			}
  			return answer;
  		}

      public String toString(){
	  		return new StringBuffer()
        	.append(this.getKey())
        	.append("=")
        	.append(this.getValue())
        	.toString();
      }

      private Object key;
  		private Object value;
  		private int hashCode;
  	}
  	/**
		 * @param map
		 */
		private EntrySet(final MRUMap map) {
			this.map = map;
		}
		public Iterator iterator(){
			final Iterator iteratorKeys = this.map.keySet().iterator();
		    return new Iterator() {
		      private Object currentKey;

		      public boolean hasNext() {
		        return iteratorKeys.hasNext();
		      }
		      public Object next() {
		        if (!this.hasNext()){
		          throw new NoSuchElementException();
		        }
		        this.currentKey = iteratorKeys.next();
		        // The value is read without counting a use, so the walk does not reorder the chain.
		        return new MapEntry(this.currentKey, EntrySet.this.map.peekValue(this.currentKey));
		      }
		      public void remove() {
		        if (this.currentKey == null){
		          throw new IllegalStateException();
		        }
		        EntrySet.this.map.remove(this.currentKey);
		        this.currentKey = null;
		      }
		    };
		  }
		public boolean add(final Object o) {
			throw new UnsupportedOperationException();
		}
		public void clear() {
			this.map.clear();
		}
		public boolean addAll(final Collection c) {
			throw new UnsupportedOperationException();
		}
		public int size() {
			return this.map.size();
		}
		private final MRUMap map;
	}

	public boolean containsValue(final Object value){
    boolean ris = false;
    // super.values() yields Entry wrappers, so the wrapped values are compared. This search counts
    // no uses.
    final Iterator i = super.values().iterator();
    Entry entry;
    while (!ris && i.hasNext()){
      entry = (Entry)i.next();
      if (value == null){
        ris = ( entry.value == null);
      }
      else{
        ris = value.equals(entry.value);
      }
    }
    return ris;
  }
	}
