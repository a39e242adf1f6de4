package isf.domain.gcxs;

import isf.servlets.Session;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.log.Log;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

/**
 * The agent for checking user session authorization.
 */

public class SecurityAgent {
	
	protected static final String FORBIDEN_METHOD_ACCESS = "Unauthorized method access: ";
	protected static final String SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS =	"Session cancelled after unauthorized method access";
	
	public final static String LOGIN_METHOD_NAME = "login";
	public final static String LOGOFF_METHOD_NAME = "logoff";

	private static Object oCriticalRegion = new Object();
	private static volatile SecurityAgent _instance = null;

	protected SessionAuthorityManager _sessionAuthorityManager = null;
	protected ISessionAuthority _sessionAuthority;
	protected long lSystemId = -1;	
	private static String strDBProfile ;
	
	private static String strAutenticationProviderClassName = null;

	private static AuthenticationProvider authenticationProvider = null;
	private boolean bInvalidateSessions = false;		
	
	private SecurityAgent() {
		strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
		_sessionAuthorityManager = SessionAuthorityManager.getInstance();		
		lSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();
		loadProperties();
		authenticationProvider = AuthenticationProvider.getInstance();
	}	
	
	/** Returns the SecurityAgent Singleton.
	 */
	
	public static SecurityAgent getInstance() {

		if (_instance == null)
			synchronized (oCriticalRegion) {
				if (_instance == null)
					_instance = new SecurityAgent();
			}
		return _instance;
	}
        
	/**
	 * This method loads the SecurityAgent property file.
	 */
	private void loadProperties() {
		URL prpFileURL = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
		Properties props = PropertiesLoader.getInstance().getProperties(prpFileURL);

		Object[] values =
			PropertiesHelper.getAllValues(
				props,
				new PropertyInfo[] {
					new PropertyInfo_Boolean("invalidate_sessions", true)});

		
		this.bInvalidateSessions = ((Boolean) values[0]).booleanValue();
		
	}
    
	

	/** Checks if the source IP address is enabled.
	 * @param ipAddress - The IP address to be checked.
	 * @throws SecurityManagementException If the source IP address is not enabled.
	 */
	 
	public boolean isAuthorizedIPAddress(String ipAddress) throws SecurityManagementException
	{
		return true;
	}   
	
	/** Checks the user authentication data.
	 * @param userName - The user name data for authentication.
	 * @param password - The user password data for authentication.
	 * @return The user's unique identifier.
	 * @throws InvalidUserCredentialsException If user identifier or password are invalid.
	 * @throws ProviderUnavailableException If the authentication service is not available.
	 */
	
	public String checkCredentials(String userName, String password) throws IAuthenticationProvider.InvalidUserCredentialsException, IAuthenticationProvider.ExpiredCredencialsException, IAuthenticationProvider.ProviderUnavailableException, IAuthenticationProvider.UserLoginCapabilityTemporaryBloquedException
    {    	
    	if ( null == authenticationProvider)
			throw new IAuthenticationProvider.ProviderUnavailableException("Invalid configuration. No authorization provider available!");

		return authenticationProvider.checkCredentials(Organization.getInstance().getOrganizationCode(),RepresentedSystem.getInstance().getRepresentedSystemCode(), userName, password);
    }
    
    /** Checks if the user is enabled to get access to the system.
     * @param user - The user information object.
     * @return true if the user is enabled for system access or false otherwise.
     * @throws SecurityManagementException if the check fails.
     */

	public boolean isUserAuthorizedForAccess(User user)
		throws SecurityManagementException {
		return true;
	}   
	
    protected static void updateSession(ISessionAuthority authority,Session session)
    {    	
    	try
    	{
    		authority.updateSession(session.getSessionId());
    	}catch(java.rmi.RemoteException e){}    	
    }   

	/** Checks if a user is authorized to execute the method defined by
	 * the session. It asks the session authority of the session
	 * if the user is authorized.
	 * @param session The session's information.
	 * @return true for the login and logoff methods, false for any other
	 *  authorized method.
	 * @throws NotEnoughRightsException if the access is forbidden.
	 * @throws InvalidSecuritySessionException if the session is not found.
	 */

	public final boolean isUserAuthorizedForMethod(Session session)
		throws
			NotEnoughRightsException,
		InvalidSecuritySessionException {

		boolean bResult = false;
		String strMethodName = session.getMethod().getMethodName();
		User user = session.getUser();
		long lUserId = user.getId();
		String strUserIP = session.getIPAddress();
		String strSessionId =session.getSessionId();
		String strAuthorityId =session.getSessionAuthorityId();
		String strOrganizationCode = "";
		String strSystemCode = "";
		
		if (strMethodName.equals(LOGIN_METHOD_NAME)
			|| strMethodName.equals(LOGOFF_METHOD_NAME))
			return true; //strMethod =="LoginMethod" and strMethod =="logoff" always enable

		ISessionAuthority authority = null;
		
		Date date = new Date(System.currentTimeMillis());
		
		try {
			authority =	_sessionAuthorityManager.resolveAuthority(strAuthorityId);
			authority.checkSession(strSessionId, user, strUserIP);
			updateSession(authority,session);
			
			if ( false == authority.isUserAuthorizedForMethod(strSessionId,strMethodName) )
			{
				Log.getInstance().error(FORBIDEN_METHOD_ACCESS + " method=" + strMethodName + ", user=" + lUserId + ", IP=" + strUserIP + " on " + date );
				if(bInvalidateSessions)
					authority.cancelSession(strSessionId);
				Log.getInstance().error(SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS +	" method=" + strMethodName +", user=" + lUserId +	", IP=" + strUserIP +	" on " + date);
				
				strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
				strOrganizationCode = Organization.getInstance().getOrganizationCode();
				AuditorProvider.getInstance().notifyUserNotAllowedToExecuteMethod(strOrganizationCode,strSystemCode,lUserId,strMethodName);				
				throw new NotEnoughRightsException();
			}
			authority.updateSession(strSessionId);
		} catch (InvalidIPAddressException ex) {
			
			strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
			strOrganizationCode = Organization.getInstance().getOrganizationCode();
			AuditorProvider.getInstance().notifyInvalidIpAddress(strOrganizationCode,strSystemCode,lUserId,strSessionId,strUserIP);
			throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: "+ex.getMessage());
			
		} catch (InvalidUserException ex) {
			try 
			{
				if(bInvalidateSessions)
						authority.cancelSession(strSessionId);
			} catch (Exception ex2) 
			{
				
			}
		throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: "+ex.getMessage());				
				
		} catch (SessionNotFoundException ex) 
		{
			strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
			strOrganizationCode = Organization.getInstance().getOrganizationCode();
			AuditorProvider.getInstance().notifyInvalidSession(strOrganizationCode,strSystemCode,lUserId,strSessionId,strUserIP);
			throw new InvalidSecuritySessionException("SecurityAgent.isUserAuthorizedForMethod: "+ex.getMessage());				

		} catch (SessionAuthorityNotFoundException ex) {
			
			strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
			strOrganizationCode = Organization.getInstance().getOrganizationCode();
			AuditorProvider.getInstance().notifyInvalidSessionAuthority(strOrganizationCode,strSystemCode,lUserId,strSessionId,strAuthorityId,strUserIP);			
			throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: "+ex.getMessage());				
			
		} catch (RemoteException ex) {
			
			strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
			strOrganizationCode = Organization.getInstance().getOrganizationCode();
			AuditorProvider.getInstance().notifyRemoteExceptionDetected(strOrganizationCode,strSystemCode,ex); 
			throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForMethod: "+ex.getMessage());							
		}
		return bResult;
	}

	/** Checks if a user is authorized to execute the query method defined by
	 * <code> strQueryName </code> 
	 * It asks the session authority of the session
	 * if the user is authorized.
	 * @param session The session's information.
	 * @return false; a forbidden access is reported by an exception.
	 * @throws NotEnoughRightsException if the access is forbidden.
	 * @throws InvalidSecuritySessionException if the session is not found.
	 */

	public final boolean isUserAuthorizedForQueryMethod(Session session, String strQueryName)
		throws
			NotEnoughRightsException,
		InvalidSecuritySessionException {

		boolean bResult = false;

		if (bResult == false) 
		{
			User user = session.getUser();
			long lUserId = user.getId();
			String strUserIP = session.getIPAddress();
			String strSessionId =session.getSessionId();
			String strAuthorityId =session.getSessionAuthorityId();
			String strOrganizationCode = "";
			String strSystemCode = "";

			ISessionAuthority authority = null;
		
			Date date = new Date(System.currentTimeMillis());
		
			try {
				authority =	_sessionAuthorityManager.resolveAuthority(strAuthorityId);
				authority.checkSession(strSessionId, user, strUserIP);
				updateSession(authority,session);
			
				if ( false == authority.isUserAuthorizedForQueryMethod(strSessionId,strQueryName) )
				{
					Log.getInstance().error(FORBIDEN_METHOD_ACCESS + " method=" + strQueryName + ", user=" + lUserId + ", IP=" + strUserIP + " on " + date );
					if(bInvalidateSessions)
						authority.cancelSession(strSessionId);
					Log.getInstance().error(SESSION_CANCELLED_FORBIDEN_METHOD_ACCESS +	" method=" + strQueryName +", user=" + lUserId +	", IP=" + strUserIP +	" on " + date);

					strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
					strOrganizationCode = Organization.getInstance().getOrganizationCode();
					AuditorProvider.getInstance().notifyUserNotAllowedToExecuteMethodQS(strOrganizationCode,strSystemCode,lUserId,strQueryName);				
					throw new NotEnoughRightsException();
				}
				authority.updateSession(strSessionId);
			} catch (InvalidIPAddressException ex) {
			
				strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
				strOrganizationCode = Organization.getInstance().getOrganizationCode();
				AuditorProvider.getInstance().notifyInvalidIpAddress(strOrganizationCode,strSystemCode,lUserId,strSessionId,strUserIP);
				throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForQueryMethod: "+ex.getMessage());
			
			} catch (InvalidUserException ex) {
				try 
				{
					if(bInvalidateSessions)
							authority.cancelSession(strSessionId);
				} catch (Exception ex2) 
				{
				
				}
				throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForQueryMethod: "+ex.getMessage());				
				
			} catch (SessionNotFoundException ex) 
			{
				strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
				strOrganizationCode = Organization.getInstance().getOrganizationCode();
				AuditorProvider.getInstance().notifyInvalidSession(strOrganizationCode,strSystemCode,lUserId,strSessionId,strUserIP);
				throw new InvalidSecuritySessionException("SecurityAgent.isUserAuthorizedForQueryMethod: "+ex.getMessage());				

			} catch (SessionAuthorityNotFoundException ex) {
			
				strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
				strOrganizationCode = Organization.getInstance().getOrganizationCode();
				AuditorProvider.getInstance().notifyInvalidSessionAuthority(strOrganizationCode,strSystemCode,lUserId,strSessionId,strAuthorityId,strUserIP);			
				throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForQueryMethod: "+ex.getMessage());				
			
			} catch (RemoteException ex) {
			
				strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
				strOrganizationCode = Organization.getInstance().getOrganizationCode();
				AuditorProvider.getInstance().notifyRemoteExceptionDetected(strOrganizationCode,strSystemCode,ex); 
				throw new NotEnoughRightsException("SecurityAgent.isUserAuthorizedForQueryMethod: "+ex.getMessage());							
			}
		}
		return bResult;
	}

	/** Creates a new session at the first available session authority.
	 * @param lUserId The unique user identifier.
	 * @param strIPUser The IP address of the client request.
	 * @return A new session issued by the available session authority.
	 * @throws RemoteException
	 * @throws SessionAuthorityNotFoundException If no session authority is available.
	 * @throws SessionAuthorityException If the session authority refuses the session.
	 */

	public GrantedSession createTemporalNewSession(long lUserId, String strIPUser)
		throws RemoteException, SessionAuthorityNotFoundException, SessionAuthorityException {
		return SessionAuthorityManager.getInstance().getAvailableAuthority().createNewSession(lSystemId,lUserId,strIPUser);
					}

	/**
	 * @param lUserId
	 * @param lProfileId
	 * @param strIPUser
	 * @return
	 * @throws RemoteException
	 * @throws SessionAuthorityNotFoundException
	 * @throws SessionAuthorityException
	 */
	public GrantedSession createNewSession(long lUserId, long lProfileId, String strIPUser)
		throws RemoteException, SessionAuthorityNotFoundException, SessionAuthorityException {
		return SessionAuthorityManager.getInstance().getAvailableAuthority().createNewSession(lSystemId,lUserId,lProfileId,strIPUser);
					}    
    
    /**
     *  Cancels the given user session
     *  @param session The user session information
     */    
    public void cancelSession(Session session)
    {
    	try
    	{
    		String strAuthorityId =session.getSessionAuthorityId();
			String strSessionId =session.getSessionId();
			SessionAuthorityManager.getInstance().cancelSessionAtAuthority(strAuthorityId,strSessionId);			
    	}catch(SessionAuthorityNotFoundException e){}
    	 catch(SessionNotFoundException e2)    	 
    	 {    	 	
    	 }
		 catch(java.rmi.RemoteException e3){}
    }
    
	protected long getSystemId()
	{
		return lSystemId;
	}
    
    /**
     * This method associate a new profile to a temporal session.
     * 
     * @param strSessionAuthorityId
     * @param strSessionId
     * @param strProfileId
     * @return
     * @throws RemoteException
     * @throws SessionAuthorityException
     * @throws SessionAuthorityNotFoundException
     * @throws InvalidSecuritySessionException
     */
    public long associateProfileToTemporalSession(String strSessionAuthorityId,String strSessionId,String strProfileId) throws RemoteException,SessionAuthorityException,SessionAuthorityNotFoundException,InvalidSecuritySessionException
    {
		GrantedSession session = null;

		try {
			session = SessionAuthorityManager.getInstance().associateSessionToProfile(strSessionAuthorityId,strSessionId,strProfileId);
		} catch (SessionNotFoundException e) {
			throw new InvalidSecuritySessionException();

		}
		return session.getProfileId();
    }	
		
	/** Delegates in the session manager the cancellation of all inactive
	 * sessions.
	 * @param intervalDecay - The period in seconds the session can remain
	 *  unused without being recycled.
	 * @throws SecurityManagementException
	 */
	public void removeInactiveSessions(int intervalDecay)
		throws SecurityManagementException {
		_sessionAuthorityManager.removeInactiveSessions(intervalDecay);
	}	
}
