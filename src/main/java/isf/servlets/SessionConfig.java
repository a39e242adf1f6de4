/*
 * Holds the values that describe a session, plus an error description and an error identifier, as
 * one mutable holder with no checks. It is filled either all at once through the ten-argument
 * constructor or field by field through setters after the empty constructor, and any field never
 * set reads back as null.
 */
package isf.servlets;

/**
 * Declared final and without public access, so it cannot be subclassed and is visible only inside
 * the isf.servlets package.
 */
final class SessionConfig {

	private Method method;
	private User user;
	private Profile profile;
	private Language language;
	private Country country;
	private String strSessionId;
	private String strAuthorityId;
	private String strErrorDescription;
  private String strErrorId;
	private String strIPAddress;

	public SessionConfig() {
	}
  
  /**
   * The last five parameters are all Strings in a row, so passing them in the wrong order still
   * compiles and silently stores values in the wrong fields.
   */
  public SessionConfig( 
    Method method,
    User user,
    Profile profile,
    Language language,
    Country country,
    String strSessionId,
    String strAuthorityId,
    String strErrorDescription, 
    String strErrorId,
    String strIPAddress) {
  
    this.method = method;
		this.user = user;
		this.profile = profile;
		this.language = language;
		this.country = country;
		this.strSessionId = strSessionId;
		this.strAuthorityId = strAuthorityId;
		this.strErrorDescription = strErrorDescription;
    this.strErrorId = strErrorId;
		this.strIPAddress = strIPAddress;
  }
   
  public void setMethod( Method method) {
    this.method = method;
  }
  public void setUser( User user) {
    this.user = user;
  }
  public void setProfile( Profile profile) {
    this.profile = profile;
  }
  public void setLanguage( Language language) {
    this.language = language;
  }
  public void setCountry( Country country) {
    this.country = country;
  }
  public void setSessionId( String strSessionId) {
    this.strSessionId = strSessionId;
  }  
  public void setSessionAuthorityId( String strAuthorityId) {
    this.strAuthorityId = strAuthorityId;
  }  
  public void setErrorDescription( String strErrorDescription) {
    this.strErrorDescription = strErrorDescription;
  }  
  public void setErrorId( String strErrorId) {
    this.strErrorId = strErrorId;
  }  
  public void setIPAddress( String strIPAddress) {
    this.strIPAddress = strIPAddress;
  }  
  public String getSessionAuthorityId() {
    return this.strAuthorityId ;
  }
  public String getSessionId() {
    return this.strSessionId  ;
  }
  public Method getMethod( ) {
    return method ;
  }
  public User getUser( ) {
    return this.user ;
  }
  public Profile getProfile( ) {
    return this.profile ;
  }
  public Language getLanguage( ) {
    return this.language ;
  }
  public Country getCountry( ) {
    return this.country ;
  }
  /**
   * Reads the same field as getSessionAuthorityId, so both return whatever the constructor's
   * strAuthorityId or setSessionAuthorityId stored.
   */
  public String getAuthorityId() {
    return this.strAuthorityId ;
  }
  public String getErrorDescription() {
    return this.strErrorDescription ;
  }
  public String getErrorId() {
    return this.strErrorId ;
  }
  public String getIPAddress() {
    return this.strIPAddress ;
  }

  /**
   * Each object field is joined through its own toString, so an unset field prints as "null"; the
   * error description and error identifier are not part of the text.
   */
  public String toString()  {
    return "language=" + this.language + 
      ", method=" + this.method + 
      ", country=" + this.country + 
      ", user=" + this.user + 
      ", profile=" + this.profile + 
      ", strSessionId=" + this.strSessionId + 
      ", strIPAddress=" + this.strIPAddress + 
      ", strAuthorityId=" + this.strAuthorityId + 
      ", strIPAddress=" + this.strIPAddress;
  }
}
