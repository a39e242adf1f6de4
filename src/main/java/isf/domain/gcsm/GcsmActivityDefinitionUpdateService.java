/*
 * Applies a batch of edits to existing activity definition rows in one transaction. execute
 * validates the request and picks a message bundle for the caller's language and country. For each
 * request item it reads the stored entity by its ActivityId, stamps the update audit columns,
 * overwrites all fifteen text fields and the id with the request values, and writes the entity
 * back. A missing row aborts the batch with a BusinessRuleException carrying code 11 and a
 * localized message, and the finally block's rollback then discards the earlier updates. Only
 * after every item succeeds is the batch committed.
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
import isf.servlets.gcsm.IGcsmActivityDefinitionResult;
import isf.servlets.gcsm.IGcsmActivityDefinitionUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds only static constants, and execute works on locals, so one instance can serve successive
 * requests.
 */
public class GcsmActivityDefinitionUpdateService implements Service {

    /**
     * Private profile id resolved at class load, used both to borrow and to free the connection.
     */
    static private final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    /**
     * Base name passed to ResourceBundle.getBundle. The _en and _es classes with this prefix
     * supply the messages, and the error code below, turned into a string, is their key.
     */
    protected final static String strBundleClassName = "isf.domain.gcsm.GcsmActivityDefinitionUpdateServiceBundle";
    /**
     * Code for an id that matches no stored row. It is both the BusinessRuleException code and, as
     * "11", the key looked up in the bundle.
     */
    protected final static int ERR_CANT_FIND_ENTITY = 11;
    /**
     * The request must be an IGcsmActivityDefinitionUpdateRequest. Each result item holds the
     * ActivityId of an updated row, in request order; zero items commit nothing and return an
     * empty result.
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
        Long long_GcsmActivityDefinition_ActivityId;

        result = new GcsmActivityDefinitionResultDOMImpl();
        IGcsmActivityDefinitionUpdateRequest updateRequest = (IGcsmActivityDefinitionUpdateRequest) request;
        // Validation happens before the bundle lookup and before a connection is taken.
        updateRequest.validateMandatoryFields();
        GcsmActivityDefinition entity = null;
        long entityId = 0;

        // The locale is built from the request's language and country codes. A Spanish request
        // with any country therefore resolves to the _es class through the standard candidate
        // chain, and getBundle throws MissingResourceException if no bundle matches.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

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
        long_GcsmActivityDefinition_ActivityId = null;

        // The connection is tagged with this class's name and freed in the finally block under the
        // same tag.
        conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {
            // One transaction covers the whole batch: an update made for an early item stays
            // uncommitted until every later item has been read and written.
            conn.setAutoCommit(false);
            int intGcsmActivityDefinitionIdx;

            int intGcsmActivityDefinitionCount = updateRequest.getGcsmActivityDefinitionCount();
            for (intGcsmActivityDefinitionIdx = 0; intGcsmActivityDefinitionIdx < intGcsmActivityDefinitionCount; intGcsmActivityDefinitionIdx++) {
                IGcsmActivityDefinitionUpdateRequest.GcsmActivityDefinition reqGcsmActivityDefinition = updateRequest.getGcsmActivityDefinition(intGcsmActivityDefinitionIdx);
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
                // Unlike the insert path, the id comes from the request and selects which stored
                // row is edited.
                long_GcsmActivityDefinition_ActivityId = reqGcsmActivityDefinition.getActivityId();

                // A null return means no row has this id.
                entity = GcsmActivityDefinition.read(conn, long_GcsmActivityDefinition_ActivityId);

                // Aborts the whole batch. For a request with ids 5, 7 and 9 where 7 is absent, the
                // update to 5 has already run but is rolled back in the finally block, and 9 is
                // never read.
                if (null == entity) {
                    throw new BusinessRuleException(bundle.getString(ERR_CANT_FIND_ENTITY + ""), ERR_CANT_FIND_ENTITY);
                }

                // Only the update audit columns are stamped; the create date keeps the value read
                // from the database.
                entity.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                entity.setUpdateUser( "" + request.getUser().getId());
                entity.setUpdateProgram(this.getClass().getName());

                // Every field is overwritten, not merged. A field left null in the request item
                // sets that column to null even when the stored row had a value.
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

                // The id is written back with the value used for the read, or set to null through
                // setNullActivityId when the request item carried none.
                if (long_GcsmActivityDefinition_ActivityId == null)
                    entity.setNullActivityId();
                else
                    entity.setActivityId(long_GcsmActivityDefinition_ActivityId);

                // Writes on the shared transaction; an SQLException goes to the catch block.
                entity.update(conn);

                IGcsmActivityDefinitionResult.GcsmActivityDefinition objGcsmActivityDefinition = new IGcsmActivityDefinitionResult.GcsmActivityDefinition();

                // Echoes the entity's ActivityId, which equals the request id set just above.
                objGcsmActivityDefinition.setActivityId(new Long(entity.getActivityId()));

                result.addGcsmActivityDefinition(objGcsmActivityDefinition);

                entity = null;
            }

            // Reached only after every item was read and updated, so the batch commits as a whole.
            conn.commit();
            return (GcsmActivityDefinitionResultDOMImpl) result;

        } catch (SQLException sqlex) {
            // SQL failures are logged, rolled back and rethrown unchanged. A failing rollback is
            // only logged, so the original error still surfaces.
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
                // Runs on every exit, and after a commit there is nothing to undo. When the
                // not-found check throws its BusinessRuleException, which the SQLException catch
                // does not take, this rollback is what discards the earlier updates.
                conn.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            // Returns the connection under the same profile and owner tag.
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
        }

    }

}
