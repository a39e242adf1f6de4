/*
 * Maps the numeric work states 1 to 4 to their names.
 */
package isf.util.timer;

/**
 * The states a work goes through, with their names.
 */
public class WorkEventDefault {
    public static final int WORK_ACCEPTED = 1;
    public static final int WORK_REJECTED = 2;
    public static final int WORK_STARTED = 3;
    public static final int WORK_COMPLETED = 4;

    private static final String[] NAMES = {"WORK_ACCEPTED", "WORK_REJECTED", "WORK_STARTED", "WORK_COMPLETED"};

    public static String decodeType(int status) {
        // Status 3 gives NAMES[2], WORK_STARTED, while 0 or 5 gives UNKNOWN(0) or UNKNOWN(5).
        return status >= WORK_ACCEPTED && status <= WORK_COMPLETED ? NAMES[status - 1] : "UNKNOWN(" + status + ")";
    }
}
