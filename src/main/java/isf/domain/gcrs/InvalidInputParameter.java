/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package isf.domain.gcrs;

public class InvalidInputParameter extends java.lang.RuntimeException {
    
    public InvalidInputParameter()
    {
        super();
    }
    
    public InvalidInputParameter(String message)
    {
        super(message);
    }
}
