/*
 * Report error whose bundle code "02" selects the localized message built in TableUpdateService.
 */
package isf.domain.gcdr;

public class UnrelatedTableException extends ReportException
{
	public UnrelatedTableException(String aMessage)
	{
		super(aMessage);
	}
	
	public UnrelatedTableException()
	{
		super();
	}
	
	protected String getBundleCode()
	{
		return "02";
	}
}
