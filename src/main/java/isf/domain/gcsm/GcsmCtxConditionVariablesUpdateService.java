package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxConditionVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxConditionVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxConditionVariablesResult;
import isf.servlets.gcsm.IGcsmCtxConditionVariablesUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This implementation class executes the logic of this part of the module.
 */
public class GcsmCtxConditionVariablesUpdateService implements Service {

    /**
     * DB profile identifier of the persistence backend.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * The bundle Java class name.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxConditionVariablesUpdateServiceBundle";

    /**
     * Error code for <strong>Cant find entity</strong> error.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;


    /**
     * Business logic of the operation UpdateGcsmCtxConditionVariables executed
     * by the service.
     *
     * @param req the specific request object implementing the interface
     * IrequestObject.
     * @return the specific result object implementing the interface IresultObject
     * and containing data about the result.
     * @throws BusinessRuleException if rules are violated during processing
     * (key fields).
     * @throws InvalidRequest if the request received did not have a valid
     * parameter structure to interact with this service.
     * @throws InvalidResult if this service found a result with not valid
     * parameter data returned by a query executed during this transaction.
     * @throws GcgcCorruptedRegisterException if some SQL query returned not unique
     * entities.
     * @throws SQLException if there's any DB problems.
     */
    public Result execute(Request req) throws SQLException, InvalidRequest,
                                              InvalidResult,
                                              GcgcCorruptedRegisterException,
                                              BusinessRuleException, MissingMandatoryFieldException,    InvalidValueFormatException
                                              {

        // Collects one entry per updated row, in request order. With zero items the loop never
        // runs, an empty transaction is committed and the result is empty.
        IGcsmCtxConditionVariablesResult resData = new GcsmCtxConditionVariablesResultDOMImpl();
        Connection conn = null;

        IGcsmCtxConditionVariablesUpdateRequest reqData = (IGcsmCtxConditionVariablesUpdateRequest) req;

        // Checked before a pooled connection is taken, so a request with missing fields never
        // holds one.
        reqData.validateMandatoryFields();
        // Load resource strings using bundle infrastructure
        ResourceBundle bundle = ResourceBundle.getBundle(GcsmCtxConditionVariablesUpdateService.strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

        GcsmCtxConditionVariables rso = null;

        // The finally block below returns this connection to the pool on every exit path.
        conn = Pool.getInstance().getConnection(GcsmCtxConditionVariablesUpdateService.DB_PROFILE,
                                                this.getClass().getName());

        try {
            // With autocommit off, all items form one transaction: either every update is
            // committed or none is.
            conn.setAutoCommit(false);
            IGcsmCtxConditionVariablesUpdateRequest.GcsmCtxConditionVariables reqItem = null;
            int size = reqData.getGcsmCtxConditionVariablesCount();

            for (int iteri = 0; iteri < size; iteri++) {
                reqItem = reqData.getGcsmCtxConditionVariables(iteri);
                String fiSemantic = reqItem.getSemantic();
                java.lang.Long fiGuardConditionId = reqItem.getGuardConditionId();
                String svIn_value = reqItem.getValue();
                java.lang.Long fiContextId = reqItem.getContextId();

                // The row is found by the key values as sent in the request. The same values are
                // written back below, so the key does not change.
                rso = GcsmCtxConditionVariables.read(conn,
                                                     fiContextId,
                                                     fiGuardConditionId,
                                                     fiSemantic);

                // A missing row aborts the whole request. BusinessRuleException is not an
                // SQLException, so it skips the catch, and the rollback in finally undoes updates
                // already made for earlier items.
                if (null == rso) {
                    throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY)),
                                                    (long) ERR_CANT_FIND_ENTITY);
                }

                // Each item gets its own timestamp, taken from the current time in milliseconds.
                rso.setUpdateDate(new Date((new java.util.Date()).getTime()));
                rso.setUpdateUser(req.getUser().getId() + "");
                rso.setUpdateProgram(this.getClass().getName());

                // A null request field is cleared with its setNull method rather than passed to
                // the value setter.
                if (null == fiSemantic) {
                    rso.setNullSemantic();
                } else {
                    rso.setSemantic(fiSemantic);
                }

                if (null == fiGuardConditionId) {
                    rso.setNullGuardConditionId();
                } else {
                    rso.setGuardConditionId(fiGuardConditionId);
                }

                if (null == svIn_value) {
                    rso.setNullValue();
                } else {
                    rso.setValue(svIn_value);
                }

                if (null == fiContextId) {
                    rso.setNullContextId();
                } else {
                    rso.setContextId(fiContextId);
                }

                rso.update(conn);

                IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables auxT = new IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables();

                // These keys are read back from the entity after the update.
                auxT.setContextId(new java.lang.Long(rso.getContextId()));
                auxT.setGuardConditionId(new java.lang.Long(rso.getGuardConditionId()));
                auxT.setSemantic(rso.getSemantic());
                resData.addGcsmCtxConditionVariables(auxT);
            }

            // Reached only when every item was found and updated.
            conn.commit();
            return (GcsmCtxConditionVariablesResultDOMImpl) resData;
        } catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            throw ex;
        } finally {
            // Also runs after commit, when nothing is pending. After an exception it discards the
            // partial work before the connection goes back to the pool.
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            Pool.getInstance().freeConnection(GcsmCtxConditionVariablesUpdateService.DB_PROFILE,
                                              this.getClass().getName(), conn);
        }
    }

}
