/*
 * Declares a BaseServlet subclass that adds no members of its own.
 */
package isf.servlets.gcvs;

import isf.servlets.BaseServlet;

public class MonitorServlet extends BaseServlet {
}
