/*
 * Servlet type declaring no members, so all its behaviour comes from BaseServlet.
 */
package isf.servlets.gces;

import isf.servlets.BaseServlet;

public class GcgcEventSystemServlet extends BaseServlet {
}
