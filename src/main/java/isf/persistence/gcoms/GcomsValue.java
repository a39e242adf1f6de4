/*
 * Maps one row of GCOMS_VALUE onto a TableRecord with the numeric key VALUE_ID. KEY_ID links the
 * row to a GcomsKey node, and VALUE_NAME names the attribute. Rows are found with search, given
 * fresh ids through newId, and written with insert, update or delete; update and delete go through
 * checkFound.
 */
package isf.persistence.gcoms;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCOMS_VALUE: one attribute of a key, all its values serialised in VALUE_DATA.
 */
public class GcomsValue extends TableRecord
{
	public GcomsValue()
	{
		super( "GCOMS_VALUE", new String[] { "VALUE_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// Rows for one key can be fetched by putting its KEY_ID in the where text.
		return searchRows( GcomsValue.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * VALUE_ID has no setter, so a new row takes its key only from nextId.
	 */
	public void newId() throws SQLException { set( "VALUE_ID", new Long( nextId() ) ); }

	/**
	 * This matches GcomsKey.getKeyId of the node that owns this value.
	 */
	public long getKeyId() { return getLong( "KEY_ID" ); }
	public void setKeyId( long l ) { set( "KEY_ID", new Long( l ) ); }
	public String getValueName() { return getString( "VALUE_NAME" ); }
	public void setValueName( String s ) { set( "VALUE_NAME", s ); }
	public String getValueData() { return getString( "VALUE_DATA" ); }
	public void setValueData( String s ) { set( "VALUE_DATA", s ); }
	/**
	 * SYSTEM_VERSION_ID can be set here but has no getter in this record.
	 */
	public void setSystemVersionId( long l ) { set( "SYSTEM_VERSION_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
