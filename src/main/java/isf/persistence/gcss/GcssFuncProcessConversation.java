/*
 * Maps rows that link a functional process to a conversation, keyed by both ids. search returns
 * the matching rows in a Vector, and getConversationId reads the conversation id back from each
 * row.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_FUNC_PROCESS_CONVERSATION: a conversation of a functional process.
 */
public class GcssFuncProcessConversation extends TableRecord
{
	public GcssFuncProcessConversation()
	{
		super( "GCSS_FUNC_PROCESS_CONVERSATION", new String[] { "FUNCTIONAL_PROCESS_ID", "CONVERSATION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// The where and order-by strings are passed to searchRows unchanged.
		return searchRows( GcssFuncProcessConversation.class, conn, strWhere, strOrderBy );
	}

	public long getConversationId() { return getLong( "CONVERSATION_ID" ); }
}
