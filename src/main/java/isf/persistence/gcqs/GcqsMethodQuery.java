package isf.persistence.gcqs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCQS_METHOD_QUERY: a query of a method and its place in the execution order.
 */
public class GcqsMethodQuery extends TableRecord
{
	public GcqsMethodQuery()
	{
		super( "GCQS_METHOD_QUERY", new String[] { "METHOD_ID", "QUERY_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcqsMethodQuery.class, conn, strWhere, strOrderBy );
	}

	public long getQueryId() { return getLong( "QUERY_ID" ); }
}
