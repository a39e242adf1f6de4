/*
 * Exception type carrying an error reported by the query system.
 */
package isf.domain.gcrs;

public class QuerySystemError extends Exception 
{
	public QuerySystemError (String message)
	{ 
		super (message);
	}  
}
