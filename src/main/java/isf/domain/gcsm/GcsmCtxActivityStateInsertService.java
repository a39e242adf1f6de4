/*
 * Inserts a batch of new GcsmCtxActivityState rows in one transaction and echoes the four key
 * values of each. execute validates the request and takes a pooled connection. For each entry it
 * builds a fresh object, stamps the creation and audit fields, copies every request field and
 * inserts the row. It looks up no existing row and loads no message bundle. A single commit
 * follows the loop, and the finally block rolls back anything pending and frees the connection.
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
import isf.servlets.gcsm.IGcsmCtxActivityStateInsertRequest;
import isf.servlets.gcsm.IGcsmCtxActivityStateResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/** encapsula la lógica de negocio para una operación de insert de un objeto o grupo de objetos de tipo GcsmCtxActivityState
  * @see GcsmCtxActivityState
  */
public class GcsmCtxActivityStateInsertService implements Service {
    /**
     * Resolved once at class load; the same id is used both to get and to free the connection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    @Override
    public Result execute(Request request) throws BusinessRuleException, java.sql.SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        IGcsmCtxActivityStateResult result = null;
        IGcsmCtxActivityStateInsertRequest rqst = null;

        rqst = (IGcsmCtxActivityStateInsertRequest)request;
        // Runs before a connection is taken, so a request missing a mandatory field never reaches
        // the database.
        rqst.validateMandatoryFields();
        Connection connection = null;

        int i = 0;
        Long stateId = null;
        Long priority = null;
        Long activityId = null;
        Long executionMoment = null;
        Long contextId = null;
        GcsmCtxActivityState gcsmCtxActivityState = null;
        result = (IGcsmCtxActivityStateResult)(new GcsmCtxActivityStateResultDOMImpl());
        connection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try {
            // Autocommit off lets the rollbacks undo every insert of a batch that did not reach
            // the commit.
            connection.setAutoCommit(false);

            int gcsmCtxActivityStateCount = rqst.getGcsmCtxActivityStateCount();
            // An empty request runs no insert, commits nothing and returns an empty result.
            for(i = 0; i < gcsmCtxActivityStateCount; i++) {
                IGcsmCtxActivityStateInsertRequest.GcsmCtxActivityState currentRequestGcsmCtxActivityState = rqst.getGcsmCtxActivityState(i);
                IGcsmCtxActivityStateResult.GcsmCtxActivityState currentResultGcsmCtxActivityState = null;
                stateId = currentRequestGcsmCtxActivityState.getStateId();
                priority = currentRequestGcsmCtxActivityState.getPriority();
                activityId = currentRequestGcsmCtxActivityState.getActivityId();
                executionMoment = currentRequestGcsmCtxActivityState.getExecutionMoment();
                contextId = currentRequestGcsmCtxActivityState.getContextId();
                gcsmCtxActivityState = new GcsmCtxActivityState();
                // createDate and updateDate come from two separate clock reads, so they can differ
                // by a millisecond.
                gcsmCtxActivityState.setCreateDate(new Date((new java.util.Date()).getTime()));
                gcsmCtxActivityState.setUpdateDate(new Date((new java.util.Date()).getTime()));
                gcsmCtxActivityState.setUpdateUser("" + request.getUser().getId());
                gcsmCtxActivityState.setUpdateProgram(this.getClass().getName());

                // Each field is set explicitly: a null request value is recorded through its
                // setNull method rather than left unset.
                if(null == stateId) {
                    gcsmCtxActivityState.setNullStateId();
                } else {
                    gcsmCtxActivityState.setStateId(stateId);
                }
                if(null == priority) {
                    gcsmCtxActivityState.setNullPriority();
                } else {
                    gcsmCtxActivityState.setPriority(priority);
                }
                if(null == activityId) {
                    gcsmCtxActivityState.setNullActivityId();
                } else {
                    gcsmCtxActivityState.setActivityId(activityId);
                }
                if(null == executionMoment) {
                    gcsmCtxActivityState.setNullExecutionMoment();
                } else {
                    gcsmCtxActivityState.setExecutionMoment(executionMoment);
                }
                if(null == contextId) {
                    gcsmCtxActivityState.setNullContextId();
                } else {
                    gcsmCtxActivityState.setContextId(contextId);
                }
                // An SQLException from any insert sends control to the handler, which rolls back
                // the inserts already made in this batch.
                gcsmCtxActivityState.insert(connection);
                currentResultGcsmCtxActivityState = new IGcsmCtxActivityStateResult.GcsmCtxActivityState();
                // Only the four key fields are echoed, and their values come from the object
                // rather than the request; priority is stored but not returned.
                currentResultGcsmCtxActivityState.setExecutionMoment(new Long(gcsmCtxActivityState.getExecutionMoment()));
                currentResultGcsmCtxActivityState.setStateId(new Long(gcsmCtxActivityState.getStateId()));
                currentResultGcsmCtxActivityState.setContextId(new Long(gcsmCtxActivityState.getContextId()));
                currentResultGcsmCtxActivityState.setActivityId(new Long(gcsmCtxActivityState.getActivityId()));
                result.addGcsmCtxActivityState(currentResultGcsmCtxActivityState);
            } /* end for */
            // One commit makes the batch all-or-nothing.
            connection.commit();
        } catch (SQLException e) {
            Log.getInstance().error(e.toString());
            try {
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Runs on every exit path. After the commit nothing is pending; otherwise it
                // discards the batch, and its own failure is only logged so the connection is
                // still freed.
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), connection);
        }
        return result;
    } /* end execute() */

}
