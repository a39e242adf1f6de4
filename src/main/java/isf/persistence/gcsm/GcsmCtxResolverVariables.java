package isf.persistence.gcsm;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSM_CTX_RESOLVER_VARIABLES: a parameter of a context resolver.
 */
public class GcsmCtxResolverVariables extends TableRecord
{
	public GcsmCtxResolverVariables()
	{
		super( "GCSM_CTX_RESOLVER_VARIABLES", new String[] { "SEMANTIC", "CONTEXT_RESOLVER_ID" } );
	}

	public static GcsmCtxResolverVariables read( Connection conn, String strSemantic, long lContextResolverId ) throws SQLException
	{
		return (GcsmCtxResolverVariables) readRow( GcsmCtxResolverVariables.class, conn, new Object[] { strSemantic, new Long( lContextResolverId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcsmCtxResolverVariables.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public String getSemantic() { return getString( "SEMANTIC" ); }
	public void setSemantic( String s ) { set( "SEMANTIC", s ); }
	public void setNullSemantic() { set( "SEMANTIC", null ); }
	public long getContextResolverId() { return getLong( "CONTEXT_RESOLVER_ID" ); }
	public void setContextResolverId( long l ) { set( "CONTEXT_RESOLVER_ID", new Long( l ) ); }
	public void setNullContextResolverId() { set( "CONTEXT_RESOLVER_ID", null ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public String getValue() { return getString( "VALUE" ); }
	public void setValue( String s ) { set( "VALUE", s ); }
	public void setNullValue() { set( "VALUE", null ); }
}
