/*
 * Creates a user account and its customization record in one transaction. execute borrows a
 * connection under IAdministrationConstants.DB_PROFILE. It reads the company, access
 * configuration, name, login, password, creation date, programmed drop date and customization
 * text, then calls the user updater's createNewUser and writes the customization for the id it
 * returns. After both succeed, it stores the id in a NewUserResultDOMImpl and commits. SQL errors
 * come back as BusinessRuleException, and the connection returns to the pool however the try ends.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.NewUserRequest;
import isf.servlets.gcss.NewUserResult;
import isf.servlets.gcss.NewUserResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public class NewUserServiceImpl implements Service
{

    /**
     * @roseuid 40956A3A02AE
     */
    public NewUserServiceImpl()
    {
    }

    public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, SecurityManagementException, BusinessRuleException, UnableToPerformInNormalModeException
    {
        NewUserRequest			objNewUserRequest					= (NewUserRequest) request;
        
        Connection              objConnection 						= null;
        
        NewUserResult			objNewUserResult					= null;
        
        String					strCountryCode 				    	= null;
        String	                strLanguageCode 					= null;
        long                    idUser 								= -1L;
        long                    idCompany 							= -1L;
        long                    idAccessConfiguration 				= -1L;
        String                  strName 							= null;
        String                  strLogin 							= null;
        String                  strPassword 						= null;
        java.sql.Date           dateCreation 						= null;
        java.sql.Date           dateProgrammedDrop 					= null;
        
        String					strCustomization					= null;
        
        // Unlike the modify-user service, this uses the fixed IAdministrationConstants.DB_PROFILE,
        // so no property loading is needed first.
        objConnection = Pool.getInstance().getConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute");
        
        try
        {
            strCountryCode 										= objNewUserRequest.getCountry().getCountryCode();
            strLanguageCode 									= objNewUserRequest.getLanguage().getLanguageCode();
            idAccessConfiguration 								= objNewUserRequest.getAccessConfigurationId();
            idCompany 											= objNewUserRequest.getCompanyId();
            strName 											= objNewUserRequest.getName();
            strLogin 											= objNewUserRequest.getLogin();
            strPassword 										= objNewUserRequest.getPassword();
            dateCreation 										= objNewUserRequest.getCreationDate();
            dateProgrammedDrop 									= objNewUserRequest.getProgrammedDropDate();
            
            strCustomization									= objNewUserRequest.getCustomization();
            
            SecurityProcessFactory	obSecurityProcessFactory	= SecurityProcessFactory.getInstance();
            
            // createNewUser must run first, because the customization update and the result are
            // both keyed by the id it returns.
            idUser = obSecurityProcessFactory.getUserUpdater().createNewUser
            (
            	objConnection, 
            	new Locale(strLanguageCode, strCountryCode), 
            	idCompany, 
            	strName, 
            	strLogin, 
            	strPassword, 
            	dateCreation, 
            	dateProgrammedDrop, 
            	idAccessConfiguration
            );
            
            // Shares objConnection with createNewUser, so a SQLException or BusinessRuleException
            // here also rolls back the new user.
            obSecurityProcessFactory.getCustomizationUpdater().updateCustomizationInfo(objConnection, new Locale(strLanguageCode, strCountryCode), idUser, strCustomization);
            
            objNewUserResult = new NewUserResultDOMImpl();
            
            objNewUserResult.setUserId(idUser);
            
            // Commit comes last; a failing commit is caught below, rolled back and reported as
            // BusinessRuleException.
            objConnection.commit();
        }
        catch (SQLException e)
        {
            try
            {
                // Errors from rollback are ignored, so the triggering exception is the one that
                // propagates.
                objConnection.rollback();
            }
            catch (SQLException ignore) {}
            // Only the SQL message survives; the error code is
            // IAdministrationConstants.GENERAL_BUSSINESS_ERROR.
            throw new BusinessRuleException(e.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);
        }
        catch (BusinessRuleException ex)
        {
            try
            {
                objConnection.rollback();
            }
            catch (SQLException ignore) {}
            // Rethrown unchanged after rollback; other exception types leave through finally
            // without an explicit rollback.
            throw ex;
        }
        finally
        {
            Pool.getInstance().freeConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute", objConnection);
        }
        
        return objNewUserResult;
    }

}
