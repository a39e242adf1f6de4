package isf.persistence;

import isf.db.IListenableConnection;
import isf.db.ITransactionListener;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 'MultiConnectionCache' wraps several 'GenericCaches' to be used with several connections.
 * When a transaction on one connection is committed, the records of its cache are
 * purged from the caches of the other connections.
 */
public class MultiConnectionCache
{

	/**
	 * There is one cache per connection, keyed by the connection object itself; entries are never
	 * removed here, and clear only detaches the listeners.
	 */
	private Map /* Connection --> GenericCache */ connectionCaches = new HashMap(10);
	private int initialSize, maxSize;

	public MultiConnectionCache(int initialSize, int maxSize)
	{
		this.initialSize = initialSize;
		this.maxSize = maxSize;
	}

	public Iterator iterateCaches()
	{
		synchronized(connectionCaches)
		{
			return new ArrayList(connectionCaches.values()).iterator();
		}
	}

	public int size()
	{
		return connectionCaches.size();
	}

	/**
	 * Returns 'GenericCache' object associated to a given connection. If the
	 * cache doesn't exist, it is created.
	 * 
	 * @param conn the connection which would like to use a cache
	 * @return the cache associated to the given component
	 */
	public GenericCache getCache(Connection conn)
	{
		GenericCache retVal;
		synchronized(connectionCaches)
		{
			retVal = (GenericCache)connectionCaches.get(conn);
		}

		// The first lookup also holds the map lock; creation rechecks under the map lock, so two threads
		// cannot both create a cache for the same connection.
		if (retVal == null)
		{
			synchronized(connectionCaches)
			{
				// double check models
				retVal = (GenericCache)connectionCaches.get(conn);
				if (retVal == null)
				{
					retVal = createCache(conn);
					connectionCaches.put(conn, retVal);
				}
			}
		}
		
		// have been used
		retVal.tic();
		
		return retVal;
	}

	/**
	 * Creates a new cache and, if the connection is listenable, registers a
	 * transaction listener for it.
	 * 
	 * @param conn the connection for what to create a cache
	 * @return the new cache
	 */
	protected GenericCache createCache(Connection conn)
	{
		GenericCache retVal = new GenericCache(initialSize, maxSize);

		// Only listenable connections get a listener; other connections still get a cache, but
		// their commits and rollbacks never purge or clear it.
		if (conn instanceof IListenableConnection)
		{
			IListenableConnection lc = (IListenableConnection)conn;
			
			// The listener is also stored on the cache so that clear can find it later and detach
			// it from the connection.
			MyTransactionListener trListener = new MyTransactionListener(retVal);
			
			// registra tambem a si mesmo, para poder enviar os records para outras caches
			retVal.setTransactionListener(trListener);
			
			// add the new listener to the connection
			lc.addTransactionListener(trListener);
		}
		else
		{
			System.err.println("Connection is not instance of "
				+ IListenableConnection.class.getName() + ", but " 
				+ conn.getClass().getName() + " instead!");
		}

		return retVal;
	}
	
	/**
	 * Removes the transaction listeners of all caches from their connections
	 */
	public void clear()
	{
		synchronized(connectionCaches)
		{
			for (Iterator it = connectionCaches.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				if (!(entry.getKey() instanceof IListenableConnection))
					continue;
				IListenableConnection conn = (IListenableConnection)entry.getKey();
				GenericCache cache = (GenericCache)entry.getValue();
				conn.removeTransactionListener(cache.getTransactionListener());
			}
		} // synchronized
	}
	
	private void purgeRecordsFromAllCaches(GenericCache cache)
	{
		// Takes a snapshot of the committing cache's values and of its removals since the last
		// commit, before the map lock is taken.
		Collection recordsToPurge = cache.getAllValues();
		synchronized(connectionCaches)
		{
			for (Iterator caches = connectionCaches.entrySet().iterator(); caches.hasNext();)
			{
				Map.Entry entry = (Map.Entry)caches.next();
				Connection conn = (Connection)entry.getKey();
				GenericCache cacheToPurge = (GenericCache)entry.getValue();
				synchronized (cacheToPurge)
				{
					int idx = 0;
					for (Iterator records = recordsToPurge.iterator(); records.hasNext(); idx++)
					{
						ICacheableObject record = (ICacheableObject)records.next();
						
						// Null entries, left by removals of uncached keys, are skipped, and the
						// committing cache is never purged of its own records. The purge is not
						// logged in the other cache, as every cache is purged here already.
						if (record != null && cache != cacheToPurge)
							cacheToPurge.purge(record.key());
					}
				}
			}
		}
	}
	
	private class MyTransactionListener implements ITransactionListener
	{
		private GenericCache cache;
		
		public MyTransactionListener(GenericCache cache)
		{
			this.cache = cache;
		}
		
		public void commitExecuted(Connection conn)
		{
			// The purge must run before commitFront, because it needs the removal log that
			// commitFront then discards.
			purgeRecordsFromAllCaches(cache);
			cache.commitFront();
		}
		
		public void rollbackExecuted(Connection conn)
		{
			// Only the front cache is dropped; its removal log survives until the next commit.
			cache.clearFront();
		}
		
	}

}
