/*
 * Maps one row of GCSM_ACTIVITY_IMPL onto GcsmRecord, keyed by context and activity. It reads one
 * row by both ids and exposes the implementation column, with value and null setters for every
 * column.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_ACTIVITY_IMPL: the implementation class of an activity in a context.
 */
public class GcsmActivityImpl extends GcsmRecord
{
	public GcsmActivityImpl()
	{
		// The key order is CONTEXT_ID, then ACTIVITY_ID. Any other code that builds this key must
		// keep that order.
		super( "GCSM_ACTIVITY_IMPL", new String[] { "CONTEXT_ID", "ACTIVITY_ID" } );
	}

	public static GcsmActivityImpl read( Connection conn, long lContextId, long lActivityId ) throws SQLException
	{
		// The two ids are boxed and passed in the order of the key columns, so read(conn, 3, 8)
		// looks up context 3 and activity 8.
		return (GcsmActivityImpl) readRow( GcsmActivityImpl.class, conn, new Object[] { new Long( lContextId ), new Long( lActivityId ) } );
	}

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public String getImplementation() { return getString( "IMPLEMENTATION" ); }
	public void setImplementation( String s ) { set( "IMPLEMENTATION", s ); }
	public void setNullImplementation() { set( "IMPLEMENTATION", null ); }
}
