/*
 * Creates action rows: newId assigns ACTION_ID from nextId, the setters fill the descriptive and
 * audit columns, and insert writes the row; search lists existing rows by a caller's condition and
 * order.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_ACTION: an action (button) of the menu.
 */
public class GcssAction extends TableRecord
{
	public GcssAction()
	{
		super( "GCSS_ACTION", new String[] { "ACTION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssAction.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Goes through setActionId, so it replaces any ACTION_ID already held; call it before insert
	 * for a new row.
	 */
	public void newId() throws SQLException { setActionId( nextId() ); }

	public long getActionId() { return getLong( "ACTION_ID" ); }
	public void setActionId( long l ) { set( "ACTION_ID", new Long( l ) ); }
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	/**
	 * OPTIMIST_LOCK is stored as a boxed Long, like the id columns.
	 */
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
