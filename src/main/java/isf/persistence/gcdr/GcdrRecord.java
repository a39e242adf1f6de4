package isf.persistence.gcdr;

import isf.persistence.ISQLIterator;
import isf.persistence.TableRecord;

import java.util.Iterator;
import java.util.Vector;

/**
 * Base of the GCDR records: the audit columns every caller sets, and the iterator over searched rows.
 */
abstract class GcdrRecord extends TableRecord
{
	GcdrRecord( String strTable, String[] keyColumns )
	{
		super( strTable, keyColumns );
	}

	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }

	static ISQLIterator iterator( Vector rows )
	{
		final Iterator it = rows.iterator();
		return new ISQLIterator()
		{
			public boolean hasNext() { return it.hasNext(); }
			public Object next() { return it.next(); }
			public void close() {}
		};
	}
}
