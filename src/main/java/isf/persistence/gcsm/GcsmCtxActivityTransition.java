/*
 * Maps one row of GCSM_CTX_ACTIVITY_TRANSITION onto GcsmRecord with a three-part key of activity,
 * transition and context. It reads one row by that key or searches by clause, and sets PRIORITY.
 * It is GcsmActivityTransition with a context added to the key.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CTX_ACTIVITY_TRANSITION: an activity run by a transition in a context.
 */
public class GcsmCtxActivityTransition extends GcsmRecord
{
	public GcsmCtxActivityTransition()
	{
		// The context is the last key column, so the first two key values keep the same order as
		// in GcsmActivityTransition.
		super( "GCSM_CTX_ACTIVITY_TRANSITION", new String[] { "ACTIVITY_ID", "TRANSITION_ID", "CONTEXT_ID" } );
	}

	public static GcsmCtxActivityTransition read( Connection conn, long lActivityId, long lTransitionId, long lContextId ) throws SQLException
	{
		// The ids are boxed in key order: activity, transition, context. So read(conn, 9, 5, 2)
		// looks up activity 9 on transition 5 in context 2.
		return (GcsmCtxActivityTransition) readRow( GcsmCtxActivityTransition.class, conn, new Object[] { new Long( lActivityId ), new Long( lTransitionId ), new Long( lContextId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmCtxActivityTransition.class, conn, strWhere, strOrderBy );
	}

	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public long getTransitionId() { return getLong( "TRANSITION_ID" ); }
	public void setTransitionId( long l ) { set( "TRANSITION_ID", new Long( l ) ); }
	public void setNullTransitionId() { set( "TRANSITION_ID", null ); }
	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	/**
	 * PRIORITY is not in the key and can only be written, with a value or as null.
	 */
	public void setPriority( long l ) { set( "PRIORITY", new Long( l ) ); }
	public void setNullPriority() { set( "PRIORITY", null ); }
}
