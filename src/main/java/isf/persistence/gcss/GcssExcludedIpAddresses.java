/*
 * Stores IP exclusion rows keyed by the address together with the UNTIL date, so one address can
 * have several rows with different dates; insert adds one, and search lists them by a caller's
 * condition and order.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_EXCLUDED_IP_ADDRESSES: an IP address excluded until a date.
 */
public class GcssExcludedIpAddresses extends TableRecord
{
	public GcssExcludedIpAddresses()
	{
		super( "GCSS_EXCLUDED_IP_ADDRESSES", new String[] { "IP_ADDRESS", "UNTIL" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssExcludedIpAddresses.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }

	public String getIpAddress() { return getString( "IP_ADDRESS" ); }
	public void setIpAddress( String s ) { set( "IP_ADDRESS", s ); }
	/**
	 * UNTIL is a key column, read back as a java.sql.Date through getDate.
	 */
	public Date getUntil() { return getDate( "UNTIL" ); }
	public void setUntil( Date d ) { set( "UNTIL", d ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
