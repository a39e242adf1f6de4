package isf.util.sc;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.RequestDOMImp;
import isf.servlets.gcss.ILoginInResult;
import isf.servlets.gcss.LoginInResultDOMImpl;
import isf.servlets.gcxs.AssociateInResultDOMImpl;
import isf.servlets.gcxs.AssociateOutRequestDOMImpl;
import isf.servlets.gcxs.IAssociateInResult;
import isf.servlets.gcxs.ILoginOutRequest;
import isf.servlets.gcxs.LoginOutRequestDOMImpl;
import isf.util.log.Log;
import isf.xml.DocumentProxy;
import isf.xml.XMLHelper;

import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the session state (session, user, authority and profile ids) that login and
 * associateProfile parse from responses, and copies it as attributes onto every outgoing request
 * in createDocumentIn. Subclasses supply only the transport in execute.
 */
abstract class ServiceClientAbstract implements IServiceClient
{
    /**
     * Keys of the Properties passed to the protected constructor; each maps to the method name
     * that the servlet runs.
     */
    public static final String  PROPERTY_METHOD_LOGIN = "login";    
    public static final String  PROPERTY_METHOD_LOGOFF = "logoff";    
    public static final String  PROPERTY_METHOD_ASSOCIATE = "associate";    
    
    // Tags used for the inner communication with the calc service. The method called inside 
    // the servlet is specified as a parm, so it is not a tag name but a value
    protected static final String TAG_AUTHORITY_ID  = "authorityId";
    protected static final String TAG_COUNTRY       = "country";
    protected static final String TAG_LANGUAGE      = "language";
    protected static final String TAG_METHOD        = "method";
    protected static final String TAG_SESSION_ID    = "sessionId";
    protected static final String TAG_USER_NAME     = "userName";
    protected static final String TAG_USER_ID       = "user";
    protected static final String TAG_PROFILE_ID    = "profileId";

    // Used to parse the response
    protected static final String TAG_ERROR_ID      = "iderror";
    protected static final String TAG_ERROR_TXT     = "errormessage";   // this is not a tag, but an attribute
    protected static final String TAG_ERROR_DESC    = "errordescription";
    protected static final String TAG_CALLSTACK     = "callstack";

    // CONSTANTS
    protected static final String VALUE_CONTENT_TYPE="text/xml";
    protected static final String LOG_SEPARATOR="********************************************************************************";

    private PrintStream log;

    // LOGIN METHOD RELATED
    //   SESSION-Related
    //     -urls to call to perform session operations
    private final String strURLSession;

    private final String strMethodLogin;            
    private final String strMethodAssociate;        
    private final String strMethodLogoff;
    //     -other params of the method to be performed
    protected final String strLanguage;
    protected final String strCountry;

    //   -operation-related variables
    protected long luserId;
    protected String strUserName;
    protected String strSessionId;
    protected String strAuthorityId;
    protected long   lProfileId;

    private boolean bExpiredCredentials;
    private Map mapAvailableProfiles;
    private String strLastProfileCode;

    /**
     * Convenience form that wraps the two method names into the Properties the main constructor
     * expects.
     */
    public ServiceClientAbstract(String strURLSession,
                                 String strLanguage,
                                 String strCountry,
                                 String strLoginMethod,
                                 String strLogoffMethod) throws IOException
    {
        this(strURLSession, strLanguage, strCountry, createDefaultSessionMethods(strLoginMethod, strLogoffMethod));
    }

    /**
     * Fails with IllegalArgumentException when the login or logoff method is missing, so later
     * calls never send a null method name.
     */
    protected ServiceClientAbstract(String strURLSession,
                                String strLanguage,
                                String strCountry,
                                Properties propSessionMethods) throws IOException
    {
        this.strURLSession  = strURLSession;
        this.strLanguage    = strLanguage;
        this.strCountry     = strCountry;

        this.strMethodLogin=propSessionMethods.getProperty(PROPERTY_METHOD_LOGIN);
        
        if (this.strMethodLogin == null) throw new IllegalArgumentException("Login method may no be null");
        this.strMethodLogoff=propSessionMethods.getProperty(PROPERTY_METHOD_LOGOFF);

        if (this.strMethodLogoff == null) throw new IllegalArgumentException("Logoff method may no be null");
        // The associate method name is fixed; PROPERTY_METHOD_ASSOCIATE is not read from
        // propSessionMethods.
        this.strMethodAssociate= "associateProfile";
    }

    private static Properties createDefaultSessionMethods(String strLoginMethod, String strLogoffMethod)
    {
        Properties props = new Properties();
        props.setProperty(PROPERTY_METHOD_LOGIN, strLoginMethod);
        props.setProperty(PROPERTY_METHOD_LOGOFF, strLogoffMethod);

        return props;
    }

    public abstract Document execute(String strUrl, String strMethod, Document domIn) throws IOException, RemoteExecutionException, ProtocolException;



    /**
     * Performs a "login" method to gain access to the methods provided by this service.
     *
     * @param strLogin      user login to authenticate with
     * @param strPassword   user password to authenticate with
     * @throws IOException 
     */

    public void login(String strLogin, String strPassword) throws IOException, RemoteExecutionException, ProtocolException
    {
        // The login request carries only the credentials; createDocumentIn later adds whatever
        // session attributes are already set.
        Document domIn = createDOMLoginIn(strLogin, strPassword);
        
        // Call the generic servlet-based remote client
        Document domOut = execute(strURLSession, strMethodLogin, domIn);
        
        
        // Stores the session-wide parms in this object's properties, for future request generation
        getValuesFromLoginOut(domOut);

        // Take care of unusual operation conditions (password expired, user associated to several profiles....)
        if (bExpiredCredentials)
        {
            // Logs off before throwing, so the session opened by this login is not left open on
            // the server. A logoff failure goes only to the log stream, so the caller still
            // receives ExpiredCredentialsException.
            try { logoff(); }
            catch (IOException ex) { if (log != null) log.println(ex.toString()); }
            throw new ExpiredCredentialsException();
        }
        // A non-null map means the response listed profiles instead of a single one. The
        // temporal session stays open for associateProfile, and the caller gets
        // MultipleProfilesException with the choices.
        if (this.mapAvailableProfiles != null)
        {
            //The exception will return the available profiles to the client
            
                 throw new MultipleProfilesException(this.mapAvailableProfiles, this.strLastProfileCode);
            
        }
        
 
    }




    /**
     * InvalidResult while building the request is logged and rethrown unchecked, since it depends
     * only on this code and not on the server.
     */
    protected Document createDOMLoginIn(String strLogin, String strPassword)
    {
        try
            {
                LoginInResultDOMImpl dom = new LoginInResultDOMImpl();
                ILoginInResult.Credentials credentials = new ILoginInResult.Credentials();
                credentials.setLogin(strLogin);
                credentials.setPassword(strPassword);
                dom.setCredentials(credentials);

                return dom.getDocument();
            }
            catch (InvalidResult ex)
            {
                Log.getInstance().error(ex.toString());
                throw new RuntimeException(ex.toString());
            }

    }

    /**
     * Any InvalidRequest reading the session, authority, user id or user name fields becomes a
     * ProtocolException, and the whole login fails.
     */
    protected void getValuesFromLoginOut(Document domOut) throws ProtocolException
    {
        try 
        {
            LoginOutRequestDOMImpl dom = new LoginOutRequestDOMImpl(domOut);
            this.strSessionId    = dom.getSessionIdx();
            this.strAuthorityId  = dom.getAuthorityIdx();           
            this.luserId         = dom.getUserIdx();
            this.strUserName     = dom.getUserNamex();
            
            // Other values in the ouput docment, related to login state, are
            // stored to be checked after the full parsing has been done
            this.mapAvailableProfiles = null;
            this.bExpiredCredentials = dom.getExpiredCredentials() == null;
           
            if (!this.bExpiredCredentials)
            {
                // Check for profile presence:
                //      * If it is present means that the user is associated
                //        to only one profile. This way it will become the
                //        session's profile
                //      * If not found, it must be because the user had several
                //        profiles associated, the list of them will be given
                try 
                {
                    this.lProfileId = dom.getProfileIdx();                    
                }
                catch (InvalidRequest ex)
                {
                    // -1 marks "no profile chosen"; createDocumentIn sends it as profileId="-1"
                    // until associateProfile succeeds.
                    this.lProfileId = -1;
                    try
                    {
                        // If the multiple profiles data can't be read either,
                        // the exception is ignored and parsing continues
                        ILoginOutRequest.MultipleProfiles multiple = dom.getMultipleProfiles();
                        if (multiple != null)
                        {
                            int nProfiles = multiple.getProfileCount();
                            // Sizing to twice the count keeps the map under the default 0.75 load
                            // factor without rehashing; for example, 3 profiles gives capacity 6.
                            Map aux = new HashMap(2*nProfiles);
                            for (int index = 0; index < nProfiles; ++index)
                            {
                                ILoginOutRequest.MultipleProfiles.Profile profile = multiple.getProfile(index);
                                aux.put(profile.getCode(), profile.getName());
                            }
                            // Assigned only after every profile has been read, so a failure
                            // partway through leaves the map null.
                            this.mapAvailableProfiles = aux;
                            this.strLastProfileCode = multiple.getLast();
                        }
                    }
                    catch (InvalidRequest ex2) { }
                }
            }            
        }
        catch (InvalidRequest ex)
        {
            throw new ProtocolException(ex.getMessage());
        }
    }
    
          /**
     * To be called before calling the calc method with a user associated to more that one
     * PROFILE ( when a MultipleProfiles is trown while calling login ). Associates to a given profile.
     * 
     * @param  profile   profile to associate to
     *
     * @throws IOException 
     */
    public void associateProfile(long profile) throws IOException, RemoteExecutionException, ProtocolException
    {
    
        // Valid only after a login response that listed several profiles.
        if (mapAvailableProfiles == null) throw new ProtocolException("Not in profile-associable state");
        if (!mapAvailableProfiles.containsKey(String.valueOf(profile))) throw new ProtocolException("Invalid profile id " + profile);
         
        if (this.strMethodAssociate==null) throw new ProtocolException("\'AssociateTo\' method not specified in constructor");
                    
        // Goes through the same execute path, so the request carries the current session
        // attributes.
        Document domIn = createDOMAssociateIn(profile);        
        // Call the generic servlet-based remote client
        Document domOut = execute(this.strURLSession, this.strMethodAssociate, domIn);                
        // Stores the session-wide parms in this object's properties, for future request generation
        getValuesFromAssociateOut(domOut);
    }


    /**
     * InvalidResult is turned into an unchecked exception, as in createDOMLoginIn.
     */
    protected Document createDOMAssociateIn(long profile)
    {
        try
            {
                AssociateInResultDOMImpl dom = new AssociateInResultDOMImpl();
                
                IAssociateInResult.AssociateTo associateto = new IAssociateInResult.AssociateTo();
                associateto.setProfile(profile);
                dom.setAssociateTo(associateto);

                return dom.getDocument();
            }
            catch (InvalidResult ex)
            {
                Log.getInstance().error(ex.toString());
                throw new RuntimeException(ex.toString());
            }
    }

    protected void getValuesFromAssociateOut(Document domOut) throws ProtocolException
    {
        try 
        {
            AssociateOutRequestDOMImpl dom = new AssociateOutRequestDOMImpl(domOut);
                                   
            // On success this replaces the -1 placeholder set during login, and later requests
            // carry the chosen profile.
            this.lProfileId    = dom.getProfileIdx();

        }
        catch (InvalidRequest ex)
        {
            throw new ProtocolException(ex.getMessage());
        }
    }

    /**
     * Call the logoff method to close the session initiated in the <code>login</code>
     * method.
     *
     * @throws IOException
     * @throws RemoteExecutionException
     * @throws ProtocolException
     */
    public void logoff() throws IOException, RemoteExecutionException, ProtocolException
    {

        
        // The logoff request has no content of its own. Session fields are not cleared here, so a
        // later call would still send the old ids.
        Document domIn = new RequestDOMImp().getDocument();
        execute(this.strURLSession, this.strMethodLogoff, domIn);
    }


  /**
   * Lists configuration only; session ids and user data are left out.
   */
  public String toString()
    {
        return
            getClass().getName() +
            ": strURLSession=" + strURLSession +
            ", strLanguage="   + strLanguage   +
            ", strCountry="    + strCountry    +
            ", strMethodLogin="+ strMethodLogin+
            ", strMethodLogoff=" + strMethodLogoff;

    }

    //  SESSION Common steps
    protected Document createDocumentIn(Document domIn, String strMethod)
    {
        // A null input becomes a document with an empty root element, so callers may send methods
        // that take no parameters.
        if (domIn == null)
        {
            domIn = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<x/>");
        }

        // Work on a proxy to the input DOM (that might come from the client application)
        // instead of the client's document itself
        Document domClientIn = new DocumentProxy(domIn, "content");
        Element element = domClientIn.getDocumentElement();

        // Add to the Frame the attributes used by the calc functions to gain access to session data
        setNoNullAttr(element, TAG_AUTHORITY_ID, this.strAuthorityId);
        setNoNullAttr(element, TAG_COUNTRY,      this.strCountry);
        setNoNullAttr(element, TAG_LANGUAGE,     this.strLanguage);
        setNoNullAttr(element, TAG_METHOD,       strMethod);
        setNoNullAttr(element, TAG_SESSION_ID,   this.strSessionId);
        setNoNullAttr(element, TAG_USER_NAME,    this.strUserName);
        setNoNullAttr(element, TAG_USER_ID,      Long.toString(luserId));
        setNoNullAttr(element, TAG_PROFILE_ID,   Long.toString(lProfileId));

        return domClientIn;
    }

    /**
     * Prevents setAttribute from receiving a null value.
     */
    protected void setNoNullAttr(Element element, String strAttribute, String strValue) throws DOMException
    {
        // Null values are not set
        if (strValue != null) element.setAttribute(strAttribute, strValue);
    }

    /**
     * A null stream turns logging off; every log call checks getLog() first.
     */
    public void setLog(PrintStream log)
    {
        this.log = log;
    }

    public final PrintStream getLog() { return this.log; }
}
