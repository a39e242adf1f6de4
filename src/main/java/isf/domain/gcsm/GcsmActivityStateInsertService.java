/*
 * Inserts each GcsmActivityState row from an insert request within one transaction and returns the
 * state id, activity id and execution moment of each inserted row. A pooled connection with
 * auto-commit off is borrowed after the request is validated. Each item becomes a new entity with
 * audit fields and its four request values, and is inserted. One commit covers the whole batch,
 * any exception leaves it to the rollback in the catch or finally block, and the connection is
 * freed on every exit once borrowed.
 */
package isf.domain.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityState;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityStateResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityStateInsertRequest;
import isf.servlets.gcsm.IGcsmActivityStateResult;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class GcsmActivityStateInsertService implements Service {

    // Database profile id for this component
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    // Service implementation
    public Result execute(Request req) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;

        IGcsmActivityStateResult res = new GcsmActivityStateResultDOMImpl();
        IGcsmActivityStateInsertRequest rq = (IGcsmActivityStateInsertRequest) req;
        rq.validateMandatoryFields();

        Long stateId;
        Long priority;
        Long activityId;
        Long executionMoment;

        // Borrowed before the try, so a failure here skips the finally block and nothing is rolled
        // back or freed.
        conn = isf.db.Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
        try {
            conn.setAutoCommit(false);

            // Iterate for the GcsmActivityState list
            for (int z=0, zLim=rq.getGcsmActivityStateCount(); z<zLim; z++) {
                IGcsmActivityStateInsertRequest.GcsmActivityState mod = rq.getGcsmActivityState(z);

                stateId = mod.getStateId();
                priority = mod.getPriority();
                activityId = mod.getActivityId();
                executionMoment = mod.getExecutionMoment();

                GcsmActivityState ent = new GcsmActivityState();
                // Both dates come from separate clock reads, so they can differ slightly; the
                // update user is the requester's id as text, e.g. 42 becomes "42".
                ent.setCreateDate(new Date((new java.util.Date()).getTime()));
                ent.setUpdateDate(new Date((new java.util.Date()).getTime()));
                ent.setUpdateUser(""+req.getUser().getId());
                ent.setUpdateProgram(getClass().getName());

                // Each null request value becomes an explicit column null via its setNull method;
                // priority is written but not returned in the result.
                if (null==stateId) ent.setNullStateId();
                else ent.setStateId(stateId);
                if (null==priority) ent.setNullPriority();
                else ent.setPriority(priority);
                if (null==activityId) ent.setNullActivityId();
                else ent.setActivityId(activityId);
                if (null==executionMoment) ent.setNullExecutionMoment();
                else ent.setExecutionMoment(executionMoment);

                ent.insert(conn);

                // The result carries only the three key fields read back from the entity after
                // insert.
                IGcsmActivityStateResult.GcsmActivityState inserted = new IGcsmActivityStateResult.GcsmActivityState();
                inserted.setStateId(new Long(ent.getStateId()));
                inserted.setActivityId(new Long(ent.getActivityId()));
                inserted.setExecutionMoment(new Long(ent.getExecutionMoment()));
                res.addGcsmActivityState(inserted);
            }
            // Reached only if every item inserted; an empty list commits nothing and returns an
            // empty result.
            conn.commit();
           return (GcsmActivityStateResultDOMImpl)res;
        }
        catch (SQLException EX_SQL) {
            isf.util.log.Log.getInstance().error(EX_SQL.toString());
            try {
                conn.rollback();
            }
            catch (SQLException EX_RB) {
                isf.util.log.Log.getInstance().error(EX_RB.toString());
            }
            throw EX_SQL;
        }
        finally {
            try {
                // Runs on every exit; if a non-SQL exception ends the loop, this is the rollback
                // that discards rows inserted earlier in the call.
                conn.rollback();
            }
            catch (SQLException EX_RB) {
                isf.util.log.Log.getInstance().error(EX_RB.toString());
            }
            isf.db.Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
        }
    }
}
