/*
 * Exception type for a query result that could not be parsed.
 */
package isf.domain.gcrs;

public class QueryResultParseException extends Exception 
{
	public QueryResultParseException (String message)
	{ 
		super (message);
	}  
}
