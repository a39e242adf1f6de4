/*
 * Sends session-stamped XML requests to a servlet over a URLConnection, optionally compressing the
 * body, and turns the XML reply into a Document or an exception. execute first stamps the input
 * via createDocumentIn, then executeCallToURL posts it and parses the reply, choosing a decoder
 * from the reply's Content-Encoding. checkResult then rejects replies whose iderror is absent or
 * differs from "0". The request coder is resolved once in the constructor, and an optional log
 * stream receives the headers and both documents.
 */
package isf.util.sc;

import isf.servlets.Coder;
import isf.servlets.EncodingImplFactory;
import isf.xml.XMLHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ServiceClientImpl extends ServiceClientAbstract
{
    // TAGS IN HTTP headers
    //   request
    private static final String HEADER_ACCEPT_ENCODING  = "Accept-Encoding";
    /**
     * Used both to announce the request's compression and to read the reply's compression.
     */
    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    
    //   response
    private static final String HEADER_CONTENT_LENGTH   = "Content-Length";    // Request & response
    private static final String HEADER_CONTENT_TYPE     = "Content-Type";      // Request & response
    private static final String HEADER_LAST_MODIFIED    = "Last-Modified";
    
    /**
     * Compared case-insensitively in checkResult; any other value turns the reply into a
     * RemoteExecutionException.
     */
    private static final String INF_OK                  = "0";      // Returned iderror if everything went OK
    
    /**
     * Null means the request body is sent uncompressed.
     */
    private String strCompression;          // String code of the compression to use
    /**
     * Fixed at construction; null exactly when strCompression ends up null.
     */
    private final Coder coderCompression;
    

// INSTANCE
    public ServiceClientImpl
    (
      String strUrl
    , String strLanguage
    , String strCountry
    , String strCompression
    , String strLoginMethod
    , String strLogoffMethod
    ) throws IOException, CoderNotFoundException
    {
        super(strUrl, strLanguage, strCountry, strLoginMethod, strLogoffMethod);

        this.strCompression = strCompression;

        // A blank code such as "  " becomes null, so it means no compression instead of failing
        // the coder lookup.
        if (this.strCompression != null && this.strCompression.trim().length() == 0) this.strCompression = null;
        
        if (this.strCompression != null) 
        {
            // A null result aborts construction, so a built client always has a coder whenever a
            // compression name is kept.
            this.coderCompression=EncodingImplFactory.getInstance().getEncodigImpl(this.strCompression);
            if (this.coderCompression == null) 
                throw new CoderNotFoundException
                (
                  "'" + strCompression +
                  "' is not a valid compressing algorithm (not accepted by " +
                  EncodingImplFactory.class.getName() + ")"
                );
        }
        else coderCompression=null;
    }

    public Document execute(String strUrl, String strMethod, Document domIn) throws IOException, RemoteExecutionException, ProtocolException
    {
        // Adds the session attributes to a proxy of the input; a null input is replaced by an
        // empty root element.
        domIn = createDocumentIn(domIn, strMethod);
        
        // Converts to URL and calls the function
        Document res;
            URL url = new URL(strUrl);
            res = executeCallToURL(url, domIn);
        
        // Runs only after the whole reply has been read and parsed.
        checkResult(res);
        return res;
    }
    
    private Document executeCallToURL(URL url, Document domIn) throws IOException, CoderException
    {
        URLConnection conn = url.openConnection();
        
        // Must be set before getOutputStream, which for HTTP also turns the request into a POST.
        conn.setDoOutput(true);         // Sends parms to the servlet

        conn.setRequestProperty(HEADER_CONTENT_TYPE, VALUE_CONTENT_TYPE);
        if (getLog() != null) 
        { 
            getLog().println("-- Calling: " + url);
            getLog().println("-- Request:");
            getLog().println(HEADER_CONTENT_TYPE + "=" + VALUE_CONTENT_TYPE); 
        }

        // Inform the destination on the response compression types we are ready to manage
        String strEncodings = "";
        // Joins every known encoding with ", "; for example, A then B give "A, B", and no
        // encodings give an empty header.
        Enumeration enumEncodings = EncodingImplFactory.getInstance().getAvailableEncodigs();
        while (enumEncodings.hasMoreElements())
        {
            if (strEncodings.length() > 0) strEncodings += ", ";
            strEncodings += (String)(enumEncodings.nextElement());
        }
        conn.setRequestProperty(HEADER_ACCEPT_ENCODING, strEncodings);
        if (getLog() != null) getLog().println(HEADER_ACCEPT_ENCODING + "=" + strEncodings);
        
        // Check if data sent to the destination must encoded
        if (coderCompression != null) 
        {
            // Make the destination know about the compression we have used, so it can do the opposite
            conn.setRequestProperty(HEADER_CONTENT_ENCODING, strCompression);
            if (getLog() != null) getLog().println(HEADER_CONTENT_ENCODING + "=" + strCompression);
        }             
        
    
        // All request headers are set before this call because they cannot be changed once the
        // connection is open.
        OutputStream os = conn.getOutputStream();       
        try
        {
        if (coderCompression!= null)
        {
            try
            {
                // The whole document is serialized to a string first and then encoded onto the
                // stream.
                coderCompression.encode(os, XMLHelper.getDocumentXML(domIn));
                os.flush(); // Flush the encoded data before closing
            }
            catch (isf.servlets.Coder.UnableToCodeException ex)
            {
                throw new CoderException(ex.getMessage());
            }
        }
        else 
        {
            XMLHelper.documentToXML(domIn, os);
        }
        }
        finally
        {
            // Closing the stream ends the request body, even when encoding failed.
            os.close();
        }
        
        if (getLog() != null) 
        {
            // The log receives the uncompressed request, written after it has been sent.
            XMLHelper.documentToXML(domIn, getLog());
            getLog().println();
        }


        // Has no effect when getOutputStream has already opened the connection.
        conn.connect();
        
        // Opens the input stream. To find out if it must be decoded we look up the
        // returned compression and choose the corresponding decoder
        
        
        InputStream is = conn.getInputStream();
        // The reply's encoding is read independently of how the request was compressed.
        String strUsedCompression = conn.getHeaderField(HEADER_CONTENT_ENCODING);
        
        if (getLog() != null)
        {
            getLog().println("-- Response:");
            printHeaders(conn, getLog());
        }
        
        

 
        Document res;
        try
        {
        if (strUsedCompression != null) 
        {
            // An unknown reply encoding fails before any of the body is read.
            Coder coder = EncodingImplFactory.getInstance().getEncodigImpl(strUsedCompression);
            if (coder == null) {
                throw new CoderNotFoundException
                (
                "'" + strUsedCompression +
                "' is not a valid compressing algorithm (not accepted by " +
                EncodingImplFactory.class.getName() + ")"
               );
            }            
            try
                {
                    res = XMLHelper.stringToDOM(coder.decode(is));
                }
            catch (isf.servlets.Coder.UnableToDecodeException ex)
                {
                    throw new CoderException(ex.getMessage());
                }
        }
        else 
        {     
            res = XMLHelper.inputStreamToDOM(is);    
        }

        if (getLog() != null) 
        {
            XMLHelper.documentToXML(res, this.getLog());
            getLog().println();
            getLog().println(LOG_SEPARATOR);
            getLog().println();
        }

        
        // Closed after the response has been parsed and logged, or when reading it fails.
        }
        finally
        {
            // Closed in finally, so a failed decode or parse still releases the stream.
            is.close();
        }
        
        
        return res;
    }

    // Locals functions
    private void checkResult(Document res) throws RemoteExecutionException, ProtocolException
    {
        // Detects output errors

        Element element = res.getDocumentElement();
        // DOM getAttribute gives an empty string for a missing attribute, so both null and empty
        // count as absent.
        String strID = element.getAttribute(TAG_ERROR_ID);
        if (strID == null || strID.length() == 0)
        {
            throw new ProtocolException("Missing attribute '" + TAG_ERROR_ID + "' in method response");
        }
        
        // For example, iderror "12" with errormessage "Boom" gives the message "Boom(iderror=12)".
        if (!strID.equalsIgnoreCase(INF_OK))
        {
            // The method call returned an error. Throw a proper exception with the returned data
            RemoteExecutionException ex= new RemoteExecutionException(
                 element.getAttribute(TAG_ERROR_TXT) + "(" + TAG_ERROR_ID + "=" + strID + ")");
            try 
            {
                // Both extra fields are optional; a null value leaves the exception's field unset.
                String aux = getInnerNodeValue(element, TAG_CALLSTACK);
                if (aux != null) ex.setCallStack(aux);
            }
            catch (DOMException ex2)
            {
                throw new ProtocolException("Missing field '" + TAG_CALLSTACK +  "' in returned frame");
            }

            try 
            {
                String aux = getInnerNodeValue(element, TAG_ERROR_DESC);
                if (aux != null) ex.setErrorDescription(aux);
            }
            catch (DOMException ex2)
            {
                throw new ProtocolException("Missing field '" + TAG_ERROR_DESC +  "' in returned frame");
            }

            // Thrown only after the call stack and the description have both been copied.
            throw ex;
        }
    }

    private String getInnerNodeValue(Element element, String strInnerTag)
    {
        String aux = null;
        
        // Searches all descendants and uses the first match; its first child's value is the text
        // only when that child is a text node, otherwise null.
        NodeList list = element.getElementsByTagName(strInnerTag);
        if (list.getLength() > 0)
        {
            Node nodeAux = list.item(0).getFirstChild();
            if (nodeAux != null) aux = nodeAux.getNodeValue();
        }

        return aux;
    }
    
    private final void printHeaders( URLConnection conn, PrintStream out)
    {
        // These getters print -1 for a missing length and 0 for a missing Last-Modified.
        out.println(HEADER_CONTENT_TYPE     + "=" + conn.getContentType());
        out.println(HEADER_CONTENT_LENGTH   + "=" + conn.getContentLength());
        out.println(HEADER_CONTENT_ENCODING + "=" + conn.getContentEncoding());
        out.println(HEADER_LAST_MODIFIED    + "=" + conn.getLastModified());
        
        // Other headers
        int nIndex = 0;
        // Walks the header fields by index until the first null key after the status line.
        String key = conn.getHeaderFieldKey(nIndex);
        // On HTTP, index 0 is the status line with a null key, so it is printed as "null=HTTP/1.1
        // 200 OK"; the loop stops at the next null key.
        while (key != null || (nIndex == 0 && conn.getHeaderField(0) != null))
        {
            out.println(key + "=" + conn.getHeaderField(nIndex));
            ++nIndex;
            key = conn.getHeaderFieldKey(nIndex);
        }
    }

}
