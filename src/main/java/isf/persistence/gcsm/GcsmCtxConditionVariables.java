/*
 * Same shape as the activity variables record but keyed by context, guard condition and semantic;
 * read loads one row by that triple, and the setters fill columns that the inherited insert,
 * update and delete then write.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_CTX_CONDITION_VARIABLES: a parameter of a guard condition in a context.
 */
public class GcsmCtxConditionVariables extends GcsmRecord
{
	public GcsmCtxConditionVariables()
	{
		super( "GCSM_CTX_CONDITION_VARIABLES", new String[] { "CONTEXT_ID", "GUARD_CONDITION_ID", "SEMANTIC" } );
	}

	/**
	 * The array holds context id, guard condition id and semantic in that order, which is the key
	 * column order set in the constructor.
	 */
	public static GcsmCtxConditionVariables read( Connection conn, long lContextId, long lGuardConditionId, String strSemantic ) throws SQLException
	{
		return (GcsmCtxConditionVariables) readRow( GcsmCtxConditionVariables.class, conn, new Object[] { new Long( lContextId ), new Long( lGuardConditionId ), strSemantic } );
	}

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	/**
	 * VALUE is the one non-key column set here; setNullValue stores null in place of a string.
	 */
	public void setValue( String s ) { set( "VALUE", s ); }
	public void setNullValue() { set( "VALUE", null ); }
}
