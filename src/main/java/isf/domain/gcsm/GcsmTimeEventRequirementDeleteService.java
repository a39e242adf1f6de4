/*
 * Deletes a batch of time event requirement rows in one database transaction, each row identified
 * by an event type id and transition id pair. For each request entry, execute reads the row by
 * that composite key, deletes it and echoes both key parts into the result. All deletes share one
 * pooled connection with auto-commit off, so they commit together after the loop or are rolled
 * back together if any entry fails.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmTimeEventRequirement;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmTimeEventRequirementResultDOMImpl;
import isf.servlets.gcsm.IGcsmTimeEventRequirementDeleteRequest;
import isf.servlets.gcsm.IGcsmTimeEventRequirementResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmTimeEventRequirementDeleteService implements Service
{
    /**
     * Resolved once at class initialization and used for both borrowing and releasing the
     * connection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmTimeEventRequirementDeleteServiceBundle";

    public Result execute(Request request) throws BusinessRuleException, SQLException,
                                                  InvalidRequest, InvalidResult,  GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {


        IGcsmTimeEventRequirementResult result = new GcsmTimeEventRequirementResultDOMImpl();
        IGcsmTimeEventRequirementDeleteRequest req = (IGcsmTimeEventRequirementDeleteRequest)request;
        // Validation runs before any connection is borrowed.
        req.validateMandatoryFields();
        GcsmTimeEventRequirement entity;
        
        ResourceBundle R = null;
        R = ResourceBundle.getBundle("isf.domain.gcsm.GcsmTimeEventRequirementDeleteServiceBundle",
                                    new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));

        Connection conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try
        {         
            conn.setAutoCommit(false);

			int nGcsmTimeEventRequirementCount = req.getGcsmTimeEventRequirementCount();
			for (int i = 0; i < nGcsmTimeEventRequirementCount; i++)
			{
			    IGcsmTimeEventRequirementDeleteRequest.GcsmTimeEventRequirement GcsmTimeEventRequirementRequest = req.getGcsmTimeEventRequirement(i);
				// The two request ids form the composite key and are passed to read in event type,
				// transition order.
				Long aux_EventTypeId3476 = GcsmTimeEventRequirementRequest.getEventTypeId();
				Long aux_TransitionId3476 = GcsmTimeEventRequirementRequest.getTransitionId();

				entity      = GcsmTimeEventRequirement.read(conn,
                                    /*PK*/aux_EventTypeId3476,
				                    /*PK*/aux_TransitionId3476);

				// A missing row aborts the batch. BusinessRuleException bypasses the SQLException
				// catch, and the rollback in finally undoes deletes made for earlier entries.
				if (null == entity)
				{
					throw new BusinessRuleException(R.getString("" + 11), (long)ERR_CANT_FIND_ENTITY);
				}
				entity.delete(conn);
			    IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement GcsmTimeEventRequirementResult = new IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement();

                // The key is copied from the entity object that was read before the delete.
                GcsmTimeEventRequirementResult.setEventTypeId(new Long(entity.getEventTypeId()));
				GcsmTimeEventRequirementResult.setTransitionId(new Long(entity.getTransitionId()));
				result.addGcsmTimeEventRequirement(GcsmTimeEventRequirementResult);
			}
			// Commit runs only after every entry has been deleted; with zero entries it commits an
			// empty transaction and returns an empty result.
			conn.commit();
        }
        catch (SQLException e)
        {
            // The error is logged, the work is rolled back and the original exception is rethrown;
            // a failing rollback is only logged.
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
        return (GcsmTimeEventRequirementResultDOMImpl)result;

    }
    /**
     * Code for the not-found error; it matches the bundle key "11" looked up for the message.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;
}
