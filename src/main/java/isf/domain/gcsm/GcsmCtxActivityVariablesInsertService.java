/*
 * Inserts a batch of context-activity-variable rows inside a single transaction. For each request
 * item, it builds a new entity and stamps it with create and update dates, the user id and this
 * class name as the program. It copies the semantic, activity id, value and context id, using
 * explicit null setters for absent values. It then inserts the row and echoes its key fields into
 * the result. There is no existence check or bundle lookup, so SQLException is the only failure
 * raised inside the transaction. Any SQLException is logged, rolled back and rethrown, and the
 * finally block always rolls back and frees the pooled connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityVariablesInsertRequest;
import isf.servlets.gcsm.IGcsmCtxActivityVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmCtxActivityVariablesInsertService implements Service {

    private static final String DB_PROFILE =
    InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    public Result execute(Request i_oRequest)
        throws BusinessRuleException, SQLException, 
        InvalidRequest, InvalidResult, 
        GcgcCorruptedRegisterException, MissingMandatoryFieldException, 
        InvalidValueFormatException {

        Connection oConnection = null;
        GcsmCtxActivityVariables oEntity = null;
        Date oNow = null;
        GcsmCtxActivityVariablesResultDOMImpl oResult = null;
         
        oResult = new GcsmCtxActivityVariablesResultDOMImpl();

        IGcsmCtxActivityVariablesInsertRequest oRequest =
            (IGcsmCtxActivityVariablesInsertRequest)i_oRequest;

        // Runs before a connection is borrowed, so a request with missing fields fails without
        // database work.
        oRequest.validateMandatoryFields();
        
        String strSemantic = null;
        Long objActivityId = null;
        String strValue = null;
        Long objContextId = null;

        IGcsmCtxActivityVariablesInsertRequest.GcsmCtxActivityVariables oEntityInRequest = null;

        oConnection = Pool.getInstance().getConnection(DB_PROFILE,
                      this.getClass().getName());

        try {
            // Auto-commit is off so that the inserts for every item commit together or not at all.
            oConnection.setAutoCommit(false);

            int iCount = oRequest.getGcsmCtxActivityVariablesCount();

            for (int i=0; i<iCount; i++) {
         
                oEntityInRequest =
                                   oRequest.getGcsmCtxActivityVariables(i);
                                   

                strSemantic = oEntityInRequest.getSemantic();
                objActivityId = oEntityInRequest.getActivityId();
                strValue = oEntityInRequest.getValue();
                objContextId = oEntityInRequest.getContextId();

                // A fresh entity is created for each item, so no field values carry over between
                // rows.
                oEntity = new GcsmCtxActivityVariables();
                // The create and update dates come from two separate clock reads, so they may
                // differ by a few milliseconds.
                oNow = new Date((new java.util.Date()).getTime());
                oEntity.setCreateDate(oNow);
                oNow = new Date((new java.util.Date()).getTime());
                oEntity.setUpdateDate(oNow);
                StringBuffer sb = new StringBuffer();
                // The user id is stored as its decimal text, so 42 becomes "42".
                sb.append(""+i_oRequest.getUser().getId());
                oEntity.setUpdateUser(sb.toString());
                oEntity.setUpdateProgram(this.getClass().getName());
                // Each request field follows the same pattern: a null value calls the explicit
                // null setter, and any other value is set directly or unboxed.
                if (null == strSemantic) {
                    oEntity.setNullSemantic();
                } else {
                    oEntity.setSemantic(strSemantic);
                }
                if (null == objActivityId) {
                    oEntity.setNullActivityId();
                } else {
                    oEntity.setActivityId(objActivityId.longValue());
                }
                if (null == strValue) {
                    oEntity.setNullValue();
                } else {
                    oEntity.setValue(strValue);
                }
                if (null == objContextId) {
                    oEntity.setNullContextId();
                } else {
                    oEntity.setContextId(objContextId.longValue());
                }
                // Any SQLException from this insert reaches the catch below, which logs it, rolls
                // back every earlier insert and rethrows it.
                oEntity.insert(oConnection);

                IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables oEntityInResponse = new
                             IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables();


                // The key fields come from the entity just inserted, giving one response entry per
                // request item, in request order.
                oEntityInResponse.setContextId(new Long(oEntity.getContextId()));
                oEntityInResponse.setActivityId(new Long(oEntity.getActivityId()));
                oEntityInResponse.setSemantic(oEntity.getSemantic());
                oResult.addGcsmCtxActivityVariables(oEntityInResponse);

            }

            // Reached only once all items have been inserted.
            oConnection.commit();

        } catch (SQLException e) {
            Log.getInstance().error(e.toString());
            try {
                oConnection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Runs on every exit; after a commit nothing is pending, and otherwise it discards
                // uncommitted inserts before the connection returns to the pool.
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
