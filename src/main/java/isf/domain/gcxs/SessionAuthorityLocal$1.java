/*
 * Declares an empty package-private class with no fields or methods.
 */
package isf.domain.gcxs;

class SessionAuthorityLocal$1 {}
