/*
 * Applies a batch of edits to existing GcsmContext rows in one database transaction and reports
 * the id of each row written. execute validates the request, loads the locale-specific message
 * bundle and takes a pooled connection. For each requested context it reads the stored row, stamps
 * the audit fields, overwrites every data field from the request and updates the row. The batch
 * commits only after every entry succeeds, and the finally block rolls back whatever is pending
 * and returns the connection on every exit path.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmContext;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmContextResultDOMImpl;
import isf.servlets.gcsm.IGcsmContextResult;
import isf.servlets.gcsm.IGcsmContextUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/** encapsula la lógica de negocio para una operación de update de un objeto o grupo de objetos de tipo GcsmContext
  * @see GcsmContext
  */
public class GcsmContextUpdateService implements Service {
    /**
     * Resolved once when the class is loaded; the same profile id is passed to both getConnection
     * and freeConnection so the connection goes back to the pool it came from.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Base name of the message bundle; its _en and _es variants each map the key "11" to the
     * not-found message.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmContextUpdateServiceBundle";
    /**
     * Serves both as the bundle key ("" + 11 gives "11") and as the code carried by the
     * BusinessRuleException.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    @Override
    public Result execute(Request request) throws BusinessRuleException, java.sql.SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        IGcsmContextResult result = null;
        IGcsmContextUpdateRequest rqst = null;
        // A request of any other type fails here with ClassCastException, before any bundle or
        // connection is acquired.
        rqst = (IGcsmContextUpdateRequest)request;
        rqst.validateMandatoryFields();
        Connection connection = null;
        // Standard ResourceBundle lookup: for language "es" and country "ES" it tries the _es_ES
        // variant, then _es, then the default-locale variants; loading it before the connection
        // means a lookup failure happens before any database work.
        final ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcsm.GcsmContextUpdateServiceBundle", new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));
        int i = 0;
        GcsmContext gcsmContext = null;
        Long contextId = null;
        String name = null;
        String description6 = null;
        String description5 = null;
        String description4 = null;
        String description3 = null;
        String description2 = null;
        String name6 = null;
        String description1 = null;
        String name5 = null;
        String name4 = null;
        String name3 = null;
        String name2 = null;
        String name1 = null;
        String description = null;
        result = (IGcsmContextResult)(new GcsmContextResultDOMImpl());
        connection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try {
            // With autocommit off the whole loop is one transaction, so a later failure can still
            // undo updates already sent.
            connection.setAutoCommit(false);

            int gcsmContextCount = rqst.getGcsmContextCount();
            // An empty request skips the loop, commits nothing and returns an empty result.
            for(i = 0; i < gcsmContextCount; i++) {
                IGcsmContextUpdateRequest.GcsmContext currentRequestGcsmContext = rqst.getGcsmContext(i);
                IGcsmContextResult.GcsmContext currentResultGcsmContext = null;
                contextId = currentRequestGcsmContext.getContextId();
                name = currentRequestGcsmContext.getName();
                description6 = currentRequestGcsmContext.getDescription6();
                description5 = currentRequestGcsmContext.getDescription5();
                description4 = currentRequestGcsmContext.getDescription4();
                description3 = currentRequestGcsmContext.getDescription3();
                description2 = currentRequestGcsmContext.getDescription2();
                name6 = currentRequestGcsmContext.getName6();
                description1 = currentRequestGcsmContext.getDescription1();
                name5 = currentRequestGcsmContext.getName5();
                name4 = currentRequestGcsmContext.getName4();
                name3 = currentRequestGcsmContext.getName3();
                name2 = currentRequestGcsmContext.getName2();
                name1 = currentRequestGcsmContext.getName1();
                description = currentRequestGcsmContext.getDescription();
                // The stored row must exist before it is edited. A missing id ends the batch with
                // error 11, and because the BusinessRuleException is not caught here, the finally
                // rollback discards the updates of earlier entries.
                gcsmContext = GcsmContext.read(connection, contextId);
                if(null == gcsmContext) {
                    throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY),ERR_CANT_FIND_ENTITY);
                }
                // Audit fields are reset on each entry, and the timestamp is taken per entry, so
                // entries of one batch may carry slightly different times.
                gcsmContext.setUpdateDate(new Date((new java.util.Date()).getTime()));
                gcsmContext.setUpdateUser("" + request.getUser().getId());
                gcsmContext.setUpdateProgram(this.getClass().getName());

                // Each field is written from the request whether or not it changed. A null value
                // clears the column through its setNull method instead of keeping the stored
                // value, so this is a full replacement and callers must send every field they want
                // to keep.
                if(null == contextId) {
                    gcsmContext.setNullContextId();
                } else {
                    gcsmContext.setContextId(contextId);
                }
                if(null == name) {
                    gcsmContext.setNullName();
                } else {
                    gcsmContext.setName(name);
                }
                if(null == description6) {
                    gcsmContext.setNullDescription6();
                } else {
                    gcsmContext.setDescription6(description6);
                }
                if(null == description5) {
                    gcsmContext.setNullDescription5();
                } else {
                    gcsmContext.setDescription5(description5);
                }
                if(null == description4) {
                    gcsmContext.setNullDescription4();
                } else {
                    gcsmContext.setDescription4(description4);
                }
                if(null == description3) {
                    gcsmContext.setNullDescription3();
                } else {
                    gcsmContext.setDescription3(description3);
                }
                if(null == description2) {
                    gcsmContext.setNullDescription2();
                } else {
                    gcsmContext.setDescription2(description2);
                }
                if(null == name6) {
                    gcsmContext.setNullName6();
                } else {
                    gcsmContext.setName6(name6);
                }
                if(null == description1) {
                    gcsmContext.setNullDescription1();
                } else {
                    gcsmContext.setDescription1(description1);
                }
                if(null == name5) {
                    gcsmContext.setNullName5();
                } else {
                    gcsmContext.setName5(name5);
                }
                if(null == name4) {
                    gcsmContext.setNullName4();
                } else {
                    gcsmContext.setName4(name4);
                }
                if(null == name3) {
                    gcsmContext.setNullName3();
                } else {
                    gcsmContext.setName3(name3);
                }
                if(null == name2) {
                    gcsmContext.setNullName2();
                } else {
                    gcsmContext.setName2(name2);
                }
                if(null == name1) {
                    gcsmContext.setNullName1();
                } else {
                    gcsmContext.setName1(name1);
                }
                if(null == description) {
                    gcsmContext.setNullDescription();
                } else {
                    gcsmContext.setDescription(description);
                }
                gcsmContext.update(connection);

                currentResultGcsmContext = new IGcsmContextResult.GcsmContext();
                currentResultGcsmContext.setContextId(new Long(gcsmContext.getContextId()));
                result.addGcsmContext(currentResultGcsmContext);
            } /* end for */
            // Committed once for the whole batch, so either every entry is stored or none.
            connection.commit();
        } catch (SQLException e) {
            // The original SQLException is logged and rethrown after rollback; a failure of the
            // rollback itself is only logged so it cannot hide the first error.
            Log.getInstance().error(e.toString());
            try {
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            // Runs on every exit. After a successful commit there is nothing pending to undo,
            // while after a BusinessRuleException or any other non-SQL exception it discards the
            // batch's uncommitted updates.
            try {
                connection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            // Freed in finally so the connection returns to the pool even when execute throws.
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), connection);
        }
        return result;
    } /* end execute() */

}
