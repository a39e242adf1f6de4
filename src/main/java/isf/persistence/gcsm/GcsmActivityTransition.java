/*
 * Maps one row of GCSM_ACTIVITY_TRANSITION onto GcsmRecord, keyed by activity and transition. It
 * reads one row by both ids or searches by clause, and sets PRIORITY alongside the key columns.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_ACTIVITY_TRANSITION: an activity run by a transition.
 */
public class GcsmActivityTransition extends GcsmRecord
{
	public GcsmActivityTransition()
	{
		// The key order is ACTIVITY_ID first, then TRANSITION_ID, so read takes the activity id
		// before the transition id.
		super( "GCSM_ACTIVITY_TRANSITION", new String[] { "ACTIVITY_ID", "TRANSITION_ID" } );
	}

	public static GcsmActivityTransition read( Connection conn, long lActivityId, long lTransitionId ) throws SQLException
	{
		return (GcsmActivityTransition) readRow( GcsmActivityTransition.class, conn, new Object[] { new Long( lActivityId ), new Long( lTransitionId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmActivityTransition.class, conn, strWhere, strOrderBy );
	}

	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public long getTransitionId() { return getLong( "TRANSITION_ID" ); }
	public void setTransitionId( long l ) { set( "TRANSITION_ID", new Long( l ) ); }
	public void setNullTransitionId() { set( "TRANSITION_ID", null ); }
	/**
	 * PRIORITY lies outside the key and can only be written, with a value or as null.
	 */
	public void setPriority( long l ) { set( "PRIORITY", new Long( l ) ); }
	public void setNullPriority() { set( "PRIORITY", null ); }
}
