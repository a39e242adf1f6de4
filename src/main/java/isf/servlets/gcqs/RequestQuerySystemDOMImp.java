/*
 * Reads a query request from a DOM document: the method name comes from the node found under the
 * key "method", and the arguments come from every ArgumentList element. Each ArgumentList yields
 * one Vector of its argument elements in document order. The Vector holds a String for a scalar
 * argument or a String array for an array argument.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestQuerySystemDOMImp extends RequestDOMImp implements RequestQuerySystem 
{
    private final static String METHOD_TAG_NAME="method";

    public RequestQuerySystemDOMImp(Document doc) {
        super(doc);
    }
    
    public String getQueryMethod() throws InvalidRequest 
    {
        Node method =null;
        try
        {
            method = DOMHelper.getNodeByKey(_document,METHOD_TAG_NAME);
            return DOMHelper.getNodeValue(method);
        }
        catch (Exception e)
        {
            // Any exception from the lookup is converted into InvalidRequest carrying the
            // exception's text.
            throw new InvalidRequest(e.toString());
        }
    }

    public Vector getQuerysArguments() 
    {
        Vector vector = new Vector();
        NodeList nodes=null;
        Element element=null;
        NodeList nodesLevel1=null;
        // getElementsByTagName searches the whole document, so nested ArgumentList elements are
        // also collected, each as its own Vector.
        nodes = _document.getElementsByTagName("ArgumentList");
        for (int i=0,size=nodes.getLength(); i < size; i++) 
        {
            element = (Element)nodes.item(i);
            nodesLevel1 = element.getElementsByTagName("argument");
            vector.addElement(getQueryArguments(nodesLevel1));

        }
        return vector;
    }

    private Vector getQueryArguments(NodeList nodesLevel1) 
    {
        Vector vector=null;
        Element element=null;
        String strAtrributeValue,strIsArray;
        int nodesSizeLevel1=0;
        vector = new Vector();
        nodesSizeLevel1 = nodesLevel1.getLength();
        if ( nodesSizeLevel1 > 0 ) 
        {
            for (int i=0; i < nodesSizeLevel1; i++) 
            {
                element=(Element)nodesLevel1.item(i);
                // getAttribute yields an empty string when the attribute is absent, and the length
                // check then treats the argument as scalar.
                strIsArray = element.getAttribute("is_array");
                boolean isArray=false;
                try 
                {
                    // Only a value that parses to 1 marks an array: "1" and "01" do, while "0",
                    // "yes" or " 1" fall back to a scalar.
                    if ( strIsArray.length() > 0 && Integer.parseInt(strIsArray) == 1 )
                        isArray = true;
                }
                catch(NumberFormatException numberException){isArray = false;} 
                
                if ( isArray ) 
                {
                    String strArr[] = null;
                    // For example, <element value="a"/><element value="b"/> inside the argument
                    // gives {"a", "b"}. An element without a value contributes an empty string.
                    NodeList n = element.getElementsByTagName("element");
                    strArr = new String[n.getLength()];
                    for ( int k = 0, size = n.getLength(); k < size; k++ ) 
                    {
                        element = (Element)n.item(k);
                        strArr[k] =  element.getAttribute("value");
                    }
                    vector.addElement(strArr);
                }
                else
                {
                    strAtrributeValue = element.getAttribute("value");
                    vector.addElement(strAtrributeValue);
                }
            }
        }
        return vector;
    }
}
