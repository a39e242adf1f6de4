/*
 * Maps one row of GCSM_ACTIVITY_STATE onto GcsmRecord with a three-part key of state, activity and
 * execution moment. It reads one row by the full key or searches by clause, and exposes the key
 * columns and PRIORITY with value and null setters.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_ACTIVITY_STATE: an activity run on entry (1) to or exit (99999) from a state.
 */
public class GcsmActivityState extends GcsmRecord
{
	public GcsmActivityState()
	{
		// Because EXECUTION_MOMENT is part of the key, the same activity can have one row for
		// entering a state and another for leaving it.
		super( "GCSM_ACTIVITY_STATE", new String[] { "STATE_ID", "ACTIVITY_ID", "EXECUTION_MOMENT" } );
	}

	public static GcsmActivityState read( Connection conn, long lStateId, long lActivityId, long lExecutionMoment ) throws SQLException
	{
		// The three ids are boxed in key-column order: state, activity, then moment. For example,
		// read(conn, 4, 9, 99999) finds activity 9 on exit from state 4.
		return (GcsmActivityState) readRow( GcsmActivityState.class, conn, new Object[] { new Long( lStateId ), new Long( lActivityId ), new Long( lExecutionMoment ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmActivityState.class, conn, strWhere, strOrderBy );
	}

	public long getStateId() { return getLong( "STATE_ID" ); }
	public void setStateId( long l ) { set( "STATE_ID", new Long( l ) ); }
	public void setNullStateId() { set( "STATE_ID", null ); }
	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public long getExecutionMoment() { return getLong( "EXECUTION_MOMENT" ); }
	public void setExecutionMoment( long l ) { set( "EXECUTION_MOMENT", new Long( l ) ); }
	public void setNullExecutionMoment() { set( "EXECUTION_MOMENT", null ); }
	/**
	 * PRIORITY is not part of the key and has no getter here.
	 */
	public void setPriority( long l ) { set( "PRIORITY", new Long( l ) ); }
	public void setNullPriority() { set( "PRIORITY", null ); }
}
