package isf.domain.gcxs;

import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.AssociateProfileResultDOMImpl;
import isf.servlets.gcxs.IAssociateProfileRequest;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class associates a the Profile of a Session with an existing profile of the user.
 */
public class AssociateProfilelSessionService implements Service{
	
   /**
    * Name of the bundle which has the localized informative messages.
    */
   private static final String BUNDLE_CLASS_NAME = "isf.domain.gcxs.AssociateProfilelSessionServiceBundle";
	/**
	 * Code for the error message when the user to which the profile will be
	 * associated does not have the requested profile.
	 */
	public static final int ERR_CODE_USER_DOES_NOT_HAVE_PROFILE = -12;
	/**
	 * Code for the error message when the requested profile does not exist
	 * in the system.
	 */
	public static final int ERR_CODE_PROFILE_NOT_OF_SYSTEM=-13;
	/**
	 * Code for the error message when the user does not exist.
	 */
	public static final int ERR_CODE_UNKNOWN_USER=-14;
   
       
   /**
    * Associates the profile given as a parameter to the user of the validated session. 
	* @param paramRequest The request object coming to this implementation from
	*  the web side of the service.
	* @return The result to be sent back to the user interface.
    * @exception SecurityManagementException It would rise an exception if the defined interface does not offer the requested method or for other internal implementation cause.
	* @exception SessionAuthorityNotFoundException If the request:sessionAuthorityId is not found in the system.
	* @exception InvalidSecuritySessionException If the requests:sessionAuthorityId and request:sessionId can not be used together for this request.
    * @exception isf.servlets.InvalidRequest If the request was not formed correctly.
    * @exception isf.servlets.BusinessRuleException If the either the user or the profile do not exist.
	*/
   public Result execute(Request paramRequest)
		throws isf.servlets.BusinessRuleException,
			   isf.servlets.InvalidRequest,
			   SecurityManagementException,
			   SessionAuthorityNotFoundException,
			   InvalidSecuritySessionException,
			   java.lang.Exception{

	   // Another request type fails this cast with a ClassCastException, which is not caught here.
	   final IAssociateProfileRequest associateProfileRequest= (IAssociateProfileRequest)paramRequest;

	   final String countryCode = associateProfileRequest.getCountry().getCountryCode();
	   final String languageCode = associateProfileRequest.getLanguage().getLanguageCode();
	   final String sessionToAssociateName = associateProfileRequest.getSessionId();
	   final String sessionAuthorityId =  associateProfileRequest.getSessionAuthorityId();
	   final IAssociateProfileRequest.AssociateTo associationTarget = associateProfileRequest.getAssociateTo();

        // The bundle is loaded before the association, so a missing bundle fails the request
        // before any session is touched.
        final ResourceBundle bundle = ResourceBundle.getBundle(	BUNDLE_CLASS_NAME, new Locale(	languageCode,countryCode));	

		long xprofileId = 0;

		try	{
			final String profileName = associationTarget.getProfile();
			final SecurityAgent agent = SecurityAgent.getInstance();
			// The returned id fills both the result profile's id and the result's xprofileId.
			xprofileId = agent.associateProfileToTemporalSession(sessionAuthorityId, sessionToAssociateName, profileName);

		} catch (SessionAuthorityException.InvalidProfileForUserException e){
			throw new isf.servlets.BusinessRuleException(  bundle.getString(Integer.toString(ERR_CODE_USER_DOES_NOT_HAVE_PROFILE)),
					ERR_CODE_USER_DOES_NOT_HAVE_PROFILE);
		}catch (SessionAuthorityException.UnknownUserException e){
			throw new isf.servlets.BusinessRuleException( bundle.getString(Integer.toString(ERR_CODE_UNKNOWN_USER)),
					ERR_CODE_UNKNOWN_USER);
		}catch (SessionAuthorityException.InvalidProfileException e){
			throw new isf.servlets.BusinessRuleException( bundle.getString(Integer.toString(ERR_CODE_PROFILE_NOT_OF_SYSTEM)),
					ERR_CODE_PROFILE_NOT_OF_SYSTEM);
		}

		final AssociateProfileResultDOMImpl result=new AssociateProfileResultDOMImpl();

		// The method is echoed back from the request.
		result.setMethod(paramRequest.getMethod());

		Profile associatedProfile = new Profile();  
		associatedProfile.setId(xprofileId);
		result.setProfile(associatedProfile);

		// The same id is set twice, once as the profile id and once as xprofileId.
		result.setXprofileId(xprofileId);

		return result;
   }
}
