/*
 * Builds a lock result by adding one child element per setter under the content node of the result
 * document held in _document. Each setter looks the content node up again, so the setters can be
 * called in any order and each adds its own tag. No setter catches anything, so exceptions from
 * DOMHelper or the Element cast reach the caller.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultLockRegisterDOMImp extends ResultDOMImpl implements ResultLockRegister {

    private final static String CONTENT_TAG_NAME = "content";
    private final static String IND_LOCKED_TAG_NAME = "indLocked";
    private final static String USER_NAME_TAG_NAME = "userName";
    private final static String USER_ID_TAG_NAME = "userId";
    private final static String ENTITY_TYPE_TAG_NAME = "entityType";
    private final static String ENTITY_ID_TAG_NAME = "entityId";
    private final static String REGISTER_PROGRAM_TAG_NAME = "registerProgram";
    private final static String REGISTER_DATE_TAG_NAME = "registerDate";
    private final static String TIMEOUT_TAG_NAME = "timeout";
    

    public ResultLockRegisterDOMImp() throws InvalidResult {
        super();
    }
    
    /**
     * Wraps a document passed in by the caller; the setters then write under that document's
     * content node.
     */
    public ResultLockRegisterDOMImp( Document document ) {
        super(document);
    }


    /**
     * Writes "true" or "false" as the indLocked element text.
     */
    public void setIndLocked(boolean fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,IND_LOCKED_TAG_NAME,(new Boolean(fValue)).toString());
    }

    /**
     * The string is written as given; the remaining setters follow the same lookup-and-insert
     * steps with their own tag names.
     */
    public void setRegisterUserName(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,USER_NAME_TAG_NAME,fValue);
    }

    public void setRegisterUserId(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,USER_ID_TAG_NAME,fValue);
    }

    public void setRegisterEntityType(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,ENTITY_TYPE_TAG_NAME,fValue);
    }

    /**
     * The entity identifier is written as text under entityId, while the request side reads it
     * from a tag named idEntity.
     */
    public void setRegisterEntityId(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,ENTITY_ID_TAG_NAME,fValue);
    }

     public void setRegisterProgram(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,REGISTER_PROGRAM_TAG_NAME,fValue);
    }

     /**
      * The date arrives already formatted as a string and is written unchanged, so any format rule
      * lies with the caller.
      */
     public void setRegisterDate(String fValue) throws InvalidResult
    {
        Element fnode = null;
        Element cnode = null;
        fnode = (Element) DOMHelper.getNodeByKey(_document,CONTENT_TAG_NAME);
        DOMHelper.insertNewChildElement(fnode,REGISTER_DATE_TAG_NAME,fValue);
    }
}
