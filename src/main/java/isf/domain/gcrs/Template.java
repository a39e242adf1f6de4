/*
 * Holds a loaded template's content, file path and extension as plain mutable fields;
 * TemplateExtractor fills all three, and ResolveReportService reads the extension to choose the
 * response type.
 */
package isf.domain.gcrs;

/**
 * Template represents the resolved template identifyed by the template ID contained
 * in the expression
 */
class Template
{

    /* ------------------------------------------------------------------------
		Class Data
     --------------------------------------------------------------------- */
    private String strPath      = null;
	/**
	 * Extension without the dot, as cut from the file name, or htm when the name had none.
	 */
	private String strExtension = null;
	/**
	 * Text returned by the template catalog for the path.
	 */
	private String strContent   = null;

    /* ------------------------------------------------------------------------
		Consctructor Methods
	 --------------------------------------------------------------------- */
	public Template()
	{
	}

	/* ------------------------------------------------------------------------
		Property Methods
     --------------------------------------------------------------------- */
    public String getContent() { return strContent; }
    public void setContent( String strContent_ ) { strContent = strContent_; }

    public String getExtension() { return strExtension; }
	public void setExtension( String strExtension_ ) { strExtension = strExtension_; }

	public String getPath() { return strPath; }
	public void setPath( String strPath_ ) { strPath = strPath_; }
}
