/*
 * Creates a functional group and returns its new id. execute casts the request to
 * NewFunctionalGroupRequest and borrows a connection under IAdministrationConstants.DB_PROFILE. It
 * reads the parent group, company, default name and description, aliases and restricted-access
 * flag, and passes them with a Locale to the functional group updater's createNewFunctionalGroup.
 * The id that call returns is stored in a NewFunctionalGroupResultDOMImpl before the transaction
 * is committed, and the connection returns to the pool however the try block ends.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcss.NewFunctionalGroupRequest;
import isf.servlets.gcss.NewFunctionalGroupResult;
import isf.servlets.gcss.NewFunctionalGroupResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * A service that creates a Functional Group.
 */

public class NewFunctionalGroupServiceImpl implements Service
{

    /**
     * @roseuid 39172C2E0339
     */
    public NewFunctionalGroupServiceImpl()
    {
    }

    /**
     * This method creates a new Functional Group.
     * @exception isf.servlets.BusinessRuleException
     * @exception isf.servlets.InvalidRequest
     * @param request Request
     * @return isf.servlets.Result
     * @exception UnableToPerformInNormalModeException
     * @exception Exception
     */
    public Result execute(Request request) throws BusinessRuleException, InvalidRequest, UnableToPerformInNormalModeException, Exception
    {
        NewFunctionalGroupRequest					newFunctionalGroupRequest			= (NewFunctionalGroupRequest) request;

        Connection									objConnection						= null;

        String										strCountryCode						= null;
        String										strLanguageCode						= null;
        User										objUser								= null;
        NewFunctionalGroupResult					objNewFunctionalGroupResult			= null;
        Alias[]										objAliases							= null;
        String										strDefaultName						= null;
        String										strDefaultDescription				= null;
        long										idParentGroup						= -1;
        long										idCompany							= -1;
        long										idFunctionalGroup					= -1;
        boolean                                     blnRestrictedAccessAllowed          = false;

        // Borrowed outside the try, so the finally runs only once a connection has been obtained.
        objConnection = Pool.getInstance().getConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute");

        try
        {
            objUser = newFunctionalGroupRequest.getUser();

            objUser.getName();
            objUser.getName();
            objUser.getId();

            strCountryCode = newFunctionalGroupRequest.getCountry().getCountryCode();
            strLanguageCode = newFunctionalGroupRequest.getLanguage().getLanguageCode();

            idParentGroup = newFunctionalGroupRequest.getParentGroupId();
            idCompany = newFunctionalGroupRequest.getCompanyId();
            strDefaultName = newFunctionalGroupRequest.getDefaultName();
            strDefaultDescription = newFunctionalGroupRequest.getDefaultDescription();
            // The aliases are requested with MAX_LANGUAGES, which is 6, as the argument.
            objAliases = newFunctionalGroupRequest.getAliases(MAX_LANGUAGES);
            blnRestrictedAccessAllowed = newFunctionalGroupRequest.getRestrictedAccessAllowed();

            // The returned id is the only value carried into the result; the updater receives
            // objConnection, so the insert belongs to this method's transaction.
            idFunctionalGroup = SecurityProcessFactory.getInstance().getFunctionalGroupUpdater().createNewFunctionalGroup(
                                                    objConnection,
                                                    new Locale(strLanguageCode, strCountryCode),
                                                    idParentGroup,
                                                    idCompany,
                                                    strDefaultName,
                                                    strDefaultDescription,
                                                    blnRestrictedAccessAllowed,
                                                    objAliases
                                                    );

            objNewFunctionalGroupResult = new NewFunctionalGroupResultDOMImpl();
            // Set before commit; if commit throws SQLException, the catch rolls back and the
            // result holding this id is discarded.
            objNewFunctionalGroupResult.setFunctionalGroupId(idFunctionalGroup);
            objConnection.commit();
        }
        catch(SQLException ex)
        {
            // Only SQLException is rolled back explicitly and rethrown as is; other exceptions go
            // straight to finally.
            objConnection.rollback();
            throw ex;
        }
        finally
        {
            Pool.getInstance().freeConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute", objConnection);
        }

        // Reached only after a successful commit, so the result carries the id from
        // createNewFunctionalGroup.
        return objNewFunctionalGroupResult;
    }

    /**
     * @roseuid 393162700102
     */
    public static final int MAX_LANGUAGES   		= 6;
}
