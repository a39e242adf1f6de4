package isf.persistence.gcqs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCQS_ARGUMENT: the type of one argument of a query, by its order.
 */
public class GcqsArgument extends TableRecord
{
	public GcqsArgument()
	{
		super( "GCQS_ARGUMENT", new String[] { "QUERY_ID", "ARGUMENT_ORDER" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcqsArgument.class, conn, strWhere, strOrderBy );
	}

	public String getArgumentType() { return getString( "ARGUMENT_TYPE" ); }
}
