/*
 * Links an event type to a transition together with a time offset, keyed by the pair of event type
 * id and transition id; read fetches one pair, search returns rows matching a caller's condition
 * and order, and the setters stage values for the inherited insert, update and delete.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_TIME_EVENT_REQUIREMENT: an event a transition waits for, with its time offset.
 */
public class GcsmTimeEventRequirement extends GcsmRecord
{
	public GcsmTimeEventRequirement()
	{
		super( "GCSM_TIME_EVENT_REQUIREMENT", new String[] { "EVENT_TYPE_ID", "TRANSITION_ID" } );
	}

	/**
	 * The event type id comes first, matching the key column order in the constructor.
	 */
	public static GcsmTimeEventRequirement read( Connection conn, long lEventTypeId, long lTransitionId ) throws SQLException
	{
		return (GcsmTimeEventRequirement) readRow( GcsmTimeEventRequirement.class, conn, new Object[] { new Long( lEventTypeId ), new Long( lTransitionId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmTimeEventRequirement.class, conn, strWhere, strOrderBy );
	}

	public long getEventTypeId() { return getLong( "EVENT_TYPE_ID" ); }
	public void setEventTypeId( long l ) { set( "EVENT_TYPE_ID", new Long( l ) ); }
	public void setNullEventTypeId() { set( "EVENT_TYPE_ID", null ); }
	public long getTransitionId() { return getLong( "TRANSITION_ID" ); }
	public void setTransitionId( long l ) { set( "TRANSITION_ID", new Long( l ) ); }
	public void setNullTransitionId() { set( "TRANSITION_ID", null ); }
	/**
	 * TIME_OFFSET is stored as a boxed Long; this class does not set its unit.
	 */
	public void setTimeOffset( long l ) { set( "TIME_OFFSET", new Long( l ) ); }
	public void setNullTimeOffset() { set( "TIME_OFFSET", null ); }
}
