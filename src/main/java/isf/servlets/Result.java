package isf.servlets;

public interface Result extends ISessionInfo{

    /**
     * Both names hold "content". Changing only one makes them disagree.
     */
    public String _contentTag="content"; 
    public String CONTENT_TAG="content";
	
    public String METHOD_TAG="method";

    public String ERROR_CODE_TAG="iderror";
    public String ERROR_DESCRIPTION_TAG="errormessage";
    public String EXTENDED_ERROR_DESCRIPTION_TAG="errordescription";
   
	public String CALL_STACK_TAG="callstack";

    /**
     * The same attribute names RequestDOMImp reads, e.g. "user" and "profileId", so result
     * metadata is named like request metadata.
     */
    public String USER_ID_TAG="user";
    public String USER_NAME_TAG="userName";
    public String PROFILE_TAG="profileId";

    public String LANGUAGE_TAG="language";
    public String COUNTRY_TAG="country";

    public String SESSION_ID_TAG="sessionId";
    public String SESSION_AUTHORITY_ID_TAG="authorityId";

	public String toString();

	/**
	 * Sets the Method information into the result.
	 *
	 * @param method The the service that has returned the Result.
	 * @throws InvalidResult 
	 */
	public void setMethod(Method method) throws InvalidResult;
	
	/**
	 * Sets the User information into the Result.
	 *
	 * @param u The associated User information to place into the result document.
	 * @throws InvalidResult 
	 */
	public void   setUser(User u) throws InvalidResult;

	/**
	 * Sets the Profile information into the Result.
	 *
	 * @param profile The Profile information to place into the result document.
	 * @throws InvalidResult 
	 */
	public void   setProfile(Profile profile) throws InvalidResult;

	/**
	 * Sets the Language information into the Result.
	 *
	 * @param l The Language information to place into the result document.
	 * @throws InvalidResult 
	 */
	public void   setLanguage(Language l) throws InvalidResult;

	/**
	 * Sets the Country information into the Result.
	 *
	 * @param c The Country information to place into the result document.
	 * @throws InvalidResult 
	 */
	public void   setCountry(Country c) throws InvalidResult;
	
	/**
	 * Set the session id associated with this Result to the given one.
	 *
	 * @param strSessionId String
	 * @throws InvalidResult 
	 */
	public void setSessionId(String strSessionId) throws InvalidResult;

	/**
	 * Set the session authority id associated with this Result to the given one.
	 *
	 * @param strSessionAuthorityId String
	 * @throws InvalidResult 
	 */
	public void setSessionAuthorityId(String strSessionAuthorityId) throws InvalidResult;
	
	/**
	 * The text goes under ERROR_DESCRIPTION_TAG or EXTENDED_ERROR_DESCRIPTION_TAG, depending on
	 * the implementation.
	 */
	public void setErrorDescription(String strErrorDescription) throws InvalidResult;
	
} //End of public interface Result
