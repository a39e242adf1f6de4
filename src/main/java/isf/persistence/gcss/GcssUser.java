/*
 * Maps a user row keyed by a numeric user id. The row holds the company, the access configuration,
 * a display name, a login name and a password. It also holds a programmed drop date, a failed
 * authentication counter and a next authentication date. The class supports read by id, search,
 * insert, update, delete, and assigning a new id from nextId. The next authentication date can
 * also be cleared to null.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_USER: a user of a company.
 */
public class GcssUser extends TableRecord
{
	public GcssUser()
	{
		super( "GCSS_USER", new String[] { "USER_ID" } );
	}

	public static GcssUser read( Connection conn, long lUserId ) throws SQLException
	{
		// Boxes the user id to Long for the readRow key array.
		return (GcssUser) readRow( GcssUser.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssUser.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * Stores the value from nextId as this user's id through setUserId.
	 */
	public void newId() throws SQLException { setUserId( nextId() ); }

	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public long getCompanyId() { return getLong( "COMPANY_ID" ); }
	public void setCompanyId( long l ) { set( "COMPANY_ID", new Long( l ) ); }
	public long getIdAccessConfiguration() { return getLong( "ID_ACCESS_CONFIGURATION" ); }
	public void setIdAccessConfiguration( long l ) { set( "ID_ACCESS_CONFIGURATION", new Long( l ) ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getLoginName() { return getString( "LOGIN_NAME" ); }
	public void setLoginName( String s ) { set( "LOGIN_NAME", s ); }
	public String getPassword() { return getString( "PASSWORD" ); }
	public void setPassword( String s ) { set( "PASSWORD", s ); }
	public void setCreationDate( Date d ) { set( "CREATION_DATE", d ); }
	public Date getProgrammedDropDate() { return getDate( "PROGRAMMED_DROP_DATE" ); }
	public void setProgrammedDropDate( Date d ) { set( "PROGRAMMED_DROP_DATE", d ); }
	/**
	 * The counter is stored as a boxed Long. This class only sets and reads it, so any
	 * incrementing is done by the caller from getFailedAuthentifAttempts.
	 */
	public long getFailedAuthentifAttempts() { return getLong( "FAILED_AUTHENTIF_ATTEMPTS" ); }
	public void setFailedAuthentifAttempts( long l ) { set( "FAILED_AUTHENTIF_ATTEMPTS", new Long( l ) ); }
	public Date getNextAuthentificationDate() { return getDate( "NEXT_AUTHENTIFICATION_DATE" ); }
	public void setNextAuthentificationDate( Date d ) { set( "NEXT_AUTHENTIFICATION_DATE", d ); }
	/**
	 * Clears the next authentication date by storing null in its column.
	 */
	public void setNullNextAuthentificationDate() { set( "NEXT_AUTHENTIFICATION_DATE", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
