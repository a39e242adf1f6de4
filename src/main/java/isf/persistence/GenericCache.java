package isf.persistence;

import isf.db.ITransactionListener;
import isf.util.MaxSizeLinkedHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This artifact implements temporary caching functionality that can be used at
 * service level to achive better (more efficiency) data load operations. It
 * keeps a size limited front cache and the records removed from it, so that
 * other caches can be purged when a transaction is committed.
 * 
 */
public class GenericCache
{

	// data members
	private Map frontCache;
	/**
	 * Holds the objects removed since the last commit so getAllValues can hand them to other
	 * connections' caches for purging; a removal of a key that was not cached adds a null entry.
	 */
	private Collection deletedRecords;

	private ITransactionListener listener;

	/**
	 * Constructs an empty cache.
	 * @param initialSize initial capacity of the cache
	 * @param maxSize maximum number of entries kept in the front cache
	 */
	protected GenericCache(int initialSize, int maxSize)
	{
		// maxSize is the size limit handed to MaxSizeLinkedHashMap for the front cache.
		frontCache = new MaxSizeLinkedHashMap( initialSize, maxSize );
		deletedRecords = new ArrayList( initialSize );
	}
	
	/**
	 * Returns cached object depending on key received. If no object with the given
	 * key exists, 'null' is returned.
	 * @param key object identier.
	 * @returns an object with the given id or 'null' if not found.
	 */
	public Object get(Object key)
	{
		// Try to return the object through cache
		return frontCache.get(key);
	}

	/**
	 * Puts an object under the given key in the cache.
	 * @param key the object identifier
	 * @param value the object to cache
	 * @return the object previously cached under the key, or null
	 */
	public Object put(Object key, Object value)
	{
		synchronized(frontCache)
		{
			return frontCache.put(key,value);
		}
	}
	
	/**
	 * Returns all objects in the front cache together with the records removed
	 * since the last commit.
	 */
	public Collection getAllValues()
	{
		synchronized(frontCache)
		{
			// Sized to hold both sets exactly; the returned list is a copy, so callers can iterate
			// it without holding the lock.
			Collection values = new ArrayList(frontCache.size()+deletedRecords.size());
			values.addAll(frontCache.values());
			values.addAll(deletedRecords);
			return values;
		}
	}

	/**
	 * Remove the object with the given key from the cache and remembers it as deleted.
	 * @param key the identifier of the object to be removed
	 * @return the removed object, or null if none was cached.
	 */
	public Object remove(Object key)
	{
		synchronized(frontCache)
		{
			Object removed = frontCache.remove(key);
			// The removed value is logged even when it is null, and it is also what the caller
			// gets back.
			deletedRecords.add(removed);
			return removed;
		}
	}
	
	/**
	 * Drops the object with the given key without logging it: a purge after another connection's
	 * commit has nothing left to hand on.
	 * @param key the identifier of the object to be dropped
	 */
	void purge(Object key)
	{
		synchronized(frontCache)
		{
			frontCache.remove(key);
		}
	}

	/**
	 * Determines if the actual cache is dirty. 
	 * @return true if the front cache holds any entry
	 */
	public boolean isDirty()
	{
		// Only the front cache counts; pending removals alone do not make the cache dirty.
		return !frontCache.isEmpty();
	}

	/**
	 * Commits the front cache: forgets the records deleted since the last commit.
	 */
	public void commitFront()
	{
		synchronized(frontCache)
		{
			// The front cache is kept; only the removal log is dropped.
			deletedRecords.clear();
		}
	}

	/**
	 * Clears the front cache.
	 */
	public void clearFront()
	{
		synchronized(frontCache)
		{
			// The removal log is left alone, so earlier removals still reach the other caches on
			// the next commit.
			frontCache.clear();
		}
	}

	/**
	 * Establish the listener associates with the connection to which this cache 
	 * relates to. This information might be used to clean the obsorver relationshi
	 * by other parts.
	 * @param listener the listener instance watching its connection.
	 */
	public void setTransactionListener(ITransactionListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Discloses the listener associates with the connection to which this cache 
	 * relates to. This information might be used to clean the obsorver relationshi
	 * by other parts.
	 * @return the transaction listener instance has been previously seted (or null if no
	 * value has been fixed).
	 * @see #setTransactionListener
	 */
	public ITransactionListener getTransactionListener()
	{
		return listener;
	}
	
	/**
	 * Tic records the time of the last use of the cache, enabling
	 * inactive caches to be cleared.
	 */
	private long lastTimeUsed;
	public void tic()
	{
		// Until the first call lastTimeUsed is 0, so an age check treats a cache that was never
		// touched as long idle.
		lastTimeUsed = System.currentTimeMillis();
	}
	
	/**
	 * Returns last time when tic() was called.
	 * @return last tic time; 0 if never called.
	 */
	public long getLastTimeUsed()
	{
		return lastTimeUsed;
	}

	/**
	 * Clears all data in the cache
	 */
	public void clear()
	{
		// Unlike clearFront and commitFront, this empties both the front cache and the removal
		// log.
		frontCache.clear();
		deletedRecords.clear();
	}
	
	/**
	 * Returns size of the cache.
	 * @return size of the cache
	 */
	public int size()
	{
		return frontCache.size();
	}
		
}
