/*
 * Maps one row of GCSM_ACTIVITY_DEFINITION onto GcsmNamedRecord, keyed by ACTIVITY_ID. It reads a
 * row by id, fills the key from nextId, and exposes the default implementation column with value
 * and null setters.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_ACTIVITY_DEFINITION: an activity and its default implementation class.
 */
public class GcsmActivityDefinition extends GcsmNamedRecord
{
	public GcsmActivityDefinition()
	{
		// The table name and the single key column go to GcsmNamedRecord, not straight to
		// TableRecord.
		super( "GCSM_ACTIVITY_DEFINITION", new String[] { "ACTIVITY_ID" } );
	}

	public static GcsmActivityDefinition read( Connection conn, long lActivityId ) throws SQLException
	{
		return (GcsmActivityDefinition) readRow( GcsmActivityDefinition.class, conn, new Object[] { new Long( lActivityId ) } );
	}

	/**
	 * The sequence value is boxed and stored as ACTIVITY_ID, replacing any id set through
	 * setActivityId.
	 */
	public void newId() throws SQLException { set( "ACTIVITY_ID", new Long( nextId() ) ); }

	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public String getDefaultImplementation() { return getString( "DEFAULT_IMPLEMENTATION" ); }
	public void setDefaultImplementation( String s ) { set( "DEFAULT_IMPLEMENTATION", s ); }
	public void setNullDefaultImplementation() { set( "DEFAULT_IMPLEMENTATION", null ); }
}
