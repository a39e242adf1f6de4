/*
 * Maps one row of GCXS_USERS_UI_CONFIGURATION onto the generic TableRecord column store. Static
 * read and search build instances of this class by reflection, the getters and setters move values
 * by column name, and insert, update and delete write the row through the connection the caller
 * passes in. The four code columns given to the constructor form the key that read looks the row
 * up by.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_USERS_UI_CONFIGURATION: the user interface configuration of a user in a profile.
 */
public class GcxsUsersUiConfiguration extends TableRecord
{
	public GcxsUsersUiConfiguration()
	{
		// The key columns are listed in this order, and read must pass its values in the same
		// order.
		super( "GCXS_USERS_UI_CONFIGURATION", new String[] { "USERS_RACF_CODE", "SYSTEM_CODE", "PROFILE_CODE", "ORGANIZATION_CODE" } );
	}

	public static GcxsUsersUiConfiguration read( Connection conn, String strUsersRacfCode, String strSystemCode, String strProfileCode, String strOrganizationCode ) throws SQLException
	{
		// The key values follow the constructor's column order: RACF code, system, profile,
		// organization.
		return (GcxsUsersUiConfiguration) readRow( GcxsUsersUiConfiguration.class, conn, new Object[] { strUsersRacfCode, strSystemCode, strProfileCode, strOrganizationCode } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// strWhere and strOrderBy go to searchRows as they stand, with this class telling it what
		// to build for each row.
		return searchRows( GcxsUsersUiConfiguration.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Unlike insert, update and delete hand their row operation's result to checkFound and declare
	 * GcgcCorruptedRegisterException.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	/**
	 * The lock value is boxed into a Long before it is stored.
	 */
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }

	public String getUsersRacfCode() { return getString( "USERS_RACF_CODE" ); }
	public void setUsersRacfCode( String s ) { set( "USERS_RACF_CODE", s ); }
	public String getSystemCode() { return getString( "SYSTEM_CODE" ); }
	public void setSystemCode( String s ) { set( "SYSTEM_CODE", s ); }
	public void setProfileCode( String s ) { set( "PROFILE_CODE", s ); }
	public String getOrganizationCode() { return getString( "ORGANIZATION_CODE" ); }
	public void setOrganizationCode( String s ) { set( "ORGANIZATION_CODE", s ); }
	public String getLanguage() { return getString( "LANGUAGE" ); }
	public void setLanguage( String s ) { set( "LANGUAGE", s ); }
	public String getConfiguration() { return getString( "CONFIGURATION" ); }
	public void setConfiguration( String s ) { set( "CONFIGURATION", s ); }
}
