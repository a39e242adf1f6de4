/*
 * Inserts each GcsmActivityImpl row listed in an insert request inside one database transaction
 * and returns the key values of the inserted rows. execute validates the request, borrows a pooled
 * connection for the private profile and turns auto-commit off. It then builds and inserts one
 * persistence entity per request item, and commits only after every item succeeds. Any failure
 * rolls back the whole batch, and once borrowed the connection is handed back to the pool on every
 * exit.
 */
package isf.domain.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityImpl;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityImplResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityImplInsertRequest;
import isf.servlets.gcsm.IGcsmActivityImplResult;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class GcsmActivityImplInsertService implements Service {

    // Database profile id for this component
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    // Service implementation
    public Result execute(Request req) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;

        IGcsmActivityImplResult res = new GcsmActivityImplResultDOMImpl();
        IGcsmActivityImplInsertRequest rq = (IGcsmActivityImplInsertRequest) req;
        rq.validateMandatoryFields();

        String implementation;
        Long activityId;
        Long contextId;

        // Taken outside the try block: if borrowing fails, the finally block does not run, so no
        // rollback or free is attempted on a null connection.
        conn = isf.db.Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
        try {
            // Turns every insert in the loop into one transaction; without it each row would be
            // committed on its own and a later failure could not undo earlier rows.
            conn.setAutoCommit(false);

            // Iterate for the GcsmActivityImpl list
            for (int z=0, zLim=rq.getGcsmActivityImplCount(); z<zLim; z++) {
                IGcsmActivityImplInsertRequest.GcsmActivityImpl mod = rq.getGcsmActivityImpl(z);

                implementation = mod.getImplementation();
                activityId = mod.getActivityId();
                contextId = mod.getContextId();

                GcsmActivityImpl ent = new GcsmActivityImpl();
                ent.setCreateDate(new Date((new java.util.Date()).getTime()));
                ent.setUpdateDate(new Date((new java.util.Date()).getTime()));
                // The user id becomes text by string concatenation, e.g. id 42 is stored as "42".
                ent.setUpdateUser(""+req.getUser().getId());
                ent.setUpdateProgram(getClass().getName());

                // A null request value is written as an explicit column null through the setNull
                // method instead of being passed to the setter.
                if (null==implementation) ent.setNullImplementation();
                else ent.setImplementation(implementation);
                if (null==activityId) ent.setNullActivityId();
                else ent.setActivityId(activityId);
                if (null==contextId) ent.setNullContextId();
                else ent.setContextId(contextId);
                ent.insert(conn);

                IGcsmActivityImplResult.GcsmActivityImpl inserted = new IGcsmActivityImplResult.GcsmActivityImpl();
                inserted.setContextId(new Long(ent.getContextId()));
                inserted.setActivityId(new Long(ent.getActivityId()));
                res.addGcsmActivityImpl(inserted);
            }
            // Reached only when every item inserted; with an empty list the loop is skipped and an
            // empty result is committed and returned.
            conn.commit();
            return (GcsmActivityImplResultDOMImpl)res;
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
                // Runs on every exit; if a non-SQL exception ends the loop, this is the only
                // rollback that discards rows inserted earlier in the call.
                conn.rollback();
            }
            catch (SQLException EX_RB) {
                isf.util.log.Log.getInstance().error(EX_RB.toString());
            }
            isf.db.Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
        }
    }
}
