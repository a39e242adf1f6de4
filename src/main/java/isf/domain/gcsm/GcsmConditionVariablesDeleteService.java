/*
 * Deletes a batch of condition-variable rows in one transaction. Each request item's guard
 * condition id and semantic are used to read a row, which is deleted, and its keys are added to
 * the result. All deletes run on one pooled connection with auto-commit off and are committed
 * together after the loop. A missing row raises a BusinessRuleException with a localized message;
 * on that or any database error, the finally rollback discards every delete made so far. The
 * connection goes back to the pool on every exit path.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmConditionVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmConditionVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmConditionVariablesDeleteRequest;
import isf.servlets.gcsm.IGcsmConditionVariablesResult;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmConditionVariablesDeleteService implements Service
{
    /**
     * Resolved once, when the class loads. The same profile id is used to take the connection and
     * to free it.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    /** ResourceBundle class name to get the error messages for this Service. */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmConditionVariablesDeleteServiceBundle";
    // Application error codes.
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    /**
     * Throws BusinessRuleException with code 11 when a listed row cannot be read. It rethrows
     * SQLException after rolling back.
     */
    public Result execute(Request request) 
                throws isf.servlets.BusinessRuleException, java.sql.SQLException,
                isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {        
        IGcsmConditionVariablesResult result = null;
        IGcsmConditionVariablesDeleteRequest __request = null;
        int __i = 0;
        int __count = 0;
        Connection connection = null;
        GcsmConditionVariables __gcsmconversionstats = null;
        ResourceBundle resBundle = null;
        String reqSemantic = null;
        
        result = new GcsmConditionVariablesResultDOMImpl();
        __request = (IGcsmConditionVariablesDeleteRequest)request;
        // Validation runs before the bundle lookup and before pool access, so a request that lacks
        // a mandatory field fails without taking a connection.
        __request.validateMandatoryFields();

        // The locale is built from the request's language and country codes; for example, es and
        // ES pick the _es bundle class.
        resBundle = ResourceBundle.getBundle(strBundleClassName, 
            new Locale(request.getLanguage().getLanguageCode(),
                request.getCountry().getCountryCode()));
        connection = Pool.getInstance().getConnection(DB_PROFILE,
            getClass().getName());
        try
        {
            // With auto-commit off, every delete in the loop is held until the commit after it.
            connection.setAutoCommit(false);

            // A count of zero skips the loop and returns an empty result.
            __count = __request.getGcsmConditionVariablesCount();
            for (__i = 0; __i < __count; __i++)
            {
                
                IGcsmConditionVariablesDeleteRequest.GcsmConditionVariables __gcsmconditionvStr = __request.getGcsmConditionVariables(__i);
                reqSemantic = __gcsmconditionvStr.getSemantic();
				// The row is looked up by guard condition id and semantic, both taken from the
				// current request item.
				__gcsmconversionstats = GcsmConditionVariables.read(connection, __gcsmconditionvStr.getGuardConditionId(), reqSemantic);
                // The code 11 plus "" gives the key "11" found in the _en and _es bundles. This
                // exception is not caught below, but the finally rollback undoes deletes already
                // made: with three items where the third is missing, the first two deletes are
                // discarded.
                if (null == __gcsmconversionstats)
                    throw new BusinessRuleException(resBundle.getString(isf.domain.gcsm.GcsmConditionVariablesDeleteService.ERR_CANT_FIND_ENTITY + ""), isf.domain.gcsm.GcsmConditionVariablesDeleteService.ERR_CANT_FIND_ENTITY);

                __gcsmconversionstats.delete(connection);
                IGcsmConditionVariablesResult.GcsmConditionVariables __resultGcsmconditionVariables = new IGcsmConditionVariablesResult.GcsmConditionVariables();
                // Each result entry carries the guard condition id and semantic of a deleted row,
                // in request order.
                __resultGcsmconditionVariables.setGuardConditionId(new Long(__gcsmconversionstats.getGuardConditionId()));
                
                __resultGcsmconditionVariables.setSemantic(__gcsmconversionstats.getSemantic());
                
                result.addGcsmConditionVariables(__resultGcsmconditionVariables);
                
            }

            // The whole batch becomes permanent here. After this point, the rollback in finally
            // has nothing left to undo.
            connection.commit();
            return (GcsmConditionVariablesResultDOMImpl) result;
        } catch (java.sql.SQLException e) {
            // Logs the error and rolls back, then rethrows the original SQLException. A failing
            // rollback is only logged, so it cannot hide e.
            isf.util.log.Log.getInstance().error(e.toString());
            try {
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            // discard anything left uncommitted and give the connection back to the pool
            try {
                // Runs on every exit path. On the SQLException path it follows the catch block's
                // rollback.
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            // Rollback errors are caught above, so the connection is always returned under the
            // same profile and caller name.
            Pool.getInstance().freeConnection(DB_PROFILE,
                getClass().getName(), connection);
        }
    }
  
}
