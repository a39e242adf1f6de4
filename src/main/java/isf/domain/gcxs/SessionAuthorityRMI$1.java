/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package isf.domain.gcxs;

class SessionAuthorityRMI$1 {}
