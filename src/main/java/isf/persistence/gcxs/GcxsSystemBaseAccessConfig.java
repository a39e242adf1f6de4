/*
 * Read-only mapping of GCXS_SYSTEM_BASE_ACCESS_CONFIG keyed by SYSTEM_ID. read boxes the system id
 * for readRow, and the single getter returns the SYSTEM_BASE_ACCESSS_CONFIG text.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCXS_SYSTEM_BASE_ACCESS_CONFIG: the base access configuration of a system.
 */
public class GcxsSystemBaseAccessConfig extends TableRecord
{
	public GcxsSystemBaseAccessConfig()
	{
		super( "GCXS_SYSTEM_BASE_ACCESS_CONFIG", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsSystemBaseAccessConfig read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsSystemBaseAccessConfig) readRow( GcxsSystemBaseAccessConfig.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public String getSystemBaseAccesssConfig() { return getString( "SYSTEM_BASE_ACCESSS_CONFIG" ); }
}
