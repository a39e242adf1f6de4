/*
 * Updates a batch of context-activity-transition rows inside a single transaction. For each item
 * in the request, it reads the stored row by activity, transition and context id, stamps it with
 * the update date, user and program, and copies in the priority and the three ids. It then writes
 * the row back and adds the row's key ids to the result. If any row is missing, a
 * BusinessRuleException is thrown whose text comes from a locale-specific resource bundle. The
 * commit runs only after every item succeeds, and the pooled connection is always rolled back and
 * returned.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityTransitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityTransitionResult;
import isf.servlets.gcsm.IGcsmCtxActivityTransitionUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxActivityTransitionUpdateService implements Service {

    /**
     * Resolved once when the class loads; the same profile id is used both to borrow and to free
     * the connection.
     */
    private static final String DB_PROFILE =
    InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Base name handed to ResourceBundle.getBundle, which adds a locale suffix such as _en or _es
     * to find the class.
     */
    protected static final String strBundleClassName =
    "isf.domain.gcsm.GcsmCtxActivityTransitionUpdateServiceBundle";

    /**
     * Error code passed to BusinessRuleException; its decimal text "11" is also the key looked up
     * in the bundle.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(Request i_oRequest)
        throws BusinessRuleException, SQLException, 
        InvalidRequest, InvalidResult, 
        GcgcCorruptedRegisterException, MissingMandatoryFieldException, 
        InvalidValueFormatException {

        Connection oConnection = null;
        GcsmCtxActivityTransition oEntity = null;
        Date oNow = null;
        GcsmCtxActivityTransitionResultDOMImpl oResult = null;
         
        oResult = new GcsmCtxActivityTransitionResultDOMImpl();

        IGcsmCtxActivityTransitionUpdateRequest oRequest =
            (IGcsmCtxActivityTransitionUpdateRequest)i_oRequest;

        // Runs before a connection is borrowed, so a request with missing fields fails without any
        // database work.
        oRequest.validateMandatoryFields();
        
        ResourceBundle oBundle = null;
        // A request with language code "es" and country code "ES" gives Locale es_ES, which
        // resolves to the _es bundle.
        oBundle = ResourceBundle.getBundle(strBundleClassName,
                   new Locale(i_oRequest.getLanguage().getLanguageCode(),
                   i_oRequest.getCountry().getCountryCode()));

        Long objPriority = null;
        Long objActivityId = null;
        Long objContextId = null;
        Long objTransitionId = null;
        IGcsmCtxActivityTransitionUpdateRequest.GcsmCtxActivityTransition oEntityInRequest = null;

        oConnection = Pool.getInstance().getConnection(DB_PROFILE,
                      this.getClass().getName());

        try {
            // Auto-commit is off so that the updates for all items are committed together or not
            // at all.
            oConnection.setAutoCommit(false);

            int iCount = oRequest.getGcsmCtxActivityTransitionCount();

            for (int i=0; i<iCount; i++) {
         
                oEntityInRequest =
                                   oRequest.getGcsmCtxActivityTransition(i);
                                   

                objPriority = oEntityInRequest.getPriority();
                objActivityId = oEntityInRequest.getActivityId();
          objContextId = oEntityInRequest.getContextId();
          objTransitionId = oEntityInRequest.getTransitionId();

                // The lookup key is passed in the order activity, transition, context; the read
                // gives null when no row matches.
                oEntity = GcsmCtxActivityTransition.read(oConnection, objActivityId, 
                objTransitionId, objContextId);
         
                if (null == oEntity) {
                    // The key "11" yields the localized message. This exception is not an
                    // SQLException, so the catch below skips it, and only the finally rollback
                    // discards the updates already made for earlier items.
                    throw new BusinessRuleException(oBundle.getString(""+ERR_CANT_FIND_ENTITY), ERR_CANT_FIND_ENTITY);
                }
     
                // Each item gets its own timestamp, built as a java.sql.Date from the current
                // millisecond time.
                oNow = new Date((new java.util.Date()).getTime());
                oEntity.setUpdateDate(oNow);
                StringBuffer sb = new StringBuffer();
                // The numeric user id is turned into text, so a user id of 42 is stored as "42".
                sb.append(""+i_oRequest.getUser().getId());
                oEntity.setUpdateUser(sb.toString());
                oEntity.setUpdateProgram(this.getClass().getName());

                // Each nullable field follows the same pattern: a null request value calls the
                // explicit null setter, and any other value is unboxed and set.
                if (null == objPriority) {
                    oEntity.setNullPriority();
                } else {
                    oEntity.setPriority(objPriority.longValue());
                }
                if (null == objActivityId) {
                    oEntity.setNullActivityId();
                } else {
                    oEntity.setActivityId(objActivityId.longValue());
                }
                if (null == objContextId) {
                    oEntity.setNullContextId();
                } else {
                    oEntity.setContextId(objContextId.longValue());
                }
                if (null == objTransitionId) {
                    oEntity.setNullTransitionId();
                } else {
                    oEntity.setTransitionId(objTransitionId.longValue());
                }
                oEntity.update(oConnection);

                IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition oEntityInResponse = new
                         IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition();


                // The response holds one entry per request item, in request order, and carries the
                // entity's ids after the update.
                oEntityInResponse.setActivityId(new Long(oEntity.getActivityId()));
                oEntityInResponse.setTransitionId(new Long(oEntity.getTransitionId()));
                oEntityInResponse.setContextId(new Long(oEntity.getContextId()));
                oResult.addGcsmCtxActivityTransition(oEntityInResponse);

            }

            // Reached only when every item has been read and updated without an exception.
            oConnection.commit();

        } catch (SQLException e) {
            Log.getInstance().error(e.toString());
            try {
                // If the rollback itself fails, that failure is only logged, and the original
                // SQLException is rethrown.
                oConnection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Runs on every exit path: after a commit nothing is pending, and after any
                // exception it undoes the uncommitted work before the connection returns to the
                // pool.
                oConnection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(),
                                                            oConnection);
        }

        return oResult;
    }
}
