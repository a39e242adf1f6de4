package isf.servlets.gcdb;

import isf.servlets.BaseServlet;

/**
 * Servlet de acceso al GCDB
 * Toma el control de las peticiones al servidor y las encamina a la implementación que corresponda
 */
public class GcdbConnectionManagerServlet extends BaseServlet {

}
