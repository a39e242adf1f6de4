package isf.persistence.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSM_MODULE: a module that groups entity types and event types.
 */
public class GcsmModule extends TableRecord
{
	public GcsmModule()
	{
		super( "GCSM_MODULE", new String[] { "MODULE_ID" } );
	}

	public static GcsmModule read( Connection conn, long lModuleId ) throws SQLException
	{
		return (GcsmModule) readRow( GcsmModule.class, conn, new Object[] { new Long( lModuleId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void newId() throws SQLException { set( "MODULE_ID", new Long( nextId() ) ); }

	public long getModuleId() { return getLong( "MODULE_ID" ); }
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setNullModuleId() { set( "MODULE_ID", null ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setNullName() { set( "NAME", null ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setNullDescription() { set( "DESCRIPTION", null ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setDescription6( String s ) { set( "DESCRIPTION6", s ); }
	public void setNullDescription6() { set( "DESCRIPTION6", null ); }
	public void setDescription5( String s ) { set( "DESCRIPTION5", s ); }
	public void setNullDescription5() { set( "DESCRIPTION5", null ); }
	public void setDescription4( String s ) { set( "DESCRIPTION4", s ); }
	public void setNullDescription4() { set( "DESCRIPTION4", null ); }
	public void setDescription3( String s ) { set( "DESCRIPTION3", s ); }
	public void setNullDescription3() { set( "DESCRIPTION3", null ); }
	public void setDescription2( String s ) { set( "DESCRIPTION2", s ); }
	public void setNullDescription2() { set( "DESCRIPTION2", null ); }
	public void setName6( String s ) { set( "NAME6", s ); }
	public void setNullName6() { set( "NAME6", null ); }
	public void setDescription1( String s ) { set( "DESCRIPTION1", s ); }
	public void setNullDescription1() { set( "DESCRIPTION1", null ); }
	public void setName5( String s ) { set( "NAME5", s ); }
	public void setNullName5() { set( "NAME5", null ); }
	public void setName4( String s ) { set( "NAME4", s ); }
	public void setNullName4() { set( "NAME4", null ); }
	public void setName3( String s ) { set( "NAME3", s ); }
	public void setNullName3() { set( "NAME3", null ); }
	public void setName2( String s ) { set( "NAME2", s ); }
	public void setNullName2() { set( "NAME2", null ); }
	public void setName1( String s ) { set( "NAME1", s ); }
	public void setNullName1() { set( "NAME1", null ); }
}
