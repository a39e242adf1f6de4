package isf.servlets;

import org.w3c.dom.Document;

/**
 * This interface defines the methods that must be implemented by any class 
 * taking the behavior of a Request.
 * A Request is a Document containing all the general parameters needed by 
 * any Service.
 * All Request documents should be able to send the following metadata with
 * them:
 * <UL>
 *   <LI>Method (mandatory): The service to be executed</LI>
 *   <LI>User (mandatory): The user that is executing the service</LI>
 *   <LI>Profile (optional): The Profile with which the service will be
 *       executed</LI>
 *   <LI>Language(optional): The Language associated with the results from the 
 *       request</LI>
 *   <LI>Country (optional): The Country associated with the results from the 
 *       request</LI>
 * </UL>
 * All these fields should be stored into a XML document.
 */
public interface Request
{
	/**
	 * Retrieve the Method Entity contained in the Request.
	 *
	 * @return   The Method Entity for the request.
         * @throws InvalidRequest 
	 */
	public Method getMethod() throws InvalidRequest;

	/**
	 * Retrieve the User Entity contained in the Request.
	 *
	 * @return   The User Entity for the request.
	 * @throws InvalidRequest 
	 */
	public User getUser() throws InvalidRequest;
    
	/**
	 * Retrieve the Profile Entity contained in the Request.
	 *
	 * @return   The Profile Entity for the request.
	 * @throws InvalidRequest 
	 */
    public Profile getProfile() throws InvalidRequest;

	/**
	 * Retrieve the Language Entity contained in the Request.
	 *
	 * @return   The Language Entity for the request.
	 * @throws InvalidRequest 
	 */
	public Language getLanguage() throws InvalidRequest;

	/**
	 * Retrieve the Country Entity contained in the Request.
	 *
	 * @return   The Country Entity for the request.
	 * @throws InvalidRequest 
	 */
	public Country getCountry() throws InvalidRequest;

        /**
         * RequestDOMImp returns null here for the login method, which needs no session.
         */
        public String getSessionId() throws InvalidRequest;
        
        /**
         * In RequestDOMImp this is not read from the document. It is whatever setIPAddress last
         * stored, and null until then.
         */
        public String getIPAddress();
        
        public void setIPAddress(String strIPAddress);

	/**
	 * Retrieve the whole Document associated with the Request.
	 *
	 * @return   The Document associated with the Request.
	 */
	public Document getDocument();

	/**
	 * Set the document associated with the Request to the given one.
	 *
	 * @param document The document to associate to the Request.
	 */
	public void setDocument(Document document);

	/**
	 * Set the session authority id associated with the Request to the given one.
	 *
	 * @param sessionAuthorityId String
	 * @throws InvalidRequest 
	 */
	public void setSessionAuthorityId(String sessionAuthorityId) throws InvalidRequest;

	/**
	 * Retrieve the session authority id, associated with the Request.
	 *
	 * @return   The session authority id associated with the Request.
	 * @throws InvalidRequest 
	 */
	public String getSessionAuthorityId() throws InvalidRequest;


	/**
	 * In RequestDOMImp, any missing mandatory field makes the whole call fail with InvalidRequest,
	 * so no partial snapshot is returned.
	 */
	public ActiveSession getActiveSession() throws InvalidRequest;

		//Represent the set of values that in any time they are a unique set and represent an active session
		final static class ActiveSession{
			/**
			 * Fields are set only by the constructor and have no setters, so a snapshot keeps its
			 * references once built. The referenced objects themselves can still change.
			 */
			private User _user=null;
			private Country _country=null;
			private Language _language=null;
			private Profile _profile=null;
			private Method _method=null;
			private String _strId=null;
                        private String _strSessionAuthorityId=null;
			private String _strIPAddress=null;

			/**
			 * The class is final, so this constructor is reachable only from this package. Any
			 * argument may be null.
			 */
			protected ActiveSession(User user, Country country, Language language, Profile profile, Method method, String strId, String strSessionAuthorityId, String strIPAddress){
				_user=user;
				_country=country;
				_language=language;
				_profile=profile;
				_method=method;
				_strId=strId;
                                _strSessionAuthorityId=strSessionAuthorityId;
				_strIPAddress=strIPAddress;
			}

			public User getUser(){
				return _user;
			}
			
			public Country getCountry(){
				return _country;
			}

			public Language getLanguage(){
				return _language;
			}
		
			public Profile getProfile(){
				return _profile;
			}
			
			public Method getMethod(){
				return _method;
			}

			public String getSessionId(){
				return _strId;
			}

                        public String getSessionAuthorityId(){
				return _strSessionAuthorityId;
			}
                        
			public String getIPAddress(){
				return _strIPAddress;
			}
		}
} //End of public interface Request
