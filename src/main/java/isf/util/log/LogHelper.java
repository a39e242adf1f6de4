package isf.util.log;

import java.util.StringTokenizer;

/**
 * Util functions
 */
class LogHelper {
    /**
     * Cached Class objects, filled on first use by the initializers of LOG_CLASS and TRACER_CLASS
     * below.
     */
    static Class logClass;
    static Class tracerClass;
    /**
     * Resolved once, when LogHelper is initialized. If either class is missing, initialization
     * fails with NoClassDefFoundError.
     */
    private static String LOG_CLASS
        = (logClass == null ? (logClass = classForName("isf.util.log.Log")) : logClass).getName();
    private static String TRACER_CLASS
        = (tracerClass == null ? (tracerClass = classForName("isf.util.Tracer")) : tracerClass).getName();
    private static final String MARK_AT = "at ";
    
    /** Finds the caller of the Log or Tracer services in the given stack trace and extracts its
    * execution information. A stack trace is usually in the format:<p>
    * <code>java.lang.Exception: msg
    * at package.class.method(file.File:line)
    * at ...</code><p>
    * The exception description is given by the first line, while each of the forthcomming lines
    * represent a stack trace element.
    *
    * @return Execution information of the first element after the Log/Tracer frames, or of the last
    *   examined line if no such element is found
    */
    public static ExecutionInfo getExecutionInfo(final String stackTrace) {
        int elementNum = 0; // 0: before Log/Tracer frames, 1: inside them, 2: caller found
        ExecutionInfo execInfo = null; // initialized to null to indicate that no valid record has been found yet
        StringTokenizer linesTokenizer = new StringTokenizer(stackTrace, System.getProperty("line.separator"));
        // This is the index of the last line. For a 5-line trace LAST_LINE is 4: line 0 is read
        // below, and the loop reads at most lines 1 to 4.
        final int LAST_LINE = linesTokenizer.countTokens() - 1; //start counting at zero
        // This consumes the exception description line. An empty trace makes this throw
        // NoSuchElementException.
        String str = linesTokenizer.nextToken();
        
        // Skip the lines until the Log/Tracer frames appear; the first line after them which does not
        //   belong to those classes is the caller method.
        for (int stackTraceElementNum = 0; elementNum < 2 && stackTraceElementNum < LAST_LINE; stackTraceElementNum++) {
            str = linesTokenizer.nextToken();
            if (elementNum == 0) {
                // This is a substring match. "isf.util.log.Log" is also a prefix of LogProcessor
                // and LogHelper, so their frames count as Log frames too.
                if (str.indexOf(LOG_CLASS) >= 0 || str.indexOf(TRACER_CLASS) >= 0)
                    elementNum = 1; // Log/Tracer frames reached
            } else {
                if (str.indexOf(LOG_CLASS) < 0 && str.indexOf(TRACER_CLASS) < 0) {
                    // Caller found
                    elementNum = 2;
                    execInfo = parseStackTraceLine(str);
                }
            }
        }
        // If no caller was found, fall back to the last line read, e.g. when the trace never
        // leaves the Log/Tracer frames.
        if (execInfo == null && str != null)
            execInfo = parseStackTraceLine(str);
        return execInfo;
    }

    /**
     * Parses "at pkg.Cls.m(Cls.java:42)" into class "pkg.Cls", method "m" and line "42". Parts
     * that cannot be found stay unset in the returned record.
     */
    private static ExecutionInfo parseStackTraceLine(String traceElement) {
        int listElementPosition;
        ExecutionInfo execInfo = new ExecutionInfo();
        // Extract method name
        listElementPosition = traceElement.indexOf(MARK_AT);
        if (listElementPosition >= 0) {
            int lineEndPosition;
            int methodEndPosition;
            int valueStartPosition = listElementPosition + MARK_AT.length();
            int valueEndPosition = traceElement.indexOf('(', valueStartPosition);
        
            if (valueEndPosition >= 0) {
                // Extract line position
                valueStartPosition = valueEndPosition + 1;
                valueEndPosition = traceElement.lastIndexOf(')');
                if (valueEndPosition >= valueStartPosition) {
                    // Falls back to ',' when no ':' separates the line number. "(Native Method)"
                    // has neither, so the line position stays unset.
                    lineEndPosition = traceElement.indexOf(':', valueStartPosition);
                    if (lineEndPosition < 0)
                        lineEndPosition = traceElement.indexOf(',', valueStartPosition);
                    if (lineEndPosition >= 0) {
                        traceElement.substring(lineEndPosition + 1, valueEndPosition);
                        execInfo.setLinePos(traceElement.substring(lineEndPosition + 1, valueEndPosition));
                    }
                }
                // Extract class and method names
                methodEndPosition = traceElement.lastIndexOf('.', valueStartPosition);
                if (methodEndPosition >= 0) {
                    traceElement.substring(methodEndPosition + 1, valueStartPosition - 1);
                    execInfo.setMethodName(traceElement.substring(methodEndPosition + 1, valueStartPosition - 1));
                    execInfo.setClassName(traceElement.substring(listElementPosition + MARK_AT.length(),
                        methodEndPosition));
                }
            }
        }
        return execInfo;
    }

    /**
    * Return the java.lang.Class object having the passed class name.
    * @param className Wanted class name
    * @return Wanted class
    * @throw NoClassDefFoundError If the requested class is not available
    */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
