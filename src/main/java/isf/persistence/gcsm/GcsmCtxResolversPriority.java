/*
 * Records the priority a context resolver has for an entity type, keyed by the pair of resolver id
 * and entity type id; read fetches one pair, search fetches rows by a caller-written condition and
 * order, and the setters stage PRIORITY and the key columns for the inherited insert, update and
 * delete.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CTX_RESOLVERS_PRIORITY: the priority of a context resolver for an entity type.
 */
public class GcsmCtxResolversPriority extends GcsmRecord
{
	public GcsmCtxResolversPriority()
	{
		super( "GCSM_CTX_RESOLVERS_PRIORITY", new String[] { "CONTEXT_RESOLVER_ID", "ENTITY_TYPE_ID" } );
	}

	public static GcsmCtxResolversPriority read( Connection conn, long lContextResolverId, long lEntityTypeId ) throws SQLException
	{
		return (GcsmCtxResolversPriority) readRow( GcsmCtxResolversPriority.class, conn, new Object[] { new Long( lContextResolverId ), new Long( lEntityTypeId ) } );
	}

	/**
	 * Ordering, for example by PRIORITY, is up to the caller's strOrderBy; both strings reach
	 * searchRows unchanged.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmCtxResolversPriority.class, conn, strWhere, strOrderBy );
	}

	public long getContextResolverId() { return getLong( "CONTEXT_RESOLVER_ID" ); }
	public void setContextResolverId( long l ) { set( "CONTEXT_RESOLVER_ID", new Long( l ) ); }
	public void setNullContextResolverId() { set( "CONTEXT_RESOLVER_ID", null ); }
	public long getEntityTypeId() { return getLong( "ENTITY_TYPE_ID" ); }
	public void setEntityTypeId( long l ) { set( "ENTITY_TYPE_ID", new Long( l ) ); }
	public void setNullEntityTypeId() { set( "ENTITY_TYPE_ID", null ); }
	/**
	 * PRIORITY is written as a boxed Long; setNullPriority stores null in its place.
	 */
	public void setPriority( long l ) { set( "PRIORITY", new Long( l ) ); }
	public void setNullPriority() { set( "PRIORITY", null ); }
}
