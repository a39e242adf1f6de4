package isf.servlets;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
	Subclass of <code>Session</code> that provides the extra methods to
	set the session fields.
*/
class WritableSession extends Session {

	/**
		@param user identifies the user
		@param country the user country
		@param language his default language
		@param profile identifies the profile used in the session
		@param method the method being carried out in the session
		@param sessionId the logical id of the session
		@param sessionAuthorityId the id of the application server that keeps the session alive
		@param ipAddress the IP address of the session
  */
	public WritableSession(User user, Country country,
                         Language language, Profile profile,
                         Method method, String sessionId,
                         String sessionAuthorityId,  String ipAddress) {
		super(user,country,language,profile,method,sessionId,sessionAuthorityId, ipAddress);
	}

  /**
		@param user identifies the user
		@param country the user country
		@param language his default language
		@param profile identifies the profile used in the session
		@param method the method being carried out in the session
		@param sessionId the logical id of the session
		@param sessionAuthorityId the id of the application server that keeps the session alive
   */
  public WritableSession(User user, Country country,
                         Language language, Profile profile,
                         Method method, String sessionId,
                         String sessionAuthorityId) {
    super(user, country, language, profile, method, sessionId, sessionAuthorityId, null);
  }
  
  
	/**
	 * A null session gives a session whose fields are all null.
	 */
	public WritableSession(Session oldSession) {
		this(
			oldSession==null?null:oldSession.getUser(),
			oldSession==null?null:oldSession.getCountry(),
			oldSession==null?null:oldSession.getLanguage(),
			oldSession==null?null:oldSession.getProfile(),
			oldSession==null?null:oldSession.getMethod(),
			oldSession==null?null:oldSession.getSessionId(),
			oldSession==null?null:oldSession.getSessionAuthorityId(),
      oldSession==null?null:oldSession.getIPAddress());
  
	}
  
  WritableSession(InputStream in) throws InvalidRequest {
    // Only the root element's attributes are read: the handler throws RootHeaderCompletedException
    // at the first start tag, and the rest of the stream is never parsed. This catch must stay
    // ahead of the SAXException catch, which covers its subclass.
    try {
      StreamXMLParser.parse0(in, new HeaderHandler(this));
    } catch(RootHeaderCompletedException e){
    } catch(IOException e) {
      throw new InvalidRequestIOException(e);
    } catch(SAXException e) {
      throw new InvalidRequestSAXException(e);
    } catch(ParserConfigurationException e) {
      throw new InvalidRequestSAXParserException(e);
    }
  }
    
  private static class HeaderHandler extends StreamXMLParser.Handler{
    private final WritableSession session;
    
    private HeaderHandler(WritableSession session){
      this.session = session;
    }
    
    /**
     * Each attribute sets its session field only when present; an absent one leaves the field
     * untouched.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException{
    	super.startElement(uri, localName, qName, atts);
      
      Method method = new Method();
      String methodName = atts.getValue("method");
      if(methodName != null) {
        method.setMethodName(methodName);
        session._method = method;
      }
      
      String sUserId = atts.getValue("user");
      if(sUserId != null) {
          User user = new User();

          try {
            // A non-numeric user id aborts the header and reaches the caller as
            // InvalidRequestSAXException.
            user.setId(Long.parseLong(sUserId));
          } catch (NumberFormatException ex) {
            throw new SAXException("Invalid LONG number format for attr user");
          }

          String userName = atts.getValue("userName");
          // The user is stored only when userName is also given; an id alone is checked and then
          // dropped.
          if(userName != null) {
            user.setName(userName);
            session._user = user;
          }


      }
      
      Profile profile = new Profile();
      // if it does not exist, it must take NULL as default value
      String sProfileId = atts.getValue("profileId");
      if(sProfileId != null) {
				try {
    			// A non-numeric profile id aborts the header in the same way.
    			profile.setId(Long.parseLong(sProfileId));
				} catch (NumberFormatException ex) {
						throw new SAXException("Invalid LONG number format for attr profileId");
				}
		    session._profile = profile;
      }
      
      String languageCode = atts.getValue("language");
      if(languageCode != null){
        Language language = new Language();
        language.setLanguageCode(languageCode);
        session._language = language;
      }
      
      String countryCode = atts.getValue("country");
      if(countryCode != null){
        Country country = new Country();
        country.setCountryCode(countryCode);
        session._country = country;
      }
      
      String id = atts.getValue("sessionId");
      if(id != null)
        session._strId = id;
      
      String sessionAuthorityId = atts.getValue("authorityId");
      if(sessionAuthorityId != null)
        session._strSessionAuthorityId = sessionAuthorityId;
      
      // stop parsing once the root element has been read
      throw new RootHeaderCompletedException(session);
    }  
  }
  /**
   * Extends SAXException so it can leave the parser callback. It carries no error, only the
   * session.
   */
  static class RootHeaderCompletedException extends SAXException {
    private final WritableSession session;
    public RootHeaderCompletedException(WritableSession session) {
	  super("completed");
	  this.session = session;
	}
  }

  public void setMethod(Method method) {
    this._method = method;
  }

  public void setUser(User user) {
    this._user = user;
  }

  public void setProfile(Profile profile) {
    this._profile = profile;
  }

  public void setLanguage(Language language) {
    this._language = language;
  }

  public void setCountry(Country country) {
    this._country = country;
  }

  public void setSessionId(String id) {
    this._strId = id;
  }

  public void setSessionAuthorityId(String id) {
    this._strSessionAuthorityId = id;
  }
}
