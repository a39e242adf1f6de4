/*
 * Turns a report request XML document into domain objects. getQuery takes the text of the first
 * method element under the first Query element as the query id, and turns each ArgumentList
 * element under Query into an ArgumentList of Arguments. getReportTemplate takes the text of the
 * first ReportTemplate element as the template id. Both read the document held by the superclass,
 * do not depend on each other, and report every failure as an InvalidRequest. Error messages come
 * from a resource bundle picked in the constructor for the request's language and country.
 */
package isf.servlets.gcrs;

import isf.domain.gcrs.Argument;
import isf.domain.gcrs.ArgumentList;
import isf.domain.gcrs.Query;
import isf.domain.gcrs.ReportTemplate;
import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReportRequestDOMImp extends RequestDOMImp implements ReportRequest {

    // Toda la parte estática es para poder obtener la información específica
    // de los datos que tiene que llegar.

    // Declaración de las etiquetas de los tags que utiliza este XML en particular
    private static String _argumentListTag = "ArgumentList";
    private static String _argumentTag = "argument";
    private static String _argumentValueAtt = "value";
    private static String _isArrayAtt = "is_array";
    private static String _elementTag = "element";
    /**
     * Copies the argument attribute name at class initialization, so element values and single
     * argument values are read from the same attribute.
     */
    private static String _elementValueAtt = _argumentValueAtt;
    private static String _queryTag = "Query";
    private static String _reportTemplateTag = "ReportTemplate";
    private static String _methodTag = "method";
    /**
     * Base name of the message bundle; its keys are the error codes as strings, so ELEMENT_ERROR
     * is looked up as "-2".
     */
    private static final String _claseBundle = "isf.servlets.gcrs.InvalidRequestBundle";
    /**
     * Held by each instance; the constructor sets it to a bundle for that request's locale.
     */
    private ResourceBundle _resourceBundle = null;
    /** Excepcion cuando falta el tag correspondiente a un elemento obligatorio */
    private final static int ELEMENT_ERROR = -2;
    /** Excepcion cuando falta un atributo obligatorio del elementos */
    private final static int ATTRIBUTE_ERROR = -3;


    /** Constructor de la clase */
    public ReportRequestDOMImp(Document doc) {
        super(doc);
	// The locale is built from the language and country the superclass reads from the request.
	try {
   	    _resourceBundle = ResourceBundle.getBundle(
            _claseBundle, new Locale(getLanguage().getLanguageCode(),
                                     getCountry().getCountryCode()));
	} catch (Exception e) {
	    _resourceBundle = ResourceBundle.getBundle(_claseBundle,
                 			       Locale.getDefault());
	}

    }

    /** Devuelve el objeto del gui con los argumentos de la petici\u00F3n del reporte */
    public Query getQuery() throws InvalidRequest {

    	NodeList elementos = null;
    	NodeList propiedades = null;
    	Query query = null;
    	ArgumentList argList = null;
    	Argument argObject = null;
    	Node elementoMethod = null;
    	Node curNode = null;
    	String qualifier = null;
    	int contElementos;
    	int contPropiedades;
    	StringBuffer id = null;
    	Element elementoQueryTag = null;
    	Element elementoMethodTag = null;
    	Element elementoElementListTag = null;
    	Element elementoPropertyTag = null;

	query = new Query();
    	try{
            // Only the first Query element is used; if there is none, item(0) yields null and the
            // next line throws a NullPointerException, which the catch below turns into an
            // InvalidRequest.
            elementoQueryTag = (Element) _document.getElementsByTagName(_queryTag).item(0);

    	    // getElementsByTagName searches all descendants of Query, so the first method element
    	    // at any depth is taken.
    	    elementoMethodTag = (Element) elementoQueryTag.getElementsByTagName(_methodTag).item(0);

            // A method element with no child nodes means there is no query id, so the request is
            // rejected.
            if (true == elementoMethodTag.hasChildNodes()) {

	    	contElementos = 0;
		elementos = elementoMethodTag.getChildNodes();
		contPropiedades = elementos.getLength();
		id = new StringBuffer();

	        for (contElementos = 0; contElementos < contPropiedades; contElementos++) {
		    curNode = elementos.item(contElementos);

		    // Only plain text children count; element and comment children inside method are
		    // skipped.
		    if (Node.TEXT_NODE == curNode.getNodeType()) {

		        // Each text piece is trimmed and prefixed with a space, so "<method> rep1
		        // </method>" gives the id " rep1" and two text pieces "a","b" give " a b".
		        id.append(" ").append(curNode.getNodeValue().toString().trim());

		    }

		}

		query.setQueryID(id.toString());

		elementoElementListTag = null;

	        contElementos = 0;
    	        // Collects ArgumentList elements at any depth under Query, in document order,
    	        // including nested ones.
    	        elementos = elementoQueryTag.getElementsByTagName(_argumentListTag);
    	        contPropiedades = elementos.getLength();

		while (contElementos < contPropiedades){
		    // The counter is raised before use, so item(contElementos - 1) walks indexes 0 to
		    // contPropiedades - 1.
		    contElementos++;

		    argList = new ArgumentList();

		    elementoElementListTag = (Element) elementos.item(contElementos - 1);
		    propiedades = elementoElementListTag.getChildNodes();


    	            // Only direct children are scanned, and only elements named "argument" become
    	            // Arguments; other children are ignored.
    	            for (int i = 0, j = propiedades.getLength(); i < j; i++) {
    	                curNode = propiedades.item(i);

    		        if (curNode.getNodeType() == Node.ELEMENT_NODE) {
    		       	    elementoPropertyTag = (Element) curNode;

    		       	    if (elementoPropertyTag.getNodeName().equals(_argumentTag)) {
    		       	        argObject = new Argument();
    		        	qualifier = null;
			        qualifier = DOMHelper.getAttributeValue(elementoPropertyTag,_isArrayAtt);

    		        	// Only an is_array value of exactly "1" makes an array argument; a missing
    		        	// attribute or any other value gives a single value.
    		        	if (qualifier != null && qualifier.equals("1")) {
    		        	    // Every element descendant of the argument is read, in document order,
    		        	    // and its value attribute fills the array at the same index.
    		        	    NodeList atributos = elementoPropertyTag.getElementsByTagName(_elementTag);
    		        	    String listaAtributos[] = new String[atributos.getLength()];
    		        	    for (int ii = 0, jj = atributos.getLength(); ii < jj; ii++) {
    		        	        listaAtributos[ii] = DOMHelper.getAttributeValue(atributos.item(ii), _elementValueAtt);
    		        	    }
    		        	    argObject.setValues(listaAtributos);
    		        	    atributos = null;
    		        	    listaAtributos = null;
    		        	} else{
    		        	    // DOM getAttribute gives the empty value instead of failing when the
    		        	    // attribute is absent, so a missing value is not rejected here.
    		        	    argObject.setValue(elementoPropertyTag.getAttribute(_argumentValueAtt).trim());
    		        	}

    		        	qualifier = null;
    		        	argList.addArgument(argObject);
    		        	argObject = null;
    		            }
    		       }
    	            }

		    curNode = null;
		    propiedades = null;

		    // One ArgumentList is added for every ArgumentList element, even one that holds no
		    // argument elements.
		    query.addArgumentList(argList);

		    argList = null;
		    elementoElementListTag = null;
		    elementoPropertyTag = null;
		}

    	    }else{
    		elementos = null;
    		propiedades = null;
    		query = null;
    		argList = null;
    		argObject = null;
		elementoMethodTag = null;
		elementoElementListTag = null;
		elementoPropertyTag = null;
    		elementoMethod = null;
    		curNode = null;
    		qualifier = null;
		id = null;

    		// This InvalidRequest is also caught by the catch below, which wraps it again with its
    		// toString as the message.
    		throw new InvalidRequest(_resourceBundle.getString( String.valueOf(ELEMENT_ERROR)) + _methodTag);
    	    }
    	} catch (Exception e) {
    	    elementos = null;
    	    propiedades = null;
	    query = null;
    	    argList = null;
    	    argObject = null;
	    elementoMethodTag = null;
	    elementoElementListTag = null;
	    elementoPropertyTag = null;
    	    elementoMethod = null;
    	    curNode = null;
    	    qualifier = null;
	    id = null;

    	    // Every failure in parsing, including null nodes and failed casts, ends up as an
    	    // InvalidRequest whose message is the original exception's toString.
    	    throw new InvalidRequest(e.toString());
    	}

        return query;
    }

    /** Devuelve el objeto del gui con la plantilla del reporte pedida */
    public ReportTemplate getReportTemplate() throws InvalidRequest {

    	NodeList elementos = null;
    	ReportTemplate reportTemplate = null;
    	int contElementos;
    	int contPropiedades;
    	StringBuffer id = null;
    	Element elementoReportTemplateTag = null;
    	Node curNode = null;
	Node elementoReportTemplate = null;

	reportTemplate = new ReportTemplate();
    	try{
	    // Takes the first ReportTemplate element anywhere in the document, not only under Query.
	    elementoReportTemplate = _document.getElementsByTagName(_reportTemplateTag).item(0);

    	    if(null != elementoReportTemplate){

    		// A template element with no children has no id, so it is rejected like a missing one.
    		if (true == elementoReportTemplate.hasChildNodes()) {

	    	    contElementos = 0;
		    elementos = elementoReportTemplate.getChildNodes();
		    contPropiedades = elementos.getLength();
		    id = new StringBuffer();

	            for (contElementos = 0; contElementos < contPropiedades; contElementos++) {
		        curNode = elementos.item(contElementos);

		        if (Node.TEXT_NODE == curNode.getNodeType()) {

		            // Builds the id the same way as the query id: each trimmed text child is
		            // prefixed with a space.
		            id.append(" ").append(curNode.getNodeValue().toString().trim());

		        }

		    }

		    reportTemplate.setID(id.toString());


    	        }else{
    		    elementos = null;
    		    elementoReportTemplate = null;
    		    reportTemplate = null;
    		    curNode = null;
		    id = null;

    		    // Both rejections here pass through the catch below and are wrapped again as a new
    		    // InvalidRequest.
    		    throw new InvalidRequest(_resourceBundle.getString( String.valueOf(ELEMENT_ERROR)) + _reportTemplateTag);
    	        }
    	    }else{
    		elementos = null;
    		elementoReportTemplate = null;
    		reportTemplate = null;
    		curNode = null;
		id = null;

    		throw new InvalidRequest(_resourceBundle.getString( String.valueOf(ELEMENT_ERROR)) + _reportTemplateTag);
    	    }

    	} catch (Exception e) {
    	    elementos = null;
	    elementoReportTemplate = null;
    	    reportTemplate = null;
    	    curNode = null;
	    id = null;

    	    throw new InvalidRequest(e.toString());
    	}

        return reportTemplate;
    }
}
