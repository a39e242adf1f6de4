/*
 * Checked exception with no message or cause; only its type signals the condition.
 */
package isf.domain.gcss;

public class UnableToAccessInRestrictedModeException extends Exception {

public UnableToAccessInRestrictedModeException() {
	super();
}
}
