/*
 * Applies an update request to stored guard condition definitions in one database transaction. The
 * request is validated, a message bundle for its locale is loaded, and a pooled connection is
 * taken with auto-commit off. For each request entry, the stored row is read by guardConditionId,
 * stamped with audit values, has every data field overwritten, and is written back. Each updated
 * id is added to the result in request order. A missing row raises a BusinessRuleException with
 * message key 11, and the finally block rolls back anything not committed before the connection
 * goes back to the pool.
 */
package isf.domain.gcsm;

import isf.servlets.gcsm.GcsmGuardConditionDefResultDOMImpl;
import isf.servlets.gcsm.IGcsmGuardConditionDefResult;
import isf.servlets.gcsm.IGcsmGuardConditionDefUpdateRequest;

import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmGuardConditionDefUpdateService implements isf.servlets.Service
{

	/**
	 * Resolved once, when the class is loaded; the same profile id is used to take and to free the
	 * pooled connection, so the two pool calls stay paired.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	/**
	 * Base name for the ResourceBundle lookup; the _en and _es classes in this package each supply
	 * the key "11" message.
	 */
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmGuardConditionDefUpdateServiceBundle";

// Error Codes
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	
	/**
	 * Validation and bundle loading happen before any connection is taken; once a connection is
	 * held, every exit goes through the finally block that rolls back and frees it.
	 */
	public isf.servlets.Result execute( isf.servlets.Request request ) throws isf.servlets.BusinessRuleException, java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult, isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
	{
		IGcsmGuardConditionDefResult				vResult							= null;
		IGcsmGuardConditionDefUpdateRequest		requestGcsmGuardConditionDef	= null;
		IGcsmGuardConditionDefUpdateRequest.GcsmGuardConditionDef	gcsmGuardConditionDef			= null;
		java.sql.Connection							conn								= null;
		ResourceBundle								stringsBundle					= null;

		vResult = new GcsmGuardConditionDefResultDOMImpl();

		requestGcsmGuardConditionDef = (IGcsmGuardConditionDefUpdateRequest) request;

// Validate mandatory fields
		requestGcsmGuardConditionDef.validateMandatoryFields();

		isf.persistence.gcsm.GcsmGuardConditionDef persistentGcsmGuardConditionDef	= null;

		// The locale comes from the request, so language "es" with country "ES" looks for a _es_ES
		// class and then falls back to GcsmGuardConditionDefUpdateServiceBundle_es. A failed
		// lookup throws MissingResourceException while no connection is held.
		stringsBundle = ResourceBundle.getBundle( strBundleClassName, new Locale( request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode() ) );

		String										name						= null;
		String										description5				= null;
		String										description2				= null;
		String										defaultImplementation		= null;
		String										description1				= null;
		String										description4				= null;
		String										description3				= null;
		String										name6						= null;
		String										description6				= null;
		String										name5						= null;
		String										description				= null;
		String										name4						= null;
		Long										guardConditionId			= null;
		String										name3						= null;
		String										name2						= null;
		String										name1						= null;
		// Taken outside the try, so if this call fails, the exception propagates without reaching
		// the rollback and free in finally.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName() );

		try
		{
			// Auto-commit off makes all entries one transaction: with three entries where the
			// third id is not found, the first two updates are still uncommitted when the
			// exception leaves.
			conn.setAutoCommit( false );

			int							gcsmGuardConditionDefCount	= requestGcsmGuardConditionDef.getGcsmGuardConditionDefCount();

			for( int i = 0; i < gcsmGuardConditionDefCount; i++ )
			{
				gcsmGuardConditionDef = requestGcsmGuardConditionDef.getGcsmGuardConditionDef( i );

				name									= gcsmGuardConditionDef.getName();
				description6								= gcsmGuardConditionDef.getDescription6();
				defaultImplementation				= gcsmGuardConditionDef.getDefaultImplementation();
				description5							= gcsmGuardConditionDef.getDescription5();
				description4							= gcsmGuardConditionDef.getDescription4();
				description3							= gcsmGuardConditionDef.getDescription3();
				name6									= gcsmGuardConditionDef.getName6();
				description2								= gcsmGuardConditionDef.getDescription2();
				name5									= gcsmGuardConditionDef.getName5();
				description1								= gcsmGuardConditionDef.getDescription1();
				name4									= gcsmGuardConditionDef.getName4();
				guardConditionId							= gcsmGuardConditionDef.getGuardConditionId();
				name3									= gcsmGuardConditionDef.getName3();
				name2									= gcsmGuardConditionDef.getName2();
				name1									= gcsmGuardConditionDef.getName1();
				description								= gcsmGuardConditionDef.getDescription();

				persistentGcsmGuardConditionDef = isf.persistence.gcsm.GcsmGuardConditionDef.read( conn, guardConditionId );

				if( null == persistentGcsmGuardConditionDef )
				{
					// "" + ERR_CANT_FIND_ENTITY builds the key "11" that both bundles define. This
					// exception is not a SQLException, so it skips the catch below, and only the
					// finally rollback undoes earlier entries.
					throw new isf.servlets.BusinessRuleException( stringsBundle.getString( "" + ERR_CANT_FIND_ENTITY ), ERR_CANT_FIND_ENTITY );
				}
				// The time is taken separately for each entry, so entries in one request can carry
				// slightly different update dates.
				persistentGcsmGuardConditionDef.setUpdateDate( new java.sql.Date( new java.util.Date().getTime() ) );
				// The user id becomes a string by concatenation; for example, id 42 is stored as
				// "42".
				persistentGcsmGuardConditionDef.setUpdateUser( "" + request.getUser().getId() );
				persistentGcsmGuardConditionDef.setUpdateProgram( getClass().getName() );

				// Every data field is written on each entry: a non-null value goes through its
				// setter and null goes through the matching setNull method. No field keeps the
				// value that was read.
				if( null == name)
				{
					persistentGcsmGuardConditionDef.setNullName();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName( name );
				}
				if( null == description6)
				{
					persistentGcsmGuardConditionDef.setNullDescription6();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription6( description6 );
				}
				if( null == defaultImplementation)
				{
					persistentGcsmGuardConditionDef.setNullDefaultImplementation();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDefaultImplementation( defaultImplementation );
				}
				if( null == description5)
				{
					persistentGcsmGuardConditionDef.setNullDescription5();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription5( description5 );
				}
				if( null == description4)
				{
					persistentGcsmGuardConditionDef.setNullDescription4();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription4( description4 );
				}
				if( null == description3)
				{
					persistentGcsmGuardConditionDef.setNullDescription3();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription3( description3 );
				}
				if( null == name6)
				{
					persistentGcsmGuardConditionDef.setNullName6();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName6( name6 );
				}
				if( null == description2)
				{
					persistentGcsmGuardConditionDef.setNullDescription2();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription2( description2 );
				}
				if( null == name5)
				{
					persistentGcsmGuardConditionDef.setNullName5();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName5( name5 );
				}
				if( null == description1)
				{
					persistentGcsmGuardConditionDef.setNullDescription1();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription1( description1 );
				}
				if( null == name4)
				{
					persistentGcsmGuardConditionDef.setNullName4();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName4( name4 );
				}
				if( null == guardConditionId)
				{
					persistentGcsmGuardConditionDef.setNullGuardConditionId();
				}
				else
				{
					persistentGcsmGuardConditionDef.setGuardConditionId( guardConditionId.longValue() );
				}
				if( null == name3)
				{
					persistentGcsmGuardConditionDef.setNullName3();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName3( name3 );
				}
				if( null == name2)
				{
					persistentGcsmGuardConditionDef.setNullName2();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName2( name2 );
				}
				if( null == name1)
				{
					persistentGcsmGuardConditionDef.setNullName1();
				}
				else
				{
					persistentGcsmGuardConditionDef.setName1( name1 );
				}
				if( null == description)
				{
					persistentGcsmGuardConditionDef.setNullDescription();
				}
				else
				{
					persistentGcsmGuardConditionDef.setDescription( description );
				}

				// Writes the modified row through this transaction's connection; nothing is
				// committed until the single commit after the loop.
				persistentGcsmGuardConditionDef.update( conn );

				IGcsmGuardConditionDefResult.GcsmGuardConditionDef vGcsmGuardConditionDef = new IGcsmGuardConditionDefResult.GcsmGuardConditionDef();
				// The id is read back from the persistent object after the update and boxed into a
				// Long.
				vGcsmGuardConditionDef.setGuardConditionId(new Long(persistentGcsmGuardConditionDef.getGuardConditionId()));

				vResult.addGcsmGuardConditionDef( vGcsmGuardConditionDef );
			}

			conn.commit();
		}
		catch( java.sql.SQLException sqle )
		{
			// SQL failures are logged, rolled back and rethrown unchanged; a failing rollback is
			// only logged, so the original exception still reaches the caller.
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
				// Runs on every exit: after a successful commit there is nothing left to undo, and
				// after a BusinessRuleException or other non-SQL exception this is what discards
				// the updates made so far.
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
