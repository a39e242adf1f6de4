/*
 * Deletes stored guard condition implementations named in a request, all within one database
 * transaction. Each entry is located by its contextId and guardConditionId pair. A missing row
 * raises a BusinessRuleException with message key 11, which leaves the loop and lets the finally
 * rollback undo deletes already issued. Deleted keys are copied into the result in request order,
 * and the connection is committed once after the loop and returned to the pool in finally.
 */
package isf.domain.gcsm;

import isf.servlets.gcsm.GcsmGuardConditionImplResultDOMImpl;
import isf.servlets.gcsm.IGcsmGuardConditionImplDeleteRequest;
import isf.servlets.gcsm.IGcsmGuardConditionImplResult;

import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmGuardConditionImplDeleteService implements isf.servlets.Service
{

	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmGuardConditionImplDeleteServiceBundle";

// Error Codes
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	
	public isf.servlets.Result execute( isf.servlets.Request request ) throws isf.servlets.BusinessRuleException, java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult, isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
	{
		IGcsmGuardConditionImplResult				vResult							= null;
		IGcsmGuardConditionImplDeleteRequest			requestGcsmGuardConditionImpl	= null;
		IGcsmGuardConditionImplDeleteRequest.GcsmGuardConditionImpl	gcsmGuardConditionImpl			= null;
		java.sql.Connection							conn								= null;
		ResourceBundle								stringsBundle					= null;

		vResult = new GcsmGuardConditionImplResultDOMImpl();

		requestGcsmGuardConditionImpl = (IGcsmGuardConditionImplDeleteRequest) request;

// Validate mandatory fields
		requestGcsmGuardConditionImpl.validateMandatoryFields();

		isf.persistence.gcsm.GcsmGuardConditionImpl persistentGcsmGuardConditionImpl	= null;

		// The locale is built from the request's language and country, for example "en" with "GB"
		// falls back to the _en class.
		stringsBundle = ResourceBundle.getBundle( strBundleClassName, new Locale( request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode() ) );

		Long										guardConditionId			= null;
		// Taken outside the try, so a failure here never reaches the rollback and free in finally.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName() );

		try
		{
			// With two entries where the second is not found, the first delete is still
			// uncommitted and is discarded by the rollback.
			conn.setAutoCommit( false );

			int							gcsmGuardConditionImplCount	= requestGcsmGuardConditionImpl.getGcsmGuardConditionImplCount();

			for( int i = 0; i < gcsmGuardConditionImplCount; i++ )
			{
				gcsmGuardConditionImpl = requestGcsmGuardConditionImpl.getGcsmGuardConditionImpl( i );

				guardConditionId							= gcsmGuardConditionImpl.getGuardConditionId();

				// The row is found by both keys together; matching only the guard condition id is
				// not enough.
				persistentGcsmGuardConditionImpl = isf.persistence.gcsm.GcsmGuardConditionImpl.read( conn, gcsmGuardConditionImpl.getContextId(), guardConditionId );

				if( null == persistentGcsmGuardConditionImpl )
				{
					throw new isf.servlets.BusinessRuleException( stringsBundle.getString( "" + ERR_CANT_FIND_ENTITY ), ERR_CANT_FIND_ENTITY );
				}

				// Removes the row within the open transaction; it stays undoable until the commit.
				persistentGcsmGuardConditionImpl.delete( conn );

				IGcsmGuardConditionImplResult.GcsmGuardConditionImpl vGcsmGuardConditionImpl = new IGcsmGuardConditionImplResult.GcsmGuardConditionImpl();
				// The keys come from the object read before the delete, so they are still at hand
				// after the row is gone.
				vGcsmGuardConditionImpl.setContextId(new Long(persistentGcsmGuardConditionImpl.getContextId()));
				vGcsmGuardConditionImpl.setGuardConditionId(new Long(persistentGcsmGuardConditionImpl.getGuardConditionId()));

				vResult.addGcsmGuardConditionImpl( vGcsmGuardConditionImpl );
			}

			// Reached only when every entry was found and deleted, so one commit covers them all.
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
				// After a commit this has nothing to undo; after any exception it discards every
				// delete issued so far.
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
