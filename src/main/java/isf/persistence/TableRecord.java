package isf.persistence;

import isf.db.Pool;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Base of the record classes: one row of a table, held as column name to value. It reads,
 * searches, inserts, updates and deletes the row through prepared statements, the values going
 * in as parameters (the where and order texts that callers give stay as given). Numeric columns
 * that are NULL read back as 0; dates keep their time of day.
 */
public abstract class TableRecord
{
	private final String strTable;
	private final String[] keyColumns;
	private final Map values = new HashMap();

	protected TableRecord( String strTable, String[] keyColumns )
	{
		this.strTable = strTable;
		this.keyColumns = keyColumns;
	}

	protected long getLong( String strColumn )
	{
		Object value = values.get( strColumn );
		return value == null ? 0 : ( (Number) value ).longValue();
	}

	protected int getInt( String strColumn )
	{
		return (int) getLong( strColumn );
	}

	protected double getDouble( String strColumn )
	{
		Object value = values.get( strColumn );
		return value == null ? 0 : ( (Number) value ).doubleValue();
	}

	/**
	 * Booleans are stored as the numbers 1 and 0.
	 */
	protected boolean getBoolean( String strColumn )
	{
		Object value = values.get( strColumn );
		if ( value instanceof Boolean ) return ( (Boolean) value ).booleanValue();
		return value instanceof Number && ( (Number) value ).intValue() != 0;
	}

	protected String getString( String strColumn )
	{
		Object value = values.get( strColumn );
		return value == null ? null : value.toString();
	}

	protected java.sql.Date getDate( String strColumn )
	{
		return (java.sql.Date) values.get( strColumn );
	}

	protected boolean isNull( String strColumn )
	{
		return values.get( strColumn ) == null;
	}

	/**
	 * Sets a column; null writes SQL NULL.
	 */
	protected void set( String strColumn, Object value )
	{
		if ( value instanceof Boolean ) value = new Integer( ( (Boolean) value ).booleanValue() ? 1 : 0 );
		else if ( value instanceof java.util.Date ) value = new java.sql.Date( ( (java.util.Date) value ).getTime() );
		values.put( strColumn, value );
	}

	/**
	 * @return the next value of the sequence named after the table
	 */
	protected long nextId() throws SQLException
	{
		return Pool.getInstance().getSequence( strTable );
	}

	/**
	 * @return the record of the given class whose key columns hold the given values, or null
	 */
	protected static TableRecord readRow( Class recordClass, Connection conn, Object[] key )
		throws SQLException
	{
		TableRecord record = newRecord( recordClass );
		StringBuffer sql = new StringBuffer( "SELECT * FROM " ).append( record.strTable );
		record.appendKeyCondition( sql );
		PreparedStatement st = conn.prepareStatement( sql.toString() );
		try
		{
			for ( int i = 0; i < key.length; i++ ) bind( st, i + 1, key[i] );
			Vector rows = fetch( recordClass, st.executeQuery() );
			return rows.isEmpty() ? null : (TableRecord) rows.firstElement();
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * @return the records of the given class matching strWhere (none: all), in strOrderBy order
	 */
	protected static Vector searchRows( Class recordClass, Connection conn, String strWhere, String strOrderBy )
		throws SQLException
	{
		StringBuffer sql = new StringBuffer( "SELECT * FROM " ).append( newRecord( recordClass ).strTable );
		if ( strWhere != null && strWhere.trim().length() > 0 ) sql.append( " WHERE " ).append( strWhere );
		if ( strOrderBy != null && strOrderBy.trim().length() > 0 ) sql.append( " ORDER BY " ).append( strOrderBy );
		PreparedStatement st = conn.prepareStatement( sql.toString() );
		try
		{
			return fetch( recordClass, st.executeQuery() );
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * Inserts the columns that have been set.
	 */
	protected void insertRow( Connection conn ) throws SQLException
	{
		StringBuffer sql = new StringBuffer( "INSERT INTO " ).append( strTable ).append( " (" );
		StringBuffer marks = new StringBuffer();
		Object[] columns = values.keySet().toArray();
		for ( int i = 0; i < columns.length; i++ )
		{
			sql.append( i > 0 ? "," : "" ).append( columns[i] );
			marks.append( i > 0 ? ",?" : "?" );
		}
		sql.append( ") VALUES (" ).append( marks ).append( ")" );
		PreparedStatement st = conn.prepareStatement( sql.toString() );
		try
		{
			for ( int i = 0; i < columns.length; i++ ) bind( st, i + 1, values.get( columns[i] ) );
			st.executeUpdate();
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * Writes the columns that have been set to the row with this record's key.
	 * @return the number of rows updated
	 */
	protected int updateRow( Connection conn ) throws SQLException
	{
		StringBuffer sql = new StringBuffer( "UPDATE " ).append( strTable ).append( " SET " );
		Vector columns = new Vector( values.keySet() );
		for ( int i = 0; i < keyColumns.length; i++ ) columns.remove( keyColumns[i] );
		if ( columns.isEmpty() ) return 0;
		for ( int i = 0; i < columns.size(); i++ ) sql.append( i > 0 ? "," : "" ).append( columns.get( i ) ).append( "=?" );
		appendKeyCondition( sql );
		PreparedStatement st = conn.prepareStatement( sql.toString() );
		try
		{
			int nIndex = 1;
			for ( Iterator it = columns.iterator(); it.hasNext(); ) bind( st, nIndex++, values.get( it.next() ) );
			for ( int i = 0; i < keyColumns.length; i++ ) bind( st, nIndex++, values.get( keyColumns[i] ) );
			return st.executeUpdate();
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * @return the number of rows deleted
	 */
	protected int deleteRow( Connection conn ) throws SQLException
	{
		StringBuffer sql = new StringBuffer( "DELETE FROM " ).append( strTable );
		appendKeyCondition( sql );
		PreparedStatement st = conn.prepareStatement( sql.toString() );
		try
		{
			for ( int i = 0; i < keyColumns.length; i++ ) bind( st, i + 1, values.get( keyColumns[i] ) );
			return st.executeUpdate();
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * The update or delete of a row that is not there.
	 */
	protected void checkFound( int nRows ) throws GcgcCorruptedRegisterException
	{
		if ( nRows == 0 ) throw new GcgcCorruptedRegisterException( strTable + ": no row with key " + keyText() );
	}

	private String keyText()
	{
		StringBuffer sb = new StringBuffer();
		for ( int i = 0; i < keyColumns.length; i++ ) sb.append( i > 0 ? "," : "" ).append( keyColumns[i] ).append( '=' ).append( values.get( keyColumns[i] ) );
		return sb.toString();
	}

	private void appendKeyCondition( StringBuffer sql )
	{
		for ( int i = 0; i < keyColumns.length; i++ ) sql.append( i > 0 ? " AND " : " WHERE " ).append( keyColumns[i] ).append( "=?" );
	}

	private static TableRecord newRecord( Class recordClass )
	{
		try
		{
			return (TableRecord) recordClass.newInstance();
		}
		catch ( Exception e )
		{
			throw new IllegalArgumentException( recordClass + ": " + e );
		}
	}

	private static Vector fetch( Class recordClass, ResultSet rs ) throws SQLException
	{
		Vector rows = new Vector();
		try
		{
			ResultSetMetaData md = rs.getMetaData();
			while ( rs.next() )
			{
				TableRecord record = newRecord( recordClass );
				for ( int i = 1; i <= md.getColumnCount(); i++ )
				{
					Object value = rs.getObject( i );
					if ( value instanceof Timestamp ) value = new java.sql.Date( ( (Timestamp) value ).getTime() );
					else if ( value instanceof Clob ) value = ( (Clob) value ).getSubString( 1, (int) ( (Clob) value ).length() );
					record.set( md.getColumnLabel( i ).toUpperCase(), value );
				}
				rows.add( record );
			}
		}
		finally
		{
			rs.close();
		}
		return rows;
	}

	private static void bind( PreparedStatement st, int nIndex, Object value ) throws SQLException
	{
		if ( value instanceof java.util.Date ) st.setTimestamp( nIndex, new Timestamp( ( (java.util.Date) value ).getTime() ) );
		else st.setObject( nIndex, value );
	}
}
