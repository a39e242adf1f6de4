/*
 * Inserts every activity definition carried by one request as new database rows within a single
 * transaction. execute checks the mandatory fields, borrows a pooled connection for the private
 * profile, and handles the request items one by one. For each item it builds a fresh persistence
 * entity with a new id and audit columns, copies the fifteen text fields onto it, inserts it and
 * adds the generated ActivityId to the result. The commit happens once after the loop, so a
 * failure on any item leaves none of the batch stored.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityDefinition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityDefinitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityDefinitionInsertRequest;
import isf.servlets.gcsm.IGcsmActivityDefinitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Its only field is the class-wide profile id, and execute works purely on locals, so one instance
 * can serve successive requests.
 */
public class GcsmActivityDefinitionInsertService implements Service {

    /**
     * Resolved once when the class loads. The same id goes to both getConnection and
     * freeConnection, which also take the class name as a second key, so the two calls must stay
     * matched.
     */
    static private final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    
    /**
     * The request must be an IGcsmActivityDefinitionInsertRequest, or the cast below throws
     * ClassCastException before any database work. The result lists one ActivityId per request
     * item, in request order; with zero items it is empty and the commit has nothing to store.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

        Connection conn = null;
        IGcsmActivityDefinitionResult result = null;
        String str_GcsmActivityDefinition_Name = null;
        String str_GcsmActivityDefinition_Description6 = null;
        String str_GcsmActivityDefinition_DefaultImplementation = null;
        String str_GcsmActivityDefinition_Description5 = null;
        String str_GcsmActivityDefinition_Description4 = null;
        String str_GcsmActivityDefinition_Description3 = null;
        String str_GcsmActivityDefinition_Name6 = null;
        String str_GcsmActivityDefinition_Description2 = null;
        String str_GcsmActivityDefinition_Name5 = null;
        String str_GcsmActivityDefinition_Description1 = null;
        String str_GcsmActivityDefinition_Name4 = null;
        String str_GcsmActivityDefinition_Name3 = null;
        String str_GcsmActivityDefinition_Name2 = null;
        String str_GcsmActivityDefinition_Name1 = null;
        String str_GcsmActivityDefinition_Description = null;
        long long_GcsmActivityDefinition_ActivityId = 0L;

        result = new GcsmActivityDefinitionResultDOMImpl();
        IGcsmActivityDefinitionInsertRequest insertRequest = (IGcsmActivityDefinitionInsertRequest) request;
        // Runs before a connection is taken, so a request missing a mandatory field fails without
        // touching the pool or the database.
        insertRequest.validateMandatoryFields();

        
        str_GcsmActivityDefinition_Name = null;
        str_GcsmActivityDefinition_Description6 = null;
        str_GcsmActivityDefinition_DefaultImplementation = null;
        str_GcsmActivityDefinition_Description5 = null;
        str_GcsmActivityDefinition_Description4 = null;
        str_GcsmActivityDefinition_Description3 = null;
        str_GcsmActivityDefinition_Name6 = null;
        str_GcsmActivityDefinition_Description2 = null;
        str_GcsmActivityDefinition_Name5 = null;
        str_GcsmActivityDefinition_Description1 = null;
        str_GcsmActivityDefinition_Name4 = null;
        str_GcsmActivityDefinition_Name3 = null;
        str_GcsmActivityDefinition_Name2 = null;
        str_GcsmActivityDefinition_Name1 = null;
        str_GcsmActivityDefinition_Description = null;

        // The connection is tagged with this class's name and freed in the finally block with the
        // same tag.
        conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {

            // Turning off auto-commit makes all inserts in the loop one transaction. Without it
            // each insert would commit on its own, and a failure on, say, the third of five items
            // would leave the first two rows stored.
            conn.setAutoCommit(false);

            int intGcsmActivityDefinitionCount = insertRequest.getGcsmActivityDefinitionCount();
            for (int intGcsmActivityDefinitionIdx = 0; intGcsmActivityDefinitionIdx < intGcsmActivityDefinitionCount; intGcsmActivityDefinitionIdx++) {
                IGcsmActivityDefinitionInsertRequest.GcsmActivityDefinition reqGcsmActivityDefinition = insertRequest.getGcsmActivityDefinition(intGcsmActivityDefinitionIdx);
                // Every pass overwrites all fifteen holders from the current item, so a null in
                // item two is never filled in with item one's value.
                str_GcsmActivityDefinition_Name = reqGcsmActivityDefinition.getName();
                str_GcsmActivityDefinition_Description6 = reqGcsmActivityDefinition.getDescription6();
                str_GcsmActivityDefinition_DefaultImplementation = reqGcsmActivityDefinition.getDefaultImplementation();
                str_GcsmActivityDefinition_Description5 = reqGcsmActivityDefinition.getDescription5();
                str_GcsmActivityDefinition_Description4 = reqGcsmActivityDefinition.getDescription4();
                str_GcsmActivityDefinition_Description3 = reqGcsmActivityDefinition.getDescription3();
                str_GcsmActivityDefinition_Name6 = reqGcsmActivityDefinition.getName6();
                str_GcsmActivityDefinition_Description2 = reqGcsmActivityDefinition.getDescription2();
                str_GcsmActivityDefinition_Name5 = reqGcsmActivityDefinition.getName5();
                str_GcsmActivityDefinition_Description1 = reqGcsmActivityDefinition.getDescription1();
                str_GcsmActivityDefinition_Name4 = reqGcsmActivityDefinition.getName4();
                str_GcsmActivityDefinition_Name3 = reqGcsmActivityDefinition.getName3();
                str_GcsmActivityDefinition_Name2 = reqGcsmActivityDefinition.getName2();
                str_GcsmActivityDefinition_Name1 = reqGcsmActivityDefinition.getName1();
                str_GcsmActivityDefinition_Description = reqGcsmActivityDefinition.getDescription();

                GcsmActivityDefinition entity = new GcsmActivityDefinition();

                // The key is assigned on the entity before insert; getActivityId further down
                // reads this same value back for the result.
                entity.newId();
                // Create and update dates both come from the current clock, each from its own
                // java.util.Date call.
                entity.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
                entity.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                // Concatenating with an empty string turns the user id into its string form for
                // the audit column.
                entity.setUpdateUser( "" + request.getUser().getId());
                // The audit column records the fully qualified name of this service.
                entity.setUpdateProgram(this.getClass().getName());

                // Each of the fifteen fields follows this pattern. A null request value goes
                // through that column's setNull method; any other value, including an empty
                // string, goes through the plain setter.
                if (str_GcsmActivityDefinition_Name == null)
                    entity.setNullName();
                else
                    entity.setName(str_GcsmActivityDefinition_Name);

                if (str_GcsmActivityDefinition_Description6 == null)
                    entity.setNullDescription6();
                else
                    entity.setDescription6(str_GcsmActivityDefinition_Description6);

                if (str_GcsmActivityDefinition_DefaultImplementation == null)
                    entity.setNullDefaultImplementation();
                else
                    entity.setDefaultImplementation(str_GcsmActivityDefinition_DefaultImplementation);

                if (str_GcsmActivityDefinition_Description5 == null)
                    entity.setNullDescription5();
                else
                    entity.setDescription5(str_GcsmActivityDefinition_Description5);

                if (str_GcsmActivityDefinition_Description4 == null)
                    entity.setNullDescription4();
                else
                    entity.setDescription4(str_GcsmActivityDefinition_Description4);

                if (str_GcsmActivityDefinition_Description3 == null)
                    entity.setNullDescription3();
                else
                    entity.setDescription3(str_GcsmActivityDefinition_Description3);

                if (str_GcsmActivityDefinition_Name6 == null)
                    entity.setNullName6();
                else
                    entity.setName6(str_GcsmActivityDefinition_Name6);

                if (str_GcsmActivityDefinition_Description2 == null)
                    entity.setNullDescription2();
                else
                    entity.setDescription2(str_GcsmActivityDefinition_Description2);

                if (str_GcsmActivityDefinition_Name5 == null)
                    entity.setNullName5();
                else
                    entity.setName5(str_GcsmActivityDefinition_Name5);

                if (str_GcsmActivityDefinition_Description1 == null)
                    entity.setNullDescription1();
                else
                    entity.setDescription1(str_GcsmActivityDefinition_Description1);

                if (str_GcsmActivityDefinition_Name4 == null)
                    entity.setNullName4();
                else
                    entity.setName4(str_GcsmActivityDefinition_Name4);

                if (str_GcsmActivityDefinition_Name3 == null)
                    entity.setNullName3();
                else
                    entity.setName3(str_GcsmActivityDefinition_Name3);

                if (str_GcsmActivityDefinition_Name2 == null)
                    entity.setNullName2();
                else
                    entity.setName2(str_GcsmActivityDefinition_Name2);

                if (str_GcsmActivityDefinition_Name1 == null)
                    entity.setNullName1();
                else
                    entity.setName1(str_GcsmActivityDefinition_Name1);

                if (str_GcsmActivityDefinition_Description == null)
                    entity.setNullDescription();
                else
                    entity.setDescription(str_GcsmActivityDefinition_Description);

                // Runs on the shared, uncommitted connection. An SQLException here jumps to the
                // catch block, and the whole batch is rolled back.
                entity.insert(conn);

                IGcsmActivityDefinitionResult.GcsmActivityDefinition objGcsmActivityDefinition = new IGcsmActivityDefinitionResult.GcsmActivityDefinition();

                // Boxes the primitive id assigned by newId for the result item.
                objGcsmActivityDefinition.setActivityId(new Long(entity.getActivityId()));

                // Results accumulate in the same order as the request items.
                result.addGcsmActivityDefinition(objGcsmActivityDefinition);

                entity = null;
            }

            // Reached only after every item was inserted; this single commit makes the whole batch
            // visible.
            conn.commit();
            return (GcsmActivityDefinitionResultDOMImpl) result;

        } catch (SQLException sqlex) {
            // SQL failures are logged, rolled back and rethrown as the same exception. A failure
            // of the rollback itself is only logged, so the original error still reaches the
            // caller.
            Log.getInstance().error(sqlex.toString());
            // cleanup and rethrow
            // cleanup
            try {
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw sqlex;
        } finally {
            try {
                // Runs on every exit, and after a successful commit there is nothing left to undo.
                // When a non-SQL exception escapes the loop, this rollback is what discards the
                // rows inserted earlier in the batch.
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            // The connection goes back to the pool under the same profile and owner tag it was
            // borrowed with.
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
        }

    }

}
