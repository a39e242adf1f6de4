/*
 * Declares SecurityObject, an empty public class with no members.
 */
package isf.util;

public class SecurityObject {
}
