package isf.persistence.gcoms;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCOMS_SYSTEM_VERSION: a system and version that owns one key tree.
 */
public class GcomsSystemVersion extends TableRecord
{
	public GcomsSystemVersion()
	{
		super( "GCOMS_SYSTEM_VERSION", new String[] { "SYSTEM_VERSION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcomsSystemVersion.class, conn, strWhere, strOrderBy );
	}

	public long getSystemVersionId() { return getLong( "SYSTEM_VERSION_ID" ); }
}
