package isf.servlets.gcdr;

import isf.servlets.BaseServlet;

/**
 * Servlet de acceso al GCDR
 * Toma el control de las peticiones al servidor y las encamina a la implementación que corresponda
 */
public class DynamicReportsServlet extends BaseServlet {
}
