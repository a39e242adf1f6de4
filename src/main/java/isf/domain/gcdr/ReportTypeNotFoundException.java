/*
 * Report error for a missing report type, formatted through bundle key "06"; the long constructor
 * uses the id as the message.
 */
package isf.domain.gcdr;

public class ReportTypeNotFoundException extends ReportException
{
	public ReportTypeNotFoundException (String message)
	{
		super(message);
	}
	
	public ReportTypeNotFoundException (long id)
	{
		super(Long.toString(id));
	}
	
	public ReportTypeNotFoundException ()
	{
		super();
	}
	
	protected String getBundleCode()
	{
		return "06";
	}
}
