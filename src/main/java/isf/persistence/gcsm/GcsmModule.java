/*
 * A module row with the inherited names and descriptions, keyed by MODULE_ID, which read uses to
 * load a row and newId fills from nextId.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_MODULE: a module that groups entity types and event types.
 */
public class GcsmModule extends GcsmNamedRecord
{
	public GcsmModule()
	{
		super( "GCSM_MODULE", new String[] { "MODULE_ID" } );
	}

	public static GcsmModule read( Connection conn, long lModuleId ) throws SQLException
	{
		return (GcsmModule) readRow( GcsmModule.class, conn, new Object[] { new Long( lModuleId ) } );
	}

	/**
	 * Replaces MODULE_ID with the next value from nextId.
	 */
	public void newId() throws SQLException { set( "MODULE_ID", new Long( nextId() ) ); }

	public long getModuleId() { return getLong( "MODULE_ID" ); }
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setNullModuleId() { set( "MODULE_ID", null ); }
}
