/*
 * Logs text to System.err through AbstractStreamLog, and first prints a banner with the time the
 * log was created.
 */
package isf.util.log;

import isf.util.DateConverse;

import java.util.Date;

/** Log text to standard error (System.err).
*/
class StandardErrorLog extends AbstractStreamLog {
    public StandardErrorLog() {
        super(System.err);
        synchronized(this) {
            String NEW_LINE = "-------------------------------------------------------";
            println(NEW_LINE);
            println("Standard error log initialized: " + DateConverse.dateToString_ddMMyyhhmmss(new Date()));
            println(NEW_LINE);
        }
    }


}
