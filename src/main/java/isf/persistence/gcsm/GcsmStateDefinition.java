/*
 * Describes a state of an entity type with X and Y coordinates, a user code and the inherited
 * names, keyed by STATE_ID; read loads a row by id, newId takes a new id from nextId, and the
 * inherited insert, update and delete write what the setters stage.
 */
package isf.persistence.gcsm;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSM_STATE_DEFINITION: a state of an entity type.
 */
public class GcsmStateDefinition extends GcsmNamedRecord
{
	public GcsmStateDefinition()
	{
		super( "GCSM_STATE_DEFINITION", new String[] { "STATE_ID" } );
	}

	public static GcsmStateDefinition read( Connection conn, long lStateId ) throws SQLException
	{
		return (GcsmStateDefinition) readRow( GcsmStateDefinition.class, conn, new Object[] { new Long( lStateId ) } );
	}

	public void newId() throws SQLException { set( "STATE_ID", new Long( nextId() ) ); }

	public long getStateId() { return getLong( "STATE_ID" ); }
	public void setStateId( long l ) { set( "STATE_ID", new Long( l ) ); }
	public void setNullStateId() { set( "STATE_ID", null ); }
	/**
	 * X_COORD and Y_COORD have setters only and are stored as boxed Long values.
	 */
	public void setXCoord( long l ) { set( "X_COORD", new Long( l ) ); }
	public void setNullXCoord() { set( "X_COORD", null ); }
	public void setYCoord( long l ) { set( "Y_COORD", new Long( l ) ); }
	public void setNullYCoord() { set( "Y_COORD", null ); }
	/**
	 * ENTITY_TYPE_ID links the state to a GcsmStatefullEntityType row through the same id column.
	 */
	public long getEntityTypeId() { return getLong( "ENTITY_TYPE_ID" ); }
	public void setEntityTypeId( long l ) { set( "ENTITY_TYPE_ID", new Long( l ) ); }
	public void setNullEntityTypeId() { set( "ENTITY_TYPE_ID", null ); }
	public void setCodUser( String s ) { set( "COD_USER", s ); }
	public void setNullCodUser() { set( "COD_USER", null ); }
}
