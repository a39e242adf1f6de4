/*
 * Declares an empty package-private class with no fields or methods.
 */
package isf.domain.gcss;

class SessionAuthorityManager$1 {
}
