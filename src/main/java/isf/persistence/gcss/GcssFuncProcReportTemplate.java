/*
 * Maps rows that link a functional process to a report template, keyed by both ids. search returns
 * the matching rows in a Vector, and getReportTemplateId reads the template id back from each row.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_FUNC_PROC_REPORT_TEMPLATE: a report template of a functional process.
 */
public class GcssFuncProcReportTemplate extends TableRecord
{
	public GcssFuncProcReportTemplate()
	{
		super( "GCSS_FUNC_PROC_REPORT_TEMPLATE", new String[] { "FUNCTIONAL_PROCESS_ID", "REPORT_TEMPLATE_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// The where and order-by strings are passed to searchRows unchanged.
		return searchRows( GcssFuncProcReportTemplate.class, conn, strWhere, strOrderBy );
	}

	public long getReportTemplateId() { return getLong( "REPORT_TEMPLATE_ID" ); }
}
