/*
 * Result object for the processing service built on the DOM result base class, either from a fresh
 * document or a supplied one. setResult accepts a string but stores nothing, so the result holds
 * only what the base class builds.
 */
package isf.servlets.gcps;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

import org.w3c.dom.Document;

public class ResultProcessServiceDOMImp extends ResultDOMImpl implements ResultProcessService
{
    private static final String CONTENT_TAG_NAME = "content";
    
    public ResultProcessServiceDOMImp() throws InvalidResult
    {
        super();
    }
    
    public ResultProcessServiceDOMImp(Document document)
    {
        super(document);
    }

    
    /**
     * setResult
     * does nothing in this implementation
     * @param   strResult - result
     */
    public void setResult(String strResult) throws InvalidRequest
    {
    }    
}
