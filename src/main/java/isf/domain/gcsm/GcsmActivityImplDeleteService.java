/*
 * Deletes a batch of activity implementation rows in one transaction, each identified by a context
 * id and an activity id. Every item is read first. A missing row throws BusinessRuleException with
 * code 11 and a localized message, and the finally block's rollback then undoes deletions already
 * made. Deleted keys are echoed in the result, and the batch commits only after every item has
 * been removed.
 */
package isf.domain.gcsm;

import isf.db.Pool;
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
import isf.servlets.gcsm.IGcsmActivityImplDeleteRequest;
import isf.servlets.gcsm.IGcsmActivityImplResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityImplDeleteService implements Service {

    static private final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    /**
     * Base name for the _en and _es message classes, whose contents map key "11" to the not-found
     * text.
     */
    protected final static String strBundleClassName = "isf.domain.gcsm.GcsmActivityImplDeleteServiceBundle";
    protected final static int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

        Connection conn = null;
        IGcsmActivityImplResult result = null;
        long long_GcsmActivityImpl_ContextId;
        Long long_GcsmActivityImpl_ActivityId;

        result = new GcsmActivityImplResultDOMImpl();
        IGcsmActivityImplDeleteRequest rqst = (IGcsmActivityImplDeleteRequest) request;
        rqst.validateMandatoryFields();
        GcsmActivityImpl entity = null;

        // The request's language and country select the message class; this is resolved before the
        // connection is taken.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

        long_GcsmActivityImpl_ContextId = 0;
        long_GcsmActivityImpl_ActivityId = null;

        conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {
            // All deletions in the loop share one uncommitted transaction.
            conn.setAutoCommit(false);
            int intGcsmActivityImplIdx;

            int intGcsmActivityImplCount = rqst.getGcsmActivityImplCount();
            for (intGcsmActivityImplIdx = 0; intGcsmActivityImplIdx < intGcsmActivityImplCount; intGcsmActivityImplIdx++) {
                IGcsmActivityImplDeleteRequest.GcsmActivityImpl reqGcsmActivityImpl = rqst.getGcsmActivityImpl(intGcsmActivityImplIdx);
                long_GcsmActivityImpl_ActivityId = reqGcsmActivityImpl.getActivityId();

                // Both parts of the composite key come from the request item: the context id is
                // passed straight through, and the activity id comes via the holder above.
                entity = GcsmActivityImpl.read(conn, reqGcsmActivityImpl.getContextId(),long_GcsmActivityImpl_ActivityId);

                if (null == entity) {
                    throw new BusinessRuleException(bundle.getString(ERR_CANT_FIND_ENTITY + ""), ERR_CANT_FIND_ENTITY);
                }

                // The deletion uses the key of the entity just read.
                entity.delete(conn);

                IGcsmActivityImplResult.GcsmActivityImpl objGcsmActivityImpl = new IGcsmActivityImplResult.GcsmActivityImpl();
                // The key is read from the in-memory entity after the delete, so the result
                // reports the removed row's key.
                objGcsmActivityImpl.setContextId(new Long(entity.getContextId()));
                objGcsmActivityImpl.setActivityId(new Long(entity.getActivityId()));

                result.addGcsmActivityImpl(objGcsmActivityImpl);

                entity = null;
            }

            // Reached only when every item was found and deleted.
            conn.commit();
            return (GcsmActivityImplResultDOMImpl) result;

        } catch (SQLException sqlex) {
            Log.getInstance().error(sqlex.toString());
            // The rollback here and in the finally block is logged if it fails, so the original
            // exception still reaches the caller.
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw sqlex;
        } finally {
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
        }

    }

}
