/*
 * Applies a batch of edits to existing context-activity variable rows inside one database
 * transaction. execute validates the request, loads the error-message bundle for the caller's
 * locale, then takes a pooled connection with auto-commit off. For each item it reads the row by
 * context id, activity id and semantic, stamps the audit fields, copies the incoming fields onto
 * it, writes it back and adds its keys to the result. The batch is committed only after every item
 * succeeds, and any exception before the commit is followed by a rollback.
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
import isf.servlets.gcsm.IGcsmCtxActivityVariablesResult;
import isf.servlets.gcsm.IGcsmCtxActivityVariablesUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxActivityVariablesUpdateService implements Service {

    /**
     * Read once when the class loads and passed to both getConnection and freeConnection, so the
     * release names the same profile as the acquire.
     */
    private static final String DB_PROFILE =
        InternalDBProfileHolder.getInstance()
            .getPrivateDBProfileId();


    /** Strings bundle for this service */
    protected final static String strBundleClassName = "isf.domain.gcsm.GcsmCtxActivityVariablesUpdateServiceBundle";

    // ===========================================================
    //                          ERROR CODES
    // ===========================================================


    /** Error code: Can't find entity to be modified. */
    protected final static int ERR_CANT_FIND_ENTITY = 11;



    public GcsmCtxActivityVariablesUpdateService() {
        super();
    }



    /**
     * Items are handled in request order, so the result lists them in that order; it is returned
     * only after the commit, and on failure an exception propagates instead.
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


        GcsmCtxActivityVariables gcsmCtxActivityVariables = null;
        java.util.Date actualDate = null;
        String updateUser = null;
        String updateProgram = null;
        IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables resultGcsmCtxActivityVariables = null;


        result = new GcsmCtxActivityVariablesResultDOMImpl();

        IGcsmCtxActivityVariablesUpdateRequest updateRequest = (IGcsmCtxActivityVariablesUpdateRequest)request;

        // Runs before a connection is taken, so a request missing mandatory fields fails without
        // touching the pool.
        updateRequest.validateMandatoryFields();

        ResourceBundle strings = null;



        // Uses the standard ResourceBundle candidate search: for example, language "es" with
        // country "AR" finds no ..._es_AR class and resolves to the _es bundle.
        strings = ResourceBundle.getBundle(
            strBundleClassName,
            new Locale(
                request.getLanguage().getLanguageCode(),
                request.getCountry().getCountryCode()));


        String currentSemantic = null;
        Long currentActivityId = null;
        String currentValue = null;
        Long currentContextId = null;



        // Obtained outside the try so that, if getConnection throws, the finally block never rolls
        // back or frees a connection that was never handed out.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try {

            // With auto-commit off, a failure on item 3 of 5 also undoes items 1 and 2.
            conn.setAutoCommit(false);

            int i = 0;
            int count = updateRequest.getGcsmCtxActivityVariablesCount();

            while (i < count) {
                IGcsmCtxActivityVariablesUpdateRequest.GcsmCtxActivityVariables gcsmCtxActivityVariablesIn =
                    updateRequest.getGcsmCtxActivityVariables(i);

                currentSemantic = gcsmCtxActivityVariablesIn.getSemantic();
                currentActivityId = gcsmCtxActivityVariablesIn.getActivityId();
                currentValue = gcsmCtxActivityVariablesIn.getValue();
                currentContextId = gcsmCtxActivityVariablesIn.getContextId();


                gcsmCtxActivityVariables =
                    GcsmCtxActivityVariables.read(
                        conn,
                        currentContextId,
                        currentActivityId,
                        currentSemantic);

                // BusinessRuleException is not an SQLException, so the catch is skipped, but the
                // finally block still rolls back rows already updated; the message is the bundle
                // entry under key "11".
                if (null == gcsmCtxActivityVariables) {
                    throw new BusinessRuleException(
                        strings.getString("" + ERR_CANT_FIND_ENTITY),
                        ERR_CANT_FIND_ENTITY);
                }

                // The timestamp is taken per item, so items in one batch can carry different
                // update dates.
                actualDate = new java.util.Date();
                java.sql.Date sqlActualDate = new java.sql.Date(actualDate.getTime());
                updateUser = "" + request.getUser().getId();

                updateProgram = getClass().getName();

                gcsmCtxActivityVariables.setUpdateDate(sqlActualDate);
                gcsmCtxActivityVariables.setUpdateUser(updateUser);
                gcsmCtxActivityVariables.setUpdateProgram(updateProgram);



                // Keys are written back with the values used for the read, so in effect only the
                // value and audit fields change; nulls need their own branch because longValue()
                // on a null Long throws.
                if (null == currentSemantic) {
                    gcsmCtxActivityVariables.setNullSemantic();
                } else {
                    gcsmCtxActivityVariables.setSemantic(currentSemantic);
                }
                if (null == currentActivityId) {
                    gcsmCtxActivityVariables.setNullActivityId();
                } else {
                    gcsmCtxActivityVariables.setActivityId(currentActivityId.longValue());
                }
                if (null == currentValue) {
                    gcsmCtxActivityVariables.setNullValue();
                } else {
                    gcsmCtxActivityVariables.setValue(currentValue);
                }
                if (null == currentContextId) {
                    gcsmCtxActivityVariables.setNullContextId();
                } else {
                    gcsmCtxActivityVariables.setContextId(currentContextId.longValue());
                }


                gcsmCtxActivityVariables.update(conn);

                resultGcsmCtxActivityVariables =
                    new IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables();

                resultGcsmCtxActivityVariables.setContextId(new Long(gcsmCtxActivityVariables.getContextId()));
                resultGcsmCtxActivityVariables.setActivityId(new Long(gcsmCtxActivityVariables.getActivityId()));
                resultGcsmCtxActivityVariables.setSemantic(gcsmCtxActivityVariables.getSemantic());

                ((IGcsmCtxActivityVariablesResult)result).addGcsmCtxActivityVariables(resultGcsmCtxActivityVariables);
                i++;
            }


            /**
             * Commit transaction here.
             */
            conn.commit();

        } catch (SQLException e) {

            Log.getInstance().error(e.toString());
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;

        } finally {

            // Runs on every exit: after a commit nothing is pending, while after a
            // BusinessRuleException this rollback discards the batch.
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
