/*
 * Checked exception type with one constructor without a message and one with a message.
 */
package isf.domain.gcss;

public class SecurityContextException extends Exception {

    public SecurityContextException() {

    }

    public SecurityContextException(String message) {

        super(message);

    }

}
