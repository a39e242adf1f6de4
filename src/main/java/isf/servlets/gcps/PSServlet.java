package isf.servlets.gcps;

import isf.servlets.BaseServlet;

/**
 * Servlet for the Processing Service.
 */
public class PSServlet extends BaseServlet {

    /**
     * Default constructor.
     */
    public PSServlet() {
        // Only delegates to BaseServlet; this class adds no behaviour of its own.
        super();
    }
}
