/*
 * Logs text to System.out through AbstractStreamLog, and first prints a banner with the time the
 * log was created.
 */
package isf.util.log;

import isf.util.DateConverse;

import java.util.Date;

/** Log text to standard output (System.out).
*/
class StandardOutputLog extends AbstractStreamLog {
    public StandardOutputLog() {
        super(System.out);
        synchronized(this) {
            String NEW_LINE = "-------------------------------------------------------";
            println(NEW_LINE);
            println("Standard output log initialized: " + DateConverse.dateToString_ddMMyyhhmmss(new Date()));
            println(NEW_LINE);
        }
    }
}
