/*
 * Maps one row of GCSM_ACTIVITY_VARIABLES onto GcsmRecord, keyed by activity id and the text
 * SEMANTIC. It reads one row by that pair or searches by clause, and reads or sets the default
 * value.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_ACTIVITY_VARIABLES: a default parameter of an activity.
 */
public class GcsmActivityVariables extends GcsmRecord
{
	public GcsmActivityVariables()
	{
		// The key mixes a numeric and a text column, so one activity can have one row for each
		// distinct SEMANTIC.
		super( "GCSM_ACTIVITY_VARIABLES", new String[] { "ACTIVITY_ID", "SEMANTIC" } );
	}

	public static GcsmActivityVariables read( Connection conn, long lActivityId, String strSemantic ) throws SQLException
	{
		// Only the activity id is boxed; the semantic text is passed as is, in second place.
		return (GcsmActivityVariables) readRow( GcsmActivityVariables.class, conn, new Object[] { new Long( lActivityId ), strSemantic } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmActivityVariables.class, conn, strWhere, strOrderBy );
	}

	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public String getDefaultValue() { return getString( "DEFAULT_VALUE" ); }
	/**
	 * DEFAULT_VALUE is a String column, whatever the parameter's type.
	 */
	public void setDefaultValue( String s ) { set( "DEFAULT_VALUE", s ); }
	public void setNullDefaultValue() { set( "DEFAULT_VALUE", null ); }
}
