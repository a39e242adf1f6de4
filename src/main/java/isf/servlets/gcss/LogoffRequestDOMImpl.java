package isf.servlets.gcss;

import isf.servlets.RequestDOMImp;

import org.w3c.dom.Document;

/**
 * <code>LogoffRequestDOMImpl</code> implements the xml structure representing a logoff request. 
 * 
 */
public class LogoffRequestDOMImpl extends RequestDOMImp implements LogoffRequest{
	
    public LogoffRequestDOMImpl(Document document) {
        super(document);
    }

}
