/*
 * Maps one row of GCNS_NAVIGATION onto a TableRecord with the single numeric key ID_NAVIGATION. A
 * caller can fill a fresh record, take a key from nextId through newId, and then insert it. A
 * caller can also read a row by id and then update or delete it. Every column setter writes into
 * the inherited field store, and each nullable column has a matching setNull method.
 */
package isf.persistence.gcns;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCNS_NAVIGATION: a navigation of a navigation type.
 */
public class GcnsNavigation extends TableRecord
{
	public GcnsNavigation()
	{
		// ID_NAVIGATION is the whole key, so read needs only one value.
		super( "GCNS_NAVIGATION", new String[] { "ID_NAVIGATION" } );
	}

	public static GcnsNavigation read( Connection conn, Long lIdNavigation ) throws SQLException
	{
		return (GcnsNavigation) readRow( GcnsNavigation.class, conn, new Object[] { lIdNavigation } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The row result of updateRow or deleteRow goes to checkFound, which is why these two methods,
	 * unlike insert, also declare GcgcCorruptedRegisterException.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * This only sets the key field from nextId; no row is written until insert is called.
	 */
	public void newId() throws SQLException { setIdNavigation( nextId() ); }

	public long getIdNavigation() { return getLong( "ID_NAVIGATION" ); }
	/**
	 * The primitive overload always boxes a value. Because a long cannot hold null, a call such as
	 * setIdNavigation(null) resolves to the Long overload below and stores null, just as
	 * setNullIdNavigation does.
	 */
	public void setIdNavigation( long l ) { set( "ID_NAVIGATION", new Long( l ) ); }
	public void setIdNavigation( Long l ) { set( "ID_NAVIGATION", l ); }
	public void setNullIdNavigation() { set( "ID_NAVIGATION", null ); }
	public void setNavigationType( String s ) { set( "NAVIGATION_TYPE", s ); }
	public void setNullNavigationType() { set( "NAVIGATION_TYPE", null ); }
	public void setNameType( String s ) { set( "NAME_TYPE", s ); }
	public void setNullNameType() { set( "NAME_TYPE", null ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setNullDescription() { set( "DESCRIPTION", null ); }
	public void setName1( String s ) { set( "NAME1", s ); }
	public void setNullName1() { set( "NAME1", null ); }
	public void setName2( String s ) { set( "NAME2", s ); }
	public void setNullName2() { set( "NAME2", null ); }
	public void setName3( String s ) { set( "NAME3", s ); }
	public void setNullName3() { set( "NAME3", null ); }
	public void setName4( String s ) { set( "NAME4", s ); }
	public void setNullName4() { set( "NAME4", null ); }
	public void setName5( String s ) { set( "NAME5", s ); }
	public void setNullName5() { set( "NAME5", null ); }
	public void setName6( String s ) { set( "NAME6", s ); }
	public void setNullName6() { set( "NAME6", null ); }
	public void setNsSyntax( String s ) { set( "NS_SYNTAX", s ); }
	public void setNullNsSyntax() { set( "NS_SYNTAX", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	/**
	 * OPTIMIST_LOCK has only a setter here; the long is boxed before it is stored.
	 */
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
