/*
 * Holds an error response as a DOM tree whose first element named content carries the details.
 * Attribute setters (code, message, method, user, profile, language, country, session and
 * authority ids) write onto that element and replace any earlier value. The extended description
 * and call stack are appended as child elements holding text, so repeated calls add repeated
 * children. The session getters read attributes back through a cached content node, and toString
 * serializes the whole document. Each setter repeats the same lookup of the first content element
 * instead of sharing a helper.
 */
package isf.servlets;

import isf.util.Tracer;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.StringReader;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class ErrorResultDOMImpl implements ErrorResult
{
    /**
     * Attribute and element names written on the content element; setUser writes both user and
     * userName.
     */
    protected static final String _attUserIdTag         = "user";
    protected static final String _attUserNameTag       = "userName";
    protected static final String _attCountryTag        = "country";
    protected static final String _attLanguageTag       = "language";
    protected static final String _attProfileIdTag      = "profileId";
    protected static final String _attMethodTag         = "method";
    protected static final String _attSessionIdTag      = "sessionId";
    protected static final String _sessionAuthorityIdTag= "authorityId";
    protected static final String _callStackTag         = "callstack";
    /**
     * Parsed by the no-argument constructor; as an instance field it is initialized before the
     * constructor body runs, giving a document whose root is meant to be an empty content element.
     */
    protected             String HEAD_XML =
        XMLHelper.getHeader() + "<" + "content" + "/>";

    /**
     * The tree that every setter writes into and that toString serializes.
     */
    protected Document _document;
    /**
     * Cache for getContentNode; set on the first lookup that finds a content element and not
     * refreshed afterwards.
     */
    protected Node nodeContent = null;

    /**
     * Parses HEAD_XML into a fresh document; the root-name check covers the case where the parsed
     * root is not named content.
     */
    public ErrorResultDOMImpl ()
    {
        BufferedReader reader = new BufferedReader (new StringReader (HEAD_XML));

        _document             = XMLHelper.inputSourceToDOM (new InputSource (reader));

        if(! _document.getDocumentElement().getNodeName().equals ("content") )
        {
            Element elemContent = _document.createElement ("content");
            _document.appendChild (elemContent);
        }
    }


    /**
     * Wraps the caller's document instead of parsing a new one and edits it in place. A content
     * element is added only when none exists anywhere in the tree: under the root, or as the root
     * when the document is empty.
     */
    public ErrorResultDOMImpl (Document doc)
    {
        _document = doc;
        NodeList ndliContent = _document.getElementsByTagName ("content");
        if(0==ndliContent.getLength())
        {
            Element elemContent = _document.createElement ("content");
            Element elemRoot    = _document.getDocumentElement ();
            if (elemRoot == null)
            {
                _document.appendChild (elemContent);
            }
            else
            {
                elemRoot.appendChild (elemContent);
            }
        }
    }


    /**
     * Returns the first content element in document order; when there is none, item(0) yields
     * null, nothing is cached, and the search runs again on the next call.
     */
    protected Node getContentNode ()
    {
        if(nodeContent==null)
        {
            NodeList ndliContent = _document.getElementsByTagName ("content");
            if(ndliContent==null)
            {
                throw new NullPointerException ("content");
            }
            Element elmContent = (Element) ndliContent.item (0);
            nodeContent = ndliContent.item (0);
        }
        return nodeContent;
    }


    /**
     * Scans only the direct children of contexto and stops at the first matching node name, so for
     * children a, b, b a search for b returns the first b. A missing name raises
     * NullPointerException carrying that name instead of returning null.
     */
    protected Node getNode (Node contexto, String strNodeName)
    {
            NodeList listaNodes   = contexto.getChildNodes();
        Node     nodeAux      = null;
        Node     nodeEncontrado   = null;
            int      nix              = 0;
        int      nTamanio         = listaNodes.getLength();
        int      indice           = -1;

            while (indice < 0  &&  nix < nTamanio)
            {
                // Saco el nodo
                nodeAux = listaNodes.item(nix);

                if (strNodeName.equals(nodeAux.getNodeName()))
                {
                    nodeEncontrado = nodeAux;
                    indice = nix;
                }

                nix++;
            }

        if ( indice < 0 )
        {
            throw new NullPointerException (strNodeName);
        }

        return nodeEncontrado;
    }


    /**
        Devuelve el valor del atributo; si falta o está vacío lanza AttributeNotFoundException.
    */
    protected String searchAttributeValue (Node node, String strAttName)
        throws AttributeNotFoundException
    {
        String strAux = null;
        strAux = DOMHelper.getAttributeValue (node, strAttName);
        // An empty value counts the same as a missing one, so an attribute written as "" can never
        // be read back through this method.
        if(strAux==null || strAux.length ()==0)
        {
            throw new AttributeNotFoundException (strAttName);
        }
        return strAux;
    }


    /**
     * Serializes the entire document, not only the content element, so anything a wrapped document
     * holds outside content appears too.
     */
    public String toString ()
    {
        return XMLHelper.getDocumentXMLEsc (_document);
    }


    /** -- ++
     * Agrega un tag con el extended error.
     */
    public void setExtendedErrorDescription (String strDescription)
        throws InvalidResult
    {
        Node nd = null;
        // Finds the first content element; when there is none, a new content element is created
        // but not appended to the document, so the text added below does not appear in toString.
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
             nd = _document.createElement("content");
        }
        else
        {
            nd=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Each call appends a new errordescription element, so calling twice yields two
            // siblings rather than replacing the first.
            Element elmErrorDescription = _document.createElement ("errordescription");
            Text textErrorDescription   = _document.createTextNode (strDescription);
            elmErrorDescription.appendChild (textErrorDescription);
            nd.appendChild (elmErrorDescription);
        }
        catch (DOMException ex)
        {
            Tracer.getInstance().log(ex.toString());
            // The DOM failure is logged before being replaced by a generic InvalidResult, because
            // its own message is not carried over.
            throw new InvalidResult ("Can't set content Text");
        }
    }


    /** -- ++
     * Agrega un tag con el Stack de Error
     */
    public void setCallStack (String strErrorsStack)
        throws InvalidResult
    {
        Node nd = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
             nd = _document.createElement("content");
        }
        else
        {
            nd=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Uses the callstack tag constant; as with the extended description, every call adds
            // another element under content.
            Element elmCallStack = _document.createElement (_callStackTag);
            Text textCallStack   = _document.createTextNode (strErrorsStack);
            elmCallStack.appendChild (textCallStack);
            nd.appendChild (elmCallStack);
        }
        catch (DOMException ex)
        {
            Tracer.getInstance().log(ex.toString());
            throw new InvalidResult ("Can't set content Text");
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setErrorCode (long lErrorCode)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // The long is written in decimal by string concatenation, so 17 becomes "17";
            // setAttribute replaces any earlier code, so only the last call is kept.
            elmContent.setAttribute ("iderror", "" + lErrorCode);
        }
        catch (DOMException ex)
        {
            // Unlike the setters below, this message names the attribute instead of forwarding the
            // DOM exception's text.
            throw new InvalidResult (
                "Can't create attribute " + "iderror" + "."
            );
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setErrorDescription (String strMessage)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // The message becomes an attribute value, so a later call overwrites it, unlike the
            // appended extended description.
            elmContent.setAttribute ("errormessage", strMessage);
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (
                "Can't create attribute " + "errormessage" + "."
            );
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setMethod (Method mtdMethod)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Stores the method's name, not the object; mtdMethod must not be null, or a
            // NullPointerException escapes, since only DOMException is translated.
            elmContent.setAttribute (_attMethodTag, mtdMethod.getMethodName ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setUser (User usrUser)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // The id is turned into text by concatenation; if the name attribute then fails, the
            // id written just before stays set, because the two writes are separate.
            elmContent.setAttribute (_attUserIdTag, "" + usrUser.getId ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }

        try
        {
            elmContent.setAttribute (_attUserNameTag, usrUser.getName ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setProfile (Profile prfProfile)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Only the profile id is recorded; prfProfile must be non-null because only
            // DOMException is converted to InvalidResult.
            elmContent.setAttribute (_attProfileIdTag, "" + prfProfile.getId ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setLanguage (Language lngLanguage)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Stores the language code as returned; a null from getLanguageCode is passed to
            // setAttribute unchanged.
            elmContent.setAttribute (_attLanguageTag, lngLanguage.getLanguageCode ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
                   * Agrega al tag &lt;content>&lt;/content> un atributo
                   */
    public void setCountry (Country cntCountry)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // Stores the country code string under the country attribute, overwriting any earlier
            // one.
            elmContent.setAttribute (_attCountryTag, cntCountry.getCountryCode ());
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
     * Agrega al tag &lt;content>&lt;/content> un atributo
     */
    public void setSessionId (String strSessionId)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if(nElementoCero==ndli.getLength ())
        {
            elmContent = _document.createElement("content");
        }
        else
        {
            elmContent=(Element)ndli.item(nElementoCero);
        }

        try
        {
            // The session id written here is what getSessionId later reads back from the same
            // attribute.
            elmContent.setAttribute (_attSessionIdTag, strSessionId);
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /** -- ++
     * Agrega al tag &lt;content>&lt;/content> un atributo
     */
    public void setSessionAuthorityId (String strAuthorityId)
        throws InvalidResult
    {
        Element elmContent = null;
        NodeList ndli = _document.getElementsByTagName ("content");
        int nElementoCero = 0;

        if ( nElementoCero==ndli.getLength () )
        {
            elmContent = _document.createElement ("content");
        }
        else
        {
            elmContent=(Element)ndli.item (nElementoCero);
        }

        try
        {
            // Pairs with getSessionAuthorityId, which reads the authorityId attribute from the
            // cached content node.
            elmContent.setAttribute (_sessionAuthorityIdTag, strAuthorityId);
        }
        catch (DOMException ex)
        {
            throw new InvalidResult (ex.getMessage ());
        }
    }


    /**
     * Reads the sessionId attribute from the content node. A missing or empty value, or any other
     * exception along the way, is rethrown as InvalidResult carrying the original exception's
     * toString text.
     */
    public String getSessionId ()
        throws InvalidResult
    {
        String strRet = null;

        try
        {
            strRet = searchAttributeValue (getContentNode(), _attSessionIdTag);
        }
        catch (Exception e)
        {
            throw new InvalidResult (e.toString ());
        }

        return strRet;
    }


    /**
     * Follows the same path as getSessionId for the authorityId attribute, so an empty authority
     * id is reported as an error rather than returned.
     */
    public String getSessionAuthorityId ()
        throws InvalidResult
    {
        String strRet = null;

        try
        {
            strRet = searchAttributeValue (getContentNode(), _sessionAuthorityIdTag);
        }
        catch (Exception e)
        {
            throw new InvalidResult (e.toString ());
        }

        return strRet;
    }
}
