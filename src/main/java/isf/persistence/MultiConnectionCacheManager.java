/*
 * Keeps one MultiConnectionCache per model name in a single shared instance, creating each one on
 * its first request. The constructor reads max_age from the class's properties file, defaulting to
 * 10000 ms, and schedules a daemon timer with that period. Each timer run clears the front cache
 * of any GenericCache not used within max_age, going by the time stamped on it by
 * MultiConnectionCache.getCache.
 */
package isf.persistence;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class MultiConnectionCacheManager
{

	private long timeoutMillis;
	private static MultiConnectionCacheManager instance = new MultiConnectionCacheManager();
	
	private Timer timer = new Timer(true);
	private Map multiConnectionCaches = Collections.synchronizedMap( new HashMap(1000) );

	private MultiConnectionCacheManager()
	{
		readProperties();
		// The same value is the first delay, the period and the idle limit that TimeoutTask
		// checks.
		timer.schedule(new TimeoutTask(this), timeoutMillis, timeoutMillis );
	}
	
	/**
	 * Returns timeout to be awaited before cache cleaned.
	 * @return timeout
	 */
	public long getTimeoutMillis()
	{
		return timeoutMillis;
	}
	
	private void readProperties()
	{
		URL url = PropertiesHelper.getTypicalPropertiesURL( this.getClass() );
		Properties props = PropertiesLoader.getInstance().getProperties( url );
		Object[] params = 
			PropertiesHelper.getAllValues( props, new PropertyInfo[] { 
					new PropertyInfo_Number("max_age", new Long(10000)) } );
		timeoutMillis = ((Number)params[0]).intValue();
	}

	public static MultiConnectionCacheManager getInstance()
	{
		return instance;
	}

	/**
	 * Sizes only apply when the model's cache is first created; later calls get the existing cache
	 * whatever sizes they pass.
	 */
	public MultiConnectionCache getMultiConnectionCache( String model,
			int initialSize, int maxSize )
	{
		MultiConnectionCache retVal = (MultiConnectionCache) multiConnectionCaches
				.get( model );

		if ( retVal == null )
		{
			// The recheck under the map's lock stops two threads from each creating a cache for
			// the same model.
			synchronized ( multiConnectionCaches )
			{
				// double check model
				retVal = (MultiConnectionCache) multiConnectionCaches
						.get( model );
				if ( retVal == null )
				{
					retVal = new MultiConnectionCache( initialSize, maxSize );
					multiConnectionCaches.put( model, retVal );
				}
			}
		}
		
		return retVal;
	}
	
	private static class TimeoutTask extends TimerTask
	{
		
		private final MultiConnectionCacheManager manager;
		
		private TimeoutTask(MultiConnectionCacheManager manager)
		{
			this.manager = manager;
		}
		
		public void run()
		{
			synchronized ( manager.multiConnectionCaches )
			{
			for (Iterator it = manager.multiConnectionCaches.values().iterator(); it.hasNext();)
			{
				MultiConnectionCache multiCache = (MultiConnectionCache)it.next();
				for (Iterator itCache = multiCache.iterateCaches(); itCache.hasNext();)
				{
					GenericCache cache = (GenericCache)itCache.next();
					// With a timeout of 10000, a cache last used 12000 ms ago is cleared, while
					// one used 8000 ms ago is kept.
					if (System.currentTimeMillis()-cache.getLastTimeUsed() > manager.timeoutMillis)
					{
						// Only front entries go; deleted records and listener registration stay.
						cache.clearFront();
					}
				}
				if (multiCache.size() == 0)
				{
				}
			}
			}
		}
	}
	


}
