/*
 * Maps one row of GCOMS_KEY onto a TableRecord with the numeric key KEY_ID. Each row is a tree
 * node: its parent id, parent code, own code and system version tie it to other GCOMS_KEY rows and
 * to GcomsSystemVersion. search returns matching rows for a caller-supplied where clause and
 * order. The write methods route update and delete results through checkFound.
 */
package isf.persistence.gcoms;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCOMS_KEY: a node of the key tree of one system version (KEY_ID_PARENT is NULL for the
 * root).
 */
public class GcomsKey extends TableRecord
{
	public GcomsKey()
	{
		super( "GCOMS_KEY", new String[] { "KEY_ID" } );
	}

	public static GcomsKey read( Connection conn, long lKeyId ) throws SQLException
	{
		// The primitive id is boxed because readRow takes key values as Objects.
		return (GcomsKey) readRow( GcomsKey.class, conn, new Object[] { new Long( lKeyId ) } );
	}

	/**
	 * The where and order-by text are passed to searchRows as given; GcgcLock shows that null may
	 * be passed for the order.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcomsKey.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * KEY_ID has no setter of its own, so newId is the only method here that writes the key.
	 */
	public void newId() throws SQLException { set( "KEY_ID", new Long( nextId() ) ); }

	public long getKeyId() { return getLong( "KEY_ID" ); }
	public long getKeyIdParent() { return getLong( "KEY_ID_PARENT" ); }
	public void setKeyIdParent( long l ) { set( "KEY_ID_PARENT", new Long( l ) ); }
	public String getKeyName() { return getString( "KEY_NAME" ); }
	public void setKeyName( String s ) { set( "KEY_NAME", s ); }
	public String getCodKey() { return getString( "COD_KEY" ); }
	public void setCodKey( String s ) { set( "COD_KEY", s ); }
	/**
	 * Only COD_KEY has a setNull method; the other columns can be written only with values.
	 */
	public void setNullCodKey() { set( "COD_KEY", null ); }
	public String getCodKeyParent() { return getString( "COD_KEY_PARENT" ); }
	public void setCodKeyParent( String s ) { set( "COD_KEY_PARENT", s ); }
	/**
	 * This is the id that GcomsSystemVersion.getSystemVersionId returns for the owning system
	 * version.
	 */
	public long getSystemVersionId() { return getLong( "SYSTEM_VERSION_ID" ); }
	public void setSystemVersionId( long l ) { set( "SYSTEM_VERSION_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
