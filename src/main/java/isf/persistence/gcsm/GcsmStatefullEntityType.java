/*
 * Holds an entity type with its MODULE_ID and inherited names, keyed by ENTITY_TYPE_ID; read loads
 * a row by that id, and newId fills it from nextId before the inherited insert.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_STATEFULL_ENTITY_TYPE: a type of entity whose life the state machine drives.
 */
public class GcsmStatefullEntityType extends GcsmNamedRecord
{
	public GcsmStatefullEntityType()
	{
		super( "GCSM_STATEFULL_ENTITY_TYPE", new String[] { "ENTITY_TYPE_ID" } );
	}

	public static GcsmStatefullEntityType read( Connection conn, long lEntityTypeId ) throws SQLException
	{
		return (GcsmStatefullEntityType) readRow( GcsmStatefullEntityType.class, conn, new Object[] { new Long( lEntityTypeId ) } );
	}

	public void newId() throws SQLException { set( "ENTITY_TYPE_ID", new Long( nextId() ) ); }

	public long getEntityTypeId() { return getLong( "ENTITY_TYPE_ID" ); }
	public void setEntityTypeId( long l ) { set( "ENTITY_TYPE_ID", new Long( l ) ); }
	public void setNullEntityTypeId() { set( "ENTITY_TYPE_ID", null ); }
	/**
	 * MODULE_ID refers to a GcsmModule row by the same column name; it can be set or cleared but
	 * not read back here.
	 */
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setNullModuleId() { set( "MODULE_ID", null ); }
}
