/*
 * Declares an empty package-private class with no fields or methods.
 */
package isf.domain.gcxs;

class UsersShadowInsertService$1 {

}
