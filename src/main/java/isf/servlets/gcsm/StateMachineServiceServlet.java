/*
 * Declares a servlet type that adds nothing of its own to BaseServlet.
 */
package isf.servlets.gcsm;

import isf.servlets.BaseServlet;

public class StateMachineServiceServlet extends BaseServlet
{
}
