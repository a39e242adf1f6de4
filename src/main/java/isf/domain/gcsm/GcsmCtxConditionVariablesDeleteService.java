/*
 * Deletes a batch of context-condition variable rows in one database transaction. execute
 * validates the request, loads the locale's message bundle, then takes a pooled connection with
 * auto-commit off. Each item is read by context id, guard condition id and semantic, deleted, and
 * its keys are added to the result. A missing row stops the batch with a localized
 * BusinessRuleException. The commit happens only after every item is deleted, and a rollback
 * follows any exception.
 */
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
import isf.servlets.gcsm.IGcsmCtxConditionVariablesDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxConditionVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxConditionVariablesDeleteService implements Service {

    private static final String DB_PROFILE =
        InternalDBProfileHolder.getInstance()
            .getPrivateDBProfileId();


    /** Strings bundle for this service */
    protected final static String strBundleClassName = "isf.domain.gcsm.GcsmCtxConditionVariablesDeleteServiceBundle";

    // ===========================================================
    //                          ERROR CODES
    // ===========================================================


    /** Error code: Can't find entity to be modified. */
    protected final static int ERR_CANT_FIND_ENTITY = 11;



    public GcsmCtxConditionVariablesDeleteService() {
        super();
    }



    /**
     * Returns the result only after the commit; on any failure an exception propagates and rows
     * deleted earlier in the batch are rolled back.
     */
    public Result execute(Request request)
        throws BusinessRuleException,
               SQLException,
               InvalidRequest,
               InvalidResult,
               GcgcCorruptedRegisterException,
               MissingMandatoryFieldException,
               InvalidValueFormatException {
        Connection conn = null;
        Result     result = null;


        GcsmCtxConditionVariables gcsmCtxConditionVariables = null;
        IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables resultGcsmCtxConditionVariables = null;


        result = new GcsmCtxConditionVariablesResultDOMImpl();

        IGcsmCtxConditionVariablesDeleteRequest deleteRequest = (IGcsmCtxConditionVariablesDeleteRequest)request;

        deleteRequest.validateMandatoryFields();

        ResourceBundle strings = null;



        strings = ResourceBundle.getBundle(
            strBundleClassName,
            new Locale(
                request.getLanguage().getLanguageCode(),
                request.getCountry().getCountryCode()));


        String currentSemantic = null;
        Long currentGuardConditionId = null;
        Long currentContextId = null;



        // Taken outside the try so that a failed acquire never reaches the rollback and release in
        // the finally block.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try {

            // Auto-commit off groups every delete in the batch into one transaction.
            conn.setAutoCommit(false);

            int i = 0;
            int count = deleteRequest.getGcsmCtxConditionVariablesCount();

            while (i < count) {
                IGcsmCtxConditionVariablesDeleteRequest.GcsmCtxConditionVariables gcsmCtxConditionVariablesIn =
                    deleteRequest.getGcsmCtxConditionVariables(i);

                currentSemantic = gcsmCtxConditionVariablesIn.getSemantic();
                currentGuardConditionId = gcsmCtxConditionVariablesIn.getGuardConditionId();
                currentContextId = gcsmCtxConditionVariablesIn.getContextId();



                gcsmCtxConditionVariables =
                    GcsmCtxConditionVariables.read(
                        conn,
                        currentContextId,
                        currentGuardConditionId,
                        currentSemantic);

                // Reached when no row matches the three keys; the finally block's rollback
                // restores any rows this batch already deleted.
                if (null == gcsmCtxConditionVariables) {
                    throw new BusinessRuleException(
                        strings.getString("" + ERR_CANT_FIND_ENTITY),
                        ERR_CANT_FIND_ENTITY);
                }

                gcsmCtxConditionVariables.delete(conn);

                resultGcsmCtxConditionVariables =
                    new IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables();

                // The keys come from the entity read before the delete, which still holds them in
                // memory after the row is gone.
                resultGcsmCtxConditionVariables.setContextId(new Long(gcsmCtxConditionVariables.getContextId()));
                resultGcsmCtxConditionVariables.setGuardConditionId(new Long(gcsmCtxConditionVariables.getGuardConditionId()));
                resultGcsmCtxConditionVariables.setSemantic(gcsmCtxConditionVariables.getSemantic());

                ((IGcsmCtxConditionVariablesResult)result).addGcsmCtxConditionVariables(resultGcsmCtxConditionVariables);
                i++;
            }


            /**
             * Commit transaction here.
             */
            conn.commit();

        } catch (SQLException e) {

            // Logs and rolls back, then rethrows the original SQLException; a failing rollback is
            // only logged.
            Log.getInstance().error(e.toString());
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;

        } finally {

            // Also covers non-SQL exceptions such as the not-found case; after a successful commit
            // there is nothing left to undo.
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }

            Pool.getInstance().freeConnection(
                DB_PROFILE,
                getClass().getName(),
                conn);
        }

        return result;
    }

}
