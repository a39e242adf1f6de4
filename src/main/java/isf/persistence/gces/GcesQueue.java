package isf.persistence.gces;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCES_QUEUE: the queue of one consumer for one event, with its first and last items and
 * the last item id handed out (0: empty).
 */
public class GcesQueue extends TableRecord
{
	public GcesQueue()
	{
		super( "GCES_QUEUE", new String[] { "CONSUMER_ID", "EVENT_ID" } );
	}

	public static GcesQueue read( Connection conn, long lConsumerId, long lEventId ) throws SQLException
	{
		return (GcesQueue) readRow( GcesQueue.class, conn, new Object[] { new Long( lConsumerId ), new Long( lEventId ) } );
	}

	public void update( Connection conn ) throws SQLException { updateRow( conn ); }

	public long getFirstItem() { return getLong( "FIRST_ITEM" ); }
	public void setFirstItem( long l ) { set( "FIRST_ITEM", new Long( l ) ); }
	public long getLastItem() { return getLong( "LAST_ITEM" ); }
	public void setLastItem( long l ) { set( "LAST_ITEM", new Long( l ) ); }
	public long getItemSequence() { return getLong( "ITEM_SEQUENCE" ); }
	public void setItemSequence( long l ) { set( "ITEM_SEQUENCE", new Long( l ) ); }
}
