package isf.persistence.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CONDITION_VARIABLES: a default parameter of a guard condition.
 */
public class GcsmConditionVariables extends TableRecord
{
	public GcsmConditionVariables()
	{
		super( "GCSM_CONDITION_VARIABLES", new String[] { "GUARD_CONDITION_ID", "SEMANTIC" } );
	}

	public static GcsmConditionVariables read( Connection conn, long lGuardConditionId, String strSemantic ) throws SQLException
	{
		return (GcsmConditionVariables) readRow( GcsmConditionVariables.class, conn, new Object[] { new Long( lGuardConditionId ), strSemantic } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmConditionVariables.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public String getDefaultValue() { return getString( "DEFAULT_VALUE" ); }
	public void setDefaultValue( String s ) { set( "DEFAULT_VALUE", s ); }
	public void setNullDefaultValue() { set( "DEFAULT_VALUE", null ); }
}
