/*
 * Read-only mapping of GCXS_SYSTEM_SERVER_SIDE_GROUPS keyed by SYSTEM_ID. read fetches the row for
 * one system, and the getter returns the SYSTEM_BASE_SERVER_SIDE_GROUPS column text.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCXS_SYSTEM_SERVER_SIDE_GROUPS: the server side security XML of a system.
 */
public class GcxsSystemServerSideGroups extends TableRecord
{
	public GcxsSystemServerSideGroups()
	{
		super( "GCXS_SYSTEM_SERVER_SIDE_GROUPS", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsSystemServerSideGroups read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsSystemServerSideGroups) readRow( GcxsSystemServerSideGroups.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public String getSystemBaseServerSideGroups() { return getString( "SYSTEM_BASE_SERVER_SIDE_GROUPS" ); }
}
