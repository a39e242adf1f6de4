/*
 * Writes each entry as one tab-separated line, sending critical errors and errors to System.err
 * and every other level to System.out. Before the first entry on each stream it writes a banner
 * with the initialization date. The flags and locks that guard the banner are static, so it
 * appears at most once per stream, whichever instance logs first. The line layout matches
 * AbstractStreamLog, but the tag is chosen with a switch instead of an array lookup.
 */
package isf.util.log;

import isf.util.DateConverse;

import java.io.PrintStream;
import java.util.Date;

class ConsoleLog implements ILog {

      //Labels for different levels.
      private static String CRITICAL_ERROR_TAG 	= "ERR+";
      private static String ERROR_TAG				= "ERRO";
      private static String WARNING_TAG			= "WARN";
      private static String INFO_TAG				= "INFO";
      private static String DETAIL_TAG			= "DETA";
      private static String TRACE_TAG  			= "TRAC";



      /**
       * Static locks, one per stream, serialize the one-time banner writes across all instances.
       */
      private static Object _obCritErr = new Object();
      private static Object _obCritOut = new Object();
      
      /**
       * Set once the banner has been written to the matching stream; it is checked outside the
       * lock and again inside, so later calls skip locking.
       */
      private static boolean _bErrInitialized = false;
      private static boolean _bOutInitialized = false;

      
      // Default constructor.
      public ConsoleLog()
      {
      }
      
      public void criticalError(ExecutionInfo info, String message) {
            logErr(Log.CRITICAL_ERROR_LEVEL, info, message);
      }
      
      public void error(ExecutionInfo info, String message) {
            logErr(Log.ERROR_LEVEL, info, message);
      }
      
      public void warning(ExecutionInfo info, String message) {
            log(Log.WARNING_LEVEL, info, message);
      }
      
      public void info(ExecutionInfo info, String message) {
            log(Log.INFO_LEVEL, info, message);
      }
      
      public void detail(ExecutionInfo info, String message) {
            log(Log.DETAIL_LEVEL, info, message);
      }
      
      public void trace(ExecutionInfo info, String message) {
            log(Log.TRACE_LEVEL, info, message);
      }
      
      
      private static int getNoNullLength( String strValue )
      {
            return ( strValue == null ) ? 0 : strValue.length();
      }
      
      
      private String composeLine(int level, ExecutionInfo info, String message)
      {
            // Example: thread "main", class "Foo", method "bar", line "12" and a 10-character
            // message give 30+4+3+3+2+10 = 52 characters of initial capacity; nulls count as 0.
            int preAllocatedBuffer = 30 + getNoNullLength( info.getThreadId() ) + getNoNullLength( info.getClassName() ) +
                                                       getNoNullLength( info.getMethodName() ) + getNoNullLength( info.getLinePos() ) +
                                                       getNoNullLength( message );

            StringBuffer strbLine = new StringBuffer( preAllocatedBuffer );
            
            // Add date.
            strbLine.append( DateConverse.dateToString_ddMMyyhhmmss(new Date()) );
            
            strbLine.append( "\t" );
            strbLine.append( info.getThreadId() );
            strbLine.append( "\t" );
            
            // A level that is not one of the six constants appends no tag, which leaves two
            // adjacent tabs in the line.
            switch( level ) {
                  case Log.INFO_LEVEL :
                        strbLine.append(INFO_TAG);
                        break;
                  case Log.CRITICAL_ERROR_LEVEL :
                        strbLine.append(CRITICAL_ERROR_TAG);
                        break;
                  case Log.ERROR_LEVEL:
                        strbLine.append(ERROR_TAG);
                        break;
                  case Log.WARNING_LEVEL :
                        strbLine.append(WARNING_TAG);
                        break;
                  case Log.DETAIL_LEVEL :
                        strbLine.append(DETAIL_TAG);
                        break;
                  case Log.TRACE_LEVEL :
                        strbLine.append(TRACE_TAG);
                        break;
            }
            strbLine.append( "\t" );
            strbLine.append( info.getClassName() );
            strbLine.append( "\t" );
            strbLine.append( info.getMethodName() );
            strbLine.append( "\t" );
            
            // A null line position prints as "?", while other null fields print as "null".
            if (null == info.getLinePos()) {
                  strbLine.append("?");
            } else {
                  strbLine.append(info.getLinePos());
            }
            
            strbLine.append( "\t" );
            strbLine.append( message );
            
            return strbLine.toString();
      }
      
      //Writes error entries to System.err.
      protected void logErr(int level, ExecutionInfo info, String message)
      {
    	  // Initialize System.err
    	  if (false == _bErrInitialized) {
    		  synchronized(_obCritErr) { // Do it only once
    			  // The second check inside the lock stops two threads that both saw false from
    			  // writing the banner twice.
    			  if (false == _bErrInitialized) {
    				  write(System.err,  " -------------------------------------------------------  " +
    						  			 "\r\n Error log initialized : " + DateConverse.dateToString_ddMMyyhhmmss(new Date()) +
    						  			 " \r\n ------------------------------------------------------- " );
    				  _bErrInitialized = true;
    			  }
    		  }
    	  }
            // Unlike log, this method is not synchronized on the instance.
            write(System.err, composeLine(level, info, message));
      }
      
      /*
       *  Only one line can be written at one point in time.
       */
      
      
      protected synchronized void log(int level, ExecutionInfo info, String message)
      {
    	  // Initialize System.out
    	  if (false == _bOutInitialized) {
    		  synchronized(_obCritOut) { // Do it only once
    			  // Same once-only pattern as logErr, but for System.out with its own lock and
    			  // flag.
    			  if (false == _bOutInitialized) {
    				  write(System.out,  " -------------------------------------------------------  " +
    						  			 "\r\n Info log initialized : " + DateConverse.dateToString_ddMMyyhhmmss(new Date()) +
    						  			 " \r\n ------------------------------------------------------- " );
    				  _bOutInitialized = true;
    			  }
    		  }
    	  }
            // Runs while holding the instance lock, so one instance writes its System.out lines
            // one at a time.
            write(System.out, composeLine(level, info, message));
      }
      
      private  static Object  _objCreationCriticalRegion = new Object();
      
      
      
      /*
       *  Low level write method
       */
      protected static void write(PrintStream printer, String line)
      {
            // A null stream or a null line is ignored instead of throwing.
            if (null != printer) {
                  if (null != line) {
                        printer.println(line);
                  }
            }
            return;
      }
}
