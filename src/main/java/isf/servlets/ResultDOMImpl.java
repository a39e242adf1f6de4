package isf.servlets;

import static isf.servlets.RequestDOMImpBundle_ErrorCodes.*;

import isf.util.StringHelper;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Wraps a DOM document whose first "content" element carries every result field as an attribute:
 * user, userName, country, language, profileId, method, sessionId, authorityId, iderror and
 * errormessage.
 */
public class ResultDOMImpl implements Result, ISessionConstants {

	protected static final String _contentTag = "content";
	protected static final String _attUserIdTag = "user";
	protected static final String _attUserNameTag = "userName";
	protected static final String _attCountryTag = "country";
	protected static final String _attLanguageTag = "language";
	protected static final String _attProfileIdTag = "profileId";
	protected static final String _attMethodTag = "method";
	protected static final String _attSessionIdTag = "sessionId";
	
	
	protected String _strIPAddress = null;
	protected ResourceBundle resourceBundle = ResourceBundle.getBundle(RequestDOMImp.class.getName() + "Bundle");
	protected Document _document = null;	
	/**
	 * Holds the first "content" element once getContentNode has found it, so later reads skip the
	 * document search.
	 */
	protected Node nodeContent = null;

// @ToDo: set values on contructors
	protected long _noError = 0;
	protected String _noErrorMessage = "";
	
	/**
	 * Fabricated constructor
	 * @throws InvalidResult
	 */
	public ResultDOMImpl() throws InvalidResult  {
		String threadId = this.getClass().getName() + ".constructor";
		StringBuffer stbuffTemplate = new StringBuffer();
		
		// Creating default xml document
		stbuffTemplate.append( XMLHelper.getHeader() );		
		// Builds the header followed by an empty "<content/>", so the parsed document's root is
		// the element that all setters write to.
		stbuffTemplate.append("<");
		stbuffTemplate.append(_contentTag);
		stbuffTemplate.append("/>");			

		String strTemplate = stbuffTemplate.toString();
		BufferedReader br = new BufferedReader( new StringReader(strTemplate) );
		
		try {
			_document = XMLHelper.inputSourceToDOM(new InputSource(br));
			// Every new result starts with iderror="0" and errormessage="".
			setErrorCode(0);
			setErrorDescription("");
		} catch (InvalidResult ire) {
			throw ire;
		}
		
	}

	/**
	 * Constructor
	 * @param document
	 */
	public ResultDOMImpl(Document document) {
		// Keeps the caller's document by reference, so every setter below changes that same
		// document.
		_document = document;
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			appendContentElement();
		}
		// The defaults are written here as well; InvalidResult is swallowed so this constructor
		// declares no checked exception.
		try {
			setErrorCode(0);
			setErrorDescription("");
		} catch (InvalidResult ire) {
			//ignorar excepcion
		}
	}

	/**
	 * Get result on stream String
	 * @return String
	 */
	public String toString() {
		/*
		 * ToDo: Hacer un metodo en DOMHelper que me permita
		 *       ordenar las etiquetas de acuerdo a un template
		 *       o schema xml...
		 */
		return DOMHelper.getDocumentXML(_document);
	}
	

	/**
	 * Returns the first "content" element in document order. When there is none, item(0) gives
	 * null, so null is returned and the search runs again on the next call.
	 */
	protected Node getContentNode() {
		
		if (null == nodeContent) {
			// Determinar el nodo de acuerdo a la etiqueta _contentTag
			NodeList nodelstContent = 
					_document.getElementsByTagName(_contentTag);
			if (null == nodelstContent) {
				String strError = StringHelper.replaceString(
								resourceBundle.getString(Integer.toString(ERROR_MISSING_NODE)),
							"$(0)", _contentTag );
				throw new NullPointerException(strError);
			}
			// Encontro el nodo de acuerdo al tag asociado
			Element elementRoot = (Element) nodelstContent.item(0);
			// Solo debiera de existir un elementen por encontrado 
			nodeContent = nodelstContent.item(0);
		}
		return nodeContent;
	}
	
	/**
	 * Obtiene el primero nodo dentro de un arbol que dependa de 
	 * root y que tenga el nombre de searchKey.
	 * @param root
	 * @param searchKey
	 * @return
	 */
	protected Node getNode(Node root, String searchKey) {
		// Only direct children of root are examined, not deeper descendants. The first child whose
		// node name equals searchKey is the one returned.
		NodeList nodeChilds = root.getChildNodes();
		Node nodeResult = null;
		int i = 0;
		int n = nodeChilds.getLength();
		int nFounded = -1;
		
		// The loop stops at the first match, so nodeResult still holds that match when the loop
		// ends.
		while ( nFounded <0  && i < n ) {
			nodeResult = nodeChilds.item(i);
			if ( searchKey.equals(nodeResult.getNodeName()) ) {
				nFounded = i;
			}
			i++;
		}
		
		// No match raises NullPointerException with the text for key "-2", where $(0) is the key
		// searched for; null is never returned.
		if ( nFounded < 0 ) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_MISSING_NODE)),
						"$(0)", searchKey );
			throw new NullPointerException(strError);
			
		}
		
		return nodeResult;
	}

	/**
	 * Searches and returns the attribute value for the specified node
	 * @param Node searchNode
	 * @param String attributeTag
	 * @return String attributeValue
	 * @throws AttributeNotFoundException
	 */
	protected String searchAttributeValue(Node searchNode, String attributeTag )
		throws AttributeNotFoundException  {
		String attributeValue = null;
		
	/* Leyendo atributos
	 * <node attributeTag="valor" />
	 */
	
		attributeValue = DOMHelper.getAttributeValue(searchNode, attributeTag);
		// An empty attribute counts as missing, so "" raises AttributeNotFoundException like an
		// absent attribute. The message uses key "-3", with $(0) as the node name and $(1) as the
		// attribute.
		if ( null == attributeValue || attributeValue.length() == 0 ) {
			// atributo no presente, aqui !!!
			String strValue = null;
			
			strValue = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_MISSING_ATTRIBUTE)),
						"$(0)", searchNode.getNodeName() );
			strValue = StringHelper.replaceString( strValue, "$(1)", attributeTag);
			
			throw new AttributeNotFoundException( strValue );
		}
		
		return attributeValue;
	}	
	
	/**
	 * Este metodo obtiene los nodos hijos de root que tengan el 
	 * tag de ancestrosNode
	 * @param root
	 * @param ancestroNode
	 * @param countOfKindAncestro - conteo de la cantidad de hijos encontrados. Si es -1 obtiene todos  
	 * @return
	 * @throws InvalidResult
	 */
	protected Node[] getChildrenByKey (Node root, String ancestroNode, int countOfKindAncestro) 
		throws InvalidResult {
		// Every child of root must be named ancestroNode, or InvalidResult is raised with key
		// "-6". Text nodes count as children, and their node name is "#text", so whitespace
		// between elements also raises it. A countOfKindAncestro of -1 means no limit.
		Node[] arrNodes = new Node[0];
		NodeList nodeChilds = root.getChildNodes();
		int n = nodeChilds.getLength();
		int i = 0;
		Node nodeItem;
		Vector vector = new Vector(n);
		String strNodeKey;
		
		// The limit is checked against all child nodes before any name is compared. For example, a
		// limit of 2 with 3 children throws with key "-4" even if every name matches.
		if ( countOfKindAncestro >= 0 && n > countOfKindAncestro ) {
			String strError = resourceBundle.getString( Integer.toString(ERROR_EXCEDED_MAX_CHILDREN) );
			strError = StringHelper.replaceString(strError, "$(0)", root.getNodeName() );
			strError = StringHelper.replaceString(strError, "$(1)", Integer.toString( n ) );
			strError = StringHelper.replaceString(strError, "$(2)", Integer.toString( countOfKindAncestro ) );
			InvalidResult ir = new InvalidResult( strError );
			throw ir;
		}
		
		for (i = 0; i < n; i++) {
			nodeItem = nodeChilds.item(i);
			strNodeKey = nodeItem.getNodeName();
			if ( ancestroNode.equals( strNodeKey ) ) {
					vector.addElement(nodeItem);
			}else {
				String strError = resourceBundle.getString( Integer.toString(ERROR_CHILD_NOT_EXPECTED) );
				strError = StringHelper.replaceString(strError, "$(0)", root.getNodeName() );
				strError = StringHelper.replaceString(strError, "$(1)", strNodeKey );
				InvalidResult ir = new InvalidResult( strError );
				throw ir;
			}
		}
		
		// The array keeps the children in document order.
		arrNodes = new Node[vector.size()];
		vector.copyInto(arrNodes);
		
		return arrNodes;
	}

	/**
	 * Obtiene todos los nodos hijos que tengan la misma clave del root especificado.
	 * Si existen hijos diferentes a esta clave lanza una excepcion
	 * @param root
	 * @param ancestroNode
	 * @throws InvalidResult
	 * @return
	 */
	protected Node[] getChildrenByKey( Node root, String ancestroNode)
		throws InvalidResult {
			// -1 turns off the child-count limit.
			return getChildrenByKey(root, ancestroNode, -1);
	}
	
	protected NodeList getNodeChildrenByKey( Node root, String ancestroNode)
		throws InvalidResult {
	
		// Follows the same rule as getChildrenByKey (every child must match, otherwise key "-6"),
		// with no count limit, and returns a BasicNodeList instead of an array.
		BasicNodeList nodeList = new BasicNodeList();
		NodeList nodeChilds = root.getChildNodes();
		int n = nodeChilds.getLength();
		int i = 0;

		Node nodeItem;
		String strNodeKey;
		
		for (i = 0; i < n; i++) {
			nodeItem = nodeChilds.item(i);
			strNodeKey = nodeItem.getNodeName();
			if (ancestroNode.equals( strNodeKey ) ) {
				nodeList.addItem( nodeItem );
			} else {
				String strError;
				strError = resourceBundle.getString( Integer.toString(ERROR_CHILD_NOT_EXPECTED) );
				strError = StringHelper.replaceString( strError, "$(0)", root.getNodeName() );
				strError = StringHelper.replaceString( strError, "$(1)", strNodeKey );
				
				InvalidResult ir = new InvalidResult( strError );
				throw ir;
			}			
		}
		
		return nodeList;
	
	}

	/**
	 * Obtiene el atributo como un long de un Node. Si no existe atributo, abandona con 
	 * AttributeNotFoundException. Caso contrario abandona con InvalidResult.
	 * @param node
	 * @param attTag
	 * @return
	 * @throws AttributeNotFoundException
	 * @throws InvalidResult
	 */
	protected long getAttFromNode_Long( Node node, String attTag ) 
		throws AttributeNotFoundException, InvalidResult {
		long lngReturn = -1;
		
		// Only a null value counts as missing here. An empty string goes on to parseLong and ends
		// as InvalidResult, unlike searchAttributeValue.
		String strAtt = DOMHelper.getAttributeValue( node, attTag );
		if (null == strAtt) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_MISSING_ATTRIBUTE)),
						"$(0)", node.getNodeName() );
			strError = StringHelper.replaceString( strError, "$(1)", attTag);
		
			throw new AttributeNotFoundException( strError );
		}
		
		try { 
			// For example, "42" gives 42, while "", "1.5" or a value beyond the long range gives
			// InvalidResult with key "-7".
			lngReturn = Long.parseLong(strAtt);
		} catch( NumberFormatException nfe ) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_INVALID_FORMAT_NUMBER)),
						"$(0)", node.getNodeName() );
			strError = StringHelper.replaceString( strError, "$(1)", attTag);
			
			throw new InvalidResult( strError );
		}
		
		return lngReturn;
	}

	/**
	 * Obtiene la fecha del atributo como un Date de un Node. Si no existe atributo, abandona con 
	 * AttributeNotFoundException. Caso contrario abandona con InvalidResult.
	 * @param node
	 * @param attTag
	 * @return Date
	 * @throws AttributeNotFoundException
	 * @throws InvalidResult
	 * @see Date
	 */
	protected Date getAttFromNode_Date( Node node, String attTag )
		throws AttributeNotFoundException, InvalidResult {
		Date datReturn = null;
		
		String strAtt = DOMHelper.getAttributeValue( node, attTag );
		if (null == strAtt) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_MISSING_ATTRIBUTE)),
						"$(0)", node.getNodeName() );
			strError = StringHelper.replaceString( strError, "$(1)", attTag);
		
			throw new AttributeNotFoundException( strError );
		}
		
		// A null result from convertStringToDate means the text could not be read as a date. It is
		// reported with key "-8".
		datReturn = StringHelper.convertStringToDate( strAtt );
		
		if ( null == datReturn ) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_INVALID_FORMAT_DATE)),
						"$(0)", node.getNodeName() );
			strError = StringHelper.replaceString( strError, "$(1)", attTag);
			
			throw new InvalidResult( strError );
		}
		
		return datReturn;
	}
	
	/**
	 * Get method included in XML result stream
	 * @return Method
	 */
	public Method getMethod() throws InvalidResult {
		Method method = new Method();
		
		try { 
			// Any failure, including a missing content element or attribute, reaches the caller as
			// InvalidResult carrying the original exception's text.
			method.setMethodName(searchAttributeValue(getContentNode(),_attMethodTag));	
		} catch (Exception e) {
			throw new InvalidResult( e.toString() );
		}
		
		return method;
		
	}


	/**
	 * Set method included into XML result stream
	 * @param Method - object wrap method
	 */
	public void setMethod(Method method)
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			// Writes onto the first content element in the document.
			element.setAttribute(_attMethodTag, method.getMethodName());
		} catch (DOMException DOMe) {
			// DOM errors are reported with key "-5", with $(0) as the element name and $(1) as the
			// attribute name.
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attMethodTag);
			
			throw new InvalidResult( strError );
		}			
	}


	/**
	 * Get user included in XML result stream
	 * @return User
	 */
	public User getUser()
		throws InvalidResult {

		User user = new User();
		String userName = "";
		long userId = 0;
		
		try {
			// The id is read first, so a missing or non-numeric "user" attribute fails before
			// userName is looked at.
			userId = getAttFromNode_Long(getContentNode(), _attUserIdTag);
			userName = searchAttributeValue(getContentNode(), _attUserNameTag);
		} catch (Exception e) {
			throw new InvalidResult(e.toString());
		}
		
		try {
			user.setName(userName);
			user.setId(userId);
		} catch (Exception e) {
			throw new InvalidResult( e.toString() );
		}
		
		return user;

	}


	/**
	 * Set user included into XML result stream
	 * @param User - object wrap user information
	 */
	public void setUser(User user)
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			// The id is written as its decimal text, for example 42 becomes "42", which getUser
			// reads back with Long.parseLong.
			element.setAttribute(_attUserIdTag, "" + user.getId());	
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attUserIdTag);
			
			throw new InvalidResult( strError );
		}			
		try {
			element.setAttribute(_attUserNameTag, user.getName());
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attUserNameTag);
			
			throw new InvalidResult( strError );
		}			
		
	}


	/**
	 * Get profile included in XML result stream
	 * @return Profile object with profile information
	 */
	public Profile getProfile() throws InvalidResult {
		
		Profile profile = new Profile();
		long profileId = 0;
		
		try {
			profileId = getAttFromNode_Long(getContentNode(), _attProfileIdTag);
		} catch (Exception e) {
			throw new InvalidResult(e.toString());
		}
				
		profile.setId( profileId );				
		
		return profile;

	}


	/**
	 * Set profile included into XML result stream
	 * @param Profile - object wrap profile information
	 */
	public void setProfile(Profile profile)
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			element.setAttribute(_attProfileIdTag, "" + profile.getId());
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attProfileIdTag);
			
			throw new InvalidResult( strError );
		}			
	}


	/**
	 * Get language included in XML result stream
	 * @return Language object with language information
	 */
	public Language getLanguage() throws InvalidResult {
		
		Language lang = new Language();
		
		try {
			lang.setLanguageCode(searchAttributeValue(getContentNode(), _attLanguageTag));	
		} catch (Exception e) {
			throw new InvalidResult(e.toString());
		}
		
		return lang;

	}


	/**
	 * Set lanuage included into XML result stream
	 * @param Language - object wrap language
	 */
	public void setLanguage(Language lang) 
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			element.setAttribute(_attLanguageTag, lang.getLanguageCode() );
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attLanguageTag);
			
			throw new InvalidResult( strError );
		}			
	}


	/**
	 * Get country included in XML result stream
	 * @return Cuntry object with country information
	 */
	public Country getCountry() throws InvalidResult {
		
		Country country = new Country();
		
		try {
			country.setCountryCode(searchAttributeValue(getContentNode(), _attCountryTag));	
		} catch (Exception e) {
			throw new InvalidResult( e.toString() );
		}
		
		return country;

	}


	/**
	 * Set country included into XML result stream
	 * @param Country - object wrap country information to show
	 */
	public void setCountry(Country country) 
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			element.setAttribute(_attCountryTag, country.getCountryCode() );
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attCountryTag);
			
			throw new InvalidResult( strError );
		}			
	}

	/**
	 * Get sessionId included in XML result strem
	 * @return String with sessionId
	 */
	public String getSessionId() throws InvalidResult {
		String sessionId = null;
		
		try {
			sessionId = searchAttributeValue(getContentNode(), _attSessionIdTag); 
		} catch (Exception e){
			throw new InvalidResult(e.toString());
		}		
		
		return sessionId;
	}

	/**
	 * Set sessionId included into XML result stream
	 * @param String with sessionId
	 */
	public void setSessionId(String sessionId) throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			element.setAttribute(_attSessionIdTag, sessionId);
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)",_attSessionIdTag);
			
			throw new InvalidResult( strError );
		}			
	}

	public void setSessionAuthorityId( String sessionAuthorityId ) throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			// "authorityId" is a literal with no constant; getSessionAuthorityId has to read the
			// same literal.
			element.setAttribute( "authorityId", sessionAuthorityId );
		} catch (DOMException DOMe) {
			String strError = StringHelper.replaceString(
					resourceBundle.getString(Integer.toString(ERROR_CANT_CREATE_ATTR)),
						"$(0)", _contentTag);
			strError = StringHelper.replaceString( strError, "$(1)","authorityId");
			
			throw new InvalidResult( strError );
		}
	}
	
	public String getSessionAuthorityId() throws InvalidResult {
		String strSessionAuthorityId = null;
		
		try {
			strSessionAuthorityId = searchAttributeValue(getContentNode(), "authorityId"); 
		} catch (Exception e){
			throw new InvalidResult(e.toString());
		}		
		
		return strSessionAuthorityId;
	}
	
	/**
	 * Set errors code included into XML result stream
	 * @param long - code of error
	 */
	protected void setErrorCode(long lngErrorCode) 
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			// These messages are fixed text and do not look up the resource bundle.
			element.setAttribute("iderror", ""+lngErrorCode );
		} catch (DOMException DOMe) {
			throw new InvalidResult( "Can't create attribute iderror." );
		}			
	}

	/**
	 * Set error message included into XML result stream
	 * @param String - message of error
	 */
	public void setErrorDescription(String strErrorDescription) 
		throws InvalidResult {
		Element element = null;
		
		NodeList nodelstContent = _document.getElementsByTagName(_contentTag);
		if (0 == nodelstContent.getLength()) {
			element = appendContentElement();
		} else {
			element = (Element)nodelstContent.item(0);
		}
		try {
			element.setAttribute("errormessage", strErrorDescription );			
		} catch (DOMException DOMe) {
			throw new InvalidResult( "Can't create attribute errormessage." );
		}			
	}

		/**
		 *  Returns Document
		 */
		public Document getDocument() {
			// Returns the live document, not a copy.
			return _document;
		}	

		/**
		 *  Set Document
		 */
		public void setDocument(Document document) {
			this._document = document;
			this.nodeContent = null;
		}	

	/**
	 * Creates a "content" element and attaches it under the root element, or as the root when
	 * the document has none.
	 */
	private Element appendContentElement() {
		Element element = _document.createElement(_contentTag);
		Node nodeParent = _document.getDocumentElement();
		if (null == nodeParent) {
			_document.appendChild(element);
		} else {
			nodeParent.appendChild(element);
		}
		return element;
	}

	/**
	 * Clase que implementa la interface NodeList
	 */
	public static class BasicNodeList implements NodeList {
		/**
		 * Backs getNodeChildrenByKey. item with an index outside 0..getLength()-1 throws
		 * ArrayIndexOutOfBoundsException from Vector.elementAt.
		 */
		private Vector vecNodes = new Vector();
		
		public int getLength() {
			return vecNodes.size();
		}
		
		public Node item(int index) {
			return (Node)vecNodes.elementAt( index );
		}
		
		public void addItem( Node node) {
			vecNodes.addElement( node );
		}
	}

}
