/*
 * Defines a guard condition with its default implementation string and the inherited multilingual
 * names, keyed by a single id; read loads by that id, and newId draws a fresh one from nextId for
 * a new row.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_GUARD_CONDITION_DEF: a guard condition and its default implementation class.
 */
public class GcsmGuardConditionDef extends GcsmNamedRecord
{
	public GcsmGuardConditionDef()
	{
		super( "GCSM_GUARD_CONDITION_DEF", new String[] { "GUARD_CONDITION_ID" } );
	}

	public static GcsmGuardConditionDef read( Connection conn, long lGuardConditionId ) throws SQLException
	{
		return (GcsmGuardConditionDef) readRow( GcsmGuardConditionDef.class, conn, new Object[] { new Long( lGuardConditionId ) } );
	}

	/**
	 * Replaces any GUARD_CONDITION_ID already held with the value from nextId, so it belongs
	 * before insert of a new row.
	 */
	public void newId() throws SQLException { set( "GUARD_CONDITION_ID", new Long( nextId() ) ); }

	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	/**
	 * The per-context implementation string lives in GcsmGuardConditionImpl under the same guard
	 * condition id.
	 */
	public String getDefaultImplementation() { return getString( "DEFAULT_IMPLEMENTATION" ); }
	public void setDefaultImplementation( String s ) { set( "DEFAULT_IMPLEMENTATION", s ); }
	public void setNullDefaultImplementation() { set( "DEFAULT_IMPLEMENTATION", null ); }
}
