/*
 * Link row joining a report type to a GcdrTable, keyed by both ids, which the caller sets before
 * insert since there is no sequence-based newId here.
 */
package isf.persistence.gcdr;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCDR_REPORT_TYPE_TABLE: a table a report type reads.
 */
public class GcdrReportTypeTable extends GcdrRecord
{
	public GcdrReportTypeTable()
	{
		super( "GCDR_REPORT_TYPE_TABLE", new String[] { "ID_REPORT_TYPE", "ID_TABLE" } );
	}

	public GcdrTable relatingGcdrTableByIdTable( Connection conn ) throws SQLException
	{
		// Returns null when no GCDR_TABLE row has the linked id.
		return GcdrTable.read( conn, getLong( "ID_TABLE" ) );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }

	public void setIdReportType( long l ) { set( "ID_REPORT_TYPE", new Long( l ) ); }
	public void setIdTable( long l ) { set( "ID_TABLE", new Long( l ) ); }
}
