/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package isf.db;

public class DBNotAvailableException extends RuntimeException {

    public DBNotAvailableException(String str) {
        super(str);
    }

}
