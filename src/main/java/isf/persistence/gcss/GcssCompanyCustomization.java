/*
 * Reads the customization string of a company by COMPANY_ID; the class has no setters or write
 * methods of its own.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSS_COMPANY_CUSTOMIZATION: the default customization of a company.
 */
public class GcssCompanyCustomization extends TableRecord
{
	public GcssCompanyCustomization()
	{
		super( "GCSS_COMPANY_CUSTOMIZATION", new String[] { "COMPANY_ID" } );
	}

	public static GcssCompanyCustomization read( Connection conn, long lCompanyId ) throws SQLException
	{
		return (GcssCompanyCustomization) readRow( GcssCompanyCustomization.class, conn, new Object[] { new Long( lCompanyId ) } );
	}

	/**
	 * Returns the stored value through getString; this class does not parse the string.
	 */
	public String getCustomization() { return getString( "CUSTOMIZATION" ); }
}
