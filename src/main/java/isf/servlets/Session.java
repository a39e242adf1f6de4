package isf.servlets;

/**
 * This class represents a session with a user.
 * A session is determined by 3 identifiers (user, country, and profile),
 * plus a user authority identifier, used to identify each user in the source system, 
 * and a session identifier, used for the back-systems to identify different sessions from other users.
 * Usually, the session authority identifier is the session identifier in the source system (Portal, IVR, ...).
 */
public class Session 
{
  /** ISF Identifier of the user for this session */
  protected User      _user = null;
  /** ISF Identifier of the country for this session */
  protected Country   _country = null;
  /** Language for the user of the session */
  protected Language  _language = null;
  /** ISF Identifier of the profile for this session */
  protected Profile   _profile = null;
  /** Information about the interface and request type */
  protected Method    _method = null;
  /** ISF Identifier of the session itself */
  protected String    _strId = null;
  /** Identifier of the session in the source system */
  protected String    _strSessionAuthorityId = null;
  /** True IP address of the caller */
  protected String	_strIPAddress = null;  
  
  /**
   * Constructor with all fields
   * @param user ISF User identifier
   * @param country ISF Country identifier
   * @param language Language for the user
   * @param profile ISF Profile identifier
   * @param method Information about the interface and request type
   * @param sessionId Identifier of the session inside the ISF
   * @param sessionAuthorityId Identifier of the session in the source system
   * @param IPAddress IP adress of the caller
   */
  public Session(User user, Country country, Language language, Profile profile, Method method, String sessionId, String sessionAuthorityId, String IPAddress)
  {
    // Stores every reference as given, with no null checks, so any field may be null. The shorter
    // constructors pass null for whatever they lack.
    this._user = user;
    this._country = country;
    this._language = language;
    this._profile = profile;
    this._method = method;
    this._strId = sessionId;
    this._strSessionAuthorityId = sessionAuthorityId;
    this._strIPAddress = IPAddress;
  }

  /**
   * Constructor without session ids
   * @param user ISF User identifier
   * @param country ISF Country identifier
   * @param language Language for the user
   * @param profile ISF Profile identifier
   * @param method Information about the interface and request type
   */
  public Session(User user, Country country, Language language, Profile profile, Method method)
  {
    // Both session ids and the IP address stay null. Only the IP address can be filled in later,
    // through setIPAddress.
    this(user, country, language, profile, method, null, null, null);
  }

  public Session(Request request) throws InvalidRequest {
	  // Every field comes from the request. An InvalidRequest raised while reading it propagates,
	  // and no Session is built.
	  this(request.getUser(), request.getCountry(), request.getLanguage(), request.getProfile(),
		   request.getMethod(), request.getSessionId(), request.getSessionAuthorityId(), request.getIPAddress());
  }

  /**
   * Empty Constructor
   */

  public Session()
  {
    // All fields are null, so every getter returns null until setIPAddress is called.
    this(null, null, null, null, null, null, null, null);
  }
  
  // Accessors

  /**
   * ISF User identifier
   * @return User User identifier
   */
  public User getUser()
  {
    return _user;
  }

  /**
   * ISF Country identifier
   * @return Country identifier
   */
  public Country getCountry()
  {
    return _country;
  }

  /**
   * Language for the user
   * @return Language of the user
   */
  public Language getLanguage()
  {
    return _language;
  }

  /**
   * ISF Profile identifier
   * @return Profile identifier
   */
  public Profile getProfile()
  {
    return _profile;
  }

	/**
	 * Information about the interface infolved and the nature of the request
	 * @return method
	 */
	public Method getMethod() {
		return _method;
  }
  

  /**
   * ISF Session identifier
   * @return Session identifier
   */
  public String getSessionId()
  {
    return _strId;
  }

  /**
   * Source system Session identifier
   * @return Source system Session identifier
   */
  public String getSessionAuthorityId()
  {
    return _strSessionAuthorityId;
  }

  /**
   * @return IP address of the caller
   */
  public String getIPAddress()
  {
    return _strIPAddress;
  }

  /**
   * Set the IP address of the caller
   */
	public void setIPAddress(String strIP) {
		// The IP address is the only field this class lets callers change after construction.
		_strIPAddress = strIP;
	}

	/**
	 * Returns a displayable String
	 */
	public String toString() {
		// Each part starts with a comma separator and is added only for a non-null field. A
		// Session from the empty constructor therefore prints as the empty string.
		String s = "";
		if (_language != null)
			s += ", language=" + _language.getLanguageCode();
		if (_method != null)
			s += ", method=" + _method.getMethodName();
		if (_country != null)
			s += ", country=" + _country.getCountryCode();
		// The user is shown by id and name, not by its own toString.
		if (_user != null)
			s += ", user={id=" + _user.getId() + ", name=" + _user.getName() + "}";
		if (_profile != null)
			s += ", profile=" + _profile.getId();
		if (_strId != null)
			s += ", sessionId=" + _strId;
		if (_strSessionAuthorityId != null)
			s += ", authorityId=" + _strSessionAuthorityId;
		if (_strIPAddress != null)
			s += ", IPAddress=" + _strIPAddress;
		return s;
	}
}
