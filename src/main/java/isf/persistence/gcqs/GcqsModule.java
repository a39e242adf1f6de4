package isf.persistence.gcqs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCQS_MODULE: a group of queries that run on one GCQS connection.
 */
public class GcqsModule extends TableRecord
{
	public GcqsModule()
	{
		super( "GCQS_MODULE", new String[] { "MODULE_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcqsModule.class, conn, strWhere, strOrderBy );
	}

	public long getModuleId() { return getLong( "MODULE_ID" ); }
	public String getModuleName() { return getString( "MODULE_NAME" ); }
}
