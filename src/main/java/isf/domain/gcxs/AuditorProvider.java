package isf.domain.gcxs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * This class reads a configuration file in order to load the required auditor provider. 
 */

public class AuditorProvider{

	/**
	* Singleton instance
	*/
	private static volatile AuditorProvider _instance = null;
	/**
	* Auxiliar variable for synchronized sentence
	*/
	private static Object   oCriticalRegion = new Object();
	/**
	* Instance of the interface IAuditorProvider
	*/
	private isf.domain.gcxs.IAuditorProvider ap = null;
	/**
	* Class name of the implementation of the interface IAuditorProvider
	*/
	private String strAuditorProviderClassName = null;	

	/**
	* Creates a AuditorProvider object, loading auditor module parameters
	*/
	private AuditorProvider(){
		// Order matters: loadConfigFile sets the class name that loadAuthenticationProviderImpl
		// instantiates.
		loadConfigFile();
		loadAuthenticationProviderImpl();
	}
	
	/**
	* Singleton design pattern. It returns an unique instance of the AuditorProvider. 
	*/
	public static AuditorProvider getInstance(){

		// The unlocked check avoids taking the lock once the instance exists. The second check
		// inside the lock stops two threads that both saw null from each building an instance.
		if(_instance == null){
			synchronized(oCriticalRegion){
				if(_instance == null){
					_instance = new AuditorProvider();
				}
			}
		}

		return _instance;
	}

    /**
    * It reads the configuration file containing the name of the auditor provider.
    */
	private void loadConfigFile(){	
		// typical bundle resources
        URL oUrl = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
		// property values
		PropertyInfo[] values = { new PropertyInfo_String("auditor_module",null)};
		// properties
		Properties p =PropertiesLoader.getInstance().getProperties(oUrl);
		// oResult[0] matches values[0], "auditor_module", whose default is null when the key is
		// absent.
		Object[] oResult = PropertiesHelper.getAllValues(p, values);

		strAuditorProviderClassName =(String)(oResult[0]);
	}

	/**
	* It instantiates the configured IAuditorProvider which will be used for all the notifications.
	*/	
	private void loadAuthenticationProviderImpl(){

		// A missing or failed provider is only logged, and construction still completes. ap then
		// stays null for the life of the singleton, since nothing here reloads it.
		if(strAuditorProviderClassName == null){
			Log.getInstance().criticalError("Invalid security configuration file. Invalid 'auditor_module' configuration value.");
			ap = null;
		} else {
			try{
				// trim() drops whitespace around the configured name. newInstance needs an
				// accessible no-argument constructor, and a class that does not implement
				// IAuditorProvider fails the cast.
				ap = (IAuditorProvider)(Class.forName(strAuditorProviderClassName.trim())).newInstance();
			} catch (ClassNotFoundException e){
				Log.getInstance().criticalError("Invalid security configuration file loading authentication_module Exception : " + e.toString());
				ap = null;
			} catch (InstantiationException e){
				Log.getInstance().criticalError("Invalid security configuration file loading authentication_module. Exception : " + e.toString());
				ap = null;
			} catch (IllegalAccessException e){
				Log.getInstance().criticalError("Invalid security configuration file loading authentication_module. Exception : " + e.toString());
				ap = null;
			} catch (ClassCastException e){
				Log.getInstance().criticalError("Invalid security configuration file loading auditor_module. Exception : " + e.toString());
				ap = null;
			}
		}
	}

	/**
	 * Notifies that the credentials of a session have expired.
	 * <br/>The IAuditorProvider.notifyExpiredCredentials method will be invoked
	 */
	public void notifyExpiredCredentials(String userId,
			 							 String sessionId,
										 String strDetail)
		{
		// Configuration errors surface here, at the first notification, and not in getInstance.
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");
			
		ap.notifyExpiredCredentials(userId, sessionId, strDetail);
	}
	
	/**
	 * Notifies that the credentials provided by the user have not been accepted.
	 * <br/>The IAuditorProvider.notifyInvalidCredentials method will be invoked
	 */
	public void notifyInvalidCredentials(String userId,
			 							 String sessionId,
			 							 String extAuthId,
										 String strDetail,
										 String ipDirection)
		{
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");
		
		ap.notifyInvalidCredentials(userId, sessionId, extAuthId, strDetail, ipDirection);
	}		
	
	/**
	 * Notifies that a user tries to access the system when 
	 * this user got the account blocked.
	 * <br/>The IAuditorProvider.notifyAccessWhenAccountBlocked method will be invoked
	 */
	public void notifyAccessWhenAccountBlocked(String userId,
											   String sessionId,
											   String detail){
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");
					
		ap.notifyAccessWhenAccountBlocked(userId, sessionId, detail);
	}
	
	/*
	* Notifies that a user who is logged in the system tries to execute a method
	* that this user can not execute.
	*/
	public void notifyUserNotAllowedToExecuteMethod(String userId,
										 String sessionId,
										 long profileId,
										 String strMethod){
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");							 	
				
		ap.notifyUserNotAllowedToExecuteMethod(userId, sessionId, profileId, strMethod);
	}	
	
	/*
	* Notifies that a user who is not logged in the system tries to execute a method
	* that this user can not execute.
	*/
	public void notifyUserNotAllowedToExecuteMethodQS(String userId,
										 String sessionId,
										 long profileId,
										 String strMethod){
		// This differs from notifyUserNotAllowedToExecuteMethod only in the provider method it
		// calls.
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");							 	
				
		ap.notifyUserNotAllowedToExecuteMethodQS(userId, sessionId, profileId, strMethod);
	}			
	
	/**
	 * Notifies that a user tries to access the system from an invalid IP address.
	 * <br/>The IAuditorProvider.notifyInvalidIpAddress method will be invoked
	 */
	public void notifyInvalidIpAddress(String userId,
									   String sessionId,
									   long profileId,
									   String strRequestIP,
									   java.lang.String strAction){
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");
							 	
		ap.notifyInvalidIpAddress(userId, sessionId, profileId, strRequestIP, strAction);
	}
	
	/**
	 * Notifies that the request:sessionId provided by the user could not be used to initiate a valid session.
	 * <br/>The IAuditorProvider.notifyInvalidSession method will be invoked
	*/
	public void notifyInvalidSession(String userId,
									 String sessionId,
									 long profileId,
									 String strRequestIP,
									 java.lang.String strAction){
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");							 	
		ap.notifyInvalidSession(userId, sessionId, profileId, strRequestIP, strAction);
	}							
	
	
	/**
	 * Notifies that the request:sessionAuthorityId provided by the user could not be used to initiate a valid session.
	 * <br/>The IAuditorProvider.notifyInvalidSessionAuthority method will be invoked
	*/
	public void notifyInvalidSessionAuthority(String userId,
											  String sessionId,
											  long profileId,
											  String strRequestIP,
											  String strSessionAuthorityId,
											  java.lang.String strAction){
		if (ap == null)
			throw new RuntimeException("Invalid configuration file loading auditor_module.");							 	
				
		ap.notifyInvalidSessionAuthority(userId, sessionId, profileId, strRequestIP, strSessionAuthorityId, strAction);
	}	
	
    /**
     * Notifies that a RemoteException has been caught.
     * <br/>The IAuditorProvider.notifyRemoteExceptionDetected method will be invoked
     */
    public void notifyRemoteExceptionDetected(String userId,
                                              String sessionId,
                                              RemoteException exception){
    	if (ap == null)
        throw new RuntimeException("Invalid configuration file loading auditor_module.");

		ap.notifyRemoteExceptionDetected(userId, sessionId, exception);
    }    
   

}
