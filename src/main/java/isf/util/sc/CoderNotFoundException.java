/*
 * CoderException raised when a compression name has no matching coder implementation.
 */
package isf.util.sc;

public class CoderNotFoundException extends CoderException
{
    public CoderNotFoundException(String strMessage)
    {
        super(strMessage);
    }

    public CoderNotFoundException()
    {
    }
}
