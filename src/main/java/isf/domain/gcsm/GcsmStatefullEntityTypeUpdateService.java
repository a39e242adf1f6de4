/*
 * Applies a batch of updates to stored stateful entity type rows inside one database transaction
 * and reports the key of each row it changed. For each request entry, execute reads the row by its
 * entity type id and copies every request field onto it, turning null fields into setNull calls.
 * It then stamps the audit fields, writes the row back and adds the id to the result. All entries
 * share one pooled connection with auto-commit off, so they commit together after the loop or are
 * rolled back together when any entry fails.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmStatefullEntityType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmStatefullEntityTypeResultDOMImpl;
import isf.servlets.gcsm.IGcsmStatefullEntityTypeResult;
import isf.servlets.gcsm.IGcsmStatefullEntityTypeUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmStatefullEntityTypeUpdateService implements Service
{
    /**
     * Resolved once when the class is initialized and passed to both getConnection and
     * freeConnection, so the connection is released under the same profile it was taken from.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    /**
     * Base name of the bundle family whose _en and _es subclasses hold this service's messages;
     * getBundle below is given the same name as a literal.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmStatefullEntityTypeUpdateServiceBundle";

    /**
     * Returns a result holding one entry per updated row, in request order. With a count of zero
     * the loop does nothing, an empty transaction is committed and an empty result is returned.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException,
                                                  InvalidRequest, InvalidResult,  GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {


        IGcsmStatefullEntityTypeResult result = new GcsmStatefullEntityTypeResultDOMImpl();
        IGcsmStatefullEntityTypeUpdateRequest req = (IGcsmStatefullEntityTypeUpdateRequest)request;
        // Runs before a connection is borrowed, so a request missing mandatory fields fails
        // without touching the pool.
        req.validateMandatoryFields();
        GcsmStatefullEntityType entity;
        
        ResourceBundle R = null;
        // The locale is built from the request's language and country codes, and standard bundle
        // lookup falls back from language_country to language, so a request in Spanish resolves to
        // the _es class.
        R = ResourceBundle.getBundle("isf.domain.gcsm.GcsmStatefullEntityTypeUpdateServiceBundle",
                                    new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));
			// Holders for one request entry's values, overwritten on each pass of the loop.
			String 	GcsmStatefullEntityTypeName = null;
			String 	GcsmStatefullEntityTypeDescription6 = null;
			String 	GcsmStatefullEntityTypeDescription5 = null;
			String 	GcsmStatefullEntityTypeDescription4 = null;
			String 	GcsmStatefullEntityTypeDescription3 = null;
			String 	GcsmStatefullEntityTypeDescription2 = null;
			String 	GcsmStatefullEntityTypeName6 = null;
			String 	GcsmStatefullEntityTypeDescription1 = null;
			String 	GcsmStatefullEntityTypeName5 = null;
			Long 	GcsmStatefullEntityTypeEntityTypeId = null;
			String 	GcsmStatefullEntityTypeName4 = null;
			String 	GcsmStatefullEntityTypeName3 = null;
			Long 	GcsmStatefullEntityTypeModuleId = null;
			String 	GcsmStatefullEntityTypeName2 = null;
			String 	GcsmStatefullEntityTypeName1 = null;
			String 	GcsmStatefullEntityTypeDescription = null;

        Connection conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try
        {         
            // With auto-commit off, every update in the batch joins one transaction that is
            // committed only after the last entry succeeds.
            conn.setAutoCommit(false);

			int nGcsmStatefullEntityTypeCount = req.getGcsmStatefullEntityTypeCount();
			for (int i = 0; i < nGcsmStatefullEntityTypeCount; i++)
			{
			    IGcsmStatefullEntityTypeUpdateRequest.GcsmStatefullEntityType GcsmStatefullEntityTypeRequest = req.getGcsmStatefullEntityType(i);
				GcsmStatefullEntityTypeName = GcsmStatefullEntityTypeRequest.getName();
				GcsmStatefullEntityTypeDescription6 = GcsmStatefullEntityTypeRequest.getDescription6();
				GcsmStatefullEntityTypeDescription5 = GcsmStatefullEntityTypeRequest.getDescription5();
				GcsmStatefullEntityTypeDescription4 = GcsmStatefullEntityTypeRequest.getDescription4();
				GcsmStatefullEntityTypeDescription3 = GcsmStatefullEntityTypeRequest.getDescription3();
				GcsmStatefullEntityTypeDescription2 = GcsmStatefullEntityTypeRequest.getDescription2();
				GcsmStatefullEntityTypeName6 = GcsmStatefullEntityTypeRequest.getName6();
				GcsmStatefullEntityTypeDescription1 = GcsmStatefullEntityTypeRequest.getDescription1();
				GcsmStatefullEntityTypeName5 = GcsmStatefullEntityTypeRequest.getName5();
				GcsmStatefullEntityTypeEntityTypeId = GcsmStatefullEntityTypeRequest.getEntityTypeId();
				GcsmStatefullEntityTypeName4 = GcsmStatefullEntityTypeRequest.getName4();
				GcsmStatefullEntityTypeName3 = GcsmStatefullEntityTypeRequest.getName3();
				GcsmStatefullEntityTypeModuleId = GcsmStatefullEntityTypeRequest.getModuleId();
				GcsmStatefullEntityTypeName2 = GcsmStatefullEntityTypeRequest.getName2();
				GcsmStatefullEntityTypeName1 = GcsmStatefullEntityTypeRequest.getName1();
				GcsmStatefullEntityTypeDescription = GcsmStatefullEntityTypeRequest.getDescription();

				// Looks the row up by its entity type id; the same id is written back onto the
				// entity below, so the key itself is not changed here.
				entity = GcsmStatefullEntityType.read(conn,
				                    /*PK*/GcsmStatefullEntityTypeEntityTypeId);
				
				// A missing row aborts the whole batch. BusinessRuleException is not an
				// SQLException, so it skips the catch block, and the rollback in finally discards
				// rows already updated for earlier entries. The expression ""+11 yields the bundle
				// key "11".
				if (null == entity)
				{
					throw new BusinessRuleException(R.getString("" + 11), (long)ERR_CANT_FIND_ENTITY);
				}
				// Audit stamp: a java.sql.Date for the current instant, taken separately for each
				// entry, the user id converted to text, and this class's name as the updating
				// program.
				entity.setUpdateDate(new Date((new java.util.Date()).getTime()));
				entity.setUpdateUser(""+request.getUser().getId());
				entity.setUpdateProgram(this.getClass().getName());
				// Every field is written on every update. A field left null in the request clears
				// the stored column through its setNull method instead of keeping the old value.
				if (null == GcsmStatefullEntityTypeName)
			        entity.setNullName();
			    else
			        entity.setName(GcsmStatefullEntityTypeName);
				if (null == GcsmStatefullEntityTypeDescription6)
			        entity.setNullDescription6();
			    else
			        entity.setDescription6(GcsmStatefullEntityTypeDescription6);
				if (null == GcsmStatefullEntityTypeDescription5)
			        entity.setNullDescription5();
			    else
			        entity.setDescription5(GcsmStatefullEntityTypeDescription5);
				if (null == GcsmStatefullEntityTypeDescription4)
			        entity.setNullDescription4();
			    else
			        entity.setDescription4(GcsmStatefullEntityTypeDescription4);
				if (null == GcsmStatefullEntityTypeDescription3)
			        entity.setNullDescription3();
			    else
			        entity.setDescription3(GcsmStatefullEntityTypeDescription3);
				if (null == GcsmStatefullEntityTypeDescription2)
			        entity.setNullDescription2();
			    else
			        entity.setDescription2(GcsmStatefullEntityTypeDescription2);
				if (null == GcsmStatefullEntityTypeName6)
			        entity.setNullName6();
			    else
			        entity.setName6(GcsmStatefullEntityTypeName6);
				if (null == GcsmStatefullEntityTypeDescription1)
			        entity.setNullDescription1();
			    else
			        entity.setDescription1(GcsmStatefullEntityTypeDescription1);
				if (null == GcsmStatefullEntityTypeName5)
			        entity.setNullName5();
			    else
			        entity.setName5(GcsmStatefullEntityTypeName5);
				if (null == GcsmStatefullEntityTypeEntityTypeId)
			        entity.setNullEntityTypeId();
			    else
			        entity.setEntityTypeId(GcsmStatefullEntityTypeEntityTypeId);
				if (null == GcsmStatefullEntityTypeName4)
			        entity.setNullName4();
			    else
			        entity.setName4(GcsmStatefullEntityTypeName4);
				if (null == GcsmStatefullEntityTypeName3)
			        entity.setNullName3();
			    else
			        entity.setName3(GcsmStatefullEntityTypeName3);
				if (null == GcsmStatefullEntityTypeModuleId)
			        entity.setNullModuleId();
			    else
			        entity.setModuleId(GcsmStatefullEntityTypeModuleId);
				if (null == GcsmStatefullEntityTypeName2)
			        entity.setNullName2();
			    else
			        entity.setName2(GcsmStatefullEntityTypeName2);
				if (null == GcsmStatefullEntityTypeName1)
			        entity.setNullName1();
			    else
			        entity.setName1(GcsmStatefullEntityTypeName1);
				if (null == GcsmStatefullEntityTypeDescription)
			        entity.setNullDescription();
			    else
			        entity.setDescription(GcsmStatefullEntityTypeDescription);
				// Writes the modified entity through the shared connection; the change stays
				// uncommitted until conn.commit after the loop.
				entity.update(conn);


			    IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType GcsmStatefullEntityTypeResult = new IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType();

                // Only the key of each updated row is echoed back in the result.
                GcsmStatefullEntityTypeResult.setEntityTypeId(new Long(entity.getEntityTypeId()));
				result.addGcsmStatefullEntityType(GcsmStatefullEntityTypeResult);
			}
			conn.commit();
        }
        catch (SQLException e)
        {
            // On a database error the message is logged, the transaction is rolled back and the
            // original exception is rethrown. A failing rollback is only logged, so it does not
            // replace the original error.
            Log.getInstance().error(e.toString());
            try
            {
                conn.rollback();
            }
            catch (SQLException rollbackEx)
            {
                Log.getInstance().error(rollbackEx.toString());
            }
            throw e;
        }
        finally
        {
            // Discard anything left uncommitted before handing the connection back to the pool.
            try
            {
                conn.rollback();
            }
            catch (SQLException rollbackEx)
            {
                Log.getInstance().error(rollbackEx.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
        }

        // The cast always succeeds because result was created as this implementation class.
        return (GcsmStatefullEntityTypeResultDOMImpl)result;

    }
    /**
     * Numeric code carried by the not-found BusinessRuleException; it equals the bundle key "11"
     * used for its message.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;
}
