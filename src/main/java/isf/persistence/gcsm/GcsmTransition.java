/*
 * Models a transition row keyed by TRANSITION_ID, holding the from, target, guard condition,
 * required event type and context ids as long columns; read loads by id, search runs a
 * caller-written condition and order, newId draws a fresh key from nextId, and the inherited
 * insert, update and delete write the staged values.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_TRANSITION: a transition between two states (no from state: initial).
 */
public class GcsmTransition extends GcsmRecord
{
	public GcsmTransition()
	{
		super( "GCSM_TRANSITION", new String[] { "TRANSITION_ID" } );
	}

	public static GcsmTransition read( Connection conn, long lTransitionId ) throws SQLException
	{
		return (GcsmTransition) readRow( GcsmTransition.class, conn, new Object[] { new Long( lTransitionId ) } );
	}

	/**
	 * Both strings reach searchRows unchanged, so a filter such as one on FROM_STATE_ID is written
	 * by the caller in SQL.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmTransition.class, conn, strWhere, strOrderBy );
	}

	public void newId() throws SQLException { set( "TRANSITION_ID", new Long( nextId() ) ); }

	public long getTransitionId() { return getLong( "TRANSITION_ID" ); }
	public void setTransitionId( long l ) { set( "TRANSITION_ID", new Long( l ) ); }
	public void setNullTransitionId() { set( "TRANSITION_ID", null ); }
	/**
	 * getFromStateId returns a primitive long, so on its own it cannot report a missing from
	 * state; setNullFromStateId is the way to store one.
	 */
	public long getFromStateId() { return getLong( "FROM_STATE_ID" ); }
	public void setFromStateId( long l ) { set( "FROM_STATE_ID", new Long( l ) ); }
	public void setNullFromStateId() { set( "FROM_STATE_ID", null ); }
	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	public long getRequiredEventTypeId() { return getLong( "REQUIRED_EVENT_TYPE_ID" ); }
	public void setRequiredEventTypeId( long l ) { set( "REQUIRED_EVENT_TYPE_ID", new Long( l ) ); }
	public void setNullRequiredEventTypeId() { set( "REQUIRED_EVENT_TYPE_ID", null ); }
	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getTargetStateId() { return getLong( "TARGET_STATE_ID" ); }
	public void setTargetStateId( long l ) { set( "TARGET_STATE_ID", new Long( l ) ); }
	public void setNullTargetStateId() { set( "TARGET_STATE_ID", null ); }
}
