/*
 * Changes a user's password in one transaction. execute first calls loadProperties, which resolves
 * the database profile name from the properties file located for SessionAuthorityManager. It then
 * borrows a connection under that profile, reads the user id and the login, old password and new
 * password from the request's credentials, and calls the user updater's modifyUserPassword.
 * Success commits and returns a plain ResultDOMImpl. SQL errors become BusinessRuleException, and
 * each caught failure is rolled back before the connection returns to the pool.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcss.IUpdateExpiredCredentialsRequest;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public class ModifyUserCredentialsServiceImpl implements Service
{

    /**
     * @roseuid 3737D79A02E2
     */

    public ModifyUserCredentialsServiceImpl()
    {
    }

    /**
     * Lazily fills strDBProfile. The properties URL is found via the SessionAuthorityManager
     * class, which is resolved and cached in sessionAuthorityManagerClass on first use, and the
     * security_profile entry is read with dbarq paired as its fallback. getAllValues returns one
     * value per PropertyInfo, so index 0 is the single security_profile value.
     */
    private static void loadProperties()
    {
    	if (ModifyUserCredentialsServiceImpl.strDBProfile == null)
        {
         	URL typicalPropertiesURL			= PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
            ModifyUserCredentialsServiceImpl.strDBProfile 	= (String) PropertiesHelper.getAllValues
            (
                PropertiesLoader.getInstance().getProperties(typicalPropertiesURL), 
                new PropertyInfo[]
                {
                    new PropertyInfo_String("security_profile", "dbarq"),
                }
            )[0];
        }

    }

    public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, SecurityManagementException, BusinessRuleException, UnableToPerformInNormalModeException, GcgcCorruptedRegisterException
    {
        // Must run before getConnection, because strDBProfile stays null until loadProperties sets
        // it.
        loadProperties();
    
        IUpdateExpiredCredentialsRequest			objUpdateExpiredCredentialsRequest		= (IUpdateExpiredCredentialsRequest) request;
    
        Connection										objConnection							= null;
        Result											objResult								= null;
    
        String											strCountryCode							= null;
        String											strLanguageCode							= null;
        String											userLogin								= null;
        String											userOldPassword							= null;
        String											userNewPassword							= null;
        IUpdateExpiredCredentialsRequest.Credentials	objCredentials							= null;
    
        long                                           idUser									= -1;
    
        objConnection = Pool.getInstance().getConnection(strDBProfile, this.getClass().getName() + ".execute");
    
        try
        {
        	strCountryCode							= objUpdateExpiredCredentialsRequest.getCountry().getCountryCode();
        	strLanguageCode							= objUpdateExpiredCredentialsRequest.getLanguage().getLanguageCode();
        	idUser									= objUpdateExpiredCredentialsRequest.getUser().getId();
	
        	objCredentials 							= objUpdateExpiredCredentialsRequest.getCredentials();
	
        	userLogin								= objCredentials.getLogin();
        	userOldPassword 						= objCredentials.getOldPassword();
        	userNewPassword 						= objCredentials.getPassword();
	
        	SecurityProcessFactory.getInstance().getUserUpdater().modifyUserPassword
        	(
        		objConnection, 
        		new Locale(strLanguageCode, strCountryCode), 
        		idUser, 
        		userLogin, 
        		userOldPassword, 
        		userNewPassword
        	);
	
        	// Commit comes before building the result, so a failed commit goes to the SQLException
        	// catch and nothing is returned.
        	objConnection.commit();
	
        	objResult = new ResultDOMImpl();
        }
        catch (SQLException e)
        {
            // A failure inside rollback is swallowed, so the original SQLException's message still
            // reaches the caller.
            try
            {
            	objConnection.rollback();
            }
            catch (SQLException ignore) {}
            
            // The SQL error is converted to BusinessRuleException with the general business error
            // code, keeping only its message text.
            throw new BusinessRuleException(e.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);
        }
        catch (BusinessRuleException ex)
        {
            try
            {
                objConnection.rollback();
            }
            catch (SQLException ignore) {}
            
            throw ex;
        }
        catch (GcgcCorruptedRegisterException ex)
        {
            try
            {
                objConnection.rollback();
            }
            catch (SQLException ignore) {}
            
            throw ex;
        }
        finally
        {
            Pool.getInstance().freeConnection(strDBProfile, this.getClass().getName() + ".execute", objConnection);
        }
    
        return objResult;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so loadProperties can
     * resolve the class inline without declaring or catching anything.
     */
    static Class classForName(String className)
    {
	    try
	    {
		    return Class.forName(className);
	    }
	    catch (ClassNotFoundException ex)
	    {
		    throw new NoClassDefFoundError(ex.getMessage());
	    }
    }

    /**
     * @roseuid 3737D79B0028
     */
    

    private static String		strDBProfile			= null;
    /**
     * Cache for the SessionAuthorityManager class; null until loadProperties first needs the
     * properties URL.
     */
    static Class sessionAuthorityManagerClass;

}
