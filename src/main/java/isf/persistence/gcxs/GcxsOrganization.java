/*
 * Read-only mapping of GCXS_ORGANIZATION keyed by ORGANIZATION_ID. It offers lookup by id through
 * readRow, filtered and ordered lists through searchRows, and getters for the id and
 * ORGANIZATION_CODE.
 */
package isf.persistence.gcxs;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_ORGANIZATION.
 */
public class GcxsOrganization extends TableRecord
{
	public GcxsOrganization()
	{
		super( "GCXS_ORGANIZATION", new String[] { "ORGANIZATION_ID" } );
	}

	public static GcxsOrganization read( Connection conn, long lOrganizationId ) throws SQLException
	{
		return (GcxsOrganization) readRow( GcxsOrganization.class, conn, new Object[] { new Long( lOrganizationId ) } );
	}

	/**
	 * Both strings are handed to searchRows unchanged together with this class, so their allowed
	 * form is decided there.
	 */
	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsOrganization.class, conn, strWhere, strOrderBy );
	}

	public long getOrganizationId() { return getLong( "ORGANIZATION_ID" ); }
	public String getOrganizationCode() { return getString( "ORGANIZATION_CODE" ); }
}
