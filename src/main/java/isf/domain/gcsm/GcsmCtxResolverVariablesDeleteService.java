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
import isf.servlets.gcsm.IGcsmCtxResolverVariablesDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxResolverVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This implementation class executes the logic of this part of the module.
 */
public class GcsmCtxResolverVariablesDeleteService implements Service {

    /**
     * DB profile identifier of the persistence backend.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * The bundle Java class name.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxResolverVariablesDeleteServiceBundle";

    /**
     * Error code for <strong>Cant find entity</strong> error.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;


    /**
     * Business logic of the operation DeleteGcsmCtxResolverVariables executed by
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

        // Holds the key of each deleted row, in request order. An empty request commits nothing
        // and returns this empty.
        IGcsmCtxResolverVariablesResult resData = new GcsmCtxResolverVariablesResultDOMImpl();
        Connection conn = null;

        IGcsmCtxResolverVariablesDeleteRequest reqData = (IGcsmCtxResolverVariablesDeleteRequest) req;

        // Runs before a connection is taken from the pool.
        reqData.validateMandatoryFields();
        // Load resource strings using bundle infrastructure
        ResourceBundle bundle = ResourceBundle.getBundle(GcsmCtxResolverVariablesDeleteService.strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

        IGcsmCtxResolverVariablesDeleteRequest.GcsmCtxResolverVariables reqItem = null;
        GcsmCtxResolverVariables rso = null;

        conn = Pool.getInstance().getConnection(GcsmCtxResolverVariablesDeleteService.DB_PROFILE,
                                                this.getClass().getName());

        try {
            // One transaction covers all items, so the request deletes all its rows or none.
            conn.setAutoCommit(false);

            int size = reqData.getGcsmCtxResolverVariablesCount();

            for (int iteri = 0; iteri < size; iteri++) {
                reqItem = reqData.getGcsmCtxResolverVariables(iteri);
                // The row is found by semantic and context resolver id exactly as given in the
                // request.
                rso = GcsmCtxResolverVariables.read(conn,
                                                    reqItem.getSemantic(),
                                                    reqItem.getContextResolverId());

                // A missing row aborts the whole batch. This is not an SQLException, so it
                // bypasses the catch, and the rollback in finally restores rows deleted for
                // earlier items.
                if (null == rso) {
                    throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY)),
                                                    (long) ERR_CANT_FIND_ENTITY);
                }

                rso.delete(conn);

                IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables auxT = new IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables();

                // These keys come from the entity read before the delete.
                auxT.setSemantic(rso.getSemantic());
                auxT.setContextResolverId(new java.lang.Long(rso.getContextResolverId()));
                resData.addGcsmCtxResolverVariables(auxT);
            }

            conn.commit();
            return (GcsmCtxResolverVariablesResultDOMImpl) resData;
        } catch (SQLException ex) {
            Log.getInstance().error(ex.toString());
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            throw ex;
        } finally {
            // After a commit there is nothing left to undo. After an exception this discards the
            // partial deletes before the connection goes back to the pool.
            try {
                conn.rollback();
            } catch (SQLException rbEx) {
                Log.getInstance().error(rbEx.toString());
            }
            Pool.getInstance().freeConnection(GcsmCtxResolverVariablesDeleteService.DB_PROFILE,
                                              this.getClass().getName(), conn);
        }
    }

}
