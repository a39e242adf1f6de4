package isf.servlets.gcoms;

import isf.servlets.BaseServlet;

/**
 * Servlet que gestiona el Servicio de Gcoms
 */
public class GcomsServlet extends BaseServlet
{

}
