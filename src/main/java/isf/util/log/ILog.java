package isf.util.log;

/*
 * Defines the interface of a logging utility
 */

/**
 * Defines the following levels:
 * <ul>
 * 
 * <li> Information. This level covers fundamental support events that indicate the overall status
 * of the system. When this level is reached, support events are generated that (preferably) display
 * recognizable progress in a comprehensive way.
 * <li> Detail. At this level, the system is producing support events that help in identifying more 
 * detailed problems.
 * <li> Trace. Only when this level is switched on, events are produced that indicate whether you
 * should trace through a particular method.
 * <li> Warning. This is not about errors that haven't occurred yet, but about possible situations that
 * might indicate an exception is about to happen, or that this might lead to strange and potentially
 * wrong behavior.
 * <li> Error. This is to be used for behavior that is unacceptable and can cause incorrect behavior
 * later on (e.g., detecting an inconsistency in some internal structure), or that almost certainly
 * indicates a bug in the implementation.
 * <li> Critical Error. This is to be used in case of an abnormal error
 *  
 *</ul>
 */
public interface ILog{
	
	/**
	 * These codes are not in severity order. INFO is 1, below both error levels, so any max level
	 * from 1 up enables INFO, and enabling ERROR (3) also enables CRITICAL ERROR (2). The codes
	 * double as indexes into AbstractStreamLog's tag table and as offsets in Log. They must stay
	 * contiguous from 0 to 6 and equal the constants in Log. 0 switches logging off and has no
	 * logging method.
	 */
	public static final int DEACTIVATE_LEVEL      = 0;
	
	/**
	 * This level contains information about fundamental events such as program
	 * start and shutdown to indicate whether all is running correctly,
	 * including relevant parameters but excluding noise.
	 */
	public static final int INFO_LEVEL            = 1;
   

	// Severe level is to report abnormal errors.
	public static final int CRITICAL_ERROR_LEVEL  = 2;
   
	/*
	 * This level contains information about detailed problems in which the
	 * application can recover normal operation after reporting and without
	 * losing ie of objects like a buffer.
	 * Example:
	 *  - If a update query can not be executed to the database.
	 * 
	 */   
	
	public static final int ERROR_LEVEL           = 3;
	/**
	 * This level contains information about potentially dangerous issues that
	 * might lead to problems in the future, e.g., configuration problems that
	 * sometimes don't seem to cause problems.
	 */
	public static final int WARNING_LEVEL         = 4;
	// Detail level has detailed information for identifying problems.
	public static final int DETAIL_LEVEL          = 5;
	// Trace level has detailed trace information for executing methods.
	public static final int TRACE_LEVEL           = 6;
	
	/**
	 * Logs a critical error message 
	 * @param strText
	 */
	public void criticalError(ExecutionInfo info, String strText );
	
	/**
	 * Logs an error message at the ERROR_LEVEL
	 * @param strText
	 */
	public void error(ExecutionInfo info, String strText );
	
	/**
	 * Logs a warning message at the WARNING_LEVEL
	 * @param strText
	 */
	public void warning(ExecutionInfo info, String strText );

	/**
	 * Logs an information message at the INFO_LEVEL
	 * @param strText
	 */
	public void info(ExecutionInfo info, String strText );
	
	/**
	 * Logs a detail message at the DETAIL_LEVEL
	 * @param strText
	 */
	public void detail(ExecutionInfo info, String strText );
	
	/**
	 * Logs a trace message at the TRACE_LEVEL
	 * @param strText
	 */
	public void trace(ExecutionInfo info, String strText );		
		
}
