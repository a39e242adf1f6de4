/*
 * Contract for an error response: setters for the numeric code, the message, an extended
 * description and the call stack, plus a string form of the result.
 */
package isf.servlets;

public interface ErrorResult extends Result, ISessionInfo
{
    public void setErrorCode (long lErrorCode)
        throws InvalidResult;

    public void setErrorDescription (String strMessage)
        throws InvalidResult;

    public void setExtendedErrorDescription (String strMessage)
        throws InvalidResult;

    public void setCallStack (String strErrorsStack)
        throws InvalidResult;

    public String toString ();
}
