/*
 * Adds write operations and audit-column setters on top of TableRecord for the GCSM tables;
 * insert, update and delete each take a caller-owned Connection, and update and delete pass the
 * result of updateRow or deleteRow through checkFound.
 */
package isf.persistence.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Base of the GCSM records: the row written by its key, and the audit columns of every GCSM table.
 */
public abstract class GcsmRecord extends TableRecord
{
	protected GcsmRecord( String strTable, String[] keyColumns )
	{
		super( strTable, keyColumns );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Unlike insert, update and delete also declare GcgcCorruptedRegisterException, which can
	 * arise from the checkFound call on their result.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
