/*
 * Holds one functional group row, keyed by a single numeric id. The row carries a parent group id,
 * a tree level, a company, a main user, and a base name and description, each with six numbered
 * variants. read fetches a row by id; insert, update and delete write it through a connection;
 * newId assigns a fresh key from nextId. Most columns are write-only here: only the ids, the tree
 * level, the company and the main user have getters.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_FUNCTIONAL_GROUP: a functional group.
 */
public class GcssFunctionalGroup extends TableRecord
{
	public GcssFunctionalGroup()
	{
		super( "GCSS_FUNCTIONAL_GROUP", new String[] { "FUNCTIONAL_GROUP_ID" } );
	}

	public static GcssFunctionalGroup read( Connection conn, long lFunctionalGroupId ) throws SQLException
	{
		// The primitive id is boxed to Long because readRow takes the key values as an Object
		// array.
		return (GcssFunctionalGroup) readRow( GcssFunctionalGroup.class, conn, new Object[] { new Long( lFunctionalGroupId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * update and delete pass the result of updateRow or deleteRow to checkFound. That is why they
	 * declare GcgcCorruptedRegisterException and insert does not.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	/**
	 * Stores the value from nextId through setFunctionalGroupId, so it replaces any id set before.
	 */
	public void newId() throws SQLException { setFunctionalGroupId( nextId() ); }

	public long getFunctionalGroupId() { return getLong( "FUNCTIONAL_GROUP_ID" ); }
	public void setFunctionalGroupId( long l ) { set( "FUNCTIONAL_GROUP_ID", new Long( l ) ); }
	public long getParentFunctionalGroupId() { return getLong( "PARENT_FUNCTIONAL_GROUP_ID" ); }
	public void setParentFunctionalGroupId( long l ) { set( "PARENT_FUNCTIONAL_GROUP_ID", new Long( l ) ); }
	/**
	 * A primitive long cannot be null, so clearing the parent id in its column needs this separate
	 * setter.
	 */
	public void setNullParentFunctionalGroupId() { set( "PARENT_FUNCTIONAL_GROUP_ID", null ); }
	public long getTreeLevel() { return getLong( "TREE_LEVEL" ); }
	public void setTreeLevel( long l ) { set( "TREE_LEVEL", new Long( l ) ); }
	public long getCompanyId() { return getLong( "COMPANY_ID" ); }
	public void setCompanyId( long l ) { set( "COMPANY_ID", new Long( l ) ); }
	public long getMainUserId() { return getLong( "MAIN_USER_ID" ); }
	public void setMainUserId( long l ) { set( "MAIN_USER_ID", new Long( l ) ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setName1( String s ) { set( "NAME1", s ); }
	public void setName2( String s ) { set( "NAME2", s ); }
	public void setName3( String s ) { set( "NAME3", s ); }
	public void setName4( String s ) { set( "NAME4", s ); }
	public void setName5( String s ) { set( "NAME5", s ); }
	public void setName6( String s ) { set( "NAME6", s ); }
	public void setDescription1( String s ) { set( "DESCRIPTION1", s ); }
	public void setDescription2( String s ) { set( "DESCRIPTION2", s ); }
	public void setDescription3( String s ) { set( "DESCRIPTION3", s ); }
	public void setDescription4( String s ) { set( "DESCRIPTION4", s ); }
	public void setDescription5( String s ) { set( "DESCRIPTION5", s ); }
	public void setDescription6( String s ) { set( "DESCRIPTION6", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
}
