package isf.servlets.gcxs;

import isf.servlets.BaseServlet;

//! Servlet for the Customization module; all behaviour comes from BaseServlet
public class CustomizationServlet extends BaseServlet
{
}
