/*
 * Updates an existing user's account data and customization in one transaction. execute resolves
 * the database profile through loadProperties and borrows a connection. It reads the target user
 * id, company, access configuration, name, login, password, creation date, programmed drop date
 * and the customization text. It then calls the user updater's modifyUser, followed by the
 * customization updater's updateCustomizationInfo, on the same connection. Both changes are
 * committed together, so a SQLException, BusinessRuleException or GcgcCorruptedRegisterException
 * in either step rolls back both; SQL errors reach the caller as BusinessRuleException.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.ModifyUserRequest;
import isf.servlets.gcss.ModifyUserResultDOMImpl;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public class ModifyUserServiceImpl implements Service
{

    /**
     * @roseuid 40956A3A02AE
     */
    public ModifyUserServiceImpl()
    {
    }

    /**
     * Resolves strDBProfile on first use from the security_profile property, with dbarq paired as
     * fallback, in a properties file found through the SessionAuthorityManager class; once the
     * field is non-null, later calls skip the lookup.
     */
    private static void loadProperties()
    {
        if (strDBProfile == null)
        {
            URL typicalPropertiesURL = PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
            strDBProfile = (String) PropertiesHelper.getAllValues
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
    	// Needed before the pool call below, which uses strDBProfile as the profile name.
    	loadProperties();
    	
        ModifyUserRequest							objModifyUserRequest					= (ModifyUserRequest) request;
        
        Connection                                  objConnection 							= null;
        ModifyUserResultDOMImpl						objModifyUserResultDOMImpl				= null;
        
        String										strCountryCode 				    		= null;
        String	                                    strLanguageCode 						= null;
        long                                        idTargetUser 							= -1L;
        long                                        idCompany 								= -1L;
        long                                        idAccessConfiguration 					= -1L;
        String                                      strName 								= null;
        String                                      strLogin 								= null;
        String                                      strPassword 							= null;
        java.sql.Date                               dateCreation 							= null;
        java.sql.Date                               dateProgrammedDrop 						= null;
        
        String                                      strCustomization						= null;
        
        objConnection = Pool.getInstance().getConnection(strDBProfile, this.getClass().getName() + ".execute");
        
        try
        {
            strCountryCode 						= objModifyUserRequest.getCountry().getCountryCode();
            strLanguageCode 					= objModifyUserRequest.getLanguage().getLanguageCode();
            idTargetUser 						= objModifyUserRequest.getTargetUserId();
            idCompany 							= objModifyUserRequest.getCompanyId();
            idAccessConfiguration 				= objModifyUserRequest.getAccessConfigurationId();
            strName 							= objModifyUserRequest.getName();
            strLogin 							= objModifyUserRequest.getLogin();
            strPassword		 					= objModifyUserRequest.getPassword();
            dateCreation 						= objModifyUserRequest.getCreationDate();
            dateProgrammedDrop 					= objModifyUserRequest.getProgrammedDropDate();
            
	    	strCustomization=objModifyUserRequest.getCustomization();
            
            // Held in a local so both updaters come from one factory instance; both receive
            // objConnection, which keeps their writes in one transaction.
            SecurityProcessFactory objSecurityProcessFactory 		= SecurityProcessFactory.getInstance();
            
            objSecurityProcessFactory.getUserUpdater().modifyUser
            (
            	objConnection, 
            	new Locale(strLanguageCode, strCountryCode), 
            	idTargetUser, 
            	idCompany, 
            	strName, 
            	strLogin, 
            	strPassword, 
            	dateCreation, 
           		dateProgrammedDrop, 
           		idAccessConfiguration 
           	);
	    	
	    	// Runs only after modifyUser returns normally, and is keyed by the same target user
	    	// id. The Locale built here is equal to the one passed to modifyUser.
	    	objSecurityProcessFactory.getCustomizationUpdater().updateCustomizationInfo(objConnection, new Locale(strLanguageCode, strCountryCode), idTargetUser, strCustomization);
        
            objModifyUserResultDOMImpl = new ModifyUserResultDOMImpl();
            // Committing after both updates makes them succeed or fail together; a SQLException
            // from commit itself is handled by the first catch.
            objConnection.commit();
        }
        catch (SQLException e)
        {
            try
            {
            	// Rollback errors are ignored, so the exception already being handled is the one
            	// thrown.
            	objConnection.rollback();
            }
            catch (SQLException ignore) {}
            // Callers see every SQL failure as a BusinessRuleException carrying the general
            // business error code and the driver's message.
            throw new BusinessRuleException(e.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);
        }
        catch (BusinessRuleException ex)
        {
            try
            {
            	objConnection.rollback();
            }
            catch (SQLException ignore) {}
            // Rethrown unchanged after rollback; exception types not caught here pass through
            // finally without an explicit rollback.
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
            // Runs on every exit from the try, returning the connection with the same profile and
            // tag that were used to borrow it.
            Pool.getInstance().freeConnection(strDBProfile, this.getClass().getName() + ".execute", objConnection);
        }
        
        return objModifyUserResultDOMImpl;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the conditional expression in
     * loadProperties needs no exception handling.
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
     * Holds the SessionAuthorityManager class once classForName has resolved it.
     */
    static Class sessionAuthorityManagerClass;

    private static String		strDBProfile			= null;

}
