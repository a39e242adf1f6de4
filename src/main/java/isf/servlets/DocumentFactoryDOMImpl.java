/*
 * Turns an incoming XML request into a service-specific Request object. The raw text is cut to
 * start at the first "<?" and given the shared DOCTYPE from DTDContainer right after the XML
 * declaration, unless it already has one. It is then parsed into a DOM document. A RequestDOMImp
 * over that document supplies the method and session fields the ServiceCatalog uses to pick a
 * Request class, which is built by reflection through its constructor taking a Document. Outgoing
 * documents and error results are built from a Session's user, language, country, method and
 * profile.
 */
package isf.servlets;

import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Document;

public class DocumentFactoryDOMImpl implements DocumentFactory {

    /**
     * Stays null when built with the no-argument constructor; in that case both getRequest methods
     * return null without reading any input.
     */
    private ServiceCatalog _serviceCatalog = null;
    /**
     * Resolved with Class.forName to obtain the parameter type of the constructor that each
     * Request class must expose.
     */
    protected final String _documentClassName = "org.w3c.dom.Document";
    protected final String INVALID_INPUT_PARAMETER =
        "Invalid input parameter. Requests content isn't a well-formed XML document.";
    /**
     * Marks where XML content begins; extractXMLContent drops any text before its first
     * occurrence.
     */
    private static final String XML_LEADING_STRING = "<?";
    /**
     * The DOCTYPE is inserted immediately after the first occurrence of this, which closes the XML
     * declaration.
     */
    private static final String XML_ENDING_STRING = "?>";

    public DocumentFactoryDOMImpl() {
        _serviceCatalog = null;
    }

    public DocumentFactoryDOMImpl(ServiceCatalog sc) {
        _serviceCatalog = sc;
    }

    /**
     * Reads contentLength characters, or up to end of stream, then parses and dispatches them like
     * getRequest(String); unlike that variant, it also strips any characters after the last '>'.
     */
    public Request getRequest(InputStream textStream, int contentLength) throws
        InvalidRequest, ServiceNotFound,
        ServiceParameterImplementationNotAvailable {
        if (null == _serviceCatalog) {
            return null;
        }

        String requestedLine = null;
        String subString = null;
        boolean errorFound = false;
        String error = null;

        // No charset is given, so bytes are decoded with the platform default charset and
        // contentLength counts decoded characters, not bytes.
        BufferedReader in = new BufferedReader(new InputStreamReader(
            textStream));

        char cCharacter = 32; // space
        StringBuffer strContent = new StringBuffer();

        String documentTypeDeclaratedString = null; //includes DTD
        try {
            int lengthCount = 0;
            // The do/while(false) body runs exactly once; the inner loop drains whatever the
            // reader reports as ready before the length check is tested again, and end of stream
            // stops reading with the content gathered so far.
            do {
                //this function bloks until it reads all requested characters or fails
                reading:
                while (contentLength > lengthCount) {
                    do {
                        int iRead = in.read();
                        if (iRead == -1) {
                            break reading;
                        }
                        cCharacter = (char) iRead;
                        lengthCount++;
                        strContent.append(cCharacter);
                    }
                    while (true == in.ready());
                }
            }
            while (false);

            // Example: the received text "\r\n<?xml version='1.0'?><req/>\r\n" becomes "<?xml
            // version='1.0'?><req/>" once text before "<?" is dropped here and the trailing line
            // break is cut below; with no '>' at all the result is empty, and setDocumentType then
            // returns null.
            String sTemp = extractXMLContent(strContent.toString());
            if (null != sTemp) {
                int iVerify = sTemp.lastIndexOf('>');
                if (iVerify < sTemp.length() - 1) { //there is characters after '>'?
                    // if true -> cut the string
                    sTemp = sTemp.substring(0, iVerify + 1);
                }
            }
            // A null here means no "<?" was found or no "?>" closes a declaration; both are
            // reported as a malformed request.
            documentTypeDeclaratedString = setDocumentType(sTemp);
            if (null == documentTypeDeclaratedString) {
                throw new InvalidRequest(INVALID_INPUT_PARAMETER);
            }
        }
        catch (IOException e) {
            throw new InvalidRequest(e.toString());
        }
        Document docRequest = null;

        // Parse failures and documents with no root element are both rejected with the same
        // InvalidRequest message.
        docRequest = XMLHelper.stringToDOM(documentTypeDeclaratedString);
        if (null == docRequest || null == docRequest.getDocumentElement()) {
            throw new InvalidRequest(INVALID_INPUT_PARAMETER);
        }

        // RequestDOMImp reads the common header fields from the document: method, user, country,
        // language, profile, session ids and IP address. The Session built from them lets the
        // catalog resolve the service-specific Request class.
        Request serviceRequest = new RequestDOMImp(docRequest);

        Method requestMethod = serviceRequest.getMethod();
        //request session
        Session requestSession = new Session(serviceRequest.getUser(),
                                             serviceRequest.getCountry(),
                                             serviceRequest.getLanguage(),
                                             serviceRequest.getProfile(),
                                             serviceRequest.getMethod(),
                                             serviceRequest.getSessionId(),
                                             serviceRequest.
                                             getSessionAuthorityId(),
                                             serviceRequest.getIPAddress());
        //request session

        Class servicesRequestClass = null;
        try {
            servicesRequestClass =
                _serviceCatalog.searchServicesRequestParameter(requestMethod,
                requestSession);
        }
        catch (ServiceNotFound nse) {
            // The request's method is set on the exception before it is rethrown, so it carries
            // which method failed the lookup.
            nse.setMethod(requestMethod);
            throw nse;
        }

        Class[] parameterTypes = new Class[1];
        Constructor serviceRequestConstructor = null;
        try {
            // Each Request class must declare a public constructor taking a single
            // org.w3c.dom.Document; any failure to find it is converted to InvalidRequest.
            parameterTypes[0] = Class.forName(_documentClassName);
            serviceRequestConstructor = servicesRequestClass.getConstructor(
                parameterTypes);
        }
        catch (ClassNotFoundException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (NoSuchMethodException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (SecurityException e) {
            throw new InvalidRequest(e.toString());
        }

        Request request = null;
        Object[] argumetList = new Object[1];
        argumetList[0] = docRequest;
        try {
            request = (Request) serviceRequestConstructor.newInstance(
                argumetList);
        }
        catch (IllegalAccessException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (IllegalArgumentException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (InstantiationException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (InvocationTargetException e) {
            // The exception thrown by the constructor itself is unwrapped, so its text, not the
            // reflection wrapper's, reaches the InvalidRequest.
            throw new InvalidRequest(e.getTargetException().toString());
        }

        return request;
    }

    /**
     * Returns the text unchanged when it already has "<!DOCTYPE", and null when it is null or has
     * no "?>". Otherwise it splices the DTDContainer declaration in after the first "?>": for
     * example, "<?xml version='1.0'?><req/>" becomes "<?xml version='1.0'?>", then the DTD, then
     * "<req/>".
     */
    private String setDocumentType(String sXMLStringRequest) {
        if (null == sXMLStringRequest) {
            return null;
        }

        int iPos = 0;

        if (-1 != sXMLStringRequest.indexOf("<!DOCTYPE")) {
            //already contains a DOCTYPE declaration
            return sXMLStringRequest;
        }

        //construye el nuevo String
        StringBuffer sbTemp = new StringBuffer();

        //declaracion del XML standard
        iPos = sXMLStringRequest.indexOf(XML_ENDING_STRING);
        if (-1 == iPos) {
            return null;
        }
        iPos += XML_ENDING_STRING.length();
        sbTemp.append(sXMLStringRequest.substring(0, iPos));

        //añade nueva declaracion de doctype
        sbTemp.append(DTDContainer.getInstance().getDTD());

        //hace los cambios por el resto del mensaje
        sbTemp.append(sXMLStringRequest.substring(iPos,
            sXMLStringRequest.length()));

        return sbTemp.toString();
    }

    /**
     * Returns the text from the first "<?" onwards, or null when there is none.
     */
    private String extractXMLContent(String sXMLStringRequest) {
        int iPos = 0;
        iPos = sXMLStringRequest.indexOf(XML_LEADING_STRING);
        if (-1 == iPos) {
            return null;
        }

        return sXMLStringRequest.substring(iPos);
    }



    /**
     * Same pipeline as the stream variant, but on a complete string and without trimming text
     * after the last '>'.
     */
    public Request getRequest(String message) throws InvalidRequest,
        ServiceNotFound, ServiceParameterImplementationNotAvailable {
        if (null == _serviceCatalog) {
            return null;
        }

        String documentTypeDeclaratedString = null;
        documentTypeDeclaratedString = extractXMLContent(message);
        documentTypeDeclaratedString = setDocumentType(
            documentTypeDeclaratedString);
        // Null here covers a message with no "<?" as well as one with no "?>" after it.
        if (null == documentTypeDeclaratedString) {
            throw new InvalidRequest(INVALID_INPUT_PARAMETER);
        }

        Document docRequest = null;
        docRequest = XMLHelper.stringToDOM(documentTypeDeclaratedString);
        if (null == docRequest || null == docRequest.getDocumentElement()) {
            throw new InvalidRequest(INVALID_INPUT_PARAMETER);
        }

        Request serviceRequest = new RequestDOMImp(docRequest);

        Method requestMethod = serviceRequest.getMethod();
        //request session
        Session requestSession = new Session(serviceRequest.getUser(),
                                             serviceRequest.getCountry(),
                                             serviceRequest.getLanguage(),
                                             serviceRequest.getProfile(),
                                             serviceRequest.getMethod(),
                                             serviceRequest.getSessionId(),
                                             serviceRequest.
                                             getSessionAuthorityId(),
                                             serviceRequest.getIPAddress());
        //request session

        Class servicesRequestClass = null;
        try {
            servicesRequestClass =
                _serviceCatalog.searchServicesRequestParameter(requestMethod,
                requestSession);
        }
        catch (ServiceNotFound nse) {
            nse.setMethod(requestMethod);
            throw nse;
        }

        Class[] parameterTypes = new Class[1];
        Constructor serviceRequestConstructor = null;
        try {
            parameterTypes[0] = Class.forName(_documentClassName);
            serviceRequestConstructor = servicesRequestClass.getConstructor(
                parameterTypes);
        }
        catch (ClassNotFoundException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (NoSuchMethodException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (SecurityException e) {
            throw new InvalidRequest(e.toString());
        }

        Request request = null;
        Object[] argumetList = new Object[1];
        argumetList[0] = docRequest;
        try {
            request = (Request) serviceRequestConstructor.newInstance(
                argumetList);
        }
        catch (IllegalAccessException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (IllegalArgumentException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (InstantiationException e) {
            throw new InvalidRequest(e.toString());
        }
        catch (InvocationTargetException e) {
            throw new InvalidRequest(e.getTargetException().toString());
        }

        return request;

    }


    /**
     * The error result wraps a fresh document carrying the session's content attributes.
     */
    public ErrorResult newErrorResult(Session session) {
        Document doc = createNewDocument(session);
        //Instance Error Result
        return new ErrorResultDOMImpl(doc);
    }


    /**
     * Builds a document whose only element is an empty content element following XMLHelper's
     * header, then has InternationalizationManager set attributes on it from the session. The
     * session and its user, language, country, method and profile must all be non-null, since each
     * is dereferenced.
     */
    public Document createNewDocument(Session session) {

        Document documentObject = null;
        //Obtains the Internationalization Manager
        InternationalizationManager im = InternationalizationManager.
            getInstance();

        String language = null;
        String country = null;
        String profile = null;
        String user = null;
        String userName = null;
        String method = null;

        // User and profile ids are converted with String.valueOf before being passed as attribute
        // values.
        user = String.valueOf(session.getUser().getId());
        language = session.getLanguage().getLanguageCode();
        country = session.getCountry().getCountryCode();
        method = session.getMethod().getMethodName();
        userName = session.getUser().getName();
        profile = String.valueOf(session.getProfile().getId());

        String header = XMLHelper.getHeader();
        String strXML = header +
            "<" + "content" + "></" + "content" + ">";
        Document doc = DOMHelper.stringToDOM(strXML);

        im.setContentAttributes(DOMHelper.getNodeByKey(doc, "content"), method,
                                user, userName, profile,
                                language, country);
        return doc;

    }
}
