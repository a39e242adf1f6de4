package isf.servlets;

import static isf.servlets.RequestDOMImpBundle_ErrorCodes.*;

import isf.util.StringHelper;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.sql.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Request implementation backed by a DOM document whose root element is
 * <code>&lt;content&gt;</code>; the request metadata is read from the
 * attributes of that element.
 */
public class RequestDOMImp
implements Request{

    //TAG name definition
    protected static final String _contentTag="content"; 

    /**
     * Attribute names read from the root element. They match the names Result uses, e.g. "user"
     * and "profileId".
     */
    protected static final String _attUserIdTag="user"; 
    protected static final String _attUserNameTag="userName"; 
    protected static final String _attCountryTag="country"; 
    protected static final String _attLanguageTag="language"; 
    protected static final String _attProfileIdTag="profileId";
    protected static final String _attMethodTag="method"; 
    protected static final String _attSessionIdTag="sessionId"; 	
    protected static final String _sessionAuthorityIdTag="authorityId";

    /**
     * Kept outside the document, so it is absent from toString() output.
     */
    protected String _strIPAddress=null;

    /**
     * Chosen once in the constructor. A later setDocument does not change the message language.
     */
    protected ResourceBundle resourceBundle=null;

    protected Document _document;
    private Locale _locale;

    /**
     * Builds a request over the given document, using the locale
     * described by its root element for the error messages
     */
    public RequestDOMImp(Document doc){
        // The document must be stored before setRequestLocale, which reads the root's language and
        // country.
        _document=doc;

        setRequestLocale();
        // For language "es" and country "ES" the lookup tries RequestDOMImpBundle_es_ES first,
        // then RequestDOMImpBundle_es.
        resourceBundle=ResourceBundle.getBundle(
                RequestDOMImp.class.getName()+"Bundle",
                getRequestLocale());

    }

    public RequestDOMImp(){
        // Root with no attributes, so messages use the JVM default locale.
        this( XMLHelper.stringToDOM( XMLHelper.getHeader()+
                "<"+_contentTag+"/>" ) ); 
    }

    /**
     * Only the document root is accepted. A <content> element nested deeper is not looked for.
     */
    protected Node getContentNode () throws NodeNotFoundException{
        Node nodeRequest=_document.getDocumentElement();

        //The root element must be the <content> tag
        if (!nodeRequest.getNodeName().equals(_contentTag)){
            String str=resourceBundle.getString( Integer.toString( ERROR_MISSING_NODE) );
            str=StringHelper.replaceString(str, "$(0)", _contentTag);
            throw new NodeNotFoundException(str);
        }
        return nodeRequest;
    }


    /**
     * Returns the first direct child with the given name. Deeper descendants are ignored, and no
     * match throws.
     */
    protected Node getNode(Node nParentNode, String strTagName) throws NodeNotFoundException{
        NodeList lChildren=nParentNode.getChildNodes();
        Node nChild=null;
        int iChildren=lChildren.getLength();
        int iIndex=-1;
        
        // The loop stops at the first match, leaving nChild on it.
        for(int i=0; iIndex<0 && i<iChildren; i++){
            nChild=lChildren.item(i);
            if(strTagName.equals(nChild.getNodeName() ) ){
                iIndex=i;
            }
        }
        
        if (iIndex<0){
            String str=resourceBundle.getString( Integer.toString( ERROR_MISSING_NODE) );
            str=StringHelper.replaceString(str, "$(0)", strTagName);
            throw new NodeNotFoundException(str);
        }
        return nChild;
    }

    /**
     * An attribute that is present but empty counts as missing. $(0) is the node name and $(1) the
     * attribute name.
     */
    protected String searchAttributeValue(Node nNode, String strAtt) throws AttributeNotFoundException{
        Element eElement=null;
        String strValue=DOMHelper.getAttributeValue(nNode, strAtt);
        
        if (strValue==null || strValue.length()==0){
            String str=resourceBundle.getString( Integer.toString( ERROR_MISSING_ATTRIBUTE ) );
            str=StringHelper.replaceString(str, "$(0)", nNode.getNodeName() );
            str=StringHelper.replaceString(str, "$(1)", strAtt );
            throw new AttributeNotFoundException(str);
        }
        return strValue;	
    }

    /**
     * Every direct child must carry strTagName, including text nodes named "#text", so whitespace
     * between elements fails. A negative iMaxChildren means no limit.
     */
    protected Node[] getChildrenByKey(Node parent, String strTagName, int iMaxChildren) throws InvalidRequest{
        Node[] lChildrenResult=new Node[0];
        NodeList lChildren=parent.getChildNodes();
        Node child=null;
        int iChildren=lChildren.getLength();
        Vector vNodes=new Vector(iChildren);

        // The count is checked before any names. For example, 3 children against a maximum of 2
        // fails on count, even if one child is misnamed.
        if (iMaxChildren>=0 && iChildren>iMaxChildren){
            String str=resourceBundle.getString( Integer.toString( ERROR_EXCEDED_MAX_CHILDREN ) );
            str=StringHelper.replaceString(str, "$(0)", parent.getNodeName() );
            str=StringHelper.replaceString(str, "$(1)", Integer.toString(iChildren) );
            str=StringHelper.replaceString(str, "$(2)", Integer.toString(iMaxChildren) );
            throw new InvalidRequest(str);
        }
        
        for (int i=0; i<iChildren; i++){
            child=lChildren.item(i);
            String strNodeName=child.getNodeName();
            if ( !strTagName.equals ( strNodeName ) ){
            	String str=resourceBundle.getString( Integer.toString( ERROR_CHILD_NOT_EXPECTED ) );
            	str=StringHelper.replaceString(str, "$(0)", parent.getNodeName() );
            	str=StringHelper.replaceString(str, "$(1)", strNodeName );
            	throw new InvalidRequest (str);
            }
            vNodes.addElement((Object) child);
        }
        
        lChildrenResult=new Node[vNodes.size()];
        vNodes.copyInto((Object[])lChildrenResult);
        return lChildrenResult;
    }
    
    protected Node[] getChildrenByKey(Node parent, String strTagName) throws InvalidRequest{
    	return getChildrenByKey(parent, strTagName, -1);
    }
    
    /**
     * Same name rule as getChildrenByKey, with no limit. The membership of the returned list is
     * fixed when it is built.
     */
    protected NodeList getNodeChildrenByKey(Node parent, String strTagName) throws InvalidRequest{
        BasicNodeList lChildrenResult = new BasicNodeList();
        NodeList lChildren=parent.getChildNodes();
        Node child=null;
        int iChildren=lChildren.getLength();

        for (int i=0; i<iChildren; i++){
            child=lChildren.item(i);
            String strNodeName=child.getNodeName();
            if ( !strTagName.equals ( strNodeName ) ){
            	String str=resourceBundle.getString( Integer.toString( ERROR_CHILD_NOT_EXPECTED ) );
            	str=StringHelper.replaceString(str, "$(0)", parent.getNodeName() );
            	str=StringHelper.replaceString(str, "$(1)", strNodeName );
            	throw new InvalidRequest (str);
            }
            lChildrenResult.addItem(child);
        }
        
        return lChildrenResult;
    }
 
    /**
     * Fetch a long value from an attribute of the given node
     * 
     * @param nodeParentNode The node holding the attribute
     * @param nodeName The attribute to read
     * @return The long value fetched from the attribute
     */
    protected long getAttFromNode_Long(Node nodeParentNode, String nodeName) 
    throws AttributeNotFoundException, InvalidRequest
    {
        // Unlike searchAttributeValue, an empty value is not reported as missing. It fails parsing
        // and is reported as a number format error.
        long lReturnVal = -1;
        String strVal=DOMHelper.getAttributeValue(nodeParentNode, nodeName);
        if(strVal == null){
            String str=resourceBundle.getString( Integer.toString( ERROR_MISSING_ATTRIBUTE ) );
            str=StringHelper.replaceString(str, "$(0)", nodeParentNode.getNodeName() );
            str=StringHelper.replaceString(str, "$(1)", nodeName );
            throw new AttributeNotFoundException(str);
        } else { 

            try{
                // Accepts only an optional sign and decimal digits. "12.0" and values outside the
                // long range are rejected.
                lReturnVal = Long.parseLong(strVal);
            }catch(java.lang.NumberFormatException nfe){
                String str=resourceBundle.getString( Integer.toString( ERROR_INVALID_FORMAT_NUMBER ) );
                str=StringHelper.replaceString(str, "$(0)", nodeParentNode.getNodeName() );
                str=StringHelper.replaceString(str, "$(1)", nodeName );
                throw new InvalidRequest(str);
            }
        }
        return lReturnVal;
    }

    /**
     * Fetch a Date from an attribute of the given node, in YYYY-MM-DD format
     * 
     * @param parent The node holding the attribute
     * @param nodeName The attribute to read
     * @return The Date fetched from the attribute
     */
    protected Date getAttFromNode_Date(Node parent, String nodeName) 
    throws AttributeNotFoundException, InvalidRequest
    {
        Date dDate=null;
        String strVal=DOMHelper.getAttributeValue(parent, nodeName);
        if(strVal == null){
            String str=resourceBundle.getString( Integer.toString( ERROR_MISSING_ATTRIBUTE ) );
            str=StringHelper.replaceString(str, "$(0)", parent.getNodeName() );
            str=StringHelper.replaceString(str, "$(1)", nodeName );
            throw new AttributeNotFoundException(str);
        }else{
            // A null here means the text was not a YYYY-MM-DD date. An empty value also ends up
            // here.
            dDate=StringHelper.convertYYYY_MM_DDToDate(strVal);
            if (dDate==null){
                String str=resourceBundle.getString( Integer.toString( ERROR_INVALID_FORMAT_DATE ) );
                str=StringHelper.replaceString(str, "$(0)", parent.getNodeName() );
                str=StringHelper.replaceString(str, "$(1)", nodeName );
                throw new InvalidRequest(str);
            }
        }
        return dDate;
    }
    
    /**
     * Retrieve the Method Entity contained in the Request.
     * 
     * @return The Method Entity for the request.
     * @throws InvalidRequest 
     */
    public Method getMethod() throws InvalidRequest{
        Method mAux=new Method();
        // The method is mandatory on every request. A missing or empty value throws
        // AttributeNotFoundException.
        String strAux=searchAttributeValue( getContentNode(), _attMethodTag );

        try{
            mAux.setMethodName(strAux);
        }catch (Exception e){
            throw new InvalidRequest(e.toString());
        }
        return mAux;
    }

    /**
     * Retrieve the User Entity contained in the Request.
     *
     * @return The User Entity for this request.
     * @throws InvalidRequest 
     */
    public User getUser() throws InvalidRequest{
        User user=new User();
        long lUserId=0;
        String strUserName="";
        
        try{
            // The id is read first, so when it is missing the name is never read.
            lUserId=getAttFromNode_Long(getContentNode(), _attUserIdTag);
            strUserName=searchAttributeValue( getContentNode(), _attUserNameTag );
        }catch(AttributeNotFoundException anfe){
            // Only login may omit user id or name. The user then keeps id 0 and an empty name, or
            // the parsed id if only the name was missing. A bad number still fails, and so does a
            // missing method.
            if ( !this.getMethod().getMethodName().equals("login") ){
                throw anfe;
            }
        }

        try{
            user.setName(strUserName);
            user.setId(lUserId);
        }catch (Exception e){
            throw new InvalidRequest( e.toString() );
        }


        return user;
    }

    /**
     * Retrieve the Profile Entity contained in the Request.
     *
     * @return The Profile Entity for this request.
     * @throws InvalidRequest 
     */
    public Profile getProfile() throws InvalidRequest{
        Profile profile=new Profile();

        // Any failure, whether a missing attribute or a non-numeric value, yields -1 rather than
        // an exception.
        try{
            String strProfileId=searchAttributeValue( getContentNode(), _attProfileIdTag);
            if (null == strProfileId)
                profile.setId(-1);
            else
                profile.setId(Long.parseLong(strProfileId));
        }catch(Exception e){
            profile.setId(-1);
        }

        return profile;
    }


    /**
     * Retrieve the Language Entity contained in the Request.
     *
     * @return The Language Entity for the request.
     * @throws InvalidRequest 
     */
    public Language getLanguage() throws InvalidRequest{
        Language language=new Language();
        // Mandatory here, even though the constructor falls back to the default locale when it is
        // absent.
        String strLang=searchAttributeValue( getContentNode(), _attLanguageTag );

        try{
            language.setLanguageCode(strLang);
        }catch (Exception e){
            throw new InvalidRequest(e.toString());
        }

        return language;
    }

    /**
     * Retrieve the Country Entity contained in the Request.
     *
     * @return The Country Entity for the request.
     * @throws InvalidRequest 
     */
    public Country getCountry() throws InvalidRequest{
        Country country=new Country();
        String strCountry=searchAttributeValue( getContentNode(), _attCountryTag );

        try{
            country.setCountryCode(strCountry);
        }catch (Exception e){
            throw new InvalidRequest(e.toString());
        }

        return country;
    }


    /**
     * Retrieve the Session Id contained in the Request.
     *
     * @return The Session Id for this request.
     * @throws InvalidRequest 
     */
    public String getSessionId() throws InvalidRequest{
        String strSessionId=null;
        boolean needed=true;
        try{
            // Login needs no session id and gets null. If the method itself is missing, that error
            // is swallowed and the session id is still required.
            if (searchAttributeValue( getContentNode(), _attMethodTag ).equals("login") ){
                needed=false; //Don't need SessionId for login						
            }
        }catch (InvalidRequest ioe){
            //do nothing
        }

        if (needed){
            strSessionId=searchAttributeValue( getContentNode(), _attSessionIdTag);
        }
        
        return strSessionId;
    }

    /**
     * Retrieve the IP Address contained in the Request.
     *
     * @return The IP Address for this request.
     */
    public String getIPAddress(){
        return _strIPAddress;
    }
    
    /**
     * Sets the session authority id associated with this Request to the given one.
     *
     * @param strSessionAuthorityId The session authority id, associated with this Request.
     */
    public void setSessionAuthorityId(String strSessionAuthorityId) throws InvalidRequest{
        Element eContent=null;
        // Looks through every <content> element in document order, not only the root, and writes
        // to the first.
        NodeList lContent=_document.getElementsByTagName( _contentTag );
        
        if (0==lContent.getLength()){
            eContent=_document.createElement(_contentTag);
        }else{
            eContent=(Element) lContent.item(0);
        }
        try {
            eContent.setAttribute(_sessionAuthorityIdTag, strSessionAuthorityId);
        }catch (DOMException de){
            String str=resourceBundle.getString( Integer.toString( ERROR_CANT_CREATE_ATTR ) );
            str=StringHelper.replaceString(str, "$(0)", _contentTag );
            str=StringHelper.replaceString(str, "$(1)", _sessionAuthorityIdTag );
            throw new InvalidRequest(str);
        }
    }

    /**
     * Retrieve the session authority id contained in the Request.
     *
     * @return The session authority id for this request.
     * @throws InvalidRequest 
     */
    public String getSessionAuthorityId() throws InvalidRequest{
        String strSessionAuthorityId=null;
        boolean needed=true;
        
        try{
            // Same login rule as getSessionId, applied to the authority id.
            if (searchAttributeValue( getContentNode(), _attMethodTag ).equals("login") ){
                needed=false; //Don't need SessionId for login						
            }
        }catch (InvalidRequest ioe){
            //do nothing
        }
        
        if (needed){
            strSessionAuthorityId=searchAttributeValue( getContentNode(), _sessionAuthorityIdTag );
        }
        
        return strSessionAuthorityId;
    }

    /**
     * Sets the IP Address contained in the Request.
     *
     * @param strIPAddress The IP Address for this request.
     */
    public void setIPAddress(String strIPAddress){
        _strIPAddress=strIPAddress;
    }
    
    public ActiveSession getActiveSession() throws InvalidRequest{
        // Arguments are evaluated left to right, so the first missing field decides the error. The
        // user is checked first, and getUser also needs the method.
        return new ActiveSession(getUser(), getCountry(), getLanguage(), getProfile(), getMethod(), getSessionId(), getSessionAuthorityId(), getIPAddress());
    }

    protected void setRequestLocale(){
        String strOldLanguage=null;
        String strLanguage=null;
        String strCountry="";

        Element eContent=getDocument().getDocumentElement();
        strLanguage=DOMHelper.getAttributeValue(eContent, _attLanguageTag);
        strCountry=DOMHelper.getAttributeValue(eContent, _attCountryTag);

        // Both values must be present. For example, language "es" without a country falls back to
        // the JVM default locale.
        if( (null==strLanguage) || (null==strCountry)){
            _locale=Locale.getDefault();
        }else{
            _locale=new Locale(strLanguage, strCountry);
            _locale=new Locale(strLanguage, strCountry);
        }
    }

    public Locale getRequestLocale(){
        return _locale;
    }


    /**
     * Retrieve the whole Document associated with the Request.
     * 
     * @return The Document associated with the Request.
     */
    public Document getDocument(){
        return _document;
    }


    /**
     * Set the document associated with the Request to the given one.
     * 
     * @param df The document to associate to the Request.
     */
    public void setDocument(Document df){
        _document=df;
    }

    public static Long getJustLongFromString(String theString) throws java.lang.NumberFormatException{
        // The cast truncates toward zero: "3.9" gives 3, "-3.9" gives -3 and "1e3" gives 1000.
        // Text that is not a number throws NumberFormatException.
        Double number=new Double(theString);
        double value=0.0;

        value=number.doubleValue();
        //TODO: Correct the way this Double is transformed in Long

        return new Long((long)value);
    }

    public String toString(){
        // Serializes the whole current document. The IP address is not included.
        return DOMHelper.getDocumentXML(_document);
    }
    
    /**
     * NodeList over a Vector. item() with an out-of-range index throws
     * ArrayIndexOutOfBoundsException from Vector.
     */
    public static class BasicNodeList implements NodeList{
        private Vector vecNodes = new Vector();

        public BasicNodeList(){
        }
        
        public int getLength () {
            return vecNodes.size();
        }
        
        public Node item(int index){
            return (Node) vecNodes.elementAt( index );
        }


        public void addItem(Node node){
            vecNodes.addElement(node);
        }
    }
}
