/*
 * Maps one row of the context activity variables table onto the column store inherited from
 * GcsmRecord, keyed by context, activity and semantic; read fetches a row by those three values,
 * and the setters stage column values for the inherited insert, update and delete.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_CTX_ACTIVITY_VARIABLES: a parameter of an activity in a context.
 */
public class GcsmCtxActivityVariables extends GcsmRecord
{
	public GcsmCtxActivityVariables()
	{
		super( "GCSM_CTX_ACTIVITY_VARIABLES", new String[] { "CONTEXT_ID", "ACTIVITY_ID", "SEMANTIC" } );
	}

	/**
	 * The three key values go in the same order as the key columns given to the constructor, with
	 * the ids boxed as Long; keep the two orders aligned if the key ever changes.
	 */
	public static GcsmCtxActivityVariables read( Connection conn, long lContextId, long lActivityId, String strSemantic ) throws SQLException
	{
		return (GcsmCtxActivityVariables) readRow( GcsmCtxActivityVariables.class, conn, new Object[] { new Long( lContextId ), new Long( lActivityId ), strSemantic } );
	}

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getActivityId() { return getLong( "ACTIVITY_ID" ); }
	public void setActivityId( long l ) { set( "ACTIVITY_ID", new Long( l ) ); }
	public void setNullActivityId() { set( "ACTIVITY_ID", null ); }
	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public void setValue( String s ) { set( "VALUE", s ); }
	public void setNullValue() { set( "VALUE", null ); }
}
