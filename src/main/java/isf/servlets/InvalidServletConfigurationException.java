/*
 * An UnavailableException that names the servlet; this constructor form marks the servlet as
 * permanently unavailable.
 */
package isf.servlets;

import javax.servlet.Servlet;
import javax.servlet.UnavailableException;

public class InvalidServletConfigurationException extends UnavailableException 
{
	public InvalidServletConfigurationException(Servlet servlet, String msg)
	{
		super(servlet,msg);
	}
}
