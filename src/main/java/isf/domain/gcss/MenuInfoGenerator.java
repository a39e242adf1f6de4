/*
 * Command-line pass over a menu XML document that stores database rows for its use cases and
 * buttons and writes their ids back into the document. main loads the database profile, reads the
 * source file and hands its text to generate. generate walks the menus, toolbars and panels
 * containers in that order on one connection with auto-commit off. Each walk ends in
 * filterFinalNode, which sends use_case elements to processConversation and button elements to
 * processAction; these keep a known id and otherwise insert a row and write its new id into the id
 * attribute. generate uses the static strDBProfile, so loadProperties must run before it.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssAction;
import isf.persistence.gcss.GcssConversation;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


/**
 * Command-line tool that reads a menu XML file and stores a row for each use case and button whose
 * id is not stored yet. It writes the generated ids back into the id attributes and saves the
 * resulting XML to a second file.
 */
class MenuInfoGenerator {


    /**
     * Tag and attribute names matched by the walk; for each container tag only the first element
     * with that name in the document is read.
     */
    protected static String PANEL_CONTAINER_TAG = "panels";
    protected static String TOOLBAR_CONTAINER_TAG = "toolbars";
    protected static String MENU_CONTAINER_TAG = "menus";
    protected static String ID_TAG = "id";
    protected static String CONTAINER_TAG = "container";
    protected static String USE_CASE_TAG = "use_case";
    protected static String BUTTON_TAG = "button";
    protected static String SPLITTER_TAG = "splitter";
    /**
     * Database profile name shared by all instances, null until loadProperties reads it.
     */
    protected static String strDBProfile;

   private static void loadProperties () {
      if (strDBProfile == null) {
         URL url = PropertiesHelper.getTypicalPropertiesURL (sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName ("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
         PropertyInfo propertyInfos[] =
            {new PropertyInfo_String ("security_profile", "dbarq")};
         Object propertyValues[] = PropertiesHelper.getAllValues (PropertiesLoader.getInstance ().getProperties (url), propertyInfos);
         strDBProfile = (String)propertyValues[0];
      }
   }

    /**
     * Fixed module id and user name written into every inserted conversation and action row.
     */
    private static long DEFAULT_MODULE_ID  = 0;
    private static String GCSS_USER_ID = "GCSS";

    public static void main( String a[] ) {

        // Needs a source path and a target path; any further arguments are ignored.
        if (a.length < 2) {
            System.err.println("Invalid arguments ...");
            System.err.println("First argument must be the source file name.");
            System.err.println("Second argument must be the target file name.");
            System.err.println("(c) Example Corp 2000.");
            return;
        }

        BufferedReader br = null;

        try {

         loadProperties ();

            String fileName = a[0];
            br = new BufferedReader( new FileReader( fileName));

            StringBuffer sb = new StringBuffer();
            // Reads the whole source into memory one character at a time, decoded with the
            // platform default charset that FileReader uses.
            int singleChar = br.read();
            while (-1 != singleChar) {
                sb.append((char)singleChar);
                singleChar = br.read();
            }

            String xml = sb.toString();

            MenuInfoGenerator mif = new MenuInfoGenerator();
            String newXML = mif.generate( xml);

            fileName = a[1];
            // The target file is created or overwritten with the serialized document.
            BufferedWriter bw = new BufferedWriter( new FileWriter( fileName));
            bw.write( newXML);
            bw.flush();
            bw.close();

        }catch( IOException ioe ) {
            try {
                if (null != br) br.close();
            }
            catch( IOException ioeClose ) {
            }
            ioe.printStackTrace();
        }
    }

    public String generate( String xml ) {

        Document doc = null;
        Element container = null;

        doc = XMLHelper.stringToDOM( xml );

        container = doc.getDocumentElement();

        // A document without a root element stores nothing and yields null.
        if (null == container) return null;

        Pool pool = Pool.getInstance();
        Connection conn = pool.getConnection(strDBProfile,getClass().getName()+".main()");

        try {
        // With auto-commit off, rows from all three sections are committed together or rolled back
        // together.
        conn.setAutoCommit( false );

        processMenus( conn, container );

        processToolbars( conn, container );

        processPanels( conn, container );

        conn.commit();

        }catch( SQLException sqle ) {
            // After a rollback generate still serializes and returns the document, including any
            // ids already written into it during this run.
            try {
                conn.rollback();
            }
            catch( SQLException sqlet ) {
            }

            System.err.println(getClass().getName()+".generate(): " + sqle.toString());
            sqle.printStackTrace();
        }
        finally{
            // The connection goes back to the pool on every path, under the same caller name used
            // to get it.
            pool.freeConnection(strDBProfile,getClass().getName()+".main()",conn);
        }

        String newMenu = DOMHelper.getDocumentXML( doc );

        return newMenu;
    }

    protected void processMenus( Connection conn, Element container ) throws SQLException {

        NodeList menusNodes = container.getElementsByTagName( MENU_CONTAINER_TAG );

        // Every child of the first menus element is passed on, text nodes included;
        // processMenuNode sends a text node, which has no children, to filterFinalNode, and that
        // method ignores it.
        if ((0 < menusNodes.getLength()) && (null != menusNodes)) {

            Node menusNode = menusNodes.item( 0 );
            NodeList menuNodes = menusNode.getChildNodes();

            long menuNodesCount = menuNodes.getLength();

            long i = 0;
            Node actionNode = menuNodes.item( (int)i );
            // item returns null once the index passes the end of the list, which ends the loop.
            while( null != actionNode ){

                processMenuNode( conn, menuNodes.item( (int)i ) );

                i++;
                actionNode = menuNodes.item( (int)i );

            }

        }
    }

    protected void processToolbars( Connection conn, Element container ) throws SQLException {

        NodeList toolbarsNodes = container.getElementsByTagName( TOOLBAR_CONTAINER_TAG );

        if ((0 < toolbarsNodes.getLength()) && (null != toolbarsNodes)) {
            Node toolbarsNode = toolbarsNodes.item( 0 );

            NodeList buttonNodes = toolbarsNode.getChildNodes();
            int i = 0;
            Node buttonNode = buttonNodes.item( i );
            while( null != buttonNode ){

                // Whitespace text between toolbar elements is skipped; only element children are
                // walked.
                if (Node.ELEMENT_NODE == buttonNode.getNodeType()) {
                    processToolbarNode( conn, buttonNode );
                }

                i++;
                buttonNode = buttonNodes.item( i );

            }
            toolbarsNodes = null;
            toolbarsNode = null;
        }
    }

    /**
     * Same walk as processToolbars, over the children of the first panels element.
     */
    protected void processPanels( Connection conn, Element container ) throws SQLException {

        NodeList panelsNodes = container.getElementsByTagName( PANEL_CONTAINER_TAG );

        if ((0 < panelsNodes.getLength()) && (null != panelsNodes)) {
            Node panelsNode = panelsNodes.item( 0 );
            NodeList buttonNodes = panelsNode.getChildNodes();

            int i = 0;
            Node buttonNode = buttonNodes.item( i );
            while( null != buttonNode ){

                if (Node.ELEMENT_NODE == buttonNode.getNodeType()) {
                    processPanelNode( conn, buttonNode );
                }

                i++;
                buttonNode = buttonNodes.item( i );
            }
            panelsNodes = null;
            panelsNode = null;
        }
    }

    /**
     * Descends through element children at any depth, and a node reaches filterFinalNode only when
     * it has no children at all. Example: in <menu><use_case id=""/></menu> the menu recurses and
     * the empty use_case is stored, while <use_case id="">x</use_case> is not stored because its
     * text child makes it a parent.
     */
    protected void processMenuNode( Connection conn, Node node )  throws SQLException {

        NodeList childs = node.getChildNodes();
        long childsNumber = childs.getLength();
        Node child = null;

        long i = 0;
        if (0 < childsNumber) {

            child = childs.item( (int)i );

            while( null != child ){

                if (Node.ELEMENT_NODE == child.getNodeType()) {
                    processMenuNode( conn, childs.item( (int)i ) );
                }

                i++;
                child = childs.item( (int)i );

            }
            // Only leaf nodes are stored
            return;
        }

        filterFinalNode( conn, node );
    }

    /**
     * Only direct button children of a toolbar element are stored; buttons nested deeper and
     * use_case elements are not reached.
     */
    protected void processToolbarNode( Connection conn, Node node )  throws SQLException {

        NodeList childNodes = node.getChildNodes();
        long childNodesCount = childNodes.getLength();

        int i = 0;
        Node childNode = null;

        if (0 < childNodesCount) {
            childNode = childNodes.item( i );
            while( null != childNode ){

                if (true == childNode.getNodeName().equals( BUTTON_TAG )) {
                    filterFinalNode( conn, childNode );
                }

                childNode = null;

                i++;
                childNode = childNodes.item( i );

            }
        }
        childNodes = null;
        childNode = null;
    }

    /**
     * Same rule as processToolbarNode, applied to the children of a panel element.
     */
    protected void processPanelNode( Connection conn, Node node ) throws SQLException {

        NodeList childNodes = node.getChildNodes();
        long childNodesCount = childNodes.getLength();
        int i = 0;
        Node childNode = null;

        if (0 < childNodesCount) {
            childNode = childNodes.item( i );
            while( null != childNode ){

                if (true == childNode.getNodeName().equals( BUTTON_TAG )) {
                    filterFinalNode( conn, childNode );
                }

                childNode = null;

                i++;
                childNode = childNodes.item( i );
            }
        }
        childNodes = null;
        childNode = null;
    }

    /**
     * Non-element nodes and elements other than use_case and button are ignored.
     */
    private void filterFinalNode( Connection conn, Node node ) throws SQLException {

        int nodeType = node.getNodeType();

        if (Node.ELEMENT_NODE == nodeType) {

          String tag =  node.getNodeName();
          if (true == tag.equals( USE_CASE_TAG )) {
              processConversation( conn, node );

          } else if (true == tag.equals( BUTTON_TAG )) {
              processAction( conn, node );

          }

        }
    }

    /**
     * Expects an id attribute on the node. An empty value inserts a new conversation; a
     * non-numeric value such as "abc" is reported and the node is left unchanged; a number found
     * in the table is kept as it is.
     */
    private void processConversation( Connection conn, Node node ) throws SQLException {

        NamedNodeMap attrs = node.getAttributes();
        Node valueNode = attrs.getNamedItem( ID_TAG );
        String strTemp = valueNode.getNodeValue();

        long id = -1;

        if ((null == strTemp) || (true == strTemp.equals( "" ))) {

            insertNewConversation( conn, node );

        } else {
            try {
                // Surrounding spaces are ignored, so " 42 " is looked up as 42.
                id = Long.parseLong( strTemp.trim() );
            }
            catch( NumberFormatException nfe ) {
                System.err.println(getClass().getName()+".processConversation():" + nfe.toString());
                return;
            }
            // An id already in the table is kept. An unknown one is blanked and a new conversation
            // is inserted, whose id replaces the attribute.
            int res = GcssConversation.search( conn, "CONVERSATION_ID = " + id, null).size();
            if( 0 == res ){
                removeNodesId( node );

                insertNewConversation( conn, node );
            }
        }
    }

    /**
     * Same rules as processConversation, checked against ACTION_ID among the stored actions.
     */
    private void processAction( Connection conn, Node node ) throws SQLException {

        NamedNodeMap attrs = node.getAttributes();
        Node valueNode = attrs.getNamedItem( ID_TAG );
        String strTemp = valueNode.getNodeValue();

        long id = -1;

        if ((null == strTemp) || (true == strTemp.equals( "" ))) {

            insertNewAction( conn, node );

        } else {
            try {
                id = Long.parseLong( strTemp.trim() );
            }
            catch( NumberFormatException nfe ) {
                System.err.println(getClass().getName()+".processAction():" + nfe.toString());
                return;
            }
            int res = GcssAction.search( conn, "ACTION_ID = " + id, null).size();
            if( 0 == res ){
                removeNodesId( node );

                insertNewAction( conn, node );
            }
        }
    }

    /**
     * Clears the id attribute value when it is not already empty; the insert that follows writes
     * the new id over it.
     */
    private void removeNodesId( Node node ){

        NamedNodeMap attrs = node.getAttributes();
        Node valueNode = attrs.getNamedItem( ID_TAG );
        String strTemp = valueNode.getNodeValue();

        if ((null != strTemp) && (true != strTemp.equals( "" ))) {
            valueNode.setNodeValue( "" );

        }
    }

    /**
     * The node must carry ES and id attributes. Name and description are both read from ES, each
     * with its own placeholder when empty. newId assigns the row id before the insert, and the id
     * attribute is written only after insert returns, so a failed insert leaves the attribute as
     * it was.
     */
    private void insertNewConversation( Connection conn, Node node ) throws SQLException {

        NamedNodeMap attrs = node.getAttributes();
        Node valueNode = null;

        valueNode = attrs.getNamedItem( "ES" );
        String description = valueNode.getNodeValue();
        if (null == description || true == description.equals( "" )) description = "No description";

        valueNode = attrs.getNamedItem( "ES" );
        String name = valueNode.getNodeValue();
        if (null == name || true == name.equals( "" )) name = "No name";

        long id = -1;

        GcssConversation newConversation = new GcssConversation();
        newConversation.newId();
        id = newConversation.getConversationId();
        newConversation.setModuleId( DEFAULT_MODULE_ID );
        newConversation.setName( name );
        newConversation.setDescription( description );
        // Create and update dates are both set from the current time as java.sql.Date.
        newConversation.setCreateDate(new Date((new java.util.Date()).getTime()));
        newConversation.setUpdateDate(new Date((new java.util.Date()).getTime()));
        newConversation.setUpdateUser( GCSS_USER_ID );
        newConversation.setUpdateProgram( GCSS_USER_ID );
        newConversation.setOptimistLock( 0 );
        newConversation.insert( conn );


        valueNode = attrs.getNamedItem( ID_TAG );
        valueNode.setNodeValue( id + "" );
    }

    /**
     * Same steps as insertNewConversation but for an action row; here the id is read after insert
     * instead of before it.
     */
    private void insertNewAction( Connection conn, Node node ) throws SQLException {

        NamedNodeMap attrs = node.getAttributes();
        Node valueNode = null;

        valueNode = attrs.getNamedItem( "ES" );
        String description = valueNode.getNodeValue();
        if (null == description || true == description.equals( "" )) description = "No description";

        valueNode = attrs.getNamedItem( "ES" );
        String name = valueNode.getNodeValue();
        if (null == name || true == name.equals( "" )) name = "No name";

        long id = -1;

        GcssAction newAction = new GcssAction();
        newAction.newId();
        newAction.setModuleId( DEFAULT_MODULE_ID );
        newAction.setName( name );
        newAction.setDescription( description );
        newAction.setCreateDate(new Date((new java.util.Date()).getTime()));
        newAction.setUpdateDate(new Date((new java.util.Date()).getTime()));
        newAction.setUpdateUser( GCSS_USER_ID );
        newAction.setUpdateProgram( GCSS_USER_ID );
        newAction.setOptimistLock( 0 );
        newAction.insert( conn );

        id = newAction.getActionId();

        valueNode = attrs.getNamedItem( ID_TAG );
        valueNode.setNodeValue( id + "" );
    }

    static Class sessionAuthorityManagerClass;

    static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
