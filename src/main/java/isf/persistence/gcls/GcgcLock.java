/*
 * Maps one row of GCGC_LOCK onto a TableRecord keyed by entity code and entity id. It offers
 * lookup by that key, a count of rows that match a where clause, insert, delete and column
 * accessors, all of which delegate to the inherited row helpers.
 */
package isf.persistence.gcls;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCGC_LOCK: the lock a user holds on one register (entity type and id).
 */
public class GcgcLock extends TableRecord
{
	public GcgcLock()
	{
		// The key columns are listed in this order, and read passes its two values in the same
		// order: entity code first, then entity id.
		super( "GCGC_LOCK", new String[] { "COD_ENTITY", "ENTITY_ID" } );
	}

	public static GcgcLock read( Connection conn, String strCodEntity, String strEntityId ) throws SQLException
	{
		return (GcgcLock) readRow( GcgcLock.class, conn, new Object[] { strCodEntity, strEntityId } );
	}

	public static int countByCriteria( Connection conn, String strWhere ) throws SQLException
	{
		// The count is the size of the collection that searchRows returns for the clause, with no
		// ordering passed, rather than a count computed in the database.
		return searchRows( GcgcLock.class, conn, strWhere, null ).size();
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Unlike update and delete in the other tables here, insert and delete pass no row result to
	 * checkFound and declare only SQLException.
	 */
	public void delete( Connection conn ) throws SQLException { deleteRow( conn ); }

	public String getCodEntity() { return getString( "COD_ENTITY" ); }
	public void setCodEntity( String s ) { set( "COD_ENTITY", s ); }
	public String getEntityId() { return getString( "ENTITY_ID" ); }
	public void setEntityId( String s ) { set( "ENTITY_ID", s ); }
	public String getUpdateUser() { return getString( "UPDATE_USER" ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public String getLockUsername() { return getString( "LOCK_USERNAME" ); }
	public void setLockUsername( String s ) { set( "LOCK_USERNAME", s ); }
	public String getUpdateProgram() { return getString( "UPDATE_PROGRAM" ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public Date getCreateDate() { return getDate( "CREATE_DATE" ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
}
