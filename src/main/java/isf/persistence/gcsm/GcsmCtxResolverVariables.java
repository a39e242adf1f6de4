/*
 * Holds one parameter row of a context resolver, keyed by semantic and resolver id; read loads one
 * row by key, search returns matching rows as a Vector, and the setters stage values for the
 * inherited insert, update and delete.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CTX_RESOLVER_VARIABLES: a parameter of a context resolver.
 */
public class GcsmCtxResolverVariables extends GcsmRecord
{
	public GcsmCtxResolverVariables()
	{
		super( "GCSM_CTX_RESOLVER_VARIABLES", new String[] { "SEMANTIC", "CONTEXT_RESOLVER_ID" } );
	}

	/**
	 * Unlike the other variable tables, the semantic string comes first here because it is the
	 * first key column named in the constructor.
	 */
	public static GcsmCtxResolverVariables read( Connection conn, String strSemantic, long lContextResolverId ) throws SQLException
	{
		return (GcsmCtxResolverVariables) readRow( GcsmCtxResolverVariables.class, conn, new Object[] { strSemantic, new Long( lContextResolverId ) } );
	}

	/**
	 * strWhere and strOrderBy are handed unchanged to searchRows; the returned Vector is untyped,
	 * so callers cast its elements themselves.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmCtxResolverVariables.class, conn, strWhere, strOrderBy );
	}

	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public long getContextResolverId() { return getLong( "CONTEXT_RESOLVER_ID" ); }
	public void setContextResolverId( long l ) { set( "CONTEXT_RESOLVER_ID", new Long( l ) ); }
	public void setNullContextResolverId() { set( "CONTEXT_RESOLVER_ID", null ); }
	public String getValue() { return getString( "VALUE" ); }
	public void setValue( String s ) { set( "VALUE", s ); }
	public void setNullValue() { set( "VALUE", null ); }
}
