/*
 * Describes an event type row with the inherited names and descriptions, keyed by one id that
 * newId draws from nextId; read loads a row by that id.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_EVENT_TYPE: a type of event that transitions can wait for.
 */
public class GcsmEventType extends GcsmNamedRecord
{
	public GcsmEventType()
	{
		super( "GCSM_EVENT_TYPE", new String[] { "EVENT_TYPE_ID" } );
	}

	public static GcsmEventType read( Connection conn, long lEventTypeId ) throws SQLException
	{
		return (GcsmEventType) readRow( GcsmEventType.class, conn, new Object[] { new Long( lEventTypeId ) } );
	}

	/**
	 * Call this before insert to give a new row its key; it overwrites any EVENT_TYPE_ID already
	 * set.
	 */
	public void newId() throws SQLException { set( "EVENT_TYPE_ID", new Long( nextId() ) ); }

	public long getEventTypeId() { return getLong( "EVENT_TYPE_ID" ); }
	public void setEventTypeId( long l ) { set( "EVENT_TYPE_ID", new Long( l ) ); }
	public void setNullEventTypeId() { set( "EVENT_TYPE_ID", null ); }
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setNullModuleId() { set( "MODULE_ID", null ); }
	/**
	 * The flag is stored boxed through Boolean.valueOf; setNullRetrayable clears it instead.
	 */
	public void setRetrayable( boolean b ) { set( "RETRAYABLE", Boolean.valueOf( b ) ); }
	public void setNullRetrayable() { set( "RETRAYABLE", null ); }
}
