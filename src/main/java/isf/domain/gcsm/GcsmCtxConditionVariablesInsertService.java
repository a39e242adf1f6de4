/*
 * Inserts a batch of context-condition variable rows in one database transaction. execute
 * validates the request and takes a pooled connection with auto-commit off. For each item it
 * builds a new entity, stamps the create and update dates, the user and the program, copies the
 * incoming fields, inserts it and adds its keys to the result. Unlike the update and delete
 * services, it loads no message bundle and does no existence check, so failures surface as
 * validation exceptions or SQLExceptions. It commits only after every insert succeeds and rolls
 * back on any exception.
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
import isf.servlets.gcsm.IGcsmCtxConditionVariablesInsertRequest;
import isf.servlets.gcsm.IGcsmCtxConditionVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

public class GcsmCtxConditionVariablesInsertService implements Service {

    private static final String DB_PROFILE =
        InternalDBProfileHolder.getInstance()
            .getPrivateDBProfileId();








    public GcsmCtxConditionVariablesInsertService() {
        super();
    }



    /**
     * Items are inserted in request order; the result is returned only after the commit, and on
     * failure an exception propagates and all inserts of the batch are rolled back.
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
        java.util.Date actualDate = null;
        String updateUser = null;
        String updateProgram = null;
        IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables resultGcsmCtxConditionVariables = null;


        result = new GcsmCtxConditionVariablesResultDOMImpl();

        IGcsmCtxConditionVariablesInsertRequest insertRequest = (IGcsmCtxConditionVariablesInsertRequest)request;

        // Runs before a connection is taken, so invalid requests never touch the pool.
        insertRequest.validateMandatoryFields();




        String currentSemantic = null;
        Long currentGuardConditionId = null;
        String currentValue = null;
        Long currentContextId = null;



        // Taken outside the try so that a failed acquire never reaches the rollback and release in
        // the finally block.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try {

            // Auto-commit off makes the whole batch one transaction: if item 2 of 3 fails, item 1
            // is also undone.
            conn.setAutoCommit(false);

            int i = 0;
            int count = insertRequest.getGcsmCtxConditionVariablesCount();

            while (i < count) {
                IGcsmCtxConditionVariablesInsertRequest.GcsmCtxConditionVariables gcsmCtxConditionVariablesIn =
                    insertRequest.getGcsmCtxConditionVariables(i);

                currentSemantic = gcsmCtxConditionVariablesIn.getSemantic();
                currentGuardConditionId = gcsmCtxConditionVariablesIn.getGuardConditionId();
                currentValue = gcsmCtxConditionVariablesIn.getValue();
                currentContextId = gcsmCtxConditionVariablesIn.getContextId();


                gcsmCtxConditionVariables = new GcsmCtxConditionVariables();

                // Creation and update dates come from two separate clock reads, so they can differ
                // if the clock advances between them.
                actualDate = new java.util.Date();
                java.sql.Date sqlActualDate = new java.sql.Date(actualDate.getTime());
                gcsmCtxConditionVariables.setCreateDate(sqlActualDate);

                actualDate = new java.util.Date();
                sqlActualDate = new java.sql.Date(actualDate.getTime());
                gcsmCtxConditionVariables.setUpdateDate(sqlActualDate);

                // String concatenation turns the user id into text, so id 42 is stored as "42".
                updateUser = "" + request.getUser().getId();
                gcsmCtxConditionVariables.setUpdateUser(updateUser);

                updateProgram = getClass().getName();
                gcsmCtxConditionVariables.setUpdateProgram(updateProgram);




                // Null inputs go through explicit setNull methods; the id setters take a primitive
                // long, and calling longValue() on a null Long would throw.
                if (null == currentSemantic) {
                    gcsmCtxConditionVariables.setNullSemantic();
                } else {
                    gcsmCtxConditionVariables.setSemantic(currentSemantic);
                }
                if (null == currentGuardConditionId) {
                    gcsmCtxConditionVariables.setNullGuardConditionId();
                } else {
                    gcsmCtxConditionVariables.setGuardConditionId(currentGuardConditionId.longValue());
                }
                if (null == currentValue) {
                    gcsmCtxConditionVariables.setNullValue();
                } else {
                    gcsmCtxConditionVariables.setValue(currentValue);
                }
                if (null == currentContextId) {
                    gcsmCtxConditionVariables.setNullContextId();
                } else {
                    gcsmCtxConditionVariables.setContextId(currentContextId.longValue());
                }






                gcsmCtxConditionVariables.insert(conn);

                resultGcsmCtxConditionVariables =
                    new IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables();

                // The result echoes each inserted row's keys, read back from the entity, without
                // its value.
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

            // Runs on every exit path; after a successful commit there is no pending work,
            // otherwise it discards the batch.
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
