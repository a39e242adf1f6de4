/*
 * Report error whose bundle code "08" selects the localized message built in TableUpdateService.
 */
package isf.domain.gcdr;

public class TooManyUsersException extends ReportException
{
	public TooManyUsersException(String aMessage)
	{
		super(aMessage);
	}
	
	public TooManyUsersException()
	{
		super();
	}
	
	protected String getBundleCode()
	{
		return "08";
	}
}
