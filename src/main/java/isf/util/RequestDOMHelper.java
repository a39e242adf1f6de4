package isf.util;

import isf.servlets.InvalidRequest;
import isf.xml.DOMHelper;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static lookups on a request DOM. Each plain getter returns null when its target is absent or an
 * argument is null. Each getMandatory variant throws InvalidRequest with a localized message for
 * an absent target, and IllegalArgumentException for a null argument.
 */
public class RequestDOMHelper {
    
    //Constant for DOMHelper and RequestDOMHelper key errors
    private static int NODE_NOT_FOUND_ERROR = -2;
    /**
     * These negative codes double as bundle keys: their decimal text ("-2" to "-7") must exist in
     * every RequestDOMHelperBundle locale.
     */
    private static int CHILD_NODE_NOT_FOUND_ERROR = -3;
    private static int ATTRIBUTE_NOT_FOUND_ERROR = -4;
    private static int NODE_VALUE_NOT_FOUND_ERROR = -5;
    private static int CANT_PARSE_TO_LONG_ATTRIBUTE_ERROR = -6;
    private static int CANT_PARSE_TO_LONG_NODE_VALUE_ERROR = -7;
    
    //Constants for DOMHelper and RequestDOMHelper arguments substitution
    private static String FIRST_ARGUMENT_TAG = "%(0)";
    /**
     * Both tags are four characters long, and every replace below removes exactly nIndex to nIndex
     * + 4. A tag of another length needs those offsets changed.
     */
    private static String SECOND_ARGUMENT_TAG = "%(1)";
    
    //Class name for the resource bundle
    private static String _strBundleClassName = "isf.util.RequestDOMHelperBundle";
    
    /**
     * Retrieves the specified node from the document and returns it.
     *	strKey represents the path in the document of the node that we are trying to get and it
     * is defined as a space separated list of node names. i.e: <br>
     * input for <user> <group> <id> <idGroup> 3612670 </idGroup> </id> </group> </user> <br>
     * is user group id idGroup <br>
     *
     * A DOMHelper.getNodeByKey is called.
     *
     * @return Node
     *      the node found, or null if it was not found or any of the parameters is null.
     */
    public static Node getNode(Document doc, String strKey, Locale locale) 
    {
        Node nodeFound = null;
        
        // A null locale also yields null, even though this lookup never uses the locale.
        if (null != doc && null != strKey && null != locale)
        {
	    nodeFound = DOMHelper.getNodeByKey(doc, strKey);
        }
        else
        {
            return null; //null document cant contain the node
        }
        
        return nodeFound;
    }
    
    /**
     * Retrieves the specified child node. Return null if the child is not found
     * or any of the parameters is null.
     *
     *	@return the requested Node or null if it was not found
     */
    public static Node getChildNode(Node node, String strNodeName, Locale locale) 
    {
        Node returnNode = null;
        NodeList listNodes = null;
        boolean foundNode = false;
        int index;
        int length;
        
        // Only direct children are scanned, and the first one whose name equals strNodeName
        // exactly wins. The match is case-sensitive and the name is not trimmed;
        // getMandatoryChildNode does both.
        if (null != node && null != strNodeName && null != locale)
        {
	    //try to match the specified node by the node name (tag name)
	    listNodes = node.getChildNodes();
	    length = listNodes.getLength();
            index=0;
        
            while(index < length && false == foundNode)
            {
                returnNode = listNodes.item(index);
                if(strNodeName.equals(returnNode.getNodeName()))
                {   
	            foundNode = true;
                }
                else
	        {
	            index++;
                }    
            }
        
            // returnNode still holds the last child examined at this point, so the flag, not
            // returnNode, decides the result.
            if(!foundNode) 
	    {  
		return null;
	    }
        }
        else
        {
            return null;
        }
        
        return returnNode;
    }
    
    /**
     * Retrieves the specified attribute from the specified node.  
     *  
     * @return the attribute value, null if it was not found or any of the parameters is null.
     * 
     */
    public static String getAttributeValue(Node node, String strAttributeName, Locale locale)
    {
	String strAttributeValue = null;
        
	if (null != node && null != strAttributeName && null != locale)
        {
	    strAttributeValue = DOMHelper.getAttributeValue(node, strAttributeName);
        
	    if(null == strAttributeValue) {
		return null;
	    }
        }
        else
        {
            return null;
        }
	
        return strAttributeValue;
    }

    /**
     * Retrieves the specified node value from a text node associate with the specified node, it
     * is assumed that there can be only one text node from which the value will be retrieved.
     *  
     * @return the node value, null if it was not found or any of the parameters is null.
     * 
     */    
    public static String getNodeValue(Node node, Locale locale)
    {
        String strNodeValue;
        
        if (null != node && null != locale)
        {
            strNodeValue = DOMHelper.getNodeValue(node);
            if(null == strNodeValue) {
                return null;
            }
        }
        else
        {
            return null;
        }

        return strNodeValue;
    }
    
 
    /**
     * Retrieves the specified attribute from the specified node.  
     *  
     * @return Long with the attributes value, null if it couldn't be found or parsed to long
     *      or any of the parameters is null.
     * 
     * This method is equal to the getAttributeValue above but the attribute value retrieved will
     * be parsed to long before being returned. 
     *
     */    
    public static Long getAttributeValueAsLong(Node node, String strAttributeName, Locale locale)
    {

        String strAttributeValue = null;
        long lAttributeValue;
	 
        if (null != node && null != strAttributeName && null != locale)
        {
            strAttributeValue = DOMHelper.getAttributeValue(node, strAttributeName);
            if(null == strAttributeValue)
            {
                return null;
            }
        }
        else
        {
            return null;
        }

        // Text such as "12a", " 12" or a number beyond the long range gives null rather than an
        // exception.
        try
        {
            lAttributeValue = Long.parseLong(strAttributeValue);
        }
        catch(NumberFormatException nfe)
        {
            return null;
        }
	
        return(new Long(lAttributeValue));
    }

    /**
     * Retrieves the specified node value from a text node associate with the specified node, it
     * is assumed that there can be only one text node from which the value will be retrieved.
     *  
     * @return Long with the node value, null if it couldn't be found or any of the parameters is null.
     * @throws NumberFormatException If the node value can't be parsed to long.
     * 
     * This method is equal to the getNodeValue above but the node value retrieved will
     * be parsed to long before being returned.
     */    
    public static Long getNodeValueAsLong(Node node, Locale locale)
    {
        Long returnLong = null;
        String strNodeValue = null;
	    
	if (null != node && null != locale)
        {
	    strNodeValue = DOMHelper.getNodeValue(node);
            if(null != strNodeValue)
            {  
        	// Unlike getAttributeValueAsLong, an unparseable value escapes here as
        	// NumberFormatException. Only a missing value gives null.
        	returnLong = new Long(strNodeValue);
            }
        }
        else
        {
            return null;
        }

        return returnLong;

    }
    
    /** 
    * Retrieves the specified node from the request and returns it, throws InvalidRequest if the 
    * mandatory node is not found. 
    *	strKey represents the path in the document of the node that we are trying to get and it 
    * is defined as a space separated list of node names. i.e: <br>
    * input for <user> <group> <id> <idGroup> 3612670 </idGroup> </id> </group> </user> <br> 
    * is user group id idGroup <br> 
    * 
    * A DOMHelper.getNodeByKey is called. 
    * 
    * @throws isf.servlets.InvalidRequest 
    *      Request with a missing mandatory node. 
    * @throws IllegalArgumentException 
    *      if any of the parameters is null. 
    * @return Node 
    *      represents a valid node object. 
    
    */ 
    public static Node getMandatoryNode(Document doc, String strKey, Locale locale) throws InvalidRequest 
    {
	Node nodeFound = null;
	String strTemp = null;
	
        if (null != doc && null != strKey && null != locale)
        {
	    nodeFound = DOMHelper.getNodeByKey(doc, strKey);
	    strTemp = null;
	    if(null == nodeFound)
	    {
		
		// If no bundle or key is found along the locale's fallback chain, MissingResourceException
		// propagates instead of InvalidRequest.
		ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
		// Turns the code -2 into the key "-2".
		strTemp = new StringBuffer().append("").append(NODE_NOT_FOUND_ERROR).toString();
		strTemp = res.getString(strTemp);
		int nIndex;
	    
		StringBuffer sbTemp = new StringBuffer(strTemp);
		nIndex = 0;
		nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
        
		// A message without the tag is used unchanged, and only the first occurrence is filled.
		if(-1 != nIndex)
		{
		    // just replaces the first
		    sbTemp.replace(nIndex, nIndex + 4, strKey);
		}	
       
		throw new InvalidRequest(sbTemp.toString());
	    }
	}
	else
	{
	    throw new IllegalArgumentException();
	}
        
	return nodeFound;	
    }
    
    /**
     * Retrieves the specified mandatory node.  
     *  
     * @throws InvalidRequest throws exception when the mandatory node child is not found.
     * @throws IllegalArgumentException If any of the parameters is null.
     * 
     */
    public static Node getMandatoryChildNode(Node node, String strNodeName, Locale locale) throws InvalidRequest 
    {
        Node returnNode = null;
        NodeList listNodes = null;
        boolean foundNode = false;
        int nCursor;
        int nNodeLen;
        String strName = null;
        String strTemp = null;
        
        if (null != node && null != strNodeName && null != locale)
        {
	    //try to match the specified node by the node name (tag name)
	    listNodes = node.getChildNodes();
	    nNodeLen = listNodes.getLength();
	    nCursor=0;
        
            // Blanks around the requested name are trimmed, and the trimmed name is what the error
            // message reports.
            strName = strNodeName.trim();
            
            while(nCursor < nNodeLen && !foundNode)
            {
                returnNode = listNodes.item(nCursor);
            
                // Matching ignores case here, unlike getChildNode, so "ID" finds a child named
                // "id".
                if(strName.equalsIgnoreCase(returnNode.getNodeName())) 
                {
                    foundNode = true;
                }
                else 
                {
                    nCursor++;
                }
            }
        }
        else
        {
                throw new IllegalArgumentException();
        }
        
        //if the node was not found two arguments are replaced here: the child node name
        //and the parent node name
        if(!foundNode) 
        {
            int index;
            
	    ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
	     strTemp = new StringBuffer().append("").append(CHILD_NODE_NOT_FOUND_ERROR).toString();
	    strTemp = res.getString(strTemp);
	
	    StringBuffer sbTemp = new StringBuffer(strTemp);
            index = 0;
            
	    // %(1) is filled before %(0), and both indexes come from the untouched strTemp. This is
	    // correct only while %(0) precedes %(1) in the message. In " Couldn't find %(0) attribute
	    // in %(1) node.", filling %(1) first leaves the offset of %(0) unchanged. A message with
	    // %(1) first would be garbled.
	    index = strTemp.indexOf(SECOND_ARGUMENT_TAG);
	    if(-1 != index)
	    {
		// just replaces the first
		sbTemp.replace(index, index + 4 , node.getNodeName());
	    }
                           
	    index = strTemp.indexOf(FIRST_ARGUMENT_TAG);
	    
	    if(-1 != index)
	    {
		// just replaces the first
		sbTemp.replace(index, index + 4 , strName);
	    }
                    
            throw new InvalidRequest(sbTemp.toString());
        }
        return returnNode;
    }

    /**
     * Retrieves the specified mandatory attribute from the specified node.  
     *  
     * @throws InvalidRequest throws exception when attribute not found.
     * @throws IllegalArgumentException
     *      If any of the parameters is null.
     * 
     */
    public static String getMandatoryAttributeValue(Node node, String strAttributeName, Locale locale) throws InvalidRequest 
    { 
       String strAttributeValue = null;
	String strTemp = null;
        
	if (null != node && null != strAttributeName && null != locale)
        {
	    strAttributeValue = DOMHelper.getAttributeValue(node, strAttributeName);
	    strTemp = null;
        
	    if(null == strAttributeValue)
	    {
		int nIndex;
	    
	        ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
	        strTemp = new StringBuffer().append("").append(ATTRIBUTE_NOT_FOUND_ERROR).toString();
	        strTemp = res.getString(strTemp);
	    
	        StringBuffer sbTemp = new StringBuffer(strTemp);
		nIndex = 0;
            
		// The same ordering rule applies: %(1) first, with both offsets taken from strTemp.
		nIndex = strTemp.indexOf(SECOND_ARGUMENT_TAG);
        
		if(-1 != nIndex)
		{
		    // just replaces the first
		    sbTemp.replace(nIndex, nIndex + 4, node.getNodeName());
		} 
            
		nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
		if(-1 != nIndex)
		{
		    // just replaces the first
		    sbTemp.replace(nIndex, nIndex + 4, strAttributeName);
		}
                      
		throw new InvalidRequest(sbTemp.toString());
	    }
	}
	else
	{
	    throw new IllegalArgumentException();
	}
       
	return strAttributeValue;
    }


     /** 
     * Retrieves the specified mandatory node value from a text node associate with the specified
     * node, it is assumed that there can be only one text node from which the value will be
     * retrieved. 
     *  
     * @throws InvalidRequest Request with a missing mandatory value. 
     * @throws IllegalArgumentException If any of the parameters is null. 
     * 
     */    
    public static String getMandatoryNodeValue(Node node, Locale locale) throws InvalidRequest 
    {        
        String strNodeValue = null;
        String strTemp = null;
        
        if (null != node && null != locale)
        {
            strNodeValue = DOMHelper.getNodeValue(node);
            
            // Code -5 carries only the node name, in %(0).
            if(null == strNodeValue) 
            {
                int nIndex;
	    
	        ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
                
                strTemp = new StringBuffer().append("").append(NODE_VALUE_NOT_FOUND_ERROR).toString();
                strTemp = res.getString(strTemp);
           
                StringBuffer sbTemp = new StringBuffer(strTemp);
            	nIndex = 0;
	    
            	nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
            	if(-1 != nIndex)
            	{
                	// just replaces the first
                	sbTemp.replace(nIndex, nIndex + 4 , node.getNodeName());
            	}

            	throw new InvalidRequest(sbTemp.toString());
        
            }    
        }
        else
        {
            throw new IllegalArgumentException();
        }
        
        return strNodeValue;
    }
    

     /** 
     * Retrieves the specified mandatory attribute from the specified node.  
     *  
     * @return Long with the attributes value. 
     * @throws IllegalArgumentException	If any of the parameters is null. 
     * @throws InvalidRequest If the attribute is not found or its value can not be parsed to Long. 
     * 
     * This method is equal to the getAttributeValue above but the attribute value retrieved will
     * be parsed to long before being returned. 
     * 
     */    
    public static Long getMandatoryAttributeValueAsLong(Node node, String strAttributeName, Locale locale) throws InvalidRequest 
    {
        String strAttributeValue = null;
        String strTemp = null;
        long lAttributeValue;
        
        if (null != node && null != strAttributeName && null != locale)
        {
            strAttributeValue = DOMHelper.getAttributeValue(node, strAttributeName);
            strTemp = null;
            
            if(null == strAttributeValue)
            {
                int nIndex;
	    
	        ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
                strTemp = new StringBuffer().append("").append(ATTRIBUTE_NOT_FOUND_ERROR).toString();
                strTemp = res.getString(strTemp);
           
                StringBuffer sbTemp = new StringBuffer(strTemp);
            	nIndex = 0;
            
            	// %(1) is filled first, so %(0) must come earlier in the message.
            	nIndex = strTemp.indexOf(SECOND_ARGUMENT_TAG);
        
            	if(-1 != nIndex)
            	{
                // just replaces the first
                	sbTemp.replace(nIndex, nIndex + 4, node.getNodeName());
            	} 
            
            	nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
            	if(-1 != nIndex)
            	{
                	// just replaces the first
                	sbTemp.replace(nIndex, nIndex + 4 , strAttributeName);
            	}
                      
            	throw new InvalidRequest(sbTemp.toString());
            }
        }
        else
        {
            throw new IllegalArgumentException();
        }

        // This is reached only with a non-null value. A parse failure is reported as
        // InvalidRequest under code -6, so callers handle one exception type for missing and
        // malformed values.
        try 
        {
            lAttributeValue = Long.parseLong(strAttributeValue);
        }
        catch(NumberFormatException nfe)
        {
            int nIndex;
	    
	    ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
                
            strTemp = new StringBuffer().append("").append(CANT_PARSE_TO_LONG_ATTRIBUTE_ERROR).toString();
            strTemp = res.getString(strTemp);
           
            StringBuffer sbTemp = new StringBuffer(strTemp);
            nIndex = 0;
            
            // The same two-tag order as above: the node name goes into %(1) before the attribute
            // name goes into %(0).
            nIndex = strTemp.indexOf(SECOND_ARGUMENT_TAG);
        
            if(-1 != nIndex)
            {
                // just replaces the first
                sbTemp.replace(nIndex, nIndex + 4, node.getNodeName());
            } 
            
            nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
            if(-1 != nIndex)
            {
                // just replaces the first
                sbTemp.replace(nIndex, nIndex + 4 , strAttributeName);
            }
                      
            throw new InvalidRequest(sbTemp.toString());
        }
       
        return(new Long(lAttributeValue));
    }


    /** 
     * Retrieves the specified mandatory node value from a text node associate with the specified
     * node, it is assumed that there can be only one text node from which the value will be
     * retrieved. 
     *  
     * @return Long with the node value. 
     * @throws IllegalArgumentException If any of the parameters is null.
     * @throws InvalidRequest If the node value is not found or can't be parsed to Long. 
     * 
     * This method is equal to the getNodeValue above but the node value retrieved will be parsed
     * to long before being returned. 
     * 
     */    
    public static Long getMandatoryNodeValueAsLong(Node node, Locale locale) throws InvalidRequest 
    {
        String strNodeValue = null;
        long returnValue = 0L;
        String strTemp = null;
        
        if (null != node && null != locale)
        {
            strNodeValue = DOMHelper.getNodeValue(node);
            if(null == strNodeValue) 
            {
                int nIndex;
	    
	        ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
                
                strTemp = new StringBuffer().append("").append(NODE_VALUE_NOT_FOUND_ERROR).toString();
                strTemp = res.getString(strTemp);
           
                StringBuffer sbTemp = new StringBuffer(strTemp);
            	nIndex = 0;
	    
            	nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
            	if(-1 != nIndex)
            	{
                	// just replaces the first
                	sbTemp.replace(nIndex, nIndex + 4 , node.getNodeName());
            	}

            	throw new InvalidRequest(sbTemp.toString());
            }  
        }
        else
        {
            throw new IllegalArgumentException();
        }

         // Code -7 fills only %(0), with the node name.
         try 
        {
            returnValue = Long.parseLong(strNodeValue);
            return(new Long(returnValue));
        }
        catch(NumberFormatException nfe)
        {
            int nIndex;
	    
	    ResourceBundle res = ResourceBundle.getBundle(_strBundleClassName, locale);
                
            strTemp = new StringBuffer().append("").append(CANT_PARSE_TO_LONG_NODE_VALUE_ERROR).toString();
            strTemp = res.getString(strTemp);
           
            StringBuffer sbTemp = new StringBuffer(strTemp);
            nIndex = 0;
            
            nIndex = strTemp.indexOf(FIRST_ARGUMENT_TAG);
            if(-1 != nIndex)
            {
                // just replaces the first
                sbTemp.replace(nIndex, nIndex + 4 , node.getNodeName());
            }
                      
            throw new InvalidRequest(sbTemp.toString());
        }
    }
}
