/*
 * Maps one row of GCSM_CONTEXT_RESOLVERS onto GcsmNamedRecord, keyed by CONTEXT_RESOLVER_ID. It
 * reads one row by id or searches by clause, fills the key from nextId, and exposes the
 * implementation column.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CONTEXT_RESOLVERS: a context resolver and its implementation class.
 */
public class GcsmContextResolvers extends GcsmNamedRecord
{
	public GcsmContextResolvers()
	{
		// One numeric key column, so read and newId each deal with a single value.
		super( "GCSM_CONTEXT_RESOLVERS", new String[] { "CONTEXT_RESOLVER_ID" } );
	}

	public static GcsmContextResolvers read( Connection conn, long lContextResolverId ) throws SQLException
	{
		return (GcsmContextResolvers) readRow( GcsmContextResolvers.class, conn, new Object[] { new Long( lContextResolverId ) } );
	}

	/**
	 * Unlike GcsmContext, this record can also list rows through a caller-supplied where and order
	 * text.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmContextResolvers.class, conn, strWhere, strOrderBy );
	}

	/**
	 * The sequence value is boxed and stored as CONTEXT_RESOLVER_ID.
	 */
	public void newId() throws SQLException { set( "CONTEXT_RESOLVER_ID", new Long( nextId() ) ); }

	public long getContextResolverId() { return getLong( "CONTEXT_RESOLVER_ID" ); }
	public void setContextResolverId( long l ) { set( "CONTEXT_RESOLVER_ID", new Long( l ) ); }
	public void setNullContextResolverId() { set( "CONTEXT_RESOLVER_ID", null ); }
	public String getImplementation() { return getString( "IMPLEMENTATION" ); }
	/**
	 * IMPLEMENTATION has a value setter and a setNull method, like the key column.
	 */
	public void setImplementation( String s ) { set( "IMPLEMENTATION", s ); }
	public void setNullImplementation() { set( "IMPLEMENTATION", null ); }
}
