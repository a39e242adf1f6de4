/*
 * Maps the membership of a user in a functional group, keyed by the pair of user id and group id.
 * The row holds an assignment date and a last assignment date. Rows can be read by both ids,
 * searched, inserted and deleted. No update method is declared, so the dates are set here only
 * before an insert.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_USER_FUNCTIONAL_GROUP: a user in a functional group.
 */
public class GcssUserFunctionalGroup extends TableRecord
{
	public GcssUserFunctionalGroup()
	{
		super( "GCSS_USER_FUNCTIONAL_GROUP", new String[] { "USER_ID", "FUNCTIONAL_GROUP_ID" } );
	}

	public static GcssUserFunctionalGroup read( Connection conn, long lUserId, long lFunctionalGroupId ) throws SQLException
	{
		// Key values are passed user id first, then group id, the same order as the key columns in
		// the constructor.
		return (GcssUserFunctionalGroup) readRow( GcssUserFunctionalGroup.class, conn, new Object[] { new Long( lUserId ), new Long( lFunctionalGroupId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssUserFunctionalGroup.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The result of deleteRow is passed to checkFound, which adds GcgcCorruptedRegisterException
	 * to the throws clause.
	 */
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public long getFunctionalGroupId() { return getLong( "FUNCTIONAL_GROUP_ID" ); }
	public void setFunctionalGroupId( long l ) { set( "FUNCTIONAL_GROUP_ID", new Long( l ) ); }
	public Date getAssignmentDate() { return getDate( "ASSIGNMENT_DATE" ); }
	public void setAssignmentDate( Date d ) { set( "ASSIGNMENT_DATE", d ); }
	/**
	 * The last assignment date is a column of its own, set and read separately from the assignment
	 * date.
	 */
	public Date getLastAssignmentDate() { return getDate( "LAST_ASSIGNMENT_DATE" ); }
	public void setLastAssignmentDate( Date d ) { set( "LAST_ASSIGNMENT_DATE", d ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
