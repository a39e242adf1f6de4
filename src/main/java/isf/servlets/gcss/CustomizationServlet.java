package isf.servlets.gcss;

import isf.servlets.BaseServlet;

/**
 *	Servlet that manages customization requests.
 * 
 */
public class CustomizationServlet extends BaseServlet {
}
