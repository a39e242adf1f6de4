/*
 * Queues log activities and writes them on background threads. planActivityResolution appends an
 * activity to a static linked list and wakes a worker. A pool of daemon workers, sized by
 * num_threads and polling every poll_time milliseconds, drains the list and passes each entry to
 * LogProcessor.log. Workers drain while holding the resolver's monitor and then wait on it, so
 * either a notify or the poll timeout restarts them. The list has its own lock, so callers adding
 * entries are not held up by a draining worker, and dump drains the list on the calling thread.
 */
package isf.util.log;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.net.URL;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Properties;

class LogActivityResolver implements ILogActivityResolver {

      /**
       * Static defaults that loadProperties overwrites whenever a resolver is constructed; the
       * poll time is 1000 ms.
       */
      private static int nNumThreads		= 1;
      private static int nPollTime			= 1 * 1000;

	  	private static volatile LogActivityResolver _instance = null;
		  private static Object              _objCreationCriticalRegion = new Object();
		
	  public static LogActivityResolver getInstance()
	  {
	    // Double-checked creation; the volatile field makes the published instance visible to
	    // threads that skip the lock.
	    if ( null == _instance )
	    {
		  synchronized( _objCreationCriticalRegion )
		  {
		    if ( null == _instance ) _instance = new LogActivityResolver();
		  }
		}
		return _instance;
	  }



		private static String NUM_THREADS = "num_threads";
      private static String POLL_TIME = "poll_time";

      /**
       * Static, so every resolver instance shares one pending queue, guarded by the list's own
       * monitor.
       */
      private static LinkedList llPendingActivities = new LinkedList ();


      private LogActivityWorker workers[];

      
      LogActivityResolver() {
            loadProperties();
            this.workers = new LogActivityWorker[nNumThreads];


        ThreadGroup tgWorkers = new ThreadGroup( "Log Workers" );
        int count = 0;
        while (count < this.workers.length) {
              this.workers[count] = new LogActivityWorker( this, nPollTime );
              Thread t = new Thread( tgWorkers, this.workers[count], "log worker " + count );
              // Daemon threads do not keep the JVM alive, so entries still queued at exit are lost
              // unless dump is called.
              t.setDaemon( true );
              t.start();
              count++;
        }

      }

      private void loadProperties() {
            // Try to load properties.

            final URL URLPropFile = PropertiesHelper.getTypicalPropertiesURL( this.getClass() );
            // Without a properties file, the current thread count and poll time stay unchanged.
            if ( null == URLPropFile )
                  return;

            PropertiesLoader pl = PropertiesLoader.getInstance();
            Properties props = pl.getProperties( URLPropFile );

            nNumThreads	= getPropertyInt( props, NUM_THREADS, nNumThreads );
            nPollTime		= getPropertyInt( props, POLL_TIME, nPollTime );
      }


      private static Class logActivityResolverClass;

      private static int getPropertyInt(Properties properties, String prop, int defaultValue) {

            int retValue = defaultValue;
            String intValue = properties.getProperty(prop);
            if (intValue != null) {
                  try {
                        retValue = Integer.parseInt(intValue);
                  } catch (NumberFormatException numberFormatException) {
                        // Example: poll_time=abc prints a warning naming this class and keeps the
                        // previous value, 1000 by default; the Class object is looked up once and
                        // cached.
                        System.err.println(((logActivityResolverClass == null)
                                    ? (logActivityResolverClass = classForName(
                                                "isf.util.log.LogActivityResolver"))
                                    : logActivityResolverClass).getName() + ".getPropertyInt:" +
                                    " Invalid number format for property '" +
                                    prop + "' (" + intValue + "); using default value " +
                                    defaultValue);
                  }
            }
            return retValue;
      }


      public void dump() {
            // Holding the resolver's monitor keeps workers, which drain under the same monitor,
            // from interleaving with this loop.
            synchronized( this )
            {
            LogActivity logActivity = getPendingActivity();
            while ( logActivity != null )
            {
                  LogProcessor.log( logActivity );
                  logActivity = getPendingActivity();
            }
            }
            int count = 0;
            while ( count < workers.length ) {
                  synchronized( workers[ count ] )
                  {
                        count++;
                  }
            }
      }

	public void planActivityResolution( LogActivity logActivity )
	{
	  synchronized( llPendingActivities ) {
		llPendingActivities.add( logActivity );		   
	    }
	    synchronized( this ){
		// notify wakes at most one waiting worker; if none is waiting, the entry stays queued
		// until the next poll.
		notify();
	    }

	}

      
      protected LogActivity getPendingActivity()
	  {
         synchronized(llPendingActivities) {
            // Returns null when the queue is empty, and also when removal finds it empty.
            if (llPendingActivities.size() > 0) {
               try {
                  return (LogActivity) llPendingActivities.removeFirst();
               } catch (NoSuchElementException nsee) {
               }
            }
         }
         return null;
      }

      static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            // Rethrows a missing class as NoClassDefFoundError, an Error, so callers need no
            // checked handling.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }





      public static class LogActivityWorker implements Runnable {

            private final LogActivityResolver lor;
            /**
             * Set by stop; the drain loop also checks it between entries, so a stopped worker
             * quits after its current entry.
             */
            private boolean bStop = false;
            private int nDelay;

            public void stop() {
                  bStop = true;
                  synchronized(lor) {
                        // Wakes every waiting worker, so the stopped one leaves its wait without
                        // running out the timeout.
                        lor.notifyAll();
                  }
            }


            public LogActivityWorker( LogActivityResolver lor, int nDelay ) {
                  super();
                  this.lor = lor;
                  this.nDelay = nDelay;
            }

            public void run() {
                  try {
                  while (!bStop) {
                        synchronized (lor) {
                              LogActivity logActivity = lor.getPendingActivity();
                              while (logActivity != null) {
                                    LogProcessor.log(logActivity);
                                    if (!bStop) {
                                          logActivity = lor.getPendingActivity();
                                    } else
                                          logActivity = null;
                              }
                        }
                        synchronized (lor) {
                              // wait releases the monitor, which lets dump or another worker in,
                              // and returns on notify or after nDelay ms.
                              lor.wait(nDelay);
                        }
            			}
                  }catch(InterruptedException ie )
                  {
                        // Interruption ends this worker's loop, and the thread then exits.
                        System.err.println( "LogActivityResolver.LogActivityWorker: EXCEPTION: " + ie.toString() );
                  }
            }
      }
}
