package isf.util;

/**
 * This exception is thrown when a servlet responds with an invalid response.
 * 
 */
public class InvalidResponseFromServlet extends Exception
	{
	
	}
