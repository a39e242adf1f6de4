/*
 * Builds an event result by adding child elements under the content node of the result document
 * that ResultDOMImpl holds in _document. Each setter looks the content node up again on every
 * call, so the two setters do not depend on each other's order.
 */
package isf.servlets.gces;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultGetEventDOMImp extends ResultDOMImpl implements ResultGetEvent {

    private final static String CONTENT_TAG_NAME = "content";
    private final static String EVENT_WORK_ITEM_TAG_NAME = "EventWorkItemId";
    private final static String EVENT_ITEM_DATA_TAG_NAME = "ItemData";
    

    public ResultGetEventDOMImp() throws InvalidResult {
        super();
    }
    
    public ResultGetEventDOMImp( Document document ) {
        super(document);
    }


    /**
     * The primitive long is turned into its decimal text, so 42 is written as "42" inside an
     * EventWorkItemId element.
     */
    public void setEventWorkItemId(long fValue) throws InvalidResult {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,EVENT_WORK_ITEM_TAG_NAME ,(new Long(fValue).toString()));
    }
    
    /**
     * fValue is passed through unchanged as the ItemData element text.
     */
    public void setEventItemData(String fValue) throws InvalidResult {
        Element fnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,EVENT_ITEM_DATA_TAG_NAME ,fValue);
    }
}
