package isf.domain.gcrs;

import isf.servlets.Session;

/**
 * Turns a report template ID into a file name, loads that file from the catalog and records its
 * extension.
 */
public class TemplateExtractor
{
	/* ------------------------------------------------------------------------
		Class Data
     --------------------------------------------------------------------- */

    protected static final String DEFAULT_FILE_EXTENSION = "htm";     // If a file name is received without extension
                                                                      // then we assume this extension is the right one

	/* ------------------------------------------------------------------------
		Consctructor Methods
     --------------------------------------------------------------------- */
	public TemplateExtractor()
	{
	}

	/* ------------------------------------------------------------------------
		Interface Methods
     --------------------------------------------------------------------- */

	/**
	 * Description : Resolves the template by retrieving the content from the report
	 * template catalog
	 *
	 * @param oReportTemplate -- report template whose ID names the template file
	 * @param oSession -- Session reference
	 * @return a Template object representing the resolved template
	 */
	public Template getTemplate(isf.domain.gcrs.ReportTemplate oReportTemplate,
	       Session oSession) throws ReportTemplateNotFound
	{
		String strContent       = null;
		String strTemplateFile  = null;
		String strExtension     = null;
		int    iFinalPoint      = 0;

	   // 1. Loads the template file specified by the referencet passed
		isf.domain.gcrs.ReportTemplateCatalog oTemplateCat =
		            isf.domain.gcrs.ReportTemplateCatalogFileImpl.getInstance();

		// The ID must not be null, since lastIndexOf on it would throw NullPointerException.
		strTemplateFile = oReportTemplate.getID();
		// Only the part after the last dot counts, e.g. a.b.htm yields htm.
		iFinalPoint = strTemplateFile.lastIndexOf('.');

		// An ID without a dot is looked up with .htm added, e.g. summary becomes summary.htm, and
		// htm is recorded.
		if ( -1 == iFinalPoint)  // If there is no extension, we assume we have to use the standard one
		{
			strTemplateFile += ".";
			strTemplateFile += DEFAULT_FILE_EXTENSION;
			strExtension    = DEFAULT_FILE_EXTENSION;
		}
		else
		{
			// A trailing dot yields an empty extension string.
			strExtension = strTemplateFile.substring( iFinalPoint + 1 );
		}

        // 2.Resolve the template file and store it into the template object
		try
		{
			// The lookup uses the completed file name. A not-found error reaches the caller
			// unchanged.
			strContent = oTemplateCat.getReportTemplate( strTemplateFile, oSession );

		}catch ( ReportTemplateNotFound ntfex )
		{
			throw ntfex;
		}

		Template oTemplate = new Template();
		oTemplate.setContent(strContent);
		oTemplate.setPath( strTemplateFile );
		oTemplate.setExtension( strExtension );

		// Return the template with the content and all the information
		return oTemplate;
	}

}
