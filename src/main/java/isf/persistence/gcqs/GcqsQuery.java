package isf.persistence.gcqs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCQS_QUERY: the SQL text of a query with its row limit and argument map.
 */
public class GcqsQuery extends TableRecord
{
	public GcqsQuery()
	{
		super( "GCQS_QUERY", new String[] { "QUERY_ID" } );
	}

	public static GcqsQuery read( Connection conn, long lQueryId ) throws SQLException
	{
		return (GcqsQuery) readRow( GcqsQuery.class, conn, new Object[] { new Long( lQueryId ) } );
	}

	public long getQueryId() { return getLong( "QUERY_ID" ); }
	public String getQueryName() { return getString( "QUERY_NAME" ); }
	public String getPreparedQueryLong() { return getString( "PREPARED_QUERY_LONG" ); }
	public long getMaxNumRetReg() { return getLong( "MAX_NUM_RET_REG" ); }
	public String getArgumentsMap() { return getString( "ARGUMENTS_MAP" ); }
}
