/*
 * Reads the fields of a SetProfileSettings request directly from its DOM on each call, without
 * building a generated structure. getProfileId parses one numeric value. The menus, panels,
 * server_resources and process getters each copy the matching node into a fresh document whose
 * root element is content, and return that document as XML text, or null when the node is absent.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SetProfileSettingsRequestDOMImpl extends RequestDOMImp implements ISetProfileSettingsRequest {

    public SetProfileSettingsRequestDOMImpl(Document document) {
        super(document);
    }

    public final void setDocument(Document document) {
        // No cached state depends on the document, so no reinitialisation is needed after
        // replacing it.
        super.setDocument(document);
    }

    /**
     * Performs no checks; problems in individual fields only appear when the matching getter is
     * called.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    }

    public long getProfileId() throws InvalidRequest {
        long nReturn = -1;
        Node node = DOMHelper.getNodeByKey(getDocument(), "profileId");
        try {
            // Whitespace is trimmed before parsing, so " 42 " gives 42; any exception while
            // reading or parsing, for example with "12a", becomes InvalidRequest.
            String sValue = DOMHelper.getNodeValue(node).trim();
            nReturn = Long.parseLong(sValue);
        } catch (Exception errorParse) {
            throw new InvalidRequest("Invalid profileId value.");
        }
        return nReturn;
    }

    public String getMenus() throws InvalidRequest {
        String sReturn = null;
        Node nodeContent = DOMHelper.getNodeByKey(getDocument(), "menus");
        if (nodeContent == null) {
            // A missing menus node is not an error; callers receive null.
            return null;
        } else {
            // The copied node is placed under a new content root so the result is a well-formed
            // document of its own, with the standard header.
            Document document = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<content/>");
            DOMHelper.cloneNodeIntoNode(nodeContent, document.getDocumentElement());
            sReturn = XMLHelper.getDocumentXML(document);
        }
        return sReturn;
    }

    public String getPanels() throws InvalidRequest {
        String sReturn = null;
        Node nodeContent = DOMHelper.getNodeByKey(getDocument(), "panels");
        // A missing panels node gives null, as with menus.
        if (nodeContent == null) {
            return null;
        } else {
            Document document = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<content/>");
            DOMHelper.cloneNodeIntoNode(nodeContent, document.getDocumentElement());
            sReturn = XMLHelper.getDocumentXML(document);
        }
        return sReturn;
    }

    public String getServerResources() throws InvalidRequest {
        String sReturn = null;
        Node node = DOMHelper.getNodeByKey(getDocument(), "server_resources");
        // A missing server_resources node gives null.
        if (node == null) {
            return null;
        } else {
            Document document = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<content/>");
            DOMHelper.cloneNodeIntoNode(node, document.getDocumentElement());
            // Serialized in the same content-wrapped form as the other section getters.
            sReturn = XMLHelper.getDocumentXML(document);
        }
        return sReturn;
    }

    public String getProcess() throws InvalidRequest {
        String sReturn = null;
        Node nodeContent = DOMHelper.getNodeByKey(getDocument(), "process");
        // A missing process node gives null.
        if (nodeContent == null) {
            return null;
        } else {
            Document document = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<content/>");
            DOMHelper.cloneNodeIntoNode(nodeContent, document.getDocumentElement());
            sReturn = XMLHelper.getDocumentXML(document);
        }
        return sReturn;
    }
}
