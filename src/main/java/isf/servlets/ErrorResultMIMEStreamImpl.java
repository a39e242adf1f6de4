/*
 * Error result assembled incrementally by AbstractResult into a string-buffer builder and labelled
 * with the multipart/mixed content type; the extended description and call stack are emitted as
 * text tags.
 */
package isf.servlets;

import com.soluzionasf.ocsf.xml.StringBufferIncrementalBuilder;

import java.io.OutputStream;

public class ErrorResultMIMEStreamImpl
        extends  AbstractResult
        implements ErrorResult
{
    /**
     * The output stream argument is neither stored nor passed on; only the session reaches the
     * parent.
     */
    public ErrorResultMIMEStreamImpl (Session objSession, OutputStream streamOut)
        throws InvalidResult
    {
        super (new StringBufferIncrementalBuilder (), objSession, "multipart/mixed");
    }


    public ErrorResultMIMEStreamImpl ()
        throws InvalidResult
    {
        this (null, null);
    }


    /**
     * Adds nothing to the inherited behavior and delegates straight to AbstractResult.
     */
    public void setErrorCode (long lErrorCode)
        throws InvalidResult
    {
        super.setErrorCode (lErrorCode);
    }


    /** -- ++
     * Agrega un tag con el extended error.
     */
    public void setExtendedErrorDescription (String strDescription)
       throws InvalidResult
    {
        putTextTag ("errordescription", strDescription);
    }


    /** -- ++
     * Agrega un tag con el Stack de Error
     */
    public void setCallStack (String strErrorsStack)
        throws InvalidResult
    {
        putTextTag ("callstack", strErrorsStack);
    }
}
