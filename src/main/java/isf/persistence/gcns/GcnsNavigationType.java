/*
 * Maps one row of GCNS_NAVIGATION_TYPE onto a TableRecord whose single key, COD_DEVELOP, is text.
 * newId fills that key from the numeric sequence. read, update and delete all address the row by
 * that text. The other setters fill user, name and audit columns, and most nullable columns have a
 * setNull method.
 */
package isf.persistence.gcns;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCNS_NAVIGATION_TYPE: a navigation type, keyed by the text COD_DEVELOP.
 */
public class GcnsNavigationType extends TableRecord
{
	public GcnsNavigationType()
	{
		// The key is a String column, so read takes the code as text, not a number.
		super( "GCNS_NAVIGATION_TYPE", new String[] { "COD_DEVELOP" } );
	}

	public static GcnsNavigationType read( Connection conn, String strCodDevelop ) throws SQLException
	{
		return (GcnsNavigationType) readRow( GcnsNavigationType.class, conn, new Object[] { strCodDevelop } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * updateRow and deleteRow results go through checkFound, as in GcnsNavigation.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/** The key is the text of the table's next sequence value. */
	public void newId() throws SQLException { setCodDevelop( String.valueOf( nextId() ) ); }

	/**
	 * This returns the text exactly as stored. After newId with nextId yielding 42, it returns
	 * "42".
	 */
	public String getCodDevelop() { return getString( "COD_DEVELOP" ); }
	public void setCodDevelop( String s ) { set( "COD_DEVELOP", s ); }
	public void setNullCodDevelop() { set( "COD_DEVELOP", null ); }
	/**
	 * COD_USER is only written here; no getter reads it back.
	 */
	public void setCodUser( String s ) { set( "COD_USER", s ); }
	public void setNullCodUser() { set( "COD_USER", null ); }
	public void setNameType( String s ) { set( "NAME_TYPE", s ); }
	public void setNullNameType() { set( "NAME_TYPE", null ); }
	public void setName1( String s ) { set( "NAME1", s ); }
	public void setNullName1() { set( "NAME1", null ); }
	public void setName2( String s ) { set( "NAME2", s ); }
	public void setNullName2() { set( "NAME2", null ); }
	public void setName3( String s ) { set( "NAME3", s ); }
	public void setNullName3() { set( "NAME3", null ); }
	public void setName4( String s ) { set( "NAME4", s ); }
	public void setNullName4() { set( "NAME4", null ); }
	public void setName5( String s ) { set( "NAME5", s ); }
	public void setNullName5() { set( "NAME5", null ); }
	public void setName6( String s ) { set( "NAME6", s ); }
	public void setNullName6() { set( "NAME6", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	/**
	 * The optimistic lock value is boxed into a Long, and this record has no getter for it.
	 */
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
