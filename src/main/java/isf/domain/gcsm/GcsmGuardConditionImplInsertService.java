/*
 * Inserts new guard condition implementation rows built from a request, all within one database
 * transaction. For each entry, a fresh persistent object gets creation and update dates, the
 * requesting user and this class name, then implementation, guardConditionId and contextId, and is
 * inserted. No lookup happens first and no message bundle is loaded, so failures come from
 * validation or the database. The keys of each inserted row go into the result in request order.
 */
package isf.domain.gcsm;

import isf.servlets.gcsm.GcsmGuardConditionImplResultDOMImpl;
import isf.servlets.gcsm.IGcsmGuardConditionImplInsertRequest;
import isf.servlets.gcsm.IGcsmGuardConditionImplResult;

public class GcsmGuardConditionImplInsertService implements isf.servlets.Service
{

	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

	public isf.servlets.Result execute( isf.servlets.Request request ) throws isf.servlets.BusinessRuleException, java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult, isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
	{
		IGcsmGuardConditionImplResult				vResult							= null;
		IGcsmGuardConditionImplInsertRequest			requestGcsmGuardConditionImpl	= null;
		IGcsmGuardConditionImplInsertRequest.GcsmGuardConditionImpl	gcsmGuardConditionImpl			= null;
		java.sql.Connection							conn								= null;

		vResult = new GcsmGuardConditionImplResultDOMImpl();

		requestGcsmGuardConditionImpl = (IGcsmGuardConditionImplInsertRequest) request;

// Validate mandatory fields
		requestGcsmGuardConditionImpl.validateMandatoryFields();

		isf.persistence.gcsm.GcsmGuardConditionImpl persistentGcsmGuardConditionImpl	= null;

		String										implementation				= null;
		Long										guardConditionId			= null;
		Long										contextId					= null;
		// Taken outside the try, so a failure here never reaches the rollback and free in finally.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName() );

		try
		{
			// All inserts share one transaction; if the third of three inserts fails, the first
			// two are rolled back too.
			conn.setAutoCommit( false );

			int							gcsmGuardConditionImplCount	= requestGcsmGuardConditionImpl.getGcsmGuardConditionImplCount();

			for( int i = 0; i < gcsmGuardConditionImplCount; i++ )
			{
				gcsmGuardConditionImpl = requestGcsmGuardConditionImpl.getGcsmGuardConditionImpl( i );

				implementation							= gcsmGuardConditionImpl.getImplementation();
				guardConditionId							= gcsmGuardConditionImpl.getGuardConditionId();
				contextId									= gcsmGuardConditionImpl.getContextId();

				persistentGcsmGuardConditionImpl = new isf.persistence.gcsm.GcsmGuardConditionImpl();
				// Two separate clock readings, so the creation and update dates of a new row can
				// differ slightly.
				persistentGcsmGuardConditionImpl.setCreateDate( new java.sql.Date( new java.util.Date().getTime() ) );
				persistentGcsmGuardConditionImpl.setUpdateDate( new java.sql.Date( new java.util.Date().getTime() ) );
				// The user id becomes a string by concatenation; for example, id 42 is stored as
				// "42".
				persistentGcsmGuardConditionImpl.setUpdateUser( "" + request.getUser().getId() );
				persistentGcsmGuardConditionImpl.setUpdateProgram( getClass().getName() );

				// A null request value goes to the matching setNull method instead of the setter,
				// which takes a primitive long for the two ids.
				if( null == implementation)
				{
					persistentGcsmGuardConditionImpl.setNullImplementation();
				}
				else
				{
					persistentGcsmGuardConditionImpl.setImplementation( implementation );
				}
				if( null == guardConditionId)
				{
					persistentGcsmGuardConditionImpl.setNullGuardConditionId();
				}
				else
				{
					persistentGcsmGuardConditionImpl.setGuardConditionId( guardConditionId.longValue() );
				}
				if( null == contextId)
				{
					persistentGcsmGuardConditionImpl.setNullContextId();
				}
				else
				{
					persistentGcsmGuardConditionImpl.setContextId( contextId.longValue() );
				}

				// Any database failure here, such as a duplicate key, is a SQLException, which the
				// catch logs, rolls back and rethrows.
				persistentGcsmGuardConditionImpl.insert( conn );

				IGcsmGuardConditionImplResult.GcsmGuardConditionImpl vGcsmGuardConditionImpl = new IGcsmGuardConditionImplResult.GcsmGuardConditionImpl();
				// The keys come back from the inserted object, boxed into Long values.
				vGcsmGuardConditionImpl.setContextId(new Long(persistentGcsmGuardConditionImpl.getContextId()));
				vGcsmGuardConditionImpl.setGuardConditionId(new Long(persistentGcsmGuardConditionImpl.getGuardConditionId()));

				vResult.addGcsmGuardConditionImpl( vGcsmGuardConditionImpl );
			}

			// A single commit after the loop makes every insert permanent together.
			conn.commit();
		}
		catch( java.sql.SQLException sqle )
		{
			isf.util.log.Log.getInstance().error( sqle.toString() );
			try
			{
				conn.rollback();
			}
			catch( java.sql.SQLException rbe )
			{
				isf.util.log.Log.getInstance().error( rbe.toString() );
			}
			throw sqle;
		}
		finally
		{
			try
			{
				// Runs on every exit; after a commit it has nothing left to undo.
				conn.rollback();
			}
			catch( java.sql.SQLException rbe )
			{
				isf.util.log.Log.getInstance().error( rbe.toString() );
			}
			// Frees the connection under the same profile and class name used to take it.
			isf.db.Pool.getInstance().freeConnection( DB_PROFILE, getClass().getName(), conn );
		}

		return vResult;
	}
} //End of service class.
