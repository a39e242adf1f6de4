package isf.servlets.gcxs;

import isf.servlets.BaseServlet;

/**
 * Servlet with no members of its own; all its behaviour comes from BaseServlet.
 */
public class SecurityMaintenanceServlet extends BaseServlet {
}
