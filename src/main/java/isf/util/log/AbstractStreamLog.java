/*
 * Base for loggers that write each entry as one tab-separated line to a single PrintStream given
 * at construction. Every level method ends in log, which is synchronized on the instance, builds
 * the line with composeLine and passes it to println. The two error levels go through logErr
 * first, so subclasses can route them differently. The level code is also the index into
 * LEVEL_TAGS that picks the tag.
 */
package isf.util.log;

import isf.util.DateConverse;

import java.io.PrintStream;
import java.util.Date;

public abstract class AbstractStreamLog implements ILog {

	
	private final PrintStream printer;

	/**
	 * Rejects a null stream here, so println needs no check on the printer.
	 */
	protected AbstractStreamLog(PrintStream printer) {
		super();
		if ( printer == null )
			throw new IllegalArgumentException("Printer must be a non-null reference");
		this.printer = printer;
	}

	private static final String CRITICAL_ERROR_TAG = "ERR+";
	private static final String ERROR_TAG          = "ERRO";
	private static final String WARNING_TAG        = "WARN";
	private static final String INFO_TAG           = "INFO";
	private static final String DETAIL_TAG         = "DETA";
	private static final String TRACE_TAG          = "TRAC";
	/**
	 * Indexed directly by level code: 0 gives "(disabled)", 1 INFO, 2 ERR+, 3 ERRO, 4 WARN, 5
	 * DETA, 6 TRAC, matching the constants in Log.
	 */
	private static final String[] LEVEL_TAGS       = new String[] 
	                              { "(disabled)", 
	                                INFO_TAG, 
	                                CRITICAL_ERROR_TAG, 
	                                ERROR_TAG, 
	                                WARNING_TAG, 
	                                DETAIL_TAG, 
	                                TRACE_TAG 
	                              }; 	
	
	/**
	 * No bounds check: a level outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	protected final String decodeLevel(int level) {
		return LEVEL_TAGS[level];
	}
	
	public void criticalError(ExecutionInfo info, String message) {
		logErr(	Log.CRITICAL_ERROR_LEVEL, info, message );
	}

	public void error(ExecutionInfo info, String message) {
		logErr( Log.ERROR_LEVEL, info, message );
	}

	public void warning(ExecutionInfo info, String message) {
		log( Log.WARNING_LEVEL, info, message );
	}

	public void info(ExecutionInfo info, String message) {
		log( Log.INFO_LEVEL, info, message );
	}

	public void detail(ExecutionInfo info, String message) {
		log( Log.DETAIL_LEVEL, info, message );
	}

	public void trace(ExecutionInfo info, String message) {
		log( Log.TRACE_LEVEL, info, message );
	}
	
	protected static int getNoNullLength( String strValue )
	{
		return ( strValue == null ) ? 0 : strValue.length();		
	}
	
	
	protected String composeLine(final int level, final ExecutionInfo info, final String message)
	{
		// Capacity is 30 spare characters plus the lengths of the five variable fields, with null
		// counted as 0.
		int preAllocatedBuffer = 30 + getNoNullLength( info.getThreadId() ) + getNoNullLength( info.getClassName() ) + 
								 getNoNullLength( info.getMethodName() ) + getNoNullLength( info.getLinePos() ) +
							 	 getNoNullLength( message );

		StringBuffer strbLine = new StringBuffer( preAllocatedBuffer );

		// Fields in order are date, thread id, tag, class, method, line position and message,
		// separated by tabs; StringBuffer appends a null string as the text "null".
		strbLine.append( DateConverse.dateToString_ddMMyyhhmmss(new Date()) );
		strbLine.append( "\t" );
		
		strbLine.append( info.getThreadId() );
		strbLine.append( "\t" );

		strbLine.append( decodeLevel(level) );
		
		strbLine.append( "\t" );
		strbLine.append( info.getClassName() );
		strbLine.append( "\t" );
		strbLine.append( info.getMethodName() );
		strbLine.append( "\t" );
		// Only the line position has a fallback: "?" when null.
		strbLine.append( ( info.getLinePos() == null ) ? "?" : info.getLinePos() );
		strbLine.append( "\t" );
		strbLine.append( message );
		
		return strbLine.toString();
	}
	

	/**
	 * Hook for error and critical-error entries; by default it behaves exactly like log.
	 */
	protected void logErr(int level, final ExecutionInfo info, String message )
	{
		log( level, info, message );
	}
	
	/*
	 * Only one line can be written at one point in time.
	 */
	
	protected synchronized void log(int level, final ExecutionInfo info, String message )
	{
		println( composeLine( level, info, message ) );
	}
	
	
	protected void println( String line )
	{
		// A null line is dropped without output.
		if (null != line) {
			printer.println( line );
		}
	}
	
}
