/*
 * Reads rows of GCSS_FUNCTIONAL_PROCESS_ACTION through TableRecord: search hands its where and
 * order-by texts to searchRows for this class, and getActionId reads the action column of each
 * row.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_FUNCTIONAL_PROCESS_ACTION: an action of a functional process.
 */
public class GcssFunctionalProcessAction extends TableRecord
{
	public GcssFunctionalProcessAction()
	{
		// The key has two columns, process then action.
		super( "GCSS_FUNCTIONAL_PROCESS_ACTION", new String[] { "FUNCTIONAL_PROCESS_ID", "ACTION_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssFunctionalProcessAction.class, conn, strWhere, strOrderBy );
	}

	public long getActionId() { return getLong( "ACTION_ID" ); }
}
