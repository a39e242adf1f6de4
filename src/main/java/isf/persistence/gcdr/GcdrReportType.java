/*
 * Maps one GCDR_REPORT_TYPE row and reaches its reports and its table links. searchIterator puts
 * strWhere and strOrderBy into the SQL as given, while the related methods build the where text
 * from this record's id; both fetch every match into memory before returning the iterator. newId
 * must precede insert, and delete throws when no row has the key.
 */
package isf.persistence.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCDR_REPORT_TYPE: a report type, its FROM list and join condition.
 */
public class GcdrReportType extends GcdrRecord
{
	public GcdrReportType()
	{
		super( "GCDR_REPORT_TYPE", new String[] { "ID_REPORT_TYPE" } );
	}

	public static GcdrReportType read( Connection conn, long lId ) throws SQLException
	{
		return (GcdrReportType) readRow( GcdrReportType.class, conn, new Object[] { new Long( lId ) } );
	}

	public static ISQLIterator searchIterator( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// A null or blank strWhere returns every report type; a null or blank strOrderBy leaves
		// the order to the database.
		return iterator( searchRows( GcdrReportType.class, conn, strWhere, strOrderBy ) );
	}

	public ISQLIterator relatedGcdrReportByIdReportType( Connection conn, String strOrderBy ) throws SQLException
	{
		// For type 7 this searches GCDR_REPORT WHERE ID_REPORT_TYPE=7; a type never saved or read
		// has id 0.
		return iterator( searchRows( GcdrReport.class, conn, "ID_REPORT_TYPE=" + getIdReportType(), strOrderBy ) );
	}

	public ISQLIterator relatedGcdrReportTypeTableByIdReportType( Connection conn, String strOrderBy ) throws SQLException
	{
		return iterator( searchRows( GcdrReportTypeTable.class, conn, "ID_REPORT_TYPE=" + getIdReportType(), strOrderBy ) );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Deletes only this row; the reports and table links that point at this type are left to the
	 * caller.
	 */
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void newId() throws SQLException { set( "ID_REPORT_TYPE", new Long( nextId() ) ); }

	public long getIdReportType() { return getLong( "ID_REPORT_TYPE" ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getDescription() { return getString( "DESCRIPTION" ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public String getSqlCondition() { return getString( "SQL_CONDITION" ); }
	public void setSqlCondition( String s ) { set( "SQL_CONDITION", s ); }
	public String getSqlTables() { return getString( "SQL_TABLES" ); }
	public void setSqlTables( String s ) { set( "SQL_TABLES", s ); }
}
