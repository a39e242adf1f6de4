package isf.domain.gcrs;

import isf.servlets.Session;

/**
 * Source of the report template files.
 */
public interface ReportTemplateCatalog {
	public String getReportTemplate(String strFileName, Session session) throws ReportTemplateNotFound;
}
