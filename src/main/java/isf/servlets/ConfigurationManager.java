/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package isf.servlets;

public class ConfigurationManager {
}
