package isf.util.sc;

/**
* Thrown by the <code>ServiceClient</code>, indicating error running calculations.
* The exception returned contains information sent back by the servlet regarding 
* execution problems (communication problems with DB, unexpected Exception thrown...)
* 
*/

public class RemoteExecutionException extends java.io.IOException
{
      /**
       * The message carries the error text and the returned iderror, as built by
       * ServiceClientImpl.checkResult.
       */
      public RemoteExecutionException(String strMessage)
    {
        super(strMessage);
    }

    public RemoteExecutionException()
    {
    }

    /**
     * Set only when the response frame contains a callstack element with text; otherwise
     * getCallStack returns null.
     */
    public void setCallStack(String strCallStack)
    {
        this.strCallStack = strCallStack;
    }

    public String   getCallStack()
    {
        return this.strCallStack;
    }
    private String strCallStack;


    /**
     * Set only when the response frame contains an errordescription element with text; otherwise
     * null.
     */
    public void setErrorDescription(String strErrorDescription)
    {
        this.strErrorDescription = strErrorDescription;
    }

    public String   getErrorDescription()
    {
        return this.strErrorDescription;
    }
    private String strErrorDescription;
}
