/*
 * Maps one GCDR_COLUMN row through the TableRecord column map: the static read fetches by
 * ID_COLUMN, newId draws the key from the GCDR_COLUMN sequence, the setters fill columns that
 * insert or update then write, and relatingGcdrTableByIdTable follows ID_TABLE to its GcdrTable.
 * Callers call newId before insert, since insert writes only the columns that have been set.
 */
package isf.persistence.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCDR_COLUMN: a column of a registered table, its JDBC type, filter type and value sources.
 */
public class GcdrColumn extends GcdrRecord
{
	public GcdrColumn()
	{
		super( "GCDR_COLUMN", new String[] { "ID_COLUMN" } );
	}

	public static GcdrColumn read( Connection conn, long lId ) throws SQLException
	{
		// Returns null when no row has that id; the id is bound as a statement parameter.
		return (GcdrColumn) readRow( GcdrColumn.class, conn, new Object[] { new Long( lId ) } );
	}

	public GcdrTable relatingGcdrTableByIdTable( Connection conn ) throws SQLException
	{
		// An ID_TABLE that was never set or is NULL reads as 0, so this then looks up table 0 and
		// returns null unless such a row exists.
		return GcdrTable.read( conn, getLong( "ID_TABLE" ) );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Writes every set column other than ID_COLUMN; if none are set or no row matches, updateRow
	 * returns 0 and checkFound throws GcgcCorruptedRegisterException naming the key.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void newId() throws SQLException { set( "ID_COLUMN", new Long( nextId() ) ); }

	public long getIdColumn() { return getLong( "ID_COLUMN" ); }
	public void setIdTable( long l ) { set( "ID_TABLE", new Long( l ) ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getDescription() { return getString( "DESCRIPTION" ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public long getJdbcType() { return getLong( "JDBC_TYPE" ); }
	public void setJdbcType( long l ) { set( "JDBC_TYPE", new Long( l ) ); }
	public String getIdFilterType() { return getString( "ID_FILTER_TYPE" ); }
	public void setIdFilterType( String s ) { set( "ID_FILTER_TYPE", s ); }
	public String getSrcSql() { return getString( "SRC_SQL" ); }
	public void setSrcSql( String s ) { set( "SRC_SQL", s ); }
	public String getSrcQs() { return getString( "SRC_QS" ); }
	public void setSrcQs( String s ) { set( "SRC_QS", s ); }
	public String getSrcValues() { return getString( "SRC_VALUES" ); }
	public long getVisibleValueIndex() { return getLong( "VISIBLE_VALUE_INDEX" ); }
	/**
	 * The getters turn NULL into 0, so these isNull methods are how a caller tells a NULL index
	 * from a stored 0.
	 */
	public boolean isNullVisibleValueIndex() { return isNull( "VISIBLE_VALUE_INDEX" ); }
	public long getDataValueIndex() { return getLong( "DATA_VALUE_INDEX" ); }
	public boolean isNullDataValueIndex() { return isNull( "DATA_VALUE_INDEX" ); }
}
