/*
 * Read-only mapping of GCXS_SYSTEM_BASE_PROCESES keyed by SYSTEM_ID. read looks up one system's
 * row, and the getter returns its SYSTEM_BASE_PROCESES text.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCXS_SYSTEM_BASE_PROCESES: the base processes XML of a system.
 */
public class GcxsSystemBaseProceses extends TableRecord
{
	public GcxsSystemBaseProceses()
	{
		super( "GCXS_SYSTEM_BASE_PROCESES", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsSystemBaseProceses read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsSystemBaseProceses) readRow( GcxsSystemBaseProceses.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public String getSystemBaseProceses() { return getString( "SYSTEM_BASE_PROCESES" ); }
}
