/*
 * Servlet type declaring no members; all behaviour comes from BaseServlet.
 */
package isf.servlets.gcls;

import isf.servlets.BaseServlet;

public class GclsRegisterBlockServlet extends BaseServlet {
}
