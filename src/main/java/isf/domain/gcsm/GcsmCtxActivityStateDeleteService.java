/*
 * Deletes a batch of GcsmCtxActivityState rows, each named by a four-part key, in one transaction
 * and echoes the key of every row removed. For each entry execute reads the row by its key, fails
 * with error 11 if the row is absent, then deletes it. One commit after the loop makes the batch
 * all-or-nothing, and the finally block rolls back whatever is still pending and returns the
 * pooled connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityState;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityStateResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityStateDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxActivityStateResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/** encapsula la lógica de negocio para una operación de delete de un objeto o grupo de objetos de tipo GcsmCtxActivityState
  * @see GcsmCtxActivityState
  */
public class GcsmCtxActivityStateDeleteService implements Service {
    /**
     * Looked up once at class load and used for both getConnection and freeConnection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxActivityStateDeleteServiceBundle";
    /**
     * Used as the bundle key "11" and as the exception code; both bundle variants define that key.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    @Override
    public Result execute(Request request) throws BusinessRuleException, java.sql.SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        IGcsmCtxActivityStateResult result = null;
        IGcsmCtxActivityStateDeleteRequest rqst = null;
        rqst = (IGcsmCtxActivityStateDeleteRequest)request;
        rqst.validateMandatoryFields();
        Connection connection = null;
        // Loaded before the connection is taken, so a bundle lookup failure happens before any
        // database work.
        final ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcsm.GcsmCtxActivityStateDeleteServiceBundle", new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));
        int i = 0;
        Long stateId = null;
        Long activityId = null;
        Long executionMoment = null;
        Long contextId = null;
        GcsmCtxActivityState gcsmCtxActivityState = null;
        result = (IGcsmCtxActivityStateResult)(new GcsmCtxActivityStateResultDOMImpl());
        connection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try {
            connection.setAutoCommit(false);

            int gcsmCtxActivityStateCount = rqst.getGcsmCtxActivityStateCount();
            for(i = 0; i < gcsmCtxActivityStateCount; i++) {
                IGcsmCtxActivityStateDeleteRequest.GcsmCtxActivityState currentRequestGcsmCtxActivityState = rqst.getGcsmCtxActivityState(i);
                IGcsmCtxActivityStateResult.GcsmCtxActivityState currentResultGcsmCtxActivityState = null;
                stateId = currentRequestGcsmCtxActivityState.getStateId();
                activityId = currentRequestGcsmCtxActivityState.getActivityId();
                executionMoment = currentRequestGcsmCtxActivityState.getExecutionMoment();
                contextId = currentRequestGcsmCtxActivityState.getContextId();
                // read takes the key parts in the order executionMoment, stateId, contextId,
                // activityId, not the order they are read from the request; swapping two of them
                // would look up a different row.
                gcsmCtxActivityState = GcsmCtxActivityState.read(connection, executionMoment, stateId, contextId, activityId);
                // A missing row ends the batch with error 11. The BusinessRuleException escapes
                // the SQLException handler, so the finally rollback undoes the deletions of
                // earlier entries.
                if(null == gcsmCtxActivityState) {
                    throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY),ERR_CANT_FIND_ENTITY);
                }
                gcsmCtxActivityState.delete(connection);
                currentResultGcsmCtxActivityState = new IGcsmCtxActivityStateResult.GcsmCtxActivityState();
                // The echoed key comes from the object that was read before deletion, so it
                // reflects the stored values rather than the raw request.
                currentResultGcsmCtxActivityState.setExecutionMoment(new Long(gcsmCtxActivityState.getExecutionMoment()));
                currentResultGcsmCtxActivityState.setStateId(new Long(gcsmCtxActivityState.getStateId()));
                currentResultGcsmCtxActivityState.setContextId(new Long(gcsmCtxActivityState.getContextId()));
                currentResultGcsmCtxActivityState.setActivityId(new Long(gcsmCtxActivityState.getActivityId()));
                result.addGcsmCtxActivityState(currentResultGcsmCtxActivityState);
            } /* end for */
            // A single commit covers the whole batch; an empty request commits nothing and returns
            // an empty result.
            connection.commit();
        } catch (SQLException e) {
            Log.getInstance().error(e.toString());
            try {
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            // Rethrown after logging and rollback; a rollback failure is only logged.
            throw e;
        } finally {
            try {
                // Always runs. After a commit it has nothing to undo; otherwise it discards every
                // deletion of the batch before the connection is freed.
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), connection);
        }
        return result;
    } /* end execute() */

}
