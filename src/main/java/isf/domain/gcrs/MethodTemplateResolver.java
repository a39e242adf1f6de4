/*
 * Runs a service chosen at request time, then renders its output through a report template.
 * execute reads the template id, the DinamicMethod name and an optional Servlet class from the
 * request. It asks SecurityAgentProxy about that method, then rewrites the request XML with
 * buildDocument so it reads as a direct call to it. getServletForMethod picks the servlet class
 * whose ".services" catalog ServiceManager loads to parse that XML and find the Service. The
 * result's content is copied through the overridable cloneNode into a fresh content document with
 * a ReportTemplate element, and ApplyTemplateService produces the returned Result.
 */
package isf.domain.gcrs;

import isf.domain.gcss.NotEnoughRightsException;
import isf.servlets.BusinessRuleException;
import isf.servlets.CatalogFileNotFound;
import isf.servlets.InvalidRequest;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Service;
import isf.servlets.ServiceIndexManager;
import isf.servlets.ServiceManager;
import isf.servlets.ServiceNotFound;
import isf.servlets.Session;
import isf.servlets.gcrs.FormatRequestDOMImp;
import isf.servlets.gcrs.IMethodTemplateResolverRequest;
import isf.util.ResourceHelper;
import isf.util.log.Log;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

public class MethodTemplateResolver implements Service {

	/**
	 * Error codes for BusinessRuleException; each code's decimal string is also its message key in
	 * the resource bundle, so code 4 is looked up as "4". execute raises codes 1, 2, 4 and 7.
	 */
	protected static final long 	ERR_CODE_OBTAIN_REQUEST 					   = 1l;
	protected static final long 	ERR_CODE_OBTAIN_CLASS_IMPLEMENTATION  			   = 2l;
	protected static final long 	EMPTY_IMPUT_DOCUMENT_DATA 					   = 3l;
	protected static final long 	ERR_CODE_REQUEST_EMPTY 						   = 4l;
	protected static final long 	ERR_CODE_FILE_SERVICE_ERROR 					  = 5l;
	protected static final long 	ERR_CODE_METHOD_EXECUTION					  	  = 6l;
	protected static final long 	ERR_CODE_AT_EXECUTION						 	  = 7l;
	protected static final long		ERR_CODE_FILE_SERVICE_LIST_ERROR              = 8l;


	
	protected static final String 	DOCUMENTCLASSNAME 							   = "org.w3c.dom.Document";
	protected static final String 	CONTENT_TAG_NAME 								  = "content";
	protected static final String 	USER_TAG_NAME		 							  = "user";
	protected static final String 	USER_NAME_TAG_NAME 							   = "userName";
	protected static final String 	COUNTRY_TAG_NAME 							   = "country";
	protected static final String	LANGUAGE_TAG_NAME								=  "language";
	protected static final String 	PROFILE_ID_TAG_NAME 						   =  "profileId";
	protected static final String 	METHOD_TAG_NAME	 							   = "method";
	protected static final String 	SESSION_ID_TAG_NAME 				 			  = "sessionId";
	protected static final String 	AUTHORITY_ID_TAG_NAME 							= "authorityId";
	protected static final String 	REPORT_TEMPLATE_TAG_NAME 						= "ReportTemplate";
	
	/**
	 * Children of the incoming content element that buildDocument removes or flattens before the
	 * dynamic call.
	 */
	protected static final String   TEMPLATE_TAG_NAME                               = "Template";
    protected static final String   DINAMIC_METHOD_TAG_NAME                         = "DinamicMethod";	
	protected static final String   SERVLET_TAG_NAME                         		= "Servlet";
	protected static final String   ARGUMENT_LIST_TAG_NAME                         	= "ArgumentList";
	

	/**
	 * execute builds its bundle name from getClass() rather than from this constant, so a subclass
	 * reads its own bundle.
	 */
	protected static final String 	_claseBundle 									=  MethodTemplateResolver.class.getName() + "Bundle";
	protected static final String 	CLASS_NAME 										=  "MethodTemplateResolver.class";

	/**
	 * Suffix handed to ResourceHelper.getTypicalResourceURL to find the service catalog that
	 * belongs to the chosen servlet class.
	 */
	protected static final String SERVICE_EXTENSION = ".services";

	protected final int MAX_VECT_LONG = 1000;
	
	
	/**
	 * Rewrites the given document in place and returns the same object. It removes Template,
	 * copies the DinamicMethod name into a method attribute on content, and removes DinamicMethod
	 * and any Servlet node. It then moves the children of ArgumentList to the end of content,
	 * leaving ArgumentList empty. Example: content holding Template, DinamicMethod and
	 * ArgumentList(a, b) becomes content method="X" holding an empty ArgumentList, then a, then b.
	 * Only Servlet is checked for null; the other nodes are expected to exist.
	 */
	private static Document buildDocument(Document document,String dinamicMethod) {
		Document aDocument = document;
		Node aNode = null;
		NodeList nodeList = null;
		Node content = DOMHelper.getNodeByKey(aDocument,CONTENT_TAG_NAME);
        Node templateNode = DOMHelper.getNodeByKey(aDocument,TEMPLATE_TAG_NAME);
        content.removeChild(templateNode);
		Node dinamicMethodNode = DOMHelper.getNodeByKey(aDocument,DINAMIC_METHOD_TAG_NAME);
        DOMHelper.insertNewAttribute((Element)content,METHOD_TAG_NAME,dinamicMethod);
        content.removeChild(dinamicMethodNode);
		Node servletNode = DOMHelper.getNodeByKey(aDocument,SERVLET_TAG_NAME);
        if (servletNode!=null) content.removeChild(servletNode);
        Node argumentListNode = DOMHelper.getNodeByKey(aDocument,ARGUMENT_LIST_TAG_NAME);
        // Los hijos de ArgumentList pasan a colgar directamente de content
        nodeList = argumentListNode.getChildNodes();
        // The child list is live, so each removal shifts the next child to index 0; the loop
        // therefore always takes item(0) and counts down from the original length.
        int ss=nodeList.getLength();            	  	
        while (ss != 0 )
        {
            aNode = argumentListNode.removeChild(nodeList.item(0));
            content.appendChild(aNode);
            ss--;
        }        
		return aDocument;
	}

	/**
	 * Scans every class name that ServiceIndexManager.browseAll yields, loading each and asking
	 * its servlet for aMethod, and stops at the first match. Returns null when no servlet offers
	 * the method; a name that cannot be loaded ends the scan with ServiceNotFound.
	 */
	private Class getServletClassForMethod(String aMethod) throws ServiceNotFound {
		ServiceIndexManager manager = ServiceIndexManager.getInstance();
		boolean found = false;
		Class aClass = null;
		try {
			Enumeration servlets = manager.browseAll();
			String aServlet = null;
			while (!found && servlets.hasMoreElements()){
				aServlet = (String)servlets.nextElement();
				aClass = Class.forName(aServlet);
				found = (manager.getServlet(aClass).getService(aMethod)!=null);
				// Cleared so that a non-matching last class is not returned once the names run
				// out.
				if (!found) aClass = null;
				}
		} catch (ClassNotFoundException cnfE) {
			throw new ServiceNotFound("Class '"+aMethod+"' not found '"+cnfE.toString()+"'");
		}
		return aClass;
	}

	/**
	 * With a servlet name, loads that class and requires its servlet to offer aMethod: an
	 * unloadable name gives CatalogFileNotFound, a missing method gives ServiceNotFound. Without a
	 * name, falls back to the catalog-wide search, which may return null.
	 */
	private Class getServletForMethod(String aMethod,String servlet) throws CatalogFileNotFound,ServiceNotFound {
		Class aClass = null;
		String aServlet = null;
		if (servlet!=null){
		try {
			aClass = Class.forName(servlet);
			if (ServiceIndexManager.getInstance().getServlet(aClass).getService(aMethod)==null) throw new ServiceNotFound("Method '"+aMethod+"' not found in servlet '"+aClass.getName()+"'");
		} catch (ClassNotFoundException cnfE) {
			throw new CatalogFileNotFound(servlet,"Servlet class '"+servlet+"' not found");
		}
		}else{
			aClass = getServletClassForMethod(aMethod);
		}
		return aClass;
	}

	/**
	 * Order matters: the request is read and authorization asked before buildDocument alters the
	 * request document. The dynamic result must exist before it is copied into the outgoing
	 * document. InvalidRequest while reading the request maps to code 4 and while building the
	 * dynamic request to code 1. A missing catalog or service maps to code 2, and any failure of
	 * the template step to code 7.
	 */
	public Result execute(Request aRequest) throws BusinessRuleException,
																  InvalidRequest,
																  NotEnoughRightsException,
																  Exception {

		IMethodTemplateResolverRequest request = null;
		ResourceBundle resourceBundle = null;
		String template = null;
		String dinamicMethod = null;
		String servlet = null;
		Session aSession = null;
		Result result = null;
		Document document = null;
		// Aquí ejecutamos el servicio

		request = (IMethodTemplateResolverRequest)aRequest;
		// The locale comes from the request's language and country codes; ResourceBundle falls
		// back to the language-only class, so language "es" with any country reaches the _es
		// bundle. It is fetched before the try blocks so later errors can use it.
		resourceBundle = ResourceBundle.getBundle(getClass().getName() + "Bundle",new java.util.Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));
		try {
			aSession =  new Session(request.getUser(),
									request.getCountry(),
									request.getLanguage(),
									request.getProfile(),
									request.getMethod(),
									request.getSessionId(),
									request.getSessionAuthorityId(),
									request.getIPAddress());
			template=request.getTemplate();
			ReportTemplate aReportTemplate = new ReportTemplate();
			aReportTemplate.setID(template);
			dinamicMethod = request.getDinamicMethod();
			Method aMetodo = new Method(dinamicMethod);
			servlet=request.getServlet();
			// Replaces the first session with one carrying the dynamic method, so
			// SecurityAgentProxy and the dynamic service see the method actually run rather than
			// the request's own method.
			aSession =  new Session(request.getUser(),
									request.getCountry(),
									request.getLanguage(),
									request.getProfile(),
									aMetodo,
									request.getSessionId(),
									request.getSessionAuthorityId(),
									request.getIPAddress());
			SecurityAgentProxy.getInstance().isUserAuthorizedForMethod(aSession);
			document=request.getDocument();
		}catch (InvalidRequest iR){
			throw new BusinessRuleException(ERR_CODE_REQUEST_EMPTY,resourceBundle.getString(Long.toString(ERR_CODE_REQUEST_EMPTY)),iR.toString());
		}

		document=buildDocument(document,dinamicMethod);
		try {
			// Servlet class, then its ".services" catalog URL, then a ServiceManager over that
			// catalog, which parses the rewritten XML into a typed Request and picks the Service
			// for it under the dynamic-method session.
			URL resource = ResourceHelper.getTypicalResourceURL(getServletForMethod(dinamicMethod,servlet),SERVICE_EXTENSION);
			ServiceManager manager = new ServiceManager(resource);
			Request dinamicRequest = manager.getRequest(XMLHelper.getDocumentXML(document));
			Service dinamicService = manager.getServiceFor(dinamicRequest,aSession);
			result = dinamicService.execute(dinamicRequest);
		}catch (InvalidRequest iR){
			throw new BusinessRuleException(resourceBundle.getString(Long.toString(ERR_CODE_OBTAIN_REQUEST)),ERR_CODE_OBTAIN_REQUEST);
		}catch (CatalogFileNotFound cfnfE){
			throw new BusinessRuleException(ERR_CODE_OBTAIN_CLASS_IMPLEMENTATION,resourceBundle.getString(Long.toString(ERR_CODE_OBTAIN_CLASS_IMPLEMENTATION)),cfnfE.toString());			
		}catch (ServiceNotFound snfE){
			throw new BusinessRuleException(ERR_CODE_OBTAIN_CLASS_IMPLEMENTATION,resourceBundle.getString(Long.toString(ERR_CODE_OBTAIN_CLASS_IMPLEMENTATION)),snfE.toString());			
		}
		// The result is turned back into XML text and reparsed, so only what Result.toString
		// writes reaches the report; its content node supplies the data.
		Document dinDoc = DOMHelper.stringToDOM(result.toString());
		Node contentNode = DOMHelper.getNodeByKey(dinDoc,CONTENT_TAG_NAME);
		// A fresh content element carrying this request's user, profile, locale and session
		// attributes receives the data. The parsed result's nodes belong to another document, so
		// copyNode recreates them.
		Document docAt = createDocument(aRequest);
		Node contentNodeAt = DOMHelper.getNodeByKey(docAt,CONTENT_TAG_NAME);
		NodeList nodeList = contentNode.getChildNodes();
		int max = nodeList.getLength();
		Node aNodeNew = null;
		// In the base class cloneNode copies only the children of each result node, so a result
		// child row holding a and b adds a and b directly under content;
		// MethodTemplateResolverExtended copies row itself.
		for (int s =0; s<max;s++){
			aNodeNew = nodeList.item(s);
			aNodeNew = cloneNode(aNodeNew,contentNodeAt);
		}
		// Appended after the copied data as the last child of content, holding the template id
		// read from the request.
		DOMHelper.insertNewChildElement(contentNodeAt,REPORT_TEMPLATE_TAG_NAME,template);
		FormatRequestDOMImp formatRequestImp =  new FormatRequestDOMImp(docAt);
		ApplyTemplateService applyTemplateService = new ApplyTemplateService();
		try {
			return applyTemplateService.execute(formatRequestImp);
		}catch (Exception eA){
			Log.getInstance().error("Error : "+eA.getMessage());
			throw new BusinessRuleException(ERR_CODE_AT_EXECUTION,resourceBundle.getString(Long.toString(ERR_CODE_AT_EXECUTION)),eA.toString());			
		}
	}
	
	/**
	 * Builds the outgoing header: an XML header plus an empty content element. Its method
	 * attribute is this object's runtime class name, and the others copy the caller's user id and
	 * name, profile, language, country, session id and authority id. The ""+ concatenations turn
	 * values into text, so a null session id is written as the text null.
	 */
	protected Document createDocument (Request aRequest) throws InvalidRequest{
		 Document aBuilderDocument = DOMHelper.stringToDOM(XMLHelper.getHeader()+" <"+CONTENT_TAG_NAME+"/>");
		 Element aBuilderElement = aBuilderDocument.getDocumentElement();
		 DOMHelper.insertNewAttribute(aBuilderElement,METHOD_TAG_NAME,getClass().getName());
		 DOMHelper.insertNewAttribute(aBuilderElement,USER_TAG_NAME,""+aRequest.getUser().getId());
		 DOMHelper.insertNewAttribute(aBuilderElement,USER_NAME_TAG_NAME,aRequest.getUser().getName());
		 DOMHelper.insertNewAttribute(aBuilderElement,PROFILE_ID_TAG_NAME,""+aRequest.getProfile().getId());
		 DOMHelper.insertNewAttribute(aBuilderElement,LANGUAGE_TAG_NAME,""+aRequest.getLanguage().getLanguageCode());
		 DOMHelper.insertNewAttribute(aBuilderElement,COUNTRY_TAG_NAME,""+aRequest.getCountry().getCountryCode());
		 DOMHelper.insertNewAttribute(aBuilderElement,SESSION_ID_TAG_NAME,""+aRequest.getSessionId());
		 DOMHelper.insertNewAttribute(aBuilderElement,AUTHORITY_ID_TAG_NAME,""+aRequest.getSessionAuthorityId());
		 return aBuilderDocument;
	 }

	/**
	 * Hook called by execute for each child of the result content; this version copies aNode's
	 * children but not aNode itself, and returns aBuilderNode.
	 */
	protected Node cloneNode (Node aNode,Node aBuilderNode){
		return cloneNodeContentsIntoNode(aNode,aBuilderNode);
    }
	
	
	/**
	 * Depth-first copy: for each child of aNode in document order, copyNode appends a new node
	 * under aBuilderNode, and this method then fills that new node with the child's own children.
	 * Attributes are not children here; copyNode copies them with each element.
	 */
	public static Node cloneNodeContentsIntoNode (Node aNode, Node aBuilderNode) {
		Node aTreeWalker = aNode.getFirstChild();
        while ( null != aTreeWalker ){
            cloneNodeContentsIntoNode( aTreeWalker, copyNode( aTreeWalker, aBuilderNode ) );
            aTreeWalker = aTreeWalker.getNextSibling();
        }
        return aBuilderNode;
    }

    /**
     * Creates one node of the same kind in the target's owner document, appends it to aTargetNode
     * and returns it. For elements only the attributes are copied; children are left to the
     * caller's recursion. Node kinds without a case, such as document or doctype nodes, yield null
     * and nothing is appended. A DOMException on append is printed to standard error, and the
     * unattached node is still returned.
     */
    protected static Node copyNode( Node aNode, Node aTargetNode ){
        Document aTargetDocument = aTargetNode.getOwnerDocument();
        Node aNewNode = null;
        switch( aNode.getNodeType() ){
            case Node.ATTRIBUTE_NODE:
                Attr aNewAttribute = aTargetDocument.createAttribute( aNode.getNodeName() );
                aNewAttribute.setValue( aNode.getNodeValue() );
                aNewNode = aNewAttribute;
                break;
            case Node.CDATA_SECTION_NODE:
                aNewNode = aTargetDocument.createCDATASection( aNode.getNodeValue() );
                break;
            case Node.COMMENT_NODE:
                aNewNode = aTargetDocument.createComment( aNode.getNodeValue());
                break;
            case Node.DOCUMENT_FRAGMENT_NODE:
                aNewNode = aTargetDocument.createDocumentFragment();
                break;
            case Node.ELEMENT_NODE:
                Element aNewElement = aTargetDocument.createElement( aNode.getNodeName() );
                NamedNodeMap aMap = aNode.getAttributes();
                int length = aMap.getLength();
                Attr aNodeAttr = null;
                String attrValue = null;
                for( int i=0; i< length; i++ ){
                    aNodeAttr = (Attr)aMap.item(i);
                    attrValue = aNodeAttr.getValue();
                    // A null attribute value is stored as an empty string so the attribute is
                    // still carried over.
                    if( null == attrValue ) {
                      attrValue = "";
                    };
                    aNewElement.setAttribute( aNodeAttr.getName(), attrValue );
                }
                aNewNode = aNewElement;
                break;
            case Node.ENTITY_REFERENCE_NODE:
                aNewNode = aTargetDocument.createEntityReference( aNode.getNodeName() );
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                ProcessingInstruction aPI = (ProcessingInstruction) aNode;
                aNewNode = aTargetDocument.createProcessingInstruction( aPI.getTarget(), aPI.getData() );
                break;
            case Node.TEXT_NODE:
                aNewNode = aTargetDocument.createTextNode( aNode.getNodeValue() );
                break;
        }
        if( null != aNewNode ) {
          try {
            aTargetNode.appendChild( aNewNode );
          } catch( DOMException ex ) {
            System.err.println( "EXCEPCION: " + ex.toString() +
              " ex.code=" + ex.code );
          }
        }

        return aNewNode;
    }
}
