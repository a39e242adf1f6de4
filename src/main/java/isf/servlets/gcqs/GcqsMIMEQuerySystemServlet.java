/*
 * Servlet type that takes all its request handling from MIMEBaseServlet.
 */
package isf.servlets.gcqs;

import isf.servlets.MIMEBaseServlet;

public class GcqsMIMEQuerySystemServlet extends MIMEBaseServlet
  {
  }
