/*
 * Creates conversation rows the same way as GcssAction: newId assigns CONVERSATION_ID from nextId,
 * the setters fill the module, name, description, audit and lock columns, and insert writes the
 * row; search lists rows by a caller's condition and order.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_CONVERSATION: a conversation (use case) of the menu.
 */
public class GcssConversation extends TableRecord
{
	public GcssConversation()
	{
		super( "GCSS_CONVERSATION", new String[] { "CONVERSATION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssConversation.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Replaces any CONVERSATION_ID already set, so it belongs before insert of a new row.
	 */
	public void newId() throws SQLException { setConversationId( nextId() ); }

	public long getConversationId() { return getLong( "CONVERSATION_ID" ); }
	public void setConversationId( long l ) { set( "CONVERSATION_ID", new Long( l ) ); }
	/**
	 * MODULE_ID ties the conversation to a module; it has only a setter here.
	 */
	public void setModuleId( long l ) { set( "MODULE_ID", new Long( l ) ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
