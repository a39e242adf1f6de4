/*
 * Records a pair of functional group id and company id, both of which form the key. Rows are read
 * by both ids, created with insert and removed with delete. No update method is offered, and every
 * other member is a setter for an audit column.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_NON_RESTR_ACCESS_GROUPS: a functional group that may enter in restricted mode.
 */
public class GcssNonRestrAccessGroups extends TableRecord
{
	public GcssNonRestrAccessGroups()
	{
		super( "GCSS_NON_RESTR_ACCESS_GROUPS", new String[] { "FUNCTIONAL_GROUP_ID", "COMPANY_ID" } );
	}

	public static GcssNonRestrAccessGroups read( Connection conn, long lFunctionalGroupId, long lCompanyId ) throws SQLException
	{
		// The key values go in the same order as the key columns given to the constructor:
		// functional group first, then company.
		return (GcssNonRestrAccessGroups) readRow( GcssNonRestrAccessGroups.class, conn, new Object[] { new Long( lFunctionalGroupId ), new Long( lCompanyId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public void setFunctionalGroupId( long l ) { set( "FUNCTIONAL_GROUP_ID", new Long( l ) ); }
	public void setCompanyId( long l ) { set( "COMPANY_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
