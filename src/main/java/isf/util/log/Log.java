/*
 * Process-wide logging entry point. A single instance, built during class initialization, reads
 * from the properties file found by PropertiesHelper which levels are reportable and which
 * resolver class to use. For each call, a level method checks the level against a boolean table.
 * When the level is enabled, it packs the text, a new Throwable holding the call stack and the
 * current thread's name into a LogActivity and hands it to the resolver, which does the writing.
 * setLevel and setMaxLevel change levels at runtime, and dump flushes whatever the resolver still
 * holds.
 */
package isf.util.log;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

public class Log {

      private static final String MAX_TRACE_LEVEL_PROP_TAG = "max_trace_level";
      public static final String REPORTABLE_LEVEL_CODES_PROP_TAG = "reportable_level_codes";
      private static String RESOLVER_IMPLEMENTATION_CLASS_TAG =  "resolver_implementation_class";
      
      public final static char REPORTABLE_LEVEL_CODES_PROP_SEPARATOR = ',';
            
      public static final int DEACTIVATE_LEVEL      = 0;
      public static final int INFO_LEVEL                  = 1;
      public static final int CRITICAL_ERROR_LEVEL = 2;
      public static final int ERROR_LEVEL               = 3;
      public static final int WARNING_LEVEL        = 4;
      public static final int DETAIL_LEVEL               = 5;
      public static final int TRACE_LEVEL                 = 6;
      public static final int INNER_LEVEL = -1;


      /**
       * Levels 1 to 3 (info, critical error, error) are enabled when no configuration says
       * otherwise.
       */
      private static int DEFAULT_TRACE_LEVEL = ERROR_LEVEL;

      protected int MAX_LEVELS = TRACE_LEVEL;

      /**
       * Slot i holds level i+1, so levels 1 to 6 use indices 0 to 5 and DEACTIVATE_LEVEL has no
       * slot. Instance initializers run in textual order, so MAX_LEVELS is already 6 here.
       */
      private final boolean[] bReportableLevels = new boolean[MAX_LEVELS];
      private int _nActualTraceLevel = DEACTIVATE_LEVEL;
      
      private ILogActivityResolver _resolver;

      /**
       * Created eagerly when the class loads, so a RuntimeException from loadLogProperties
       * surfaces as ExceptionInInitializerError on first use of Log.
       */
      private static Log _instance = new Log();
            
      
      private Log()
      {
            loadLogProperties();
      }
            
      /**
       * Allows consumers access to log instance.
       * @return the log
       */
      public static Log getInstance() {
            return _instance;
      }      
      
      /**     
       * Writes remaining logged messages out prior to application
       * exit.     **/
      public void dump() {
            // Delegates all flushing to the resolver chosen when properties were loaded.
            _resolver.dump();
      }

      public void criticalError(String text) {
            log(CRITICAL_ERROR_LEVEL, text);
      }
      
      public void error(String text) {
            log(ERROR_LEVEL, text);
      }

      public void warning(String text) {
            log(WARNING_LEVEL, text);
      }
      
      public void info(String text) {
            log(INFO_LEVEL, text);
      }

      public void detail(String text) {
            log(DETAIL_LEVEL, text);
      }

      public void trace(String text) {
            log(TRACE_LEVEL, text);
      }
      
      public boolean isLevelReportable(int level){
            // Expects a level from 1 to 6; any other value falls outside the table and throws
            // ArrayIndexOutOfBoundsException.
            return bReportableLevels[level - 1];
      }
            
      
      protected void setLevelReportable(int level)
      {
            setLevelReportable( level, true );
      }

      protected void setLevelReportable(int level, boolean bReportable)
      {
            // Converts the level code to its slot and ignores, without error, codes outside 1 to
            // 6.
            if (--level >= 0) {
                  if (level < bReportableLevels.length) {
                        bReportableLevels[level] = bReportable;
                  }
            }
      }
      
      /**
       * Updates configuration at runtime (dynamic activation/deactivation of log levels).
       * @param nLevelCode
       * @param bReportable
       */
      public void setLevel(int nLevelCode, boolean bReportable)
      {
            this.setLevelReportable( nLevelCode, bReportable );
            // Announces the change through innerLog, which skips the reportable check.
            innerLog( "Reportable level " + nLevelCode + " set to " + bReportable );
      }
      
      /**
       * Updates configuration at runtime: activates every level up to the given one and deactivates the rest.
       * @param nMaxLevel
       */
      public void setMaxLevel(int nMaxLevel)
      {
    	  // Example: setMaxLevel(4) enables levels 1 to 4 and disables 5 and 6.
    	  for (int levelCode = Log.INFO_LEVEL;  levelCode <= MAX_LEVELS; levelCode ++ ) {
    		  this.setLevelReportable(levelCode, (levelCode <= nMaxLevel));
    	  }
    	  innerLog( "Max level set to " + nMaxLevel );
      }
      
      protected void log(int level, String text) {
            if ( this.isLevelReportable(level) ){
                  // The Throwable is created here so its stack trace records the caller;
                  // LogActivity renders it only when getStack is first called.
                  LogActivity activity = new LogActivity(level,
                              text,
                              new Throwable(),
                              Thread.
                              currentThread().getName());
                  _resolver.planActivityResolution(activity);
            }
      }

      // Method for use from this class only
      private void innerLog(String text )
      {
            // Always queued at TRACE_LEVEL, whether or not that level is reportable.
            LogActivity activity = new LogActivity(
                        Log.TRACE_LEVEL,
                        text,
                        new Throwable(),
                        Thread.currentThread().getName());
            _resolver.planActivityResolution( activity );
      }

      
      protected void loadLogProperties(){

            Properties props = null;

            final URL URLPropFile = PropertiesHelper.getTypicalPropertiesURL( this.getClass() );
            // Without a properties file, levels up to DEFAULT_TRACE_LEVEL are enabled and an empty
            // Properties is used, so the lookups below fall back to their defaults.
            if ( null == URLPropFile )
            {
                  int levelIter = 1;
                  while(levelIter <= DEFAULT_TRACE_LEVEL){
                        setLevelReportable(levelIter++);
                  }
                  props = new Properties();
            }
          
            PropertiesLoader pl = PropertiesLoader.getInstance();
            if ( null == props ) props = pl.getProperties(URLPropFile);
            // An explicit code list takes precedence over max_trace_level; loading only switches
            // levels on, never off.
            String strCodes = props.getProperty( REPORTABLE_LEVEL_CODES_PROP_TAG );
            if ( null == strCodes )
            {
                  // Every level up to the one given by the property "max_trace_level" is activated
                  strCodes = props.getProperty(MAX_TRACE_LEVEL_PROP_TAG);
                  if ( null == strCodes ) _nActualTraceLevel = Log.DEFAULT_TRACE_LEVEL;
                  else
                  {
                        // Example: "5" enables levels 1 to 5, while a non-numeric value such as
                        // "abc" falls back to the default and enables 1 to 3.
                        try { _nActualTraceLevel = Integer.parseInt( strCodes ); }
                        catch( NumberFormatException nfe ) { _nActualTraceLevel = Log.DEFAULT_TRACE_LEVEL; }
                  }
                  
                  for( int levelCode = Log.INFO_LEVEL;  levelCode <= _nActualTraceLevel; levelCode ++ )
                  {
                        this.setLevelReportable( levelCode );
                  }
            } 
            else // Levels explicitly found in propertie 
            {
                  // Example: "1, 4,x" enables levels 1 and 4; tokens are trimmed, and non-numeric
                  // or out-of-range codes are skipped.
                  StringTokenizer st              = new StringTokenizer( strCodes, String.valueOf( Log.REPORTABLE_LEVEL_CODES_PROP_SEPARATOR ) );
                  int                                    nNumTokens = st.countTokens();
                  for( int nIter = 0; nIter < nNumTokens; nIter++ )
                  {
                        try { this.setLevelReportable( Integer.parseInt(st.nextToken().trim()) ); }
                        catch( NumberFormatException nfe ) {}
                  }
            }

            // The named class needs a no-argument constructor reachable from here, and it must
            // implement ILogActivityResolver or the cast throws ClassCastException.
            String strResolverClass = props.getProperty( RESOLVER_IMPLEMENTATION_CLASS_TAG, "isf.util.log.LogActivityResolver" );
            try {
                  _resolver = (ILogActivityResolver) Class.forName( strResolverClass ).newInstance();
            }
            catch( InstantiationException ie )
            {
                  // Each reflection failure becomes a RuntimeException, so Log cannot be
                  // initialized without a resolver.
                  throw new RuntimeException( "Unable to instantiate implementation class " + strResolverClass + ": " + ie.toString() );
            }
            catch( IllegalAccessException iae )
            {
                  throw new RuntimeException( "Unable to access default constructor in class " + strResolverClass + ": " + iae.toString() );
            }
            catch( ClassNotFoundException cnfe )
            {
                  throw new RuntimeException( "Unable to find implementation class " + strResolverClass + ": " + cnfe.toString() );
            }
            
      }

      /**
       * Returns the maxLevels.
       * @return int
       */
      public int getMaxLevels()
      {
            return MAX_LEVELS;
      }

}
