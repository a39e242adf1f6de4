/*
 * Remote-info record for a session authority, holding only the URL given to StorableRemoteInfo.
 */
package isf.domain.gcss;

public class SessionAuthorityInfo extends StorableRemoteInfo
{

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	public SessionAuthorityInfo(String url)
	{
		super(url);
	}

}
