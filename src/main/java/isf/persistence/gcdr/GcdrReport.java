/*
 * Maps one GCDR_REPORT row and reaches its field, filter and order rows. Each related method
 * searches the child table with the where text ID_REPORT= followed by this record's id, fetches
 * every matching row into memory at once and wraps them in an ISQLIterator whose close does
 * nothing. The id comes from newId, which callers call before insert; update and delete throw
 * GcgcCorruptedRegisterException when no row has the key.
 */
package isf.persistence.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCDR_REPORT: a report of a type, its SELECT statement and its run statistics.
 */
public class GcdrReport extends GcdrRecord
{
	public GcdrReport()
	{
		super( "GCDR_REPORT", new String[] { "ID_REPORT" } );
	}

	public static GcdrReport read( Connection conn, long lId ) throws SQLException
	{
		return (GcdrReport) readRow( GcdrReport.class, conn, new Object[] { new Long( lId ) } );
	}

	public ISQLIterator relatedGcdrReportFieldByIdReport( Connection conn, String strOrderBy ) throws SQLException
	{
		// For report 42 the query is SELECT * FROM GCDR_REPORT_FIELD WHERE ID_REPORT=42, plus
		// ORDER BY strOrderBy when that is not blank; a record without ID_REPORT searches
		// ID_REPORT=0.
		return iterator( searchRows( GcdrReportField.class, conn, "ID_REPORT=" + getIdReport(), strOrderBy ) );
	}

	public ISQLIterator relatedGcdrReportFilterByIdReport( Connection conn, String strOrderBy ) throws SQLException
	{
		return iterator( searchRows( GcdrReportFilter.class, conn, "ID_REPORT=" + getIdReport(), strOrderBy ) );
	}

	public ISQLIterator relatedGcdrReportOrderByIdReport( Connection conn, String strOrderBy ) throws SQLException
	{
		return iterator( searchRows( GcdrReportOrder.class, conn, "ID_REPORT=" + getIdReport(), strOrderBy ) );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Only columns set on this object are written, so a record read from the database rewrites all
	 * its non-key columns, while a freshly built one changes only those its setters touched.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * Draws from the sequence named GCDR_REPORT through Pool and overwrites any ID_REPORT already
	 * set.
	 */
	public void newId() throws SQLException { set( "ID_REPORT", new Long( nextId() ) ); }

	public long getIdReport() { return getLong( "ID_REPORT" ); }
	/**
	 * There is no setter for ID_REPORT: the key comes only from newId or from a row read back.
	 */
	public long getIdReportType() { return getLong( "ID_REPORT_TYPE" ); }
	public void setIdReportType( long l ) { set( "ID_REPORT_TYPE", new Long( l ) ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getDescription() { return getString( "DESCRIPTION" ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public String getStatement() { return getString( "STATEMENT" ); }
	public void setStatement( String s ) { set( "STATEMENT", s ); }
	public long getNumFields() { return getLong( "NUM_FIELDS" ); }
	public void setNumFields( long l ) { set( "NUM_FIELDS", new Long( l ) ); }
	public long getTimeAv() { return getLong( "TIME_AV" ); }
	public void setTimeAv( long l ) { set( "TIME_AV", new Long( l ) ); }
	public long getExecutions() { return getLong( "EXECUTIONS" ); }
	public void setExecutions( long l ) { set( "EXECUTIONS", new Long( l ) ); }
	public long getNumCurrentUsers() { return getLong( "NUM_CURRENT_USERS" ); }
	public void setNumCurrentUsers( long l ) { set( "NUM_CURRENT_USERS", new Long( l ) ); }
	public long getCriticity() { return getLong( "CRITICITY" ); }
	public void setCriticity( long l ) { set( "CRITICITY", new Long( l ) ); }
	public long getConcurrency() { return getLong( "CONCURRENCY" ); }
	public void setConcurrency( long l ) { set( "CONCURRENCY", new Long( l ) ); }
	public long getAvailability() { return getLong( "AVAILABILITY" ); }
	public void setAvailability( long l ) { set( "AVAILABILITY", new Long( l ) ); }
	/**
	 * The date goes in through set, which stores a java.sql.Date, and bind writes it as a
	 * Timestamp, so the time of day is kept.
	 */
	public void setLastExecution( Date d ) { set( "LAST_EXECUTION", d ); }
}
