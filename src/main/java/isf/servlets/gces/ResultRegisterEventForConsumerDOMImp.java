/*
 * Writes the consumer registration outcome as a ResultInd element under the content node, with the
 * same tag names and steps as ResultRegisterEventDOMImp.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultRegisterEventForConsumerDOMImp extends ResultDOMImpl implements ResultRegisterEventForConsumer {

    private final static String CONTENT_TAG_NAME = "content";
    private final static String RESULT_INDICATOR_TAG_NAME = "ResultInd";
    

    public ResultRegisterEventForConsumerDOMImp() throws InvalidResult {
        super();
    }
    
    public ResultRegisterEventForConsumerDOMImp( Document document ) {
        super(document);
    }

    /**
     * Writes "true" or "false"; exceptions from the lookup, the cast or the insert are not caught
     * here and reach the caller directly.
     */
    public void setResultIndicator(boolean fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,RESULT_INDICATOR_TAG_NAME,(new Boolean(fValue).toString()));
    }

}
