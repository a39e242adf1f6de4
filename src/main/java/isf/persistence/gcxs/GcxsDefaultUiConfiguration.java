/*
 * Read-only mapping of GCXS_DEFAULT_UI_CONFIGURATION keyed by SYSTEM_ID. read boxes the numeric
 * system id into the one-element key array for readRow, and getConfiguration returns the
 * CONFIGURATION column as a string. No insert, update or delete is offered.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCXS_DEFAULT_UI_CONFIGURATION: the default user interface configuration of a system.
 */
public class GcxsDefaultUiConfiguration extends TableRecord
{
	public GcxsDefaultUiConfiguration()
	{
		super( "GCXS_DEFAULT_UI_CONFIGURATION", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsDefaultUiConfiguration read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsDefaultUiConfiguration) readRow( GcxsDefaultUiConfiguration.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public String getConfiguration() { return getString( "CONFIGURATION" ); }
}
