package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxResolverVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxResolverVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxResolverVariablesInsertRequest;
import isf.servlets.gcsm.IGcsmCtxResolverVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * This implementation class executes the logic of this part of the module.
 */
public class GcsmCtxResolverVariablesInsertService implements Service {

    /**
     * DB profile identifier of the persistence backend.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


    /**
     * Business logic of the operation InsertGcsmCtxResolverVariables executed by
     * the service.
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

        // Holds one entry per inserted row, in request order. Zero items means an empty commit and
        // an empty result.
        IGcsmCtxResolverVariablesResult resData = new GcsmCtxResolverVariablesResultDOMImpl();
        Connection conn = null;

        IGcsmCtxResolverVariablesInsertRequest reqData = (IGcsmCtxResolverVariablesInsertRequest) req;

        // Checked before a pooled connection is taken.
        reqData.validateMandatoryFields();

        IGcsmCtxResolverVariablesInsertRequest.GcsmCtxResolverVariables reqItem = null;
        GcsmCtxResolverVariables rso = null;

        conn = Pool.getInstance().getConnection(GcsmCtxResolverVariablesInsertService.DB_PROFILE,
                                                this.getClass().getName());

        try {
            // All inserts share one transaction, so a failure on any item leaves none of them
            // stored.
            conn.setAutoCommit(false);

            int size = reqData.getGcsmCtxResolverVariablesCount();

            for (int iteri = 0; iteri < size; iteri++) {
                reqItem = reqData.getGcsmCtxResolverVariables(iteri);
                String fiSemantic = reqItem.getSemantic();
                String svIn_value = reqItem.getValue();
                java.lang.Long fiContextResolverId = reqItem.getContextResolverId();

                // Create and update dates are both set to now. They come from separate clock
                // reads, so they can differ by a few milliseconds.
                rso = new GcsmCtxResolverVariables();
                rso.setCreateDate(new Date((new java.util.Date()).getTime()));
                rso.setUpdateDate(new Date((new java.util.Date()).getTime()));
                rso.setUpdateUser(req.getUser().getId() + "");
                rso.setUpdateProgram(this.getClass().getName());

                // A null request field is written through its setNull method instead of the value
                // setter.
                if (null == fiSemantic) {
                    rso.setNullSemantic();
                } else {
                    rso.setSemantic(fiSemantic);
                }

                if (null == svIn_value) {
                    rso.setNullValue();
                } else {
                    rso.setValue(svIn_value);
                }

                if (null == fiContextResolverId) {
                    rso.setNullContextResolverId();
                } else {
                    rso.setContextResolverId(fiContextResolverId);
                }

                rso.insert(conn);

                IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables auxT = new IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables();

                // The result echoes the key fields as set on the new entity.
                auxT.setSemantic(rso.getSemantic());
                auxT.setContextResolverId(new java.lang.Long(rso.getContextResolverId()));
                resData.addGcsmCtxResolverVariables(auxT);
            }

            conn.commit();
            return (GcsmCtxResolverVariablesResultDOMImpl) resData;
        } catch (SQLException ex) {
            // The exception is logged and then rethrown, so the caller still receives the original
            // SQLException.
            Log.getInstance().error(ex.toString());
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            throw ex;
        } finally {
            // After a commit nothing is pending. On any exception, including non-SQL ones, this
            // drops the inserts already made.
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            Pool.getInstance().freeConnection(GcsmCtxResolverVariablesInsertService.DB_PROFILE,
                                              this.getClass().getName(), conn);
        }
    }

}
