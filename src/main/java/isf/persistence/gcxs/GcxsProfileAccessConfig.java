/*
 * Maps GCXS_PROFILE_ACCESS_CONFIG, whose key column is PROFILE_ID, and holds a profile's access
 * configuration text in PROFILE_ACCESSS_CONFIG. It offers read, search, insert, update and delete
 * over a Connection supplied by the caller, plus setters for the audit columns and OPTIMIST_LOCK.
 * To create a row, set the profile id and the text, fill the audit fields, then call insert. No
 * getter for PROFILE_ID exists here, so callers keep the id they set.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_PROFILE_ACCESS_CONFIG: the access configuration of a profile.
 */
public class GcxsProfileAccessConfig extends TableRecord
{
	public GcxsProfileAccessConfig()
	{
		super( "GCXS_PROFILE_ACCESS_CONFIG", new String[] { "PROFILE_ID" } );
	}

	public static GcxsProfileAccessConfig read( Connection conn, long lProfileId ) throws SQLException
	{
		return (GcxsProfileAccessConfig) readRow( GcxsProfileAccessConfig.class, conn, new Object[] { new Long( lProfileId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsProfileAccessConfig.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Hands updateRow's result to checkFound. Because of that step, update and delete declare
	 * GcgcCorruptedRegisterException while insert does not.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }

	public void setProfileId( long l ) { set( "PROFILE_ID", new Long( l ) ); }
	public String getProfileAccesssConfig() { return getString( "PROFILE_ACCESSS_CONFIG" ); }
	public void setProfileAccesssConfig( String s ) { set( "PROFILE_ACCESSS_CONFIG", s ); }
}
