/*
 * Declares an empty package-private class that has no fields or methods.
 */
package isf.domain.gcss;

class SessionAuthorityRMI$1 {
}
