/*
 * Read-only mapping of GCXS_SYSTEM_BASE_MENU keyed by SYSTEM_ID. read fetches a system's row
 * through readRow, and the getter returns its SYSTEM_BASE_MENU text.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCXS_SYSTEM_BASE_MENU: the base menu XML of a system.
 */
public class GcxsSystemBaseMenu extends TableRecord
{
	public GcxsSystemBaseMenu()
	{
		super( "GCXS_SYSTEM_BASE_MENU", new String[] { "SYSTEM_ID" } );
	}

	public static GcxsSystemBaseMenu read( Connection conn, long lSystemId ) throws SQLException
	{
		return (GcxsSystemBaseMenu) readRow( GcxsSystemBaseMenu.class, conn, new Object[] { new Long( lSystemId ) } );
	}

	public String getSystemBaseMenu() { return getString( "SYSTEM_BASE_MENU" ); }
}
