package isf.servlets.gcns;

import isf.servlets.BaseServlet;

/**
 * Servlet que gestiona el Servicio de NavigationService
 */
public class NavigationServiceServlet extends BaseServlet
{

}
