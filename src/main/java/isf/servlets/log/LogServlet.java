/*
 * Declares a servlet that adds no members to what BaseServlet provides.
 */
package isf.servlets.log;

import isf.servlets.BaseServlet;

public class LogServlet extends BaseServlet
{

}
