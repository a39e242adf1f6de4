/*
 * Checked exception holding only a description; the template catalog lookup declares it.
 */
package isf.domain.gcrs;

public class ReportTemplateNotFound extends Exception
{
	public ReportTemplateNotFound(String strDescription	)
	{
		super(strDescription);
	}
}
