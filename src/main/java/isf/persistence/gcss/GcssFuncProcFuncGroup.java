/*
 * Assigns functional processes to functional groups through rows keyed by the pair of group id and
 * process id; insert adds an assignment, delete removes one with its result checked by checkFound,
 * and search lists them by a caller's condition and order. There is no read by key and no update.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_FUNC_PROC_FUNC_GROUP: a functional process of a functional group.
 */
public class GcssFuncProcFuncGroup extends TableRecord
{
	public GcssFuncProcFuncGroup()
	{
		super( "GCSS_FUNC_PROC_FUNC_GROUP", new String[] { "FUNCTIONAL_GROUP_ID", "FUNCTIONAL_PROCESS_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssFuncProcFuncGroup.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	/**
	 * The group id has only a setter; after search, only the process id can be read from each row.
	 */
	public void setFunctionalGroupId( long l ) { set( "FUNCTIONAL_GROUP_ID", new Long( l ) ); }
	public long getFunctionalProcessId() { return getLong( "FUNCTIONAL_PROCESS_ID" ); }
	public void setFunctionalProcessId( long l ) { set( "FUNCTIONAL_PROCESS_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
