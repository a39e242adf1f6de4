/*
 * Lazily created singleton that forwards trace messages to the shared Log instance.
 */
package isf.util;

import isf.util.log.Log;


public class Tracer 
{
	private static volatile Tracer _instance = null;
	private static Log _log = null;


	private Tracer() 
	{
		_log = Log.getInstance();
	}

	private static Object _objCreationCriticalRegion = new Object();

	public static Tracer getInstance()
	{
		// Double-checked locking: the volatile field lets the unsynchronized first check see a
		// fully built instance.
		if (null == _instance)
		{
			synchronized( _objCreationCriticalRegion)
			{
				if( null == _instance)
				{
					_instance = new Tracer();
				}
			}
		}
	
		return _instance;
	}


	public synchronized void log( String strMessage) 
	{
		_log.trace( strMessage);
	}


}
