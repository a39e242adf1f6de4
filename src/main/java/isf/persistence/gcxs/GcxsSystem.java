/*
 * Read-only mapping of GCXS_SYSTEM keyed by SYSTEM_ID. It reads by id or searches with
 * caller-given WHERE and ORDER BY strings, and exposes the system id, its ORGANIZATION_ID and
 * SYSTEM_CODE.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_SYSTEM: a system of an organization.
 */
public class GcxsSystem extends TableRecord
{
	public GcxsSystem()
	{
		super( "GCXS_SYSTEM", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsSystem read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsSystem) readRow( GcxsSystem.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsSystem.class, conn, strWhere, strOrderBy );
	}

	public long getSystemId() { return getLong( "SYSTEM_ID" ); }
	public long getOrganizationId() { return getLong( "ORGANIZATION_ID" ); }
	public String getSystemCode() { return getString( "SYSTEM_CODE" ); }
}
