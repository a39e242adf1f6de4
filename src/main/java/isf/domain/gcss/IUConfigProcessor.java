package isf.domain.gcss;

import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Filters a UI definition by editing its DOM. Menus are checked against menu ids, and toolbar and
 * panel buttons against button ids. The vectors must hold Long objects, because each id attribute
 * is parsed to a Long and matched with contains.
 */
public class IUConfigProcessor implements IUIConfigProcessor{
//==============================================================================
	// Atributos de clase =========================================================
	/* Etiquetas de contenedor de datos */
	protected static String PANEL_CONTAINER_TAG = "panels";
	protected static String TOOLBAR_CONTAINER_TAG = "toolbars";
	protected static String MENU_CONTAINER_TAG = "menus";
	/* identificadores generales*/
	protected static String ID_TAG = "id";
	/* Identificadores menus */
	protected static String CONTAINER_TAG = "container";
	protected static String USE_CASE_TAG = "use_case";
	/* Identificadores Botones */
	protected static String BUTTON_TAG = "button";
	/* Identificadores separadores */
	protected static String SPLITTER_TAG = "splitter";

	// Constructores ==============================================================
	/** Constructor por defecto */
	IUConfigProcessor(){}
	
	// Métodos de Instancia =======================================================
	/**
	 * Recibe como parámetro el xml de configuración de la IU genérica ISF y / o URY
	 * y, utilizando los identificadores de componentes autorizados al usuario,
	 * genera un nuevo xml que omite todas las referencias a los componentes
	 * no autorizados.
	 * Esto es, procesa el parámetro xml y devuelve una cadena con dicho xml 
	 * en la que se han eliminado todas las referencias a objetos de la UI para
	 * los que el usuario, según su perfil, no está autorizado.
	 * @param i_strXML El xml de configuración de la IU ISF y / o URY.
	 * @param menuIds Identificadores de los menús autorizados.
	 * @param toolbarIds Identificadores de los botones autorizados.
	 * @return String El xml resultante del procesamiento.
	 */
	public String generate(String i_strXML, Vector menuIds, Vector toolbarIds){
		// Menus, toolbars and panels are filtered in that order on the same DOM. Panels also use
		// toolbarIds, so panel buttons share the toolbar button ids.
		Document 
		dom = null;
		Element
			root = null;

		/* Convierte el xml a un DOM procesable. */
		dom = XMLHelper.stringToDOM(i_strXML);
		root = dom.getDocumentElement();
		
		// A document without a root element yields null instead of an XML string.
		if (null == root) {
			System.err.println (this.getClass().getName() + ".generate(): " + "Invalid xml document.");
			return null;
        }
		
		// Procesa los menus
		processMenus(root,menuIds);
		// Procesa los toolbars
		processToolbars(root,toolbarIds);
		// Procesa los paneles
		processPanels(root,toolbarIds);
		// Devuelve el nuevo xml
		return(DOMHelper.getDocumentXML(dom));
	}
	
	/**
	 * Procesa el nodo contenedor de los menús.
	 */
	protected void processMenus(Element i_xmlRoot, Vector menuIds)
	{
		NodeList
			tmpList = null;
		/* Obtiene el componente de menús (ha de ser uno)*/
		tmpList = i_xmlRoot.getElementsByTagName (MENU_CONTAINER_TAG);
		
		// Only the first menus container is processed. Without one, the menus are left as they
		// are.
		if ( (null == tmpList) || (0 >= tmpList.getLength()) ) return;
		
		NodeList
			menuList = null;
		Node
			crtNode = null;
		long 
			nodeIndex = 0,
			nNodes = 0;
		
		/* de todos los <menu?> sólo interesan si tienen acceso autorizado.*/
		menuList = tmpList.item(0).getChildNodes ();
		// The loop stops when item returns null, not at the count stored in nNodes, so it follows
		// the live child list as nodes are removed.
		for (nNodes=menuList.getLength(), nodeIndex=0, crtNode=menuList.item(0);
			  crtNode != null;
			  nodeIndex++, crtNode = menuList.item((int) nodeIndex)){
			processMenuNode(menuList.item ((int) nodeIndex), menuIds);
			if (null == crtNode.getParentNode ()) nodeIndex--;
			tmpList = null;
		}//for (menuList
		tmpList = null;
		menuList = null;
	}
	
	/**
	 * Procesa el nodo contenedor de los botones de toolbars
	 */
	protected void processToolbars(Element i_xmlRoot, Vector toolbarIds){

		/* Obtiene el componente toolbar (ha de ser uno)*/
		NodeList
			xmlElement = i_xmlRoot.getElementsByTagName (TOOLBAR_CONTAINER_TAG);			
		
		// Only the first toolbars container is used. If there is none, toolbars are left
		// untouched.
		if ( (null == xmlElement) || (0 >= xmlElement.getLength()) ) return;
		
		
		NodeList
			toolbarList = null;
		Node
			crtNode = null;
		long 
			nodeIndex = 0,
			nNodes = 0;
		
		toolbarList = xmlElement.item(0).getChildNodes ();
		
		for (nNodes=toolbarList.getLength(), nodeIndex=0, crtNode=toolbarList.item(0);
			  crtNode != null;
			  nodeIndex++, crtNode = toolbarList.item((int) nodeIndex)){
			// Text and comment children are skipped, so only elements are treated as toolbars.
			if (Node.ELEMENT_NODE == crtNode.getNodeType ())
				processToolbarNode(toolbarList.item ((int) nodeIndex) , toolbarIds);
		}//for (toolbarList
		xmlElement = null;
		toolbarList = null;
	}
	
	/**
	 * Procesa el nodo contenedor de los paneles
	 */
	protected void processPanels(Element i_xmlRoot, Vector toolbarIds)
	{
		NodeList
			tmpList = null;
		/* Obtiene el componente de paneles (ha de ser uno)*/
		tmpList = i_xmlRoot.getElementsByTagName (PANEL_CONTAINER_TAG);
		
		if ( (null == tmpList) || (0 >= tmpList.getLength()) ) return;
		
		NodeList
			panelsList = null;
		Node
			crtNode = null;
		long 
			nodeIndex = 0,
			nNodes = 0;
			
		// Recupera todos los paneles
		 panelsList = tmpList.item(0).getChildNodes ();
		 // The count is read once. processPanelNode only removes a panel's own children, so the
		 // length of this list does not change during the loop.
		 for (nNodes=panelsList.getLength(), nodeIndex=0; nodeIndex < nNodes ; nodeIndex++)
		{
			processPanelNode (panelsList.item ((int) nodeIndex) , toolbarIds);
			crtNode = null;
		}//for (panelsList
		tmpList = null;
		panelsList = null;
	}
	
	/**
	 * Filtra los elementos de un menú, dejando sólo aquellos que se corresponden con 
	 * los casos de uso autorizados al usuario.
	 */
	protected void processMenuNode(Node i_tmpNode, Vector menuIds)
	{
		// A node with no children at all is a final item and is checked by its id. A node with
		// children is processed recursively first, then removed if it is a container or use_case
		// left with no element children.
		long i;
		boolean bStatus=false;		
		Node crtNode = null;
		
		NodeList menuList = i_tmpNode.getChildNodes();
		long nNodes = menuList.getLength();
		
		boolean crtNodeRemoved = false;

		if (0L < nNodes){
			for (i = 0L, crtNode = menuList.item ((int) i);
				   crtNode != null;
				   i++, crtNode = menuList.item ((int) i)){
				if (Node.ELEMENT_NODE == crtNode.getNodeType ()){
					processMenuNode (crtNode, menuIds);
					if (null == crtNode.getParentNode ()) i--;
				}
			}//for   

			// No deja nodos vacíos ( menús contenedores )
			String strNodeName = i_tmpNode.getNodeName();
			
			 // Nodes other than container and use_case are kept even when all their items were
			 // removed.
			 if( (false == (strNodeName.equals (CONTAINER_TAG ))) &&
				  (false == (strNodeName.equals (USE_CASE_TAG ))) ){
				return; 
			}//if(strNodeName=="container")	
			 if (true == i_tmpNode.hasChildNodes()){

				bStatus = false;
				 
				 menuList = null;
				 menuList = i_tmpNode.getChildNodes();
				 
				for (i = 0L, crtNode = menuList.item ((int) i);
						(false == bStatus) && (crtNode != null);
						i++, crtNode = menuList.item ((int) i)){
						  
					 // Only element children count. A container holding nothing but text or
					 // whitespace is treated as empty and removed.
					 if (Node.ELEMENT_NODE == crtNode.getNodeType ())
						  bStatus = true;
				 }//for   
				 
				 if (false == bStatus){
					i_tmpNode.getParentNode().removeChild (i_tmpNode);
					crtNodeRemoved = true;
				}//if(false
			}//if(true
			else{
				i_tmpNode.getParentNode (). removeChild (i_tmpNode);
				crtNodeRemoved = true;
			}//else
		}//if(0<nNodes)
		else { /* Garantizo que en los nodos finales interviene la seguridad por rol.*/
		 filterFinalNode(i_tmpNode, menuIds);
		}//else
		i_tmpNode	= null;
		menuList	= null;
	}//processMenuNode(
	
	/**
	 * Filtra el contenido de un toolbar.
	 */
	protected void processToolbarNode (Node i_toolbarNode, Vector toolbarIds)
	{
		Node
			curNode = null;
		NodeList
			toolbarList = null;
		long nodeIndex = 0, nNodes = 0;
		/* A partir del nodo contenedor (JPanel), deshecha todos los elementos ( <? id = ?/> ) cuya autorización no esté permitida.*/
		toolbarList = i_toolbarNode.getChildNodes();
		
		if (0L < toolbarList.getLength()){
			
			for (nodeIndex = 0L, curNode = toolbarList.item ((int) nodeIndex);
				curNode != null;
				nodeIndex++, curNode = toolbarList.item ((int) nodeIndex)){
				// Only direct button children are filtered. Other children and nested buttons are
				// not touched.
				if (true == curNode.getNodeName ().equals (BUTTON_TAG))
					if (filterFinalNode(curNode, toolbarIds)) nodeIndex--;
				curNode = null;
			}//for
			
			
			nNodes = i_toolbarNode.getChildNodes ().getLength ();
			
			// Runs after filtering, so splitters left at the start or next to each other by
			// removed buttons are dropped.
			removeEmptySplitters (i_toolbarNode);
		}//if
		
	}//processToolbarNode(
	
	/**
	 * Filtra el contenido de un panel.
	 */
	protected void processPanelNode (Node i_panelNode, Vector toolbarIds)
	{
		Node
			curNode = null;
		NodeList
			panelList = null;
		long nodeIndex = 0, nNodes = 0;
		/* A partir del nodo contenedor (JPanel), deshecha todos los elementos ( <? id = ?/> ) cuya autorización no esté permitida.*/
		panelList = i_panelNode.getChildNodes();
		
		if (0L < panelList.getLength()){
			
			for (nodeIndex = 0L, curNode = panelList.item ((int) nodeIndex);
				curNode != null;
				nodeIndex++, curNode = panelList.item ((int) nodeIndex)){
				if (true == curNode.getNodeName ().equals (BUTTON_TAG))
					if (filterFinalNode(curNode, toolbarIds)) nodeIndex--;
				curNode = null;
			}//for
			
			
			nNodes = i_panelNode.getChildNodes ().getLength ();
			
			removeEmptySplitters (i_panelNode);
		}//if
		
	}//processPanelNode(
	
	/**
	 * Requisito particular para los nodos finales del menú.
	 */
	private boolean filterFinalNode(Node i_menuItem, Vector menuIds){
		boolean bExpurgued = false;
		Node attribute = null;
		NamedNodeMap attributes = null;
		Node
			curNode = i_menuItem;
		String strValue = null;
		
		// Non-element nodes, and elements without an id attribute, are always kept.
		if (curNode.getNodeType () != Node.ELEMENT_NODE) return false;
		
		/* verificación general para nodos finales que intervengan en la seguridad.*/
		attributes = curNode.getAttributes();
		attribute = attributes.getNamedItem(ID_TAG);
		
		/* Si no contiene un atributo id no puede intervenir en la seguridad.*/
		if(null == attribute) return false;
		/*Si su valor es NULL, tampoco*/
		strValue = attribute.getNodeValue();
		// A missing or empty value also keeps the node. Otherwise the value is trimmed and parsed,
		// so id=" 42 " is looked up as Long 42, and the node is removed when the vector does not
		// hold it.
		if ( (null == strValue) ||  (strValue.equals (""))) return false;
		
		/* Si que debo tenerlo en cuenta*/
		try{
			/* Elimina el nodo si su id no está entre los autorizados. */
			if (false == menuIds.contains (new Long (strValue.trim ()))){
				 curNode.getParentNode().removeChild (curNode);
				 curNode = null;
				bExpurgued = true;
			}//if(menuIds
		}//try
		catch (NumberFormatException e){
                	// An id that is not a number can never be authorized, so that node is removed
                	// too.
                	curNode.getParentNode ().removeChild (curNode);
			curNode = null;
			bExpurgued = true;
		}//catch
		curNode	= null;		
		return bExpurgued;
	}//
	
	private void removeEmptySplitters(Node toolbar){
            NodeList nodeChildren = toolbar.getChildNodes();
			Node node = null;
			
			// foundbutton starts true, so splitters ahead of the first other element are removed.
			int i = 0;
			 // Set to true for removing the first "stray" separators.
                        boolean foundbutton = true;                        
			
                   
			for (node = nodeChildren.item(i);
					null != node;
					node = nodeChildren.item(i)){
                           
				if (Node.ELEMENT_NODE == node.getNodeType ()){
					
					if (node.getNodeName ().equals (SPLITTER_TAG)){
						if (foundbutton){
                                                        toolbar.removeChild (node);
                                                        i--;
                                                }
                                                // Set again after every splitter, so a splitter that
                                                // directly follows another splitter is removed as
                                                // well. Any other element clears it.
                                                foundbutton = true;
					}
					else
                                                foundbutton = false;
				}
                                i++;
			}
	}//removeEmptySplitters	
}
