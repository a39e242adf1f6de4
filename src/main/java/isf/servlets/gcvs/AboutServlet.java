package isf.servlets.gcvs;

import isf.servlets.BaseServlet;
import isf.servlets.Coder;
import isf.servlets.HTTPStringHelper;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AboutServlet
    extends    HttpServlet
{
    private final String CONTENT_TYPE_XML       = "text/xml";

    public static final String COPYRIGHT_TAG    = "copyright";
    public static final String COPYRIGHT_NOTICE = "(C) Northwind Works";

    public static final String PRODUCTS_TAG     = "products";
    public static final String PRODUCT_TAG      = "product";

    public static final String NAME_ATT         = "name";
    public static final String DATE_ATT         = "releaseDate";
    public static final String CURR_VERSION_ATT = "currentVersion";
    public static final String NEXT_VERSION_ATT = "nextVersion";



    /**
     * Processes requests received via the HTTP GET method.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, java.io.IOException
    {
        try
        {
            String szAllQueryStrings;
            String szContentEncoding = BaseServlet.HTTPRequestHelper.getContentEncoding(request);

            // A non-empty encoding means the query data is taken from the decoded request;
            // otherwise the raw URL query string is used.
            if (szContentEncoding != null  &&  szContentEncoding.length() > 0)
            {
                szAllQueryStrings = BaseServlet.HTTPRequestHelper.decode(szContentEncoding.trim(), request);
            }
            else
            {
                szAllQueryStrings = request.getQueryString();
            }

            // getQueryString returns null when the URL has no query part, and in that case the
            // conversion is skipped.
            if (szAllQueryStrings != null)
            {
                HTTPStringHelper.convertString(szAllQueryStrings);
            }

            String  szResultXML = getAllInfo();
			// The content type is set before encode writes the body, because it cannot change once
			// the response is committed.
			response.setContentType(CONTENT_TYPE_XML);
			BaseServlet.HTTPResultHelper.encode(request, response, szResultXML);
        }
        catch (IOException e)
        {
            System.err.println("AboutServlet.doGet: " + e);
            throw e;
        }
        catch (Coder.UnableToDecodeException e)
        {
            System.err.println("AboutServlet.doGet: " + e);
            // Only the message is carried into the ServletException, so the coder exception's type
            // and stack trace reach just the log line above.
            throw new ServletException(e.getMessage());
        }
        catch (Coder.UnableToCodeException e)
        {
            System.err.println("AboutServlet.doGet: " + e);
            throw new ServletException(e.getMessage());
        }
    }



    /**
     * Processes requests received via the HTTP POST method.
     */
    public void doPost(HttpServletRequest  request,
                       HttpServletResponse response)
        throws ServletException, IOException
    {
        try
        {
            InputStream poStream = null;
            String      szContentEncoding = BaseServlet.HTTPRequestHelper.getContentEncoding(request);

            // Uses the same encoding test as doGet; the decoded body is turned back into bytes
            // with the platform default charset.
            if (szContentEncoding != null  &&  szContentEncoding.length() > 0)
            {
                String xmlString = BaseServlet.HTTPRequestHelper.decode(szContentEncoding.trim(), request);

                poStream = new ByteArrayInputStream(xmlString.getBytes());
            }
            else
            {
                poStream = request.getInputStream();
            }

            String  szResultXML = getAllInfo();

			response.setContentType(CONTENT_TYPE_XML);
			BaseServlet.HTTPResultHelper.encode(request, response, szResultXML);
        }
        catch (IOException e)
        {
            System.err.println("AboutServlet.doPost: " + e);
            throw e;
        }
        catch (Coder.UnableToDecodeException e)
        {
            System.err.println("AboutServlet.doPost: " + e);
            throw new ServletException(e.getMessage());
        }
        catch (Coder.UnableToCodeException e)
        {
            System.err.println("AboutServlet.doPost: " + e);
            throw new ServletException(e.getMessage());
        }
    }



    private String getAllInfo()
        throws IOException
    {
        String  szResult    = XMLHelper.getHeader() +
                              '<' + "content" + ' ' + "iderror" + "=\"0\"/>";

        Document   result     = DOMHelper.stringToDOM(szResult);

        addCopyrightInfo(result.getDocumentElement());
        addVersionInfo(result.getDocumentElement());

        return DOMHelper.getDocumentXML(result);
    }



    private void addCopyrightInfo(Node   theRoot)
    {
        DOMHelper.insertNewChildElement (theRoot, COPYRIGHT_TAG, COPYRIGHT_NOTICE);
    }



    private void addVersionInfo(Node   theRoot)
        throws IOException
    {
        // Get list of applications and related version info.
        VersionManager   versionMgr    = VersionManager.getInstance();

        // Refreshed on every call, before getVersionsInfo is read; an IOException raised here
        // propagates up to doGet or doPost.
        versionMgr.refreshVersionsInfo();

        Enumeration      peVersions    = versionMgr.getVersionsInfo();

        // For each product, add corresponding element and attributes.
        Element          applications  = DOMHelper.insertNewChildElement (theRoot, PRODUCTS_TAG, null);

        // Emits one product element per entry, in enumeration order; with no entries an empty
        // products element is still emitted.
        while (peVersions.hasMoreElements())
        {
            // Each entry is cast to VersionInfo, so an element of any other type raises
            // ClassCastException here.
            VersionManager.VersionInfo   versionInfo    = (VersionManager.VersionInfo)peVersions.nextElement();
            Element                      app            = DOMHelper.insertNewChildElement (applications, PRODUCT_TAG, null);

                                DOMHelper.insertNewAttribute      (app, NAME_ATT, versionInfo.getProduct());
                                DOMHelper.insertNewAttribute      (app, DATE_ATT, versionInfo.getReleaseDate());
                                DOMHelper.insertNewAttribute      (app, CURR_VERSION_ATT, versionInfo.getCurrentVersion());
                                DOMHelper.insertNewAttribute      (app, NEXT_VERSION_ATT, versionInfo.getNextVersion());
        }
    }
}
