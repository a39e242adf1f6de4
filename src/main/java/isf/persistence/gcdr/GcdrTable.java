/*
 * Maps one GCDR_TABLE row, found by id or by a where text given as is, and lists its GcdrColumn
 * rows. Ids come from newId, which callers call before insert; update and delete throw
 * GcgcCorruptedRegisterException when no row has the key.
 */
package isf.persistence.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCDR_TABLE: a table of the source database registered for reports.
 */
public class GcdrTable extends GcdrRecord
{
	public GcdrTable()
	{
		super( "GCDR_TABLE", new String[] { "ID_TABLE" } );
	}

	public static GcdrTable read( Connection conn, long lId ) throws SQLException
	{
		return (GcdrTable) readRow( GcdrTable.class, conn, new Object[] { new Long( lId ) } );
	}

	public static ISQLIterator searchIterator( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return iterator( searchRows( GcdrTable.class, conn, strWhere, strOrderBy ) );
	}

	public ISQLIterator relatedGcdrColumnByIdTable( Connection conn, String strOrderBy ) throws SQLException
	{
		// For table 3 this reads GCDR_COLUMN WHERE ID_TABLE=3, with strOrderBy appended as given
		// when it is not blank.
		return iterator( searchRows( GcdrColumn.class, conn, "ID_TABLE=" + getIdTable(), strOrderBy ) );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	/**
	 * Only the GCDR_TABLE row goes; its GcdrColumn rows are not touched here.
	 */
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void newId() throws SQLException { set( "ID_TABLE", new Long( nextId() ) ); }

	public long getIdTable() { return getLong( "ID_TABLE" ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getDescription() { return getString( "DESCRIPTION" ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
}
