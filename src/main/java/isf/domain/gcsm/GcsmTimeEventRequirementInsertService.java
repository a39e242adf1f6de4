/*
 * Inserts a batch of time event requirement rows in one database transaction and returns the event
 * type id and transition id of each new row. For each request entry, execute builds a fresh
 * entity, stamps the creation and audit fields, copies the three request values and inserts it,
 * turning null values into setNull calls. All inserts share one pooled connection with auto-commit
 * off, so they commit together after the loop or are rolled back together when an SQL error
 * occurs.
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
import isf.servlets.gcsm.IGcsmTimeEventRequirementInsertRequest;
import isf.servlets.gcsm.IGcsmTimeEventRequirementResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmTimeEventRequirementInsertService implements Service
{
    /**
     * Resolved once at class initialization and used for both borrowing and releasing the
     * connection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    public Result execute(Request request) throws BusinessRuleException, SQLException,
                                                  InvalidRequest, InvalidResult,  GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {


        IGcsmTimeEventRequirementResult result = new GcsmTimeEventRequirementResultDOMImpl();
        IGcsmTimeEventRequirementInsertRequest req = (IGcsmTimeEventRequirementInsertRequest)request;
        // Validation runs before a connection is borrowed, so an incomplete request never takes
        // one from the pool.
        req.validateMandatoryFields();
        
			// Holders for one request entry's values, overwritten on each pass of the loop.
			Long 	GcsmTimeEventRequirementEventTypeId = null;
			Long 	GcsmTimeEventRequirementTransitionId = null;
			Long 	GcsmTimeEventRequirementTimeOffset = null;

        Connection conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        try
        {         
            conn.setAutoCommit(false);

			int nGcsmTimeEventRequirementCount = req.getGcsmTimeEventRequirementCount();
			for (int i = 0; i < nGcsmTimeEventRequirementCount; i++)
			{
			    IGcsmTimeEventRequirementInsertRequest.GcsmTimeEventRequirement    GcsmTimeEventRequirementRequest = req.getGcsmTimeEventRequirement(i);
				GcsmTimeEventRequirementEventTypeId = GcsmTimeEventRequirementRequest.getEventTypeId();
				GcsmTimeEventRequirementTransitionId = GcsmTimeEventRequirementRequest.getTransitionId();
				GcsmTimeEventRequirementTimeOffset = GcsmTimeEventRequirementRequest.getTimeOffset();

				// A new entity is built for each entry, so no value from a previous entry carries
				// over.
				GcsmTimeEventRequirement entity = new GcsmTimeEventRequirement();
				// Create and update dates come from two separate clock reads, so they can differ
				// by the time between the two calls.
				entity.setCreateDate(new Date((new java.util.Date()).getTime()));
				entity.setUpdateDate(new Date((new java.util.Date()).getTime()));
				// The user id is turned into text by string concatenation, and the program is this
				// class's fully qualified name.
				entity.setUpdateUser(""+request.getUser().getId());
				entity.setUpdateProgram(this.getClass().getName());
				// A null request value is stored as an explicit null through the matching setNull
				// method rather than being left unset.
				if (null == GcsmTimeEventRequirementEventTypeId)
			        entity.setNullEventTypeId();
			    else
			        entity.setEventTypeId(GcsmTimeEventRequirementEventTypeId);
				if (null == GcsmTimeEventRequirementTransitionId)
			        entity.setNullTransitionId();
			    else
			        entity.setTransitionId(GcsmTimeEventRequirementTransitionId);
				if (null == GcsmTimeEventRequirementTimeOffset)
			        entity.setNullTimeOffset();
			    else
			        entity.setTimeOffset(GcsmTimeEventRequirementTimeOffset);
				// Inserts through the shared connection; the row stays uncommitted until
				// conn.commit after the loop.
				entity.insert(conn);
			    IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement GcsmTimeEventRequirementResult = new IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement();

                // Only the two key parts are returned; the time offset is not echoed.
                GcsmTimeEventRequirementResult.setEventTypeId(new Long(entity.getEventTypeId()));
				GcsmTimeEventRequirementResult.setTransitionId(new Long(entity.getTransitionId()));
				result.addGcsmTimeEventRequirement(GcsmTimeEventRequirementResult);
			}
			// Commit runs once after every entry has been inserted; with zero entries it commits
			// an empty transaction and returns an empty result.
			conn.commit();
        }
        catch (SQLException e)
        {
            // The error is logged and the rollback discards any rows inserted for earlier entries
            // before the original exception is rethrown; a failing rollback is only logged.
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
}
