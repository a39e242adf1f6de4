/*
 * Error result built by AbstractResult over a token builder created with false and no content
 * type; the extended description and call stack become errordescription and callstack text tags.
 */
package isf.servlets;

import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;

import java.io.OutputStream;

public class ErrorResultStreamImpl
        extends  AbstractResult
        implements ErrorResult
{
    /**
     * streamOut is ignored, and the no-argument form passes null for both the session and the
     * stream.
     */
    public ErrorResultStreamImpl (Session objSession, OutputStream streamOut)
        throws InvalidResult
    {
        super (new TokensIncrementalBuilder (false), objSession, null);
    }


    public ErrorResultStreamImpl ()
         throws InvalidResult
    {
        this (null, null);
    }



    /**
     * Delegates unchanged to the inherited setErrorCode.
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
