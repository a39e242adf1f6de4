/*
 * Gives read access to company rows keyed by COMPANY_ID: read loads one by id and search lists
 * them, exposing the company id and the id of its access configuration.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_COMPANY: a company.
 */
public class GcssCompany extends TableRecord
{
	public GcssCompany()
	{
		super( "GCSS_COMPANY", new String[] { "COMPANY_ID" } );
	}

	public static GcssCompany read( Connection conn, long lCompanyId ) throws SQLException
	{
		return (GcssCompany) readRow( GcssCompany.class, conn, new Object[] { new Long( lCompanyId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssCompany.class, conn, strWhere, strOrderBy );
	}

	public long getCompanyId() { return getLong( "COMPANY_ID" ); }
	/**
	 * Pass this id to GcssAccessConfiguration.read to load the company's configuration.
	 */
	public long getIdAccessConfiguration() { return getLong( "ID_ACCESS_CONFIGURATION" ); }
}
