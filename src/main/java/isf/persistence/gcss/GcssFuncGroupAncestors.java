/*
 * Records pairs of a functional group and one of its ancestors, keyed by child id and parent id;
 * read fetches one pair, search lists pairs by a caller's condition and order, insert adds a pair
 * and delete removes one, passing the deleteRow result through checkFound. There is no update, so
 * changing a pair means deleting it and inserting a new one.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_FUNC_GROUP_ANCESTORS: a functional group and one of its ancestors.
 */
public class GcssFuncGroupAncestors extends TableRecord
{
	public GcssFuncGroupAncestors()
	{
		super( "GCSS_FUNC_GROUP_ANCESTORS", new String[] { "FUNCTIONAL_GROUP_CHILD_ID", "FUNCTIONAL_GROUP_PARENT_ID" } );
	}

	/**
	 * The child id comes first and the parent id second, as in the key column order of the
	 * constructor; swapping the arguments asks for the reverse relation.
	 */
	public static GcssFuncGroupAncestors read( Connection conn, long lFunctionalGroupChildId, long lFunctionalGroupParentId ) throws SQLException
	{
		return (GcssFuncGroupAncestors) readRow( GcssFuncGroupAncestors.class, conn, new Object[] { new Long( lFunctionalGroupChildId ), new Long( lFunctionalGroupParentId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssFuncGroupAncestors.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public long getFunctionalGroupChildId() { return getLong( "FUNCTIONAL_GROUP_CHILD_ID" ); }
	public void setFunctionalGroupChildId( long l ) { set( "FUNCTIONAL_GROUP_CHILD_ID", new Long( l ) ); }
	public long getFunctionalGroupParentId() { return getLong( "FUNCTIONAL_GROUP_PARENT_ID" ); }
	public void setFunctionalGroupParentId( long l ) { set( "FUNCTIONAL_GROUP_PARENT_ID", new Long( l ) ); }
	/**
	 * CREATE_DATE is the only audit column read back here.
	 */
	public Date getCreateDate() { return getDate( "CREATE_DATE" ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
