/*
 * Maps a system variable row made of a string id and a string value. read fetches a variable by
 * id, insert creates one and update rewrites it. getValue is the only getter and returns the value
 * as a String.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_SYSTEM_VARIABLES: a system variable.
 */
public class GcssSystemVariables extends TableRecord
{
	public GcssSystemVariables()
	{
		super( "GCSS_SYSTEM_VARIABLES", new String[] { "VARIABLE_ID" } );
	}

	public static GcssSystemVariables read( Connection conn, String sVariableId ) throws SQLException
	{
		// The variable id string is the sole key value.
		return (GcssSystemVariables) readRow( GcssSystemVariables.class, conn, new Object[] { sVariableId } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The update result goes through checkFound, hence the extra GcgcCorruptedRegisterException in
	 * its throws clause.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	public void setVariableId( String s ) { set( "VARIABLE_ID", s ); }
	public String getValue() { return getString( "VALUE" ); }
	public void setValue( String s ) { set( "VALUE", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
