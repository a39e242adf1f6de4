/*
 * Maps GCXS_USERS_SHADOW, keyed by USER_ID, tying a RACF_USERS_CODE to an ORGANIZATION_ID, with a
 * NAME and an ORGANIZATION_ADMIN flag. Rows are read, searched, inserted or deleted, and no update
 * is offered. NAME can only be read here, with isNullName to tell an empty name apart.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_USERS_SHADOW: a user of the RACF catalog as member of an organization.
 */
public class GcxsUsersShadow extends TableRecord
{
	public GcxsUsersShadow()
	{
		super( "GCXS_USERS_SHADOW", new String[] { "USER_ID" } );
	}

	public static GcxsUsersShadow read( Connection conn, long lUserId ) throws SQLException
	{
		return (GcxsUsersShadow) readRow( GcxsUsersShadow.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsUsersShadow.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }

	/**
	 * With no setUserId in this class, this is the only way shown to give a new row its key. It
	 * boxes nextId's value and stores it straight into USER_ID. Call it before insert.
	 */
	public void newId() throws SQLException { set( "USER_ID", new Long( nextId() ) ); }
	public long getUserId() { return getLong( "USER_ID" ); }
	public void setOrganizationId( long l ) { set( "ORGANIZATION_ID", new Long( l ) ); }
	public void setNullOrganizationId() { set( "ORGANIZATION_ID", null ); }
	public String getRacfUsersCode() { return getString( "RACF_USERS_CODE" ); }
	public void setRacfUsersCode( String s ) { set( "RACF_USERS_CODE", s ); }
	public void setNullRacfUsersCode() { set( "RACF_USERS_CODE", null ); }
	public String getName() { return getString( "NAME" ); }
	/**
	 * Use this to tell an empty NAME from a present one before using getName.
	 */
	public boolean isNullName() { return isNull( "NAME" ); }
	/**
	 * Boxes the flag with Boolean.valueOf. setNullOrganizationAdmin stores null instead, and no
	 * getter for this column exists here.
	 */
	public void setOrganizationAdmin( boolean b ) { set( "ORGANIZATION_ADMIN", Boolean.valueOf( b ) ); }
	public void setNullOrganizationAdmin() { set( "ORGANIZATION_ADMIN", null ); }
}
