/*
 * Maps one GCES_ITEM_QUEUE row, keyed by item id, event id and consumer id together. The caller
 * sets all three before update or delete, since each binds them into the WHERE clause. Unlike the
 * GCDR records, a missing row raises no error: update ignores the row count and delete returns
 * false. search hands back the plain Vector of rows rather than an iterator.
 */
package isf.persistence.gces;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCES_ITEM_QUEUE: one event waiting (status 0) or taken (status 1) in the queue of a
 * consumer, chained to the next item of the queue (0: the last one).
 */
public class GcesItemQueue extends TableRecord
{
	public GcesItemQueue()
	{
		// A key needs all three values; read passes them in this same order.
		super( "GCES_ITEM_QUEUE", new String[] { "ID_ITEM_QUEUE", "EVENT_ID", "CONSUMER_ID" } );
	}

	public static GcesItemQueue read( Connection conn, long lIdItemQueue, long lEventId, long lConsumerId ) throws SQLException
	{
		return (GcesItemQueue) readRow( GcesItemQueue.class, conn, new Object[] { new Long( lIdItemQueue ), new Long( lEventId ), new Long( lConsumerId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcesItemQueue.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Updates every set column other than the three key columns; a record with only its key set
	 * writes nothing and returns without touching the database.
	 */
	public void update( Connection conn ) throws SQLException { updateRow( conn ); }
	public boolean delete( Connection conn ) throws SQLException { return deleteRow( conn ) > 0; }

	public void setIdItemQueue( long l ) { set( "ID_ITEM_QUEUE", new Long( l ) ); }
	public void setEventId( long l ) { set( "EVENT_ID", new Long( l ) ); }
	public void setConsumerId( long l ) { set( "CONSUMER_ID", new Long( l ) ); }
	public void setItemStatus( long l ) { set( "ITEM_STATUS", new Long( l ) ); }
	/**
	 * NULL reads as 0, the same value that marks the last item of the chain.
	 */
	public long getNextItem() { return getLong( "NEXT_ITEM" ); }
	public void setNextItem( long l ) { set( "NEXT_ITEM", new Long( l ) ); }
	public String getDataItem() { return getString( "DATA_ITEM" ); }
	public void setDataItem( String s ) { set( "DATA_ITEM", s ); }
	/**
	 * Kept with its time of day, since bind writes any date as a Timestamp.
	 */
	public void setCreateDateExtended( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDateExtended( Date d ) { set( "UPDATE_DATE", d ); }
	public void setRegisterDateExtended( Date d ) { set( "REGISTER_DATE", d ); }
	public void setGettingDate( Date d ) { set( "GETTING_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
