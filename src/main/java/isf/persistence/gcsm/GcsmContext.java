/*
 * Maps a GCSM_CONTEXT row onto GcsmNamedRecord, keyed by CONTEXT_ID, with read by id and a
 * sequence-based newId.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_CONTEXT: a context that selects implementations and values.
 */
public class GcsmContext extends GcsmNamedRecord
{
	public GcsmContext()
	{
		super( "GCSM_CONTEXT", new String[] { "CONTEXT_ID" } );
	}

	public static GcsmContext read( Connection conn, long lContextId ) throws SQLException
	{
		return (GcsmContext) readRow( GcsmContext.class, conn, new Object[] { new Long( lContextId ) } );
	}

	/**
	 * newId overwrites any id set through setContextId with the next sequence value.
	 */
	public void newId() throws SQLException { set( "CONTEXT_ID", new Long( nextId() ) ); }

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
}
