/*
 * Modifies an existing functional group in one database transaction. execute casts the request to
 * ModifyFunctionalGroupRequest and borrows a connection from Pool under
 * IAdministrationConstants.DB_PROFILE. It reads the target group id, parent id, default name and
 * description, aliases and the restricted-access flag. It hands these, with a Locale, to the
 * functional group updater from SecurityProcessFactory. On success it commits and returns an empty
 * ModifyFunctionalGroupResultDOMImpl, and the connection goes back to the pool however the try
 * block ends.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcss.ModifyFunctionalGroupRequest;
import isf.servlets.gcss.ModifyFunctionalGroupResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * A service that modify a Functional Group.
 */

public class ModifyFunctionalGroupServiceImpl implements Service
{

    /**
     * @roseuid 39172C2E0339
     */
    public ModifyFunctionalGroupServiceImpl()
    {
    }

    /**
     * This method modifies an existing Functional Group.
     * @exception isf.servlets.BusinessRuleException
     * @exception isf.servlets.InvalidRequest
     * @param request Request
     * @return isf.servlets.Result
     * @exception UnableToPerformInNormalModeException
     * @exception Exception
     */
    public Result execute(Request request) throws BusinessRuleException, InvalidRequest, UnableToPerformInNormalModeException, Exception
    {
        // The cast throws ClassCastException before any connection is taken if the caller passes
        // another Request type.
        ModifyFunctionalGroupRequest					modifyFunctionalGroupRequest		= (ModifyFunctionalGroupRequest) request;

        Connection										objConnection						= null;

        String											strCountryCode						= null;
        String											strLanguageCode						= null;
        User											objUser							= null;
        ModifyFunctionalGroupResultDOMImpl	modifyFunctionalGroupResultDOMImpl			= null;
        Alias[]											objAliases							= null;
        String											strDefaultName						= null;
        String											strDefaultDescription				= null;
        long											targetFunctionalGroupId				= -1;
        long                                            parentGroupId                       = -1;
        boolean                                         blnRestrictedAccessAllowed          = false;

        // Taken before the try, so the finally runs only once a connection exists; freeConnection
        // below gets the same profile and caller tag, so keep the two in step.
        objConnection = Pool.getInstance().getConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute");

        try
        {
            objUser = modifyFunctionalGroupRequest.getUser();

            objUser.getName();
            objUser.getName();
            objUser.getId();

            // Both codes feed new Locale(language, country) below, so a request with language es
            // and country ES gives the updater the es_ES locale.
            strCountryCode = modifyFunctionalGroupRequest.getCountry().getCountryCode();
            strLanguageCode = modifyFunctionalGroupRequest.getLanguage().getLanguageCode();

            targetFunctionalGroupId = modifyFunctionalGroupRequest.getTargetFunctionalGroupId();
            parentGroupId = modifyFunctionalGroupRequest.getParentGroupId();
            strDefaultName = modifyFunctionalGroupRequest.getDefaultName();
            strDefaultDescription = modifyFunctionalGroupRequest.getDefaultDescription();
            // MAX_LANGUAGES, which is 6, is the argument passed to getAliases.
            objAliases = modifyFunctionalGroupRequest.getAliases(MAX_LANGUAGES);
            blnRestrictedAccessAllowed = modifyFunctionalGroupRequest.getRestrictedAccessAllowed();

            SecurityProcessFactory.getInstance().getFunctionalGroupUpdater().modifyFunctionalGroup(
                                                    objConnection,
                                                    new Locale(strLanguageCode, strCountryCode),
                                                    targetFunctionalGroupId,
                                                    parentGroupId,
                                                    strDefaultName,
                                                    strDefaultDescription,
                                                    blnRestrictedAccessAllowed,
                                                    objAliases
                                                    );

            // The result is built before commit; if commit throws SQLException, the catch rolls
            // back and the caller never receives this object.
            modifyFunctionalGroupResultDOMImpl = new ModifyFunctionalGroupResultDOMImpl();    
            objConnection.commit();
        }
        catch(SQLException ex)
        {
            // Only SQLException gets an explicit rollback here; any other exception leaves through
            // finally, which returns the connection with neither commit nor rollback.
            objConnection.rollback();
            // The SQLException is rethrown unwrapped, whereas the user services convert it to
            // BusinessRuleException.
            throw ex;
        }
        finally
        {
            Pool.getInstance().freeConnection(IAdministrationConstants.DB_PROFILE, this.getClass().getName() + ".execute", objConnection);
        }

        // Every path that reaches this line has assigned the result in the try block, so it is
        // non-null here.
        return modifyFunctionalGroupResultDOMImpl;
    }

    /**
     * @roseuid 393162700102
     */
    public static final int		MAX_LANGUAGES			= 6;
}
