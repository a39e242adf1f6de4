/*
 * Empty package-private class with no fields, methods or behavior.
 */
package isf.domain.gcss;

class InactiveSessionsRemover$1 {}
