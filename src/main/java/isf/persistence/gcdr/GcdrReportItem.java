/*
 * Shared base of the report field, filter and order rows, which differ only in their table name
 * and extra columns. Rows are keyed by ID_REPORT and POSITION together, so delete binds both
 * values; there is no update, so changing an item means deleting and inserting it again.
 */
package isf.persistence.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Base of the field, filter and order rows of a report: a column of the report's type at a position.
 */
abstract class GcdrReportItem extends GcdrRecord
{
	GcdrReportItem( String strTable )
	{
		// The order of the key columns fixes the order in which deleteRow binds them: ID_REPORT
		// first, then POSITION.
		super( strTable, new String[] { "ID_REPORT", "POSITION" } );
	}

	public GcdrColumn relatingGcdrColumnByIdColumn( Connection conn ) throws SQLException
	{
		// Returns null when no GCDR_COLUMN row has this item's ID_COLUMN, which reads as 0 if
		// never set.
		return GcdrColumn.read( conn, getIdColumn() );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Throws GcgcCorruptedRegisterException naming both ID_REPORT and POSITION when no row was
	 * deleted.
	 */
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public void setIdReportType( long l ) { set( "ID_REPORT_TYPE", new Long( l ) ); }
	public void setIdReport( long l ) { set( "ID_REPORT", new Long( l ) ); }
	public long getIdTable() { return getLong( "ID_TABLE" ); }
	public void setIdTable( long l ) { set( "ID_TABLE", new Long( l ) ); }
	public long getIdColumn() { return getLong( "ID_COLUMN" ); }
	public void setIdColumn( long l ) { set( "ID_COLUMN", new Long( l ) ); }
	public long getPosition() { return getLong( "POSITION" ); }
	public void setPosition( long l ) { set( "POSITION", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
}
