/*
 * Maps a GCQS_METHOD row, readable only through search, to its numeric id and name.
 */
package isf.persistence.gcqs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCQS_METHOD: a query system method, run by its name.
 */
public class GcqsMethod extends TableRecord
{
	public GcqsMethod()
	{
		super( "GCQS_METHOD", new String[] { "METHOD_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// This is the only lookup the method table has; there is no read by key.
		return searchRows( GcqsMethod.class, conn, strWhere, strOrderBy );
	}

	public long getMethodId() { return getLong( "METHOD_ID" ); }
	public String getMethodName() { return getString( "METHOD_NAME" ); }
}
