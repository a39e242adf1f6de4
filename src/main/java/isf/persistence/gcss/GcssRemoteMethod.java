/*
 * Maps a remote method row keyed by a string id. The row ties the method to a module, a process
 * class and a request class, and flags whether a secure connection is required. read loads one row
 * by id, and insert and update write it. No getters are declared, so every column here is set but
 * not read back.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_REMOTE_METHOD: a method code of a servlet catalog.
 */
public class GcssRemoteMethod extends TableRecord
{
	public GcssRemoteMethod()
	{
		super( "GCSS_REMOTE_METHOD", new String[] { "REMOTE_METHOD_ID" } );
	}

	public static GcssRemoteMethod read( Connection conn, String sRemoteMethodId ) throws SQLException
	{
		// The string key goes into the Object array as is, with no boxing, unlike the tables keyed
		// by a number.
		return (GcssRemoteMethod) readRow( GcssRemoteMethod.class, conn, new Object[] { sRemoteMethodId } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	public void setRemoteMethodId( String s ) { set( "REMOTE_METHOD_ID", s ); }
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setProcessClass( String s ) { set( "PROCESS_CLASS", s ); }
	public void setRequestClass( String s ) { set( "REQUEST_CLASS", s ); }
	/**
	 * The flag is stored as a boxed Boolean object.
	 */
	public void setRequiredSecureConnection( boolean b ) { set( "REQUIRED_SECURE_CONNECTION", new Boolean( b ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
