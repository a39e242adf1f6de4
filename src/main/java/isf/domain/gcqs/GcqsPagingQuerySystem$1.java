/*
 * Declares an empty package-private class with no fields or methods.
 */
package isf.domain.gcqs;

class GcqsPagingQuerySystem$1 {}
