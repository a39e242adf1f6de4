/*
 * Reads and updates access configuration rows keyed by ID_ACCESS_CONFIGURATION, using TableRecord
 * directly with no insert or delete; read loads one row, search returns matching rows, and update
 * writes CONFIGURATION_URL back.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_ACCESS_CONFIGURATION: an access configuration (method to URL lines).
 */
public class GcssAccessConfiguration extends TableRecord
{
	public GcssAccessConfiguration()
	{
		super( "GCSS_ACCESS_CONFIGURATION", new String[] { "ID_ACCESS_CONFIGURATION" } );
	}

	public static GcssAccessConfiguration read( Connection conn, long lIdAccessConfiguration ) throws SQLException
	{
		return (GcssAccessConfiguration) readRow( GcssAccessConfiguration.class, conn, new Object[] { new Long( lIdAccessConfiguration ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssAccessConfiguration.class, conn, strWhere, strOrderBy );
	}

	/**
	 * The updateRow result passes through checkFound, which is where
	 * GcgcCorruptedRegisterException can come from.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	/**
	 * GcssCompany.getIdAccessConfiguration gives the id to pass to read.
	 */
	public String getConfigurationUrl() { return getString( "CONFIGURATION_URL" ); }
	public void setConfigurationUrl( String s ) { set( "CONFIGURATION_URL", s ); }
}
