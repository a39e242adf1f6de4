/*
 * Maps one row of GCQS_CONNECTION onto a TableRecord keyed by CONNECTION_ID. It holds the name,
 * database user, password, database name and autocommit flag of a connection. Rows are found with
 * search, created with newId and insert, and changed with update through checkFound. No delete
 * method is defined here.
 */
package isf.persistence.gcqs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCQS_CONNECTION: a database connection the query system runs its queries on.
 */
public class GcqsConnection extends TableRecord
{
	public GcqsConnection()
	{
		super( "GCQS_CONNECTION", new String[] { "CONNECTION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcqsConnection.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	/**
	 * CONNECTION_ID has no setter, so newId is how a new row gets its key before insert.
	 */
	public void newId() throws SQLException { set( "CONNECTION_ID", new Long( nextId() ) ); }

	public long getConnectionId() { return getLong( "CONNECTION_ID" ); }
	public String getConnectionName() { return getString( "CONNECTION_NAME" ); }
	public void setConnectionName( String s ) { set( "CONNECTION_NAME", s ); }
	public String getDbUser() { return getString( "DB_USER" ); }
	public void setDbUser( String s ) { set( "DB_USER", s ); }
	public String getDbPassword() { return getString( "DB_PASSWORD" ); }
	public void setDbPassword( String s ) { set( "DB_PASSWORD", s ); }
	public String getDbName() { return getString( "DB_NAME" ); }
	public void setDbName( String s ) { set( "DB_NAME", s ); }
	/**
	 * The boolean is stored boxed through Boolean.valueOf.
	 */
	public void setDbAutocommit( boolean b ) { set( "DB_AUTOCOMMIT", Boolean.valueOf( b ) ); }
	/**
	 * DB_DBMS can only be cleared to null here; no method sets a value in it or reads it back.
	 */
	public void setNullDbDbms() { set( "DB_DBMS", null ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
