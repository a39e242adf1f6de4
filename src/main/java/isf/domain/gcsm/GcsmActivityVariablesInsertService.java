/*
 * Inserts a batch of activity-variable rows in one transaction. For each request item, execute
 * builds a new persistence object, fills in its audit fields and the requested default value,
 * semantic and activity id, and inserts it. It then adds the activity id and semantic to the
 * result. Auto-commit is off, so no row is kept unless every insert succeeds and the commit is
 * reached; otherwise the finally block rolls back, and it returns the pooled connection in every
 * case. No resource bundle is loaded, because no not-found case arises here.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmActivityVariables;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityVariablesInsertRequest;
import isf.servlets.gcsm.IGcsmActivityVariablesResult;

import java.sql.Connection;

public class GcsmActivityVariablesInsertService implements Service
{
    /**
     * Resolved once, when the class loads. The same profile id is used to take the connection and
     * to free it.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    public Result execute(Request request) 
                throws isf.servlets.BusinessRuleException, java.sql.SQLException,
                isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {        
        IGcsmActivityVariablesResult result = null;
        IGcsmActivityVariablesInsertRequest __request = null;
        int __i = 0;
        int __count = 0;
        Connection connection = null;
        
        GcsmActivityVariables __gcsmactivityv = null;
        String __s_defaultValue = null;
        String __s_semantic = null;
        Long __l_activityId = null;
        
        result = new GcsmActivityVariablesResultDOMImpl();
        __request = (IGcsmActivityVariablesInsertRequest)request;
        // Validation happens before a connection is taken, so a request that lacks a mandatory
        // field costs no pool access.
        __request.validateMandatoryFields();

        connection = Pool.getInstance().getConnection(DB_PROFILE,
            getClass().getName());
        try
        {
            // Turning auto-commit off makes all inserts in the loop a single unit: they are kept
            // only by the commit after the loop.
            connection.setAutoCommit(false);

            // A count of zero commits nothing and returns an empty result.
            __count = __request.getGcsmActivityVariablesCount();
            for (__i = 0; __i < __count; __i++)
            {
                
                IGcsmActivityVariablesInsertRequest.GcsmActivityVariables __gcsmactivityiStr = __request.getGcsmActivityVariables(__i);
                __s_defaultValue = __gcsmactivityiStr.getDefaultValue();
                __s_semantic = __gcsmactivityiStr.getSemantic();
                __l_activityId = __gcsmactivityiStr.getActivityId();
                
                // A fresh object is built for each item and nothing is read first. An item that
                // duplicates an existing row is not checked here, and whatever insert throws
                // propagates to the caller.
                __gcsmactivityv = new GcsmActivityVariables();
                // The create date and the update date come from two separate clock reads, so their
                // millisecond values can differ slightly.
                __gcsmactivityv.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
                __gcsmactivityv.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                // Appending the id to an empty StringBuffer yields its string form; for example,
                // id 42 becomes "42".
                __gcsmactivityv.setUpdateUser((new StringBuffer().append("").append(request.getUser().getId())).toString());
                // Records the fully qualified class name as the program that wrote the row.
                __gcsmactivityv.setUpdateProgram(this.getClass().getName());
                
                // Each null request field goes to its explicit null setter instead of being passed
                // through. For the activity id, this branch also avoids the NullPointerException
                // that longValue would throw on null.
                if (__s_defaultValue == null)
                    __gcsmactivityv.setNullDefaultValue();
                else
                    __gcsmactivityv.setDefaultValue(__s_defaultValue);
                if (__s_semantic == null)
                    __gcsmactivityv.setNullSemantic();
                else
                    __gcsmactivityv.setSemantic(__s_semantic);
                if (__l_activityId == null)
                    __gcsmactivityv.setNullActivityId();
                else
                    __gcsmactivityv.setActivityId(__l_activityId.longValue());
                // If insert throws, the commit is skipped and the finally block rolls back every
                // row inserted earlier in the batch.
                __gcsmactivityv.insert(connection);

                IGcsmActivityVariablesResult.GcsmActivityVariables __resultGcsmactivityVariables = new IGcsmActivityVariablesResult.GcsmActivityVariables();
                
                // The keys are read back from the object just inserted, so each result entry shows
                // the values set above, in request order.
                __resultGcsmactivityVariables.setActivityId(new Long(__gcsmactivityv.getActivityId()));
                
                __resultGcsmactivityVariables.setSemantic(__gcsmactivityv.getSemantic());
                
                result.addGcsmActivityVariables(__resultGcsmactivityVariables);
                
            }

            // The single commit point for the whole batch. After it runs, the rollback in finally
            // has nothing to undo.
            connection.commit();
            return (GcsmActivityVariablesResultDOMImpl) result;
        } catch (java.sql.SQLException e) {
            // Logs the error and rolls back, then rethrows the original exception. An error during
            // rollback is only logged, so it does not mask e.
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
                // Runs on every exit. Any rollback error is caught here, so freeConnection below
                // is always reached.
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE,
                getClass().getName(), connection);
        }
    }
  
}
