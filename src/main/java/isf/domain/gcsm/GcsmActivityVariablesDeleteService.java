/*
 * Deletes a batch of activity-variable rows in one database transaction. execute validates the
 * request, reads each listed row by activity id and semantic, deletes it, and adds that row's keys
 * to the result. Every delete runs on one pooled connection with auto-commit off, so the deletes
 * are committed together, and only after the whole loop finishes. Any exception skips the commit,
 * and the finally block rolls back the whole batch before returning the connection. Error text
 * comes from a locale-specific bundle whose key is the numeric error code written as a string.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmActivityVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityVariablesDeleteRequest;
import isf.servlets.gcsm.IGcsmActivityVariablesResult;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityVariablesDeleteService implements Service
{
    /**
     * Resolved once, when the class loads. The same value is passed to both getConnection and
     * freeConnection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /** ResourceBundle class name to get the error messages for this Service. */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityVariablesDeleteServiceBundle";
    
    // Application error codes.
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(Request request) 
                throws isf.servlets.BusinessRuleException, java.sql.SQLException,
                isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {        
        IGcsmActivityVariablesResult result = null;
        IGcsmActivityVariablesDeleteRequest __request = null;
        int __i = 0;
        int __count = 0;
        Connection connection = null;
        GcsmActivityVariables __gcsmactivityv = null;
        ResourceBundle resBundle = null;
        String reqSemantic = null;
        
        result = new GcsmActivityVariablesResultDOMImpl();
        __request = (IGcsmActivityVariablesDeleteRequest)request;
        // Runs before the bundle lookup and before pool access, so a request that lacks a
        // mandatory field fails without taking a connection.
        __request.validateMandatoryFields();

        // A Locale built from the request's language and country codes, for example es and ES,
        // makes getBundle choose the _es class. getBundle throws MissingResourceException when no
        // bundle exists for the base name.
        resBundle = ResourceBundle.getBundle(strBundleClassName, 
            new Locale(request.getLanguage().getLanguageCode(),
                request.getCountry().getCountryCode()));
        connection = Pool.getInstance().getConnection(DB_PROFILE,
            getClass().getName());
        try
        {
            // With auto-commit off, every delete in the loop belongs to one transaction, which
            // ends at the commit below or at the rollback in finally.
            connection.setAutoCommit(false);

            // A count of zero skips the loop, commits nothing and returns an empty result.
            __count = __request.getGcsmActivityVariablesCount();
            for (__i = 0; __i < __count; __i++)
            {
                
                IGcsmActivityVariablesDeleteRequest.GcsmActivityVariables __gcsmactivitytStr = __request.getGcsmActivityVariables(__i);
                reqSemantic = __gcsmactivitytStr.getSemantic();
				__gcsmactivityv = GcsmActivityVariables.read(connection, __gcsmactivitytStr.getActivityId(), reqSemantic);
                // The code 11 plus "" gives the key "11", the only key in the _en and _es bundles.
                // The BusinessRuleException is not caught by the SQLException handler, so the
                // finally rollback undoes deletes already made: with three items where the third
                // is missing, the first two deletes are discarded.
                if (null == __gcsmactivityv)
                    throw new BusinessRuleException(resBundle.getString(isf.domain.gcsm.GcsmActivityVariablesDeleteService.ERR_CANT_FIND_ENTITY + ""), isf.domain.gcsm.GcsmActivityVariablesDeleteService.ERR_CANT_FIND_ENTITY);

                __gcsmactivityv.delete(connection);
                IGcsmActivityVariablesResult.GcsmActivityVariables __resultGcsmactivityVariables = new IGcsmActivityVariablesResult.GcsmActivityVariables();
                // Each result entry carries the activity id and semantic of a deleted row, and the
                // entries follow request order.
                __resultGcsmactivityVariables.setActivityId(new Long(__gcsmactivityv.getActivityId()));
                
                __resultGcsmactivityVariables.setSemantic(__gcsmactivityv.getSemantic());
                
                result.addGcsmActivityVariables(__resultGcsmactivityVariables);
                
            }

            // After a successful commit, the rollback in finally has nothing left to undo.
            connection.commit();
            return (GcsmActivityVariablesResultDOMImpl) result;
        } catch (java.sql.SQLException e) {
            // Logs the error and rolls back, then rethrows the original SQLException. A failing
            // rollback is only logged, so it cannot replace e.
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
                // own rollback.
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            // Rollback failures are caught above, so the connection is returned to the pool even
            // when rollback fails.
            Pool.getInstance().freeConnection(DB_PROFILE,
                getClass().getName(), connection);
        }
    }
  
}
