/*
 * Checked exception with no members beyond those inherited from Exception.
 */
package isf.domain.gcrs;

public class InvalidArgument extends java.lang.Exception {
}
