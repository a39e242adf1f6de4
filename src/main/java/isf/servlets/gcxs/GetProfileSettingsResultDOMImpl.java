/*
 * Assembles the gcxs.getProfileSettings result as XML. Each set...Info method parses an XML
 * string, finds one tagged node in it and copies it under a profile or a system section inside the
 * result's content node. Both sections are looked up under the content node and created on first
 * use, so several setters fill one shared section. A failed parse or a missing required tag raises
 * InvalidResult. A missing panels tag and the setNull methods add empty elements instead.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.Method;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetProfileSettingsResultDOMImpl extends ResultDOMImpl implements IGetProfileSettingsResult {

    /**
     * Tag names for the two sections created under the content node and for the nodes copied into
     * them.
     */
    private static final String _profileSectionTag = "profile";
    private static final String _systemSectionTag = "system";
    private static final String _menuTag = "menus";
    private static final String _serverSideResourcesTag = "server_resources";
    private static final String _processTag = "process";
    private static final String _panelsTag = "panels";
    private static final String _contentTag = "content";
    /**
     * Method name attached to every result built by the no-argument constructor.
     */
    private static final String _methodName = "gcxs.getProfileSettings";

    public GetProfileSettingsResultDOMImpl() throws InvalidResult {
        super();

        Method method = new Method(_methodName);
        setMethod(method);
    }

    /**
     * @param profileMenuInfoBody java.lang.String
     */
    public void setProfileMenuInfo(String profileMenuInfoBody) throws InvalidResult {
        // The section is fetched or created before parsing, so a profile element can already be
        // added even when the input string is then rejected.
        Node profileNode = getProfileNode();

        Document doc = DOMHelper.stringToDOM(profileMenuInfoBody);
        // A null document is treated as a failure to parse the input string.
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node menusNode = null;

        menusNode = DOMHelper.getNodeByKey(doc, _menuTag);

        if (menusNode == null) {
            throw new InvalidResult("Invalid profile menu format.");
        }

        // cloneNodeIntoNode copies the found menus node itself under the profile section. The
        // server-resources setters instead use cloneNodeContentsIntoNode into a newly inserted
        // element.
        DOMHelper.cloneNodeIntoNode(menusNode, profileNode);
    }

    /**
     * @param profileServerSideResourcesInfoBody java.lang.String
     */
    public void setProfileServerResourcesInfo(String profileServerSideResourcesInfoBody) throws InvalidResult {
        Node profileNode = getProfileNode();

        Document doc = DOMHelper.stringToDOM(profileServerSideResourcesInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid profile server side resources format.");
        }

        Node contentNode = null;

        // The content tag is only checked for presence, and nothing from it is copied.
        contentNode = DOMHelper.getNodeByKey(doc, _contentTag);

        if (contentNode == null) {
            throw new InvalidResult("Invalid profile server side resources format.");
        }

        // A new server_resources element is always added to the profile section. When the input
        // also holds a server_resources node, its contents are copied in; otherwise the element
        // stays empty. For example, input with a content node but no server_resources node passes
        // and leaves one empty server_resources element.
        Element processInfoNode = DOMHelper.insertNewChildElement(profileNode, _serverSideResourcesTag, "");
        Node serverSideResourcesNode = DOMHelper.getNodeByKey(doc, "server_resources");
        if (serverSideResourcesNode != null) {
            DOMHelper.cloneNodeContentsIntoNode(serverSideResourcesNode, processInfoNode);
        }
    }

    /**
     * @param profileProcessInfoBody java.lang.String
     */
    public void setProfileProcessInfo(String profileProcessInfoBody) throws InvalidResult {
        Node profileNode = getProfileNode();

        Document doc = DOMHelper.stringToDOM(profileProcessInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node processNode = null;

        processNode = DOMHelper.getNodeByKey(doc, _processTag);

        if (processNode == null) {
            throw new InvalidResult("Invalid profile process information format.");
        }

        // Copies the found process node itself under the profile section, as the menus setter
        // does.
        DOMHelper.cloneNodeIntoNode(processNode, profileNode);
    }

    /**
     * @param systemMenuInfoBody java.lang.String
     */
    public void setSystemMenuInfo(String systemMenuInfoBody) throws InvalidResult {
        Node systemNode = getSystemNode();

        Document doc = DOMHelper.stringToDOM(systemMenuInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node menusNode = null;

        menusNode = DOMHelper.getNodeByKey(doc, _menuTag);

        if (menusNode == null) {
            throw new InvalidResult("Invalid system menu format.");
        }

        DOMHelper.cloneNodeIntoNode(menusNode, systemNode);
    }

    /**
     * @param systemServerSideResourcesInfoBody java.lang.String
     */
    public void setSystemServerResourcesInfo(String systemServerSideResourcesInfoBody) throws InvalidResult {
        // The system section is created before parsing, so it can remain even if the input is then
        // rejected.
        Node systemNode = getSystemNode();

        Document doc = DOMHelper.stringToDOM(systemServerSideResourcesInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid system server side resources format.");
        }

        Node serverResourcesNode = null;
        serverResourcesNode = DOMHelper.getNodeByKey(doc, _serverSideResourcesTag);

        if (serverResourcesNode == null) {
            throw new InvalidResult("Invalid system server side resources format.");
        }

        // Unlike the profile variant, a missing server_resources tag is an error here and no
        // content tag is required. The found node's contents go into a newly inserted
        // server_resources element under the system section.
        DOMHelper.cloneNodeContentsIntoNode(serverResourcesNode, DOMHelper.insertNewChildElement(systemNode, _serverSideResourcesTag, ""));
    }

    /**
     * @param systemProcessInfoBody java.lang.String
     */
    public void setSystemProcessInfo(String systemProcessInfoBody) throws InvalidResult {
        Node systemNode = getSystemNode();

        Document doc = DOMHelper.stringToDOM(systemProcessInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node processNode = null;

        processNode = DOMHelper.getNodeByKey(doc, _processTag);

        if (processNode == null) {
            throw new InvalidResult("Invalid system process information format.");
        }

        DOMHelper.cloneNodeIntoNode(processNode, systemNode);
    }

    /**
     * Returns the profile child of the content node. When the lookup finds none, it inserts an
     * empty one so that later setters can find and reuse it.
     */
    private Node getProfileNode() {
        Node contentNode = getContentNode();

        Document doc = contentNode.getOwnerDocument();

        Node profileNode = DOMHelper.getNodeByKeyFromNode(doc, _profileSectionTag, contentNode);
        if (profileNode == null) {
            profileNode = DOMHelper.insertNewChildElement(contentNode, _profileSectionTag, "");
        }

        return profileNode;
    }

    /**
     * Follows the same lookup-or-create rule as getProfileNode, for the system section.
     */
    private Node getSystemNode() {
        Node contentNode = getContentNode();

        Document doc = contentNode.getOwnerDocument();

        Node systemNode = DOMHelper.getNodeByKeyFromNode(doc, _systemSectionTag, contentNode);
        if (systemNode == null) {
            systemNode = DOMHelper.insertNewChildElement(contentNode, _systemSectionTag, "");
        }

        return systemNode;
    }

    /**
     * @param profilePanelsInfoBody java.lang.String
     */
    public void setProfilePanelsInfo(String profilePanelsInfoBody) throws InvalidResult {
        Node profileNode = getProfileNode();

        Document doc = DOMHelper.stringToDOM(profilePanelsInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node panelsNode = null;

        panelsNode = DOMHelper.getNodeByKey(doc, _panelsTag);

        // A missing panels tag is not an error; an empty panels element is added to the profile
        // section instead.
        if (panelsNode == null) {
            setNullProfilePanelsInfo();
        } else {
            DOMHelper.cloneNodeIntoNode(panelsNode, profileNode);
        }
    }

    /**
     * @param systemPanelsInfoBody java.lang.String
     */
    public void setSystemPanelsInfo(String systemPanelsInfoBody) throws InvalidResult {
        Node systemNode = getSystemNode();

        Document doc = DOMHelper.stringToDOM(systemPanelsInfoBody);
        if (doc == null) {
            throw new InvalidResult("Invalid input string");
        }

        Node panelsNode = null;

        panelsNode = DOMHelper.getNodeByKey(doc, _panelsTag);

        // A missing panels tag adds an empty panels element to the system section.
        if (panelsNode == null) {
            DOMHelper.insertNewChildElement(systemNode, _panelsTag, "");
        } else {
            DOMHelper.cloneNodeIntoNode(panelsNode, systemNode);
        }
    }

    /**
     * Each setNull method adds one empty tag to the profile section, creating the section first if
     * it is absent. None of them checks whether that tag was already added by the matching setter.
     */
    public void setNullProfileMenuInfo() {
        DOMHelper.insertNewChildElement(getProfileNode(), _menuTag, "");
    }

    public void setNullProfileServerResourcesInfo() {
        DOMHelper.insertNewChildElement(getProfileNode(), _serverSideResourcesTag, "");
    }

    public void setNullProfileProcessInfo() {
        DOMHelper.insertNewChildElement(getProfileNode(), _processTag, "");
    }

    public void setNullProfilePanelsInfo() {
        DOMHelper.insertNewChildElement(getProfileNode(), _panelsTag, "");
    }
}
