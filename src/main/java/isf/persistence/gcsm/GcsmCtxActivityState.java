/*
 * Maps one row of GCSM_CTX_ACTIVITY_STATE onto GcsmRecord with a four-part key: execution moment,
 * state, context and activity. It reads one row by the full key or searches by clause, and sets
 * PRIORITY. It is GcsmActivityState with a context added to the key.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CTX_ACTIVITY_STATE: an activity run on entry to or exit from a state in a context.
 */
public class GcsmCtxActivityState extends GcsmRecord
{
	public GcsmCtxActivityState()
	{
		// Here EXECUTION_MOMENT comes first in the key, while GcsmActivityState puts it last.
		// Arguments must follow this order, not that one.
		super( "GCSM_CTX_ACTIVITY_STATE", new String[] { "EXECUTION_MOMENT", "STATE_ID", "CONTEXT_ID", "ACTIVITY_ID" } );
	}

	public static GcsmCtxActivityState read( Connection conn, long lExecutionMoment, long lStateId, long lContextId, long lActivityId ) throws SQLException
	{
		// The boxed values follow the key order, so read(conn, 1, 4, 2, 9) finds activity 9 on
		// entry to state 4 in context 2.
		return (GcsmCtxActivityState) readRow( GcsmCtxActivityState.class, conn, new Object[] { new Long( lExecutionMoment ), new Long( lStateId ), new Long( lContextId ), new Long( lActivityId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmCtxActivityState.class, conn, strWhere, strOrderBy );
	}

	public long getExecutionMoment() { return getLong( "EXECUTION_MOMENT" ); }
	public void setExecutionMoment( long l ) { set( "EXECUTION_MOMENT", new Long( l ) ); }
	public void setNullExecutionMoment() { set( "EXECUTION_MOMENT", null ); }
	public long getStateId() { return getLong( "STATE_ID" ); }
	public void setStateId( long l ) { set( "STATE_ID", new Long( l ) ); }
	public void setNullStateId() { set( "STATE_ID", null ); }
	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	/**
	 * PRIORITY lies outside the four-part key and has no getter here.
	 */
	public void setPriority( long l ) { set( "PRIORITY", new Long( l ) ); }
	public void setNullPriority() { set( "PRIORITY", null ); }
}
