/*
 * Stores which implementation a guard condition uses in one context, keyed by the pair of context
 * id and guard condition id; read fetches that pair, and the setters prepare the key and
 * IMPLEMENTATION columns for the inherited insert, update and delete.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_GUARD_CONDITION_IMPL: the implementation class of a guard condition in a context.
 */
public class GcsmGuardConditionImpl extends GcsmRecord
{
	public GcsmGuardConditionImpl()
	{
		super( "GCSM_GUARD_CONDITION_IMPL", new String[] { "CONTEXT_ID", "GUARD_CONDITION_ID" } );
	}

	/**
	 * The context id goes first and the guard condition id second, the same order as the key
	 * columns passed to the constructor.
	 */
	public static GcsmGuardConditionImpl read( Connection conn, long lContextId, long lGuardConditionId ) throws SQLException
	{
		return (GcsmGuardConditionImpl) readRow( GcsmGuardConditionImpl.class, conn, new Object[] { new Long( lContextId ), new Long( lGuardConditionId ) } );
	}

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	/**
	 * The value is read through getString; setNullImplementation stores null for it.
	 */
	public String getImplementation() { return getString( "IMPLEMENTATION" ); }
	public void setImplementation( String s ) { set( "IMPLEMENTATION", s ); }
	public void setNullImplementation() { set( "IMPLEMENTATION", null ); }
}
