/*
 * Maps GCXS_PROFILE_PROCESES, whose key column is PROFILE_ID, and carries a profile's process text
 * in PROFILE_PROCESS. read and search return rows built by the inherited helpers. insert, update
 * and delete write the values set through the setters, including the audit columns and
 * OPTIMIST_LOCK, using a Connection supplied by the caller.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_PROFILE_PROCESES: the processes XML of a profile.
 */
public class GcxsProfileProceses extends TableRecord
{
	public GcxsProfileProceses()
	{
		super( "GCXS_PROFILE_PROCESES", new String[] { "PROFILE_ID" } );
	}

	public static GcxsProfileProceses read( Connection conn, long lProfileId ) throws SQLException
	{
		return (GcxsProfileProceses) readRow( GcxsProfileProceses.class, conn, new Object[] { new Long( lProfileId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsProfileProceses.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Unlike insert, update and delete route their helper's result through checkFound. That is why
	 * they also declare GcgcCorruptedRegisterException.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }

	public void setProfileId( long l ) { set( "PROFILE_ID", new Long( l ) ); }
	public String getProfileProcess() { return getString( "PROFILE_PROCESS" ); }
	public void setProfileProcess( String s ) { set( "PROFILE_PROCESS", s ); }
}
