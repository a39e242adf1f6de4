/*
 * Updates existing GcsmActivityImpl rows named in an update request, all inside one transaction,
 * and returns the key values of each updated row. Each item is read by its context id and activity
 * id, and a missing row aborts the whole request with a localized business error. Found rows get
 * fresh update audit fields and the request's values, then are written back. The commit happens
 * only after every item succeeds; otherwise the finally block rolls back, and the pooled
 * connection is returned on every exit.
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
import isf.servlets.gcsm.IGcsmActivityImplResult;
import isf.servlets.gcsm.IGcsmActivityImplUpdateRequest;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityImplUpdateService implements Service {

    // Database profile id for this component
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Name of the file in which component messages
     * are localized.
     */
    protected final static String strBundleClassName="isf.domain.gcsm.GcsmActivityImplUpdateServiceBundle";

    /**
     * Error constants
     */
    protected final static int ERR_CANT_FIND_ENTITY = 11;

    // Service implementation methods
    public Result execute(Request req) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;

        IGcsmActivityImplResult res = new GcsmActivityImplResultDOMImpl();
        IGcsmActivityImplUpdateRequest rq = (IGcsmActivityImplUpdateRequest) req;
        rq.validateMandatoryFields();

        String implementation;
        Long activityId;
        Long contextId;

        // Locale built from the request's language and country codes; for example language es with
        // any country resolves to the _es class through ResourceBundle's fallback from
        // language-country to language alone. Loaded before the connection is borrowed.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

        conn = isf.db.Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
        try {
            conn.setAutoCommit(false);

            // Iterate for the GcsmActivityImpl list
            for (int z=0, zLim=rq.getGcsmActivityImplCount(); z<zLim; z++) {
                IGcsmActivityImplUpdateRequest.GcsmActivityImpl mod = rq.getGcsmActivityImpl(z);

                implementation = mod.getImplementation();
                activityId = mod.getActivityId();
                contextId = mod.getContextId();

                // Read
                GcsmActivityImpl ent = GcsmActivityImpl.read(conn, contextId, activityId);
                // Thrown inside the try block but not caught by the SQLException handler, so the
                // finally rollback is what undoes rows updated earlier in the same request.
                if (null==ent)  throw new BusinessRuleException(
                    bundle.getString("11")
                    ,ERR_CANT_FIND_ENTITY
                );
                // The create date read with the row is kept; only the update audit fields change.
                ent.setUpdateDate(new Date((new java.util.Date()).getTime()));
                ent.setUpdateUser(""+req.getUser().getId());
                ent.setUpdateProgram(getClass().getName());

                if (null==implementation) ent.setNullImplementation();
                else ent.setImplementation(implementation);
                // The key fields are set again to the same values the row was read with.
                if (null==activityId) ent.setNullActivityId();
                else ent.setActivityId(activityId);
                if (null==contextId) ent.setNullContextId();
                else ent.setContextId(contextId);

                ent.update(conn);

                IGcsmActivityImplResult.GcsmActivityImpl updated = new IGcsmActivityImplResult.GcsmActivityImpl();
                updated.setContextId(new Long(ent.getContextId()));
                updated.setActivityId(new Long(ent.getActivityId()));
                res.addGcsmActivityImpl(updated);
            }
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
                conn.rollback();
            }
            catch (SQLException EX_RB) {
                isf.util.log.Log.getInstance().error(EX_RB.toString());
            }
            isf.db.Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
        }
    }
}
