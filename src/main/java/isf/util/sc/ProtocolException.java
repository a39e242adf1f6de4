package isf.util.sc;

/**
* Thrown by the <code>ServiceClient</code>, indicating error communicating with
* the servlet. The exception message contains the error messsage.
* 
*/
public class ProtocolException extends java.io.IOException
{
    /**
     * Raised when the response cannot be parsed or lacks required fields, or when a call is made
     * in the wrong session state.
     */
    public ProtocolException(String strMessage)
    {
        super(strMessage);
    }

    public ProtocolException()
    {
    }
}
