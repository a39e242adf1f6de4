package isf.persistence.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSM_GUARD_CONDITION_IMPL: the implementation class of a guard condition in a context.
 */
public class GcsmGuardConditionImpl extends TableRecord
{
	public GcsmGuardConditionImpl()
	{
		super( "GCSM_GUARD_CONDITION_IMPL", new String[] { "CONTEXT_ID", "GUARD_CONDITION_ID" } );
	}

	public static GcsmGuardConditionImpl read( Connection conn, long lContextId, long lGuardConditionId ) throws SQLException
	{
		return (GcsmGuardConditionImpl) readRow( GcsmGuardConditionImpl.class, conn, new Object[] { new Long( lContextId ), new Long( lGuardConditionId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public long getContextId() { return getLong( "CONTEXT_ID" ); }
	public void setContextId( long l ) { set( "CONTEXT_ID", new Long( l ) ); }
	public void setNullContextId() { set( "CONTEXT_ID", null ); }
	public long getGuardConditionId() { return getLong( "GUARD_CONDITION_ID" ); }
	public void setGuardConditionId( long l ) { set( "GUARD_CONDITION_ID", new Long( l ) ); }
	public void setNullGuardConditionId() { set( "GUARD_CONDITION_ID", null ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public String getImplementation() { return getString( "IMPLEMENTATION" ); }
	public void setImplementation( String s ) { set( "IMPLEMENTATION", s ); }
	public void setNullImplementation() { set( "IMPLEMENTATION", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
}
