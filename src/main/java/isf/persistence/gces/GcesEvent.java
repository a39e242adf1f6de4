package isf.persistence.gces;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCES_EVENT: an event code that applications may raise.
 */
public class GcesEvent extends TableRecord
{
	public GcesEvent()
	{
		super( "GCES_EVENT", new String[] { "EVENT_ID" } );
	}

	public static GcesEvent read( Connection conn, long lEventId ) throws SQLException
	{
		return (GcesEvent) readRow( GcesEvent.class, conn, new Object[] { new Long( lEventId ) } );
	}
}
