/*
 * Deletes the GcsmActivityState rows named in a delete request, identified by state id, activity
 * id and execution moment, as one transaction. Each item is read first; if any is missing, a
 * localized business error aborts the request and the finally rollback undoes deletions already
 * made. The keys of deleted rows are copied from the read entity into the result, which is
 * returned after the commit. Once borrowed, the pooled connection is freed on every exit.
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
import isf.servlets.gcsm.IGcsmActivityStateDeleteRequest;
import isf.servlets.gcsm.IGcsmActivityStateResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityStateDeleteService implements Service {

    // Database profile id for this component
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Name of the file in which component messages
     * are localized.
     */
    protected final static String strBundleClassName="isf.domain.gcsm.GcsmActivityStateDeleteServiceBundle";

    /**
     * Error constants
     */
    protected final static int ERR_CANT_FIND_ENTITY = 11;

    // Service implementation methods
    public Result execute(Request req) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;

        IGcsmActivityStateResult res = new GcsmActivityStateResultDOMImpl();
        IGcsmActivityStateDeleteRequest rq = (IGcsmActivityStateDeleteRequest) req;
        rq.validateMandatoryFields();

        Long stateId;
        Long activityId;
        Long executionMoment;

        // The locale from the request's language and country codes picks the _en or _es message
        // class; the lookup happens once per request, before any database work.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

        conn = isf.db.Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
        try {
            // Keeps all deletions pending until the single commit, so a failed item can undo the
            // earlier ones.
            conn.setAutoCommit(false);

            // Iterate for the GcsmActivityState list
            for (int z=0, zLim=rq.getGcsmActivityStateCount(); z<zLim; z++) {
                IGcsmActivityStateDeleteRequest.GcsmActivityState mod = rq.getGcsmActivityState(z);

                stateId = mod.getStateId();
                activityId = mod.getActivityId();
                executionMoment = mod.getExecutionMoment();

                // Read
                GcsmActivityState ent = GcsmActivityState.read(conn, stateId, activityId, executionMoment);
                // A missing row stops the loop at once; items after it are neither read nor
                // deleted, and earlier deletions are rolled back in finally because this exception
                // is not an SQLException.
                if (null==ent)  throw new BusinessRuleException(bundle.getString("11"),ERR_CANT_FIND_ENTITY);

                ent.delete(conn);

                IGcsmActivityStateResult.GcsmActivityState deleted = new IGcsmActivityStateResult.GcsmActivityState();
                // Keys come from the entity read before the delete, so the result lists the three
                // key values of each removed row.
                deleted.setStateId(new Long(ent.getStateId()));
                deleted.setActivityId(new Long(ent.getActivityId()));
                deleted.setExecutionMoment(new Long(ent.getExecutionMoment()));
                res.addGcsmActivityState(deleted);
            }
            // With an empty request list nothing is read or deleted, and an empty result is
            // returned.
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
            // The SQL error is rethrown after logging, so the caller sees it; a failure of the
            // rollback itself is only logged.
            throw EX_SQL;
        }
        finally {
            try {
                conn.rollback();
            }
            catch (SQLException EX_RB) {
                isf.util.log.Log.getInstance().error(EX_RB.toString());
            }
            isf.db.Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
        }
    }
}
