/*
 * Maps GCXS_USER, keyed by USER_ID, holding a user's name, login name, password, RACF_USERS_CODE,
 * timestamps for password expiry, programmed drop and next authentication, and a failed-attempt
 * count. New users take their id from newId before insert. Each nullable column has a setNull
 * method that stores null. The three timestamp getters share the private ts helper, so an empty
 * column comes back as null rather than failing.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * A row of GCXS_USER: a user with his credentials (password in plain text, as the provider compares it).
 */
public class GcxsUser extends TableRecord
{
	public GcxsUser()
	{
		super( "GCXS_USER", new String[] { "USER_ID" } );
	}

	public static GcxsUser read( Connection conn, long lUserId ) throws SQLException
	{
		return (GcxsUser) readRow( GcxsUser.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsUser.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }

	/**
	 * Draws the next nextId value into USER_ID through setUserId. Call it before insert for a new
	 * user.
	 */
	public void newId() throws SQLException { setUserId( nextId() ); }
	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public void setNullUserId() { set( "USER_ID", null ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setNullName() { set( "NAME", null ); }
	public String getLoginName() { return getString( "LOGIN_NAME" ); }
	public void setLoginName( String s ) { set( "LOGIN_NAME", s ); }
	public void setNullLoginName() { set( "LOGIN_NAME", null ); }
	/**
	 * The password is read and written as a plain string with no transformation in this class.
	 */
	public String getPassword() { return getString( "PASSWORD" ); }
	public void setPassword( String s ) { set( "PASSWORD", s ); }
	public void setNullPassword() { set( "PASSWORD", null ); }
	public String getRacfUsersCode() { return getString( "RACF_USERS_CODE" ); }
	public void setRacfUsersCode( String s ) { set( "RACF_USERS_CODE", s ); }
	public void setNullRacfUsersCode() { set( "RACF_USERS_CODE", null ); }
	public void setCreationDate( Date d ) { set( "CREATION_DATE", d ); }
	public void setNullCreationDate() { set( "CREATION_DATE", null ); }
	/**
	 * Goes through ts, so a null expiry date returns null, and callers must handle null before
	 * comparing times.
	 */
	public Timestamp getPasswordExpireDateTs() { return ts( "PASSWORD_EXPIRE_DATE_TS" ); }
	public void setPasswordExpireDateTs( Timestamp t ) { set( "PASSWORD_EXPIRE_DATE_TS", t ); }
	public void setNullPasswordExpireDateTs() { set( "PASSWORD_EXPIRE_DATE_TS", null ); }
	public Timestamp getProgrammedDropDateTs() { return ts( "PROGRAMMED_DROP_DATE_TS" ); }
	public void setProgrammedDropDateTs( Timestamp t ) { set( "PROGRAMMED_DROP_DATE_TS", t ); }
	public void setNullProgrammedDropDateTs() { set( "PROGRAMMED_DROP_DATE_TS", null ); }
	public Timestamp getNextAuthentificationDateTs() { return ts( "NEXT_AUTHENTIFICATION_DATE_TS" ); }
	public void setNextAuthentificationDateTs( Timestamp t ) { set( "NEXT_AUTHENTIFICATION_DATE_TS", t ); }
	public void setNullNextAuthentificationDateTs() { set( "NEXT_AUTHENTIFICATION_DATE_TS", null ); }
	/**
	 * Read and written as a long. Nothing in this class increments or resets the counter, so
	 * callers maintain it through this setter.
	 */
	public long getFailedAuthentifAttempts() { return getLong( "FAILED_AUTHENTIF_ATTEMPTS" ); }
	public void setFailedAuthentifAttempts( long l ) { set( "FAILED_AUTHENTIF_ATTEMPTS", new Long( l ) ); }
	public void setNullFailedAuthentifAttempts() { set( "FAILED_AUTHENTIF_ATTEMPTS", null ); }

	/**
	 * Returns null when getDate returns null. Otherwise it copies the date's millisecond time into
	 * a new Timestamp, so precision is milliseconds.
	 */
	private Timestamp ts( String strColumn )
	{
		Date d = getDate( strColumn );
		return d == null ? null : new Timestamp( d.getTime() );
	}
}
