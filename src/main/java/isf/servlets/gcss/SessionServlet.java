package isf.servlets.gcss;

import isf.servlets.BaseServlet;

/**
 * Provides common services for requesting a session and an authentication of a user 
 * 
 */
public class SessionServlet extends BaseServlet {
}
