/*
 * Loads a company's menu by COMPANY_ID and returns it as one string; there are no setters or write
 * methods.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCSS_COMPANY_MENU: the menu of a company.
 */
public class GcssCompanyMenu extends TableRecord
{
	public GcssCompanyMenu()
	{
		super( "GCSS_COMPANY_MENU", new String[] { "COMPANY_ID" } );
	}

	public static GcssCompanyMenu read( Connection conn, long lCompanyId ) throws SQLException
	{
		return (GcssCompanyMenu) readRow( GcssCompanyMenu.class, conn, new Object[] { new Long( lCompanyId ) } );
	}

	/**
	 * One menu string per company, since COMPANY_ID is the only key column.
	 */
	public String getMenu() { return getString( "MENU" ); }
}
