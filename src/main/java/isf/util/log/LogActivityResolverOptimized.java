/*
 * Queues log activities in a SharedQueue and leaves all locking to that queue.
 * planActivityResolution only puts an entry in. Each of the num_threads daemon workers loops
 * forever and passes whatever take returns to LogProcessor.log. dump pulls entries with the
 * queue's dump method on the caller's thread until it returns null. Unlike LogActivityResolver,
 * the thread count is per instance and there is no poll time.
 */
package isf.util.log;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.net.URL;
import java.util.Properties;

class LogActivityResolverOptimized implements ILogActivityResolver {

    /**
     * One worker by default, replaced by num_threads when the properties file sets it.
     */
    private int nNumThreads = 1;


    private static String NUM_THREADS = "num_threads";

    private SharedQueue pendingActivities = new SharedQueue();

    private LogActivityWorker workers[];

    LogActivityResolverOptimized() {
            loadProperties();

            // Sized only after loadProperties, so the array length reflects num_threads.
            this.workers = new LogActivityWorker[nNumThreads];


            ThreadGroup tgWorkers = new ThreadGroup("Log Workers");
            int count = 0;
            while (count < this.workers.length) {
                  this.workers[count] = new LogActivityWorker();
                  Thread t = new Thread(tgWorkers,
                              this.workers[
                              count], "log worker " + count);
                  // Daemon workers have no stop method, so only JVM exit or an escaping exception
                  // ends them.
                  t.setDaemon(true);
                  t.start();
                  count++;
            }

    }

    private void loadProperties() {
            // Try to load properties.
            final URL URLPropFile = PropertiesHelper.getTypicalPropertiesURL( this.getClass() );
            // Without a properties file, the default of one thread is kept.
            if ( null == URLPropFile )
                return;

            PropertiesLoader pl = PropertiesLoader.getInstance();
            Properties props = pl.getProperties( URLPropFile );

            nNumThreads = getPropertyInt(props, NUM_THREADS, nNumThreads);
    }

    private static Class logActivityResolverOptimizedClass;

    private static int getPropertyInt( Properties properties, String prop, int defaultValue ) {

            int retValue = defaultValue;
            String intValue = properties.getProperty(prop);
            if (intValue != null) {
                  try {
                        retValue = Integer.parseInt(intValue);
                  } catch (NumberFormatException numberFormatException) {
                        // An invalid num_threads value, such as "two", prints a warning and keeps
                        // the current count.
                        System.err.println( ( (logActivityResolverOptimizedClass == null)
                                        ?
                                    ( logActivityResolverOptimizedClass = classForName( "isf.util.log.LogActivityResolverOptimized") )
                                    : logActivityResolverOptimizedClass
                                    ).getName() +
                            ".getPropertyInt:" +
                            " Invalid number format for property '" +
                            prop + "' (" + intValue + "); using default value " +
                            defaultValue);
                  }
            }
            return retValue;
    }

    public void dump() {
            LogActivity logActivity = this.pendingActivities.dump();
            while (logActivity != null) {
                  LogProcessor.log(logActivity);
                  logActivity = this.pendingActivities.dump();
            }
    }

    public void planActivityResolution(LogActivity logActivity) {
            this.pendingActivities.put(logActivity);
    }

    static Class classForName( String className ) {
          try {
                return Class.forName( className );
          } catch ( ClassNotFoundException e ) {
                throw new NoClassDefFoundError( e.getMessage() );
          }
    }




    /**
     * Inner, non-static class, so each worker reads the queue of the resolver that created it.
     */
    public class LogActivityWorker implements Runnable {

          public void run() {
                // No exit condition: an exception thrown by take or LogProcessor.log ends the
                // thread.
                for (;;) {
                  LogProcessor.log(
                              LogActivityResolverOptimized.this.
                              pendingActivities.take());
                }
          }

    }

}
