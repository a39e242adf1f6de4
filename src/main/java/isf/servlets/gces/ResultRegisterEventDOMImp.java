/*
 * Writes the registration outcome into the result document as a ResultInd element under its
 * content node.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultRegisterEventDOMImp extends ResultDOMImpl implements ResultRegisterEvent {

    private final static String CONTENT_TAG_NAME = "content";
    private final static String RESULT_INDICATOR_TAG_NAME = "ResultInd";
    

    public ResultRegisterEventDOMImp() throws InvalidResult {
        super();
    }
    
    public ResultRegisterEventDOMImp( Document document ) {
        super(document);
    }

    /**
     * The boolean is written as the text "true" or "false"; the node found by getNodeByKey must be
     * an Element, or the cast throws ClassCastException.
     */
    public void setResultIndicator(boolean fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,RESULT_INDICATOR_TAG_NAME,(new Boolean(fValue).toString()));
    }

}
