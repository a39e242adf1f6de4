/*
 * Maps one row of GCSM_CONDITION_VARIABLES onto GcsmRecord, keyed by guard condition id and the
 * text SEMANTIC. It reads one row by that pair or searches by clause, and exposes the default
 * value. It has the same layout as GcsmActivityVariables, with a guard condition in place of an
 * activity.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CONDITION_VARIABLES: a default parameter of a guard condition.
 */
public class GcsmConditionVariables extends GcsmRecord
{
	public GcsmConditionVariables()
	{
		// The key order is guard condition, then semantic; read builds its key array in the same
		// order.
		super( "GCSM_CONDITION_VARIABLES", new String[] { "GUARD_CONDITION_ID", "SEMANTIC" } );
	}

	public static GcsmConditionVariables read( Connection conn, long lGuardConditionId, String strSemantic ) throws SQLException
	{
		// The numeric id is boxed and the semantic string is passed unchanged as the second key
		// value.
		return (GcsmConditionVariables) readRow( GcsmConditionVariables.class, conn, new Object[] { new Long( lGuardConditionId ), strSemantic } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmConditionVariables.class, conn, strWhere, strOrderBy );
	}

	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public String getDefaultValue() { return getString( "DEFAULT_VALUE" ); }
	/**
	 * The default is held as text and can be cleared with setNullDefaultValue.
	 */
	public void setDefaultValue( String s ) { set( "DEFAULT_VALUE", s ); }
	public void setNullDefaultValue() { set( "DEFAULT_VALUE", null ); }
}
